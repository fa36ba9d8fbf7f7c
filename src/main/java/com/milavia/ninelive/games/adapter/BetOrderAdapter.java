/*
 * A RecyclerView adapter that lists bet records with no click handling. Each row shows the game
 * name, period, bet amount, win amount and bet point, plus a status label whose text and colour
 * depend on the record's status code. The list is replaced as a whole through setRecords, which
 * redraws every row.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.Records;

import java.util.ArrayList;
import java.util.List;

public class BetOrderAdapter extends RecyclerView.Adapter<BetOrderAdapter.ViewHolder> {
    public final Context context;
    
    /**
     * May become null through setRecords, and getItemCount then reports zero rows.
     */
    public List<Records> records;
    public BetOrderAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gameNameText, periodText, amountText,
                profitText, pointText, statusText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gameNameText = itemView.findViewById(R.id.tv_game_name);
            periodText = itemView.findViewById(R.id.tv_periods);
            amountText = itemView.findViewById(R.id.tv_bet_amount);
            profitText = itemView.findViewById(R.id.tv_profit);
            pointText = itemView.findViewById(R.id.tv_bet_point);
            statusText = itemView.findViewById(R.id.tv_bet_status);
        }
        
        /**
         * Each field is shown as returned by its getter, with no formatting added.
         */
        public void bindRecord(Records record) {
            gameNameText.setText(record.getGameName());
            periodText.setText(record.getGamePeriod());
            amountText.setText(record.getBetAmount());
            profitText.setText(record.getWinAmount());
            pointText.setText(record.getBetPoint());
            
            // Status codes 1 to 5 each set a label, and only code 2 uses mainColor while the
            // others use green. Any other code leaves the text and colour this holder already had,
            // either from the layout or from the record it showed before.
            switch (record.getStatus()) {
                case 1:
                    statusText.setTextColor(context.getResources().getColor(R.color.green));
                    statusText.setText(R.string.bet_successful_s);
                    break;
                case 2:
                    statusText.setTextColor(context.getResources().getColor(R.color.mainColor));
                    statusText.setText(R.string.betting_failure_s);
                    break;
                case 3:
                    statusText.setTextColor(context.getResources().getColor(R.color.green));
                    statusText.setText(R.string.successful_settlement_s);
                    break;
                case 4:
                    statusText.setTextColor(context.getResources().getColor(R.color.green));
                    statusText.setText(R.string.settle_accounts);
                    break;
                case 5:
                    statusText.setTextColor(context.getResources().getColor(R.color.green));
                    statusText.setText(R.string.betting_on_s);
                    break;
            }
        }
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, so the RecyclerView adds it
        // itself while still using the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bet_order, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Records record = records.get(position);
        holder.bindRecord(record);
    }
    
    /**
     * Stores the given list reference as it is and redraws every row.
     */
    public void setRecords(List<Records> records) {
        this.records = records;
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }
}
