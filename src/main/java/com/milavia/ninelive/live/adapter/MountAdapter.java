/*
 * Shows a list of MountBean items in a RecyclerView, one row per item, and forwards taps on a
 * row's action button or animation view to a single shared OnItemClickListener along with the
 * row's position. setItems replaces the whole list, reporting the removal of every old row and
 * then the insertion of every new one. A full bind sets the name, loads the image and lays out the
 * row for its status. A bind that carries any payload re-runs only the status layout, so a status
 * change can refresh the button without reloading the image.
 */
package com.milavia.ninelive.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.bean.MountBean;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class MountAdapter extends RecyclerView.Adapter<MountAdapter.ViewHolder> {
    /**
     * Used for inflating rows, looking up strings and loading images, and kept for the adapter's
     * whole lifetime.
     */
    public final Context context;
    /**
     * Every bind reads this list by position; only setItems changes it, by clearing and refilling
     * the same list object.
     */
    public final List<MountBean> items;
    /**
     * Read at click time rather than at bind time, so it can be set before or after rows exist;
     * while it is null, taps do nothing.
     */
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MountAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mount_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so this falls back to the two-argument
        // overload; any non-empty payload, whatever it contains, takes the partial path below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Partial update: only the views that depend on status change, and the name and image stay
        // as they were last bound.
        holder.updateButtonState(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Always a full bind, including the image load.
        holder.bindData(items.get(position));
    }

    public void setItems(List<MountBean> data) {
        // A null list is ignored and the current rows stay; an empty list removes every row and
        // inserts none.
        if (data == null) return;
        int oldSize = items.size();
        items.clear();
        // Removal is reported with the old count before anything is inserted; e.g. going from 3
        // items to 5 reports positions 0 to 2 removed, then positions 0 to 4 inserted.
        notifyItemRangeRemoved(0, oldSize);
        items.addAll(data);
        notifyItemRangeInserted(0, data.size());
    }

    /**
     * Not static, so it can reach the adapter's context and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat expirationLayout;
        public LinearLayoutCompat monthlyPriceLayout;
        public ImageView mountImage;
        public TextView nameText;
        public TextView validPeriodText;
        public TextView monthlyPresentPriceText;
        public AppCompatTextView actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expirationLayout = itemView.findViewById(R.id.ll_expiration_date);
            monthlyPriceLayout = itemView.findViewById(R.id.ll_monthly_price);
            mountImage = itemView.findViewById(R.id.iv_mount);
            nameText = itemView.findViewById(R.id.tv_name);
            validPeriodText = itemView.findViewById(R.id.tv_valid_period);
            monthlyPresentPriceText = itemView.findViewById(R.id.tv_monthly_present_price);
            actionButton = itemView.findViewById(R.id.tv_btn);
            // Click handlers are attached once per holder and survive recycling, so they look up
            // the position when the tap happens instead of capturing it at bind time.
            actionButton.setOnClickListener(v -> onButtonClick(v));
            // The animation view is kept in no field because it is only needed to attach this
            // handler.
            itemView.findViewById(R.id.btn_mount_anim).setOnClickListener(v -> onAnimClick(v));
        }

        private void onButtonClick(View v) {
            if (listener != null) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                // not bound to an adapter position, and that value is passed on unchanged.
                listener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        private void onAnimClick(View view) {
            // Reports through the same callback as the action button, so the listener tells the
            // two apart only by the view it receives.
            if (listener != null) {
                listener.onItemClick(view, getBindingAdapterPosition());
            }
        }

        /**
         * Status 1 shows the expiry date and an enabled use button, status 2 shows the expiry date
         * with a disabled in-use button, and any other value shows the monthly price with an
         * enabled buy button.
         */
        @SuppressLint("SetTextI18n")
        public void updateButtonState(MountBean mountBean) {
            switch (mountBean.getStatus()) {
                case 1:
                    // Every branch sets both layouts' visibility and the button's enabled state,
                    // because rows are recycled and would otherwise keep whatever the previous
                    // item set.
                    expirationLayout.setVisibility(View.VISIBLE);
                    monthlyPriceLayout.setVisibility(View.GONE);
                    validPeriodText.setText(mountBean.getExpired());
                    actionButton.setBackgroundResource(R.drawable.shape_mount_use_bg);
                    actionButton.setText(context.getString(R.string.use_txt_s));
                    actionButton.setEnabled(true);
                    break;
                case 2:
                    expirationLayout.setVisibility(View.VISIBLE);
                    monthlyPriceLayout.setVisibility(View.GONE);
                    validPeriodText.setText(mountBean.getExpired());
                    actionButton.setBackgroundResource(R.drawable.shape_mount_using_bg);
                    actionButton.setText(context.getString(R.string.using_txt_s));
                    actionButton.setEnabled(false);
                    break;
                // Any status other than 1 or 2, including 0 and negative values, lands here.
                default:
                    expirationLayout.setVisibility(View.GONE);
                    monthlyPriceLayout.setVisibility(View.VISIBLE);
                    // The price, a space, then the currency string; e.g. a price of 30 shows "30 "
                    // followed by that string.
                    monthlyPresentPriceText.setText(mountBean.getPrice() + " " + context.getString(R.string.live_money_name));
                    actionButton.setBackgroundResource(R.drawable.shape_mount_btn_bg);
                    actionButton.setText(context.getString(R.string.buy_txt_s));
                    actionButton.setEnabled(true);
                    break;
            }
        }

        /**
         * Sets the name and image, then applies the same status layout as updateButtonState, so a
         * change to any status branch must be made in both methods to keep full and partial binds
         * in step.
         */
        @SuppressLint("SetTextI18n")
        public void bindData(MountBean mountBean) {
            nameText.setText(mountBean.getName());
            // The path is the member name, a slash, the item code and ".png"; e.g. code 12 gives
            // the member name followed by "/12.png".
            String url = MyApplication.getMemberName() + "/" + mountBean.getCode() + ".png";
            ImageLoader.with(context)
                    .load(url)
                    .into(mountImage);
            switch (mountBean.getStatus()) {
                case 1:
                    expirationLayout.setVisibility(View.VISIBLE);
                    monthlyPriceLayout.setVisibility(View.GONE);
                    validPeriodText.setText(mountBean.getExpired());
                    actionButton.setBackgroundResource(R.drawable.shape_mount_use_bg);
                    actionButton.setText(context.getString(R.string.use_txt_s));
                    actionButton.setEnabled(true);
                    break;
                case 2:
                    expirationLayout.setVisibility(View.VISIBLE);
                    monthlyPriceLayout.setVisibility(View.GONE);
                    validPeriodText.setText(mountBean.getExpired());
                    actionButton.setBackgroundResource(R.drawable.shape_mount_using_bg);
                    actionButton.setText(context.getString(R.string.using_txt_s));
                    actionButton.setEnabled(false);
                    break;
                default:
                    expirationLayout.setVisibility(View.GONE);
                    monthlyPriceLayout.setVisibility(View.VISIBLE);
                    monthlyPresentPriceText.setText(mountBean.getPrice() + " " + context.getString(R.string.live_money_name));
                    actionButton.setBackgroundResource(R.drawable.shape_mount_btn_bg);
                    actionButton.setText(context.getString(R.string.buy_txt_s));
                    actionButton.setEnabled(true);
                    break;
            }
        }
    }
}
