/*
 * Lists anchors that the viewer can switch to, showing each one's avatar, name, a room-type tag, a
 * prop marker and a selection highlight. A tap on an avatar goes through onItemClick, which calls
 * selectItem to mark only that row as selected and refresh the list, and then tells the listener.
 * Each room's rules come as a JSON string that is parsed on every bind to fill the tag and the
 * VIP-level text, and styleTag gives the tag its background and a scaled icon. A bind with
 * payloads only updates the position marker.
 */
package com.milavia.ninelive.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.widget.CircleImageView;

import display.DensityUtil;

import image.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchAnchorAdapter extends RecyclerView.Adapter<SwitchAnchorAdapter.AnchorViewHolder> {

    public final List<AnchorHomeBean> anchors;
    public final Context context;
    /**
     * It may be null. onItemClick checks it before calling.
     */
    public OnSwitchItemClickListener listener;

    public void setOnSwitchItemClickListener(OnSwitchItemClickListener listener) {
        this.listener = listener;
    }

    public SwitchAnchorAdapter(Context context, List<AnchorHomeBean> anchors) {
        this.anchors = anchors;
        this.context = context;
    }

    @NonNull
    @Override
    public AnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_anchor_layout, parent, false);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AnchorHomeBean bean = anchors.get(position);
        ImageLoader.with(context).load(bean.getAvatarUrl()).into(holder.avatar);
        holder.avatar.setOnClickListener(view -> onItemClick(position, bean, view));
        holder.anchorNameText.setText(bean.getNickName());
        try {
            // If the room value is not valid JSON, the constructor throws and the whole switch is
            // skipped. The prop and selection lines after the catch still run.
            JSONObject roomRule = new JSONObject(bean.getRoom().getValue());
            switch (bean.getRoom().getRoomtype()) {
                case 1: {
                    // A missing "viplevel" key gives 0, so the text shows level 0.
                    int vipLevel = roomRule.optInt("viplevel", 0);
                    holder.tableText.setVisibility(View.GONE);
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText(String.format(context.getString(R.string.tv_vip_test), vipLevel));
                    break;
                }
                case 2: {
                    styleTag(holder.tableText, R.mipmap.ic_blue_left, R.mipmap.ic_psw);
                    holder.tableText.setText(context.getString(R.string.password_room));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    styleTag(holder.tableText, R.mipmap.ic_yello_left, R.mipmap.ic_renminbi);
                    // optString returns an empty string when the key is missing, so the tip is
                    // still formatted, only without an amount.
                    holder.tableText.setText(String.format(context.getString(R.string.ticket_pay_tip), roomRule.optString("ticket")));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                }
                case 4: {
                    styleTag(holder.tableText, R.mipmap.ic_red_left, R.mipmap.ic_time);
                    holder.tableText.setText(String.format(context.getString(R.string.time_room_pay_tip), roomRule.optString("minuteMoeny")));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                }
                case 5: {
                    styleTag(holder.tableText, R.mipmap.ic_green_left, R.mipmap.ic_game_write);
                    holder.tableText.setText(context.getString(R.string.game_room));
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText(String.format(context.getString(R.string.tv_vip_test), roomRule.optInt("viplevel", 0)));
                    break;
                }
                // Any other room type leaves the tag and level views as they were.
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.eggImage.setVisibility(bean.getIsProp() == 1 ? View.VISIBLE : View.GONE);

        // The position marker and the background highlight share the same test on getSelected, so
        // they always show together in a full bind.
        holder.positionImage.setVisibility(bean.getSelected() == 1 ? View.VISIBLE : View.GONE);
        holder.background.setVisibility(bean.getSelected() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass version already runs the two-argument bind. The payload branch then only
        // updates the position marker, through bindSelected.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AnchorHomeBean bean = anchors.get(position);
            holder.bindSelected(bean);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position) {
        // Only the upper bound is checked. For example, with 5 anchors, position 5 returns here
        // and the current selection stays as it is.
        if (position > anchors.size() - 1) return;
        // Every item is cleared before one is set, so at most one anchor is selected afterwards.
        for (int i = 0; i < anchors.size(); i++) {
            anchors.get(i).setSelected(0);
        }
        AnchorHomeBean bean = anchors.get(position);
        bean.setSelected(1);
        // This notify carries no payload, so every row gets a full bind, including the background
        // highlight.
        notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void styleTag(TextView tableText, int bg, int icon) {
        tableText.setVisibility(View.VISIBLE);
        tableText.setBackground(context.getDrawable(bg));
        Drawable iconDrawable = context.getDrawable(icon);
        // The bounds run from 6dp to 18dp across and 12dp down, which makes the icon 12dp square.
        // At a density of 2 that is 12 to 36 pixels across and 0 to 24 pixels down.
        iconDrawable.setBounds(DensityUtil.dp2px(6.0F), 0, DensityUtil.dp2px(18.0F), DensityUtil.dp2px(12.0F));
        // The value 10 is in raw pixels, not dp.
        tableText.setCompoundDrawablePadding(10);
        // Unlike setCompoundDrawablesWithIntrinsicBounds, this call uses the bounds set above, so
        // those bounds decide how large the icon is drawn.
        tableText.setCompoundDrawables(iconDrawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    public static class AnchorViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public TextView tableText;
        public TextView levelText;
        public ImageView eggImage;
        public TextView anchorNameText;
        public ImageView positionImage;
        public View background;

        public AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_switch_anchor_img_anchor);
            background = itemView.findViewById(R.id.item_switch_anchor_v_bg);
            tableText = itemView.findViewById(R.id.item_switch_anchor_tv_table);
            levelText = itemView.findViewById(R.id.item_switch_anchor_tv_level);
            anchorNameText = itemView.findViewById(R.id.item_switch_anchor_tv_anchor);
            TextView viewerNumText = itemView.findViewById(R.id.item_switch_anchor_tv_num);
            ImageView hotImage = itemView.findViewById(R.id.item_home_live_hot);
            eggImage = itemView.findViewById(R.id.item_switch_anchor_img_egg);
            positionImage = itemView.findViewById(R.id.item_switch_anchor_img_position);
        }

        /**
         * Changes only the position marker. The background highlight is updated only by a full
         * bind.
         */
        public void bindSelected(AnchorHomeBean data) {
            positionImage.setVisibility(data.getSelected() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void onItemClick(int position, AnchorHomeBean data, View view) {
        selectItem(position);
        if (listener != null) listener.onSwitchItemClick(data, position);
    }

    public interface OnSwitchItemClickListener {
        void onSwitchItemClick(AnchorHomeBean data, int position);
    }
}
