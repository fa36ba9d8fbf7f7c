/*
 * Shows bank cards, each with a logo loaded through ImageLoader plus the account name and number,
 * and reports taps to a listener by adapter position. setCards replaces the whole list and redraws
 * every row. Each ViewHolder gets its click handler once, when it is created, and that handler
 * reads the listener only when a click happens, so setListener works whether it is called before
 * or after binding.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BankCard;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    public List<BankCard> cards;
    public final Context mContext;
    public OnBankCardClickListener listener;

    public BankCardAdapter(Context context) {
        mContext = context;
        cards = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference. A null list is accepted because getItemCount treats it
     * as empty.
     */
    public void setCards(List<BankCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so a null list never reaches
        // this call.
        holder.bind(cards.get(position));

    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public void setListener(OnBankCardClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardImage;
        public TextView bankNameView;
        public TextView bankAccountView;

        /**
         * The position is read when the click happens, so it reflects moves since binding. It can
         * be RecyclerView.NO_POSITION while the item is being removed, and that value is passed on
         * unchanged.
         */
        private void notifyListener(View view) {
            if (listener != null) {
                listener.onItemClick(getBindingAdapterPosition());
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> notifyListener(v));
            cardImage = itemView.findViewById(R.id.iv_card);
            bankNameView = itemView.findViewById(R.id.tv_bank_name);
            bankAccountView = itemView.findViewById(R.id.tv_bank_account);
        }

        public void bind(BankCard card) {
            // The default bank-card icon shows while the logo loads and stays if loading fails.
            ImageLoader.with(cardImage)
                    .load(card.getLogoUrl())
                    .placeholder(R.mipmap.ic_bank_card)
                    .error(R.mipmap.ic_bank_card)
                    .into(cardImage);
            bankNameView.setText(card.getBankAccName());
            bankAccountView.setText(card.getBankAccNo());
        }
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnBankCardClickListener {
        void onItemClick(int position);
    }
}
