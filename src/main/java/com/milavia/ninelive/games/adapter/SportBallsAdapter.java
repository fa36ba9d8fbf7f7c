/*
 * Shows a row of sport types, each with a name and total count, an icon and a selection marker,
 * and highlights the entry at selectedPosition. setBalls replaces the data and resets the
 * selection to the first entry. setSelectedPosition moves the selection, and both methods redraw
 * every row. A tap only reports its position to OnSportTypeSelectListener; the highlight moves
 * only when setSelectedPosition is called.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BallsBean;

import app.bet.convert.DeviceIdProvider;

import ui.listener.SportBallsClickListener;

import java.util.ArrayList;
import java.util.List;

public class SportBallsAdapter extends RecyclerView.Adapter<SportBallsAdapter.ViewHolder> {
    public final Context context;
    public List<BallsBean> balls;
    /**
     * Index into balls of the highlighted entry; it is set to 0 after every setBalls call, even
     * for an empty list.
     */
    public int selectedPosition = 0;
    public OnSportTypeSelectListener listener;

    public SportBallsAdapter(Context context) {
        this.context = context;
        this.balls = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_type, parent, false);
        return new ViewHolder(view);
    }

    public void setBalls(List<BallsBean> balls) {
        this.balls = balls;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind, so both the previously and the newly highlighted rows are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setBalls is treated as empty.
        return balls == null ? 0 : balls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BallsBean ballBean = balls.get(position);
        holder.bind(ballBean, position);
    }

    public void setListener(OnSportTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSportTypeSelectListener {
        void onSportTypeSelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutView;
        public TextView typeNameText;
        public ImageView iconView;
        public View selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.layoutView = itemView.findViewById(R.id.ll_view);
            this.typeNameText = itemView.findViewById(R.id.tv_type_name);
            this.iconView = itemView.findViewById(R.id.iv_type_img);
            this.selectedView = itemView.findViewById(R.id.view_selected);

            itemView.setOnClickListener(new SportBallsClickListener(this));
        }

        @SuppressLint("SetTextI18n")
        public void bind(BallsBean bean, int position) {
            // A resource id of 0 removes the background from rows that are not selected.
            layoutView.setBackgroundResource(selectedPosition == position ? R.drawable.shape_item_type_sport_selected_bg : 0);
            typeNameText.setText(bean.getName() + "(" + bean.getTotal() + ")");
            // The drawable name is a prefix plus the bean id: id 3 gives "ic_ball_s_3" when
            // selected and "ic_ball_3" otherwise. The name is passed with the context to
            // getDrawableId to obtain the resource id.
            iconView.setImageResource(DeviceIdProvider.getDrawableId(
                    context,
                    (selectedPosition == position ? "ic_ball_s_" : "ic_ball_") + bean.getId()
            ));
            // INVISIBLE keeps the marker's space in the layout when the row is not selected.
            selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }

        public static void forwardClick(ViewHolder holder, View view) {
            holder.onItemClicked(view);
        }

        private void onItemClicked(View v) {
            if (listener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the holder is not bound
                // when the tap arrives.
                listener.onSportTypeSelected(getBindingAdapterPosition());
            }
        }
    }
}
