/*
 * Lists payment channels for topping up, and picks each row's layout from the bean's view type: 0
 * gives a full channel row and 1 a maintenance row. onCreateViewHolder maps the type to a layout
 * and holder class. onBindViewHolder fills only channel rows, through bindBankItem; maintenance
 * rows carry no per-item data. A channel row shows an icon, a status badge, a message and min/max
 * amounts. Tapping it hands the view and bean to the listener set with
 * setOnlineChildItemClickListener.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.CircleImageView;

import java.util.List;

import image.ImageLoader;

public class TopUpBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PayBusinesses> businesses;
    public LayoutInflater inflater;
    /**
     * Image URL loaded for any channel whose pay type has no entry in ConstantsUtil.payIconMap.
     */
    public String placeholderIcon;
    /**
     * Read at click time, so it may be set or replaced after rows are bound; while it is null,
     * taps do nothing.
     */
    public OnChildClickListener childClickListener;
    public Context context;

    public TopUpBankAdapter(Context context, List<PayBusinesses> businesses, String placeholderIcon) {
        this.businesses = businesses;
        this.inflater = LayoutInflater.from(context);
        this.placeholderIcon = placeholderIcon;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data, so each element's type must be one that
        // onCreateViewHolder handles.
        return businesses.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 have a layout here.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_top_up_base, parent, false);
            return new BankViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_top_up_maintain, parent, false);
            return new MaintainViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayBusinesses data = businesses.get(position);
        // Dispatches by holder class rather than by view type; maintenance holders need no
        // binding.
        if (holder instanceof BankViewHolder) {
            bindBankItem(holder, data);
        } else if (holder instanceof MaintainViewHolder) {

        }
    }

    public final void bindBankItem(@NonNull RecyclerView.ViewHolder holder, PayBusinesses data) {
        BankViewHolder bankViewHolder = (BankViewHolder) holder;
        // A pay type present in the map gets its mapped icon; otherwise the placeholder URL is
        // loaded.
        if (ConstantsUtil.payIconMap.get(data.getWebPayType()) == null) {
            ImageLoader.with(context).loadUrl(placeholderIcon).into(bankViewHolder.iconView);
        } else {
            ImageLoader.with(context).load(ConstantsUtil.payIconMap.get(data.getWebPayType())).into(bankViewHolder.iconView);
        }

        // White text is reset before the switch because status 2 turns the badge text black and
        // the holder may be recycled into a row with another status.
        bankViewHolder.recommendText.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
        // Statuses 0 to 4 each pick a label and a badge background; 2 and 3 share the
        // large-recharge label but use different colors.
        switch (data.getPayStatus()) {
            case 0:
                bankViewHolder.recommendText.setText(context.getString(R.string.tv_recommend));
                bankViewHolder.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_red));
                break;
            case 1:
                bankViewHolder.recommendText.setText(context.getString(R.string.tv_stable));
                bankViewHolder.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_61cd3d));
                break;
            case 2:
                bankViewHolder.recommendText.setTextColor(ContextCompat.getColor(context, R.color.black));
                bankViewHolder.recommendText.setText(context.getString(R.string.tv_big_recharge));
                bankViewHolder.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_f5d76d));
                break;
            case 3:
                bankViewHolder.recommendText.setText(context.getString(R.string.tv_big_recharge));
                bankViewHolder.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_de4c41));
                break;
            case 4:
                bankViewHolder.recommendText.setText(context.getString(R.string.tv_small_recharge));
                bankViewHolder.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_5ccbcf));
                break;
        }
        bankViewHolder.contentText.setText(data.getMessage());
        // Min and max are numbers, so String.valueOf turns them into text before setText.
        bankViewHolder.mixText.setText(String.valueOf(data.getMinMoney()));
        bankViewHolder.maxText.setText(String.valueOf(data.getMaxMoney()));
        // A new listener per bind captures this row's bean, so the callback receives the data of
        // the row that was tapped.
        bankViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return businesses.size();
    }

    public void setOnlineChildItemClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Callback receiving the tapped container view and the channel bean behind it.
     */
    public interface OnChildClickListener {
        public void onChildClick(View childView,PayBusinesses payBusinesses);
    }

    /**
     * Looks up the row's views once at creation so that binding reuses them.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public CircleImageView iconView;
        public TextView recommendText;
        public TextView contentText;
        public TextView mixText;
        public TextView maxText;

        public BankViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_top_up_base_container);
            iconView = itemView.findViewById(R.id.item_top_up_base_img_icon);
            recommendText = itemView.findViewById(R.id.item_top_up_base_tv_recommend);
            contentText = itemView.findViewById(R.id.item_top_up_base_tv_content);
            mixText = itemView.findViewById(R.id.item_top_up_base_tv_mix);
            maxText = itemView.findViewById(R.id.item_top_up_base_tv_max);
        }
    }

    public class MaintainViewHolder extends RecyclerView.ViewHolder {

        public MaintainViewHolder(View itemView) {
            super(itemView);
            TextView tv = itemView.findViewById(R.id.item_top_up_maintain_tv);
        }
    }
}
