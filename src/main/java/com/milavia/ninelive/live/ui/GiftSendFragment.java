/*
 * The sheet reads the saved gift catalogue once per view creation and keeps it in gifts. The
 * selected index and the count live across grid rebinds. send() hands the chosen gift and count to
 * the listener and leaves the sheet open, so the server's answer can come back through setBalance.
 * The deposit and exchange buttons close the sheet first and then tell the listener. onStart and
 * onDismiss report visibility to the same listener.
 */
package com.milavia.ninelive.live.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.ninelive.live.bean.GiftModel;

import java.util.ArrayList;
import java.util.List;

import app.bet.convert.UserPrefs;

/**
 * The live room's gift sheet: the gift catalogue the login service saved (UserPrefs gift list) in
 * a grid, the user's balance, a count and a send button. Sending, and the two top-up buttons
 * (deposit, huabi exchange), go to the GiftSendListener.
 */
public class GiftSendFragment extends DialogFragment {

    /** What the sheet asks of the live room. */
    public interface GiftSendListener {
        void onGiftSend(GiftModel giftModel, int count);

        /** 1 opens the deposit page, 2 the huabi exchange. */
        void onPayTypeSelected(int payType);

        void onShow();

        void onDismissed();
    }

    private GiftSendListener listener;
    private final List<GiftModel> gifts = new ArrayList<>();
    /**
     * An index into gifts. -1 means no gift is picked, and send() then does nothing.
     */
    private int selected = -1;
    private int count = 1;
    /**
     * -1 marks that no server balance has arrived yet. 0 counts as a real balance.
     */
    private long balance = -1;
    private TextView balanceView;
    private TextView countView;
    private RecyclerView.Adapter<GiftHolder> adapter;

    public static GiftSendFragment newInstance() {
        return new GiftSendFragment();
    }

    public void setOnGiftItemClickListener(GiftSendListener listener) {
        this.listener = listener;
    }

    /** Shows the balance the server returned after a gift. */
    public void setBalance(long balance) {
        // Called before the view exists, the value is only stored and shown later by onCreateView.
        this.balance = balance;
        if (balanceView != null) {
            balanceView.setText(String.valueOf(balance));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_gift_send, container, false);
        balanceView = root.findViewById(R.id.tv_gift_balance);
        countView = root.findViewById(R.id.tv_gift_count);
        // The stored balance wins over the saved one once setBalance has been called.
        balanceView.setText(String.valueOf(balance >= 0 ? balance : (long) UserPrefs.getBalance(requireContext())));
        countView.setText(String.valueOf(count));

        // Gson's fromJson returns null for a null or empty string, which leaves the grid empty.
        List<GiftModel> saved = new Gson().fromJson(UserPrefs.getGiftList(requireContext()), new TypeToken<List<GiftModel>>() {
        }.getType());
        // Cleared first because onCreateView runs again whenever the view is rebuilt, and the list
        // would otherwise fill twice.
        gifts.clear();
        if (saved != null) {
            gifts.addAll(saved);
        }
        RecyclerView recyclerView = root.findViewById(R.id.rv_gift);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new RecyclerView.Adapter<GiftHolder>() {
            @NonNull
            @Override
            public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
                GiftModel gift = gifts.get(position);
                holder.name.setText(gift.getGiftName());
                holder.price.setText(String.valueOf(gift.getGiftPrice()));
                // Drives the selected state of the item's background, so only the picked cell is
                // highlighted.
                holder.itemView.setSelected(position == selected);
                // The position is read at tap time, not bind time. An unbound holder gives
                // NO_POSITION (-1), which clears the selection.
                holder.itemView.setOnClickListener(v -> selectGift(holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return gifts.size();
            }
        };
        recyclerView.setAdapter(adapter);

        root.findViewById(R.id.tv_gift_minus).setOnClickListener(v -> changeCount(-1));
        root.findViewById(R.id.tv_gift_plus).setOnClickListener(v -> changeCount(1));
        root.findViewById(R.id.btn_gift_send).setOnClickListener(v -> send());
        root.findViewById(R.id.tv_gift_deposit).setOnClickListener(v -> payType(1));
        root.findViewById(R.id.tv_gift_exchange).setOnClickListener(v -> payType(2));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the sheet becomes visible, for example after returning from the
        // background, so onShow can fire more than once.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    private void selectGift(int position) {
        selected = position;
        // The whole grid rebinds so the old cell loses its highlight and the new one gains it.
        adapter.notifyDataSetChanged();
    }

    private void changeCount(int delta) {
        // The count never drops below 1. At 1, a minus tap leaves it at 1.
        count = Math.max(1, count + delta);
        countView.setText(String.valueOf(count));
    }

    /** Without a selected gift nothing is sent. */
    private void send() {
        if (selected < 0 || listener == null) {
            return;
        }
        // The selection and the count stay, so each further tap sends the same gift again.
        listener.onGiftSend(gifts.get(selected), count);
    }

    private void payType(int type) {
        // The sheet closes first, then the listener opens the deposit or exchange page.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPayTypeSelected(type);
        }
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        GiftHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gift_name);
            price = itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
