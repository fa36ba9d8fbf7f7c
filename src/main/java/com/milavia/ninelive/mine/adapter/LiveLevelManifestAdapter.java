/*
 * Lists live levels, each with an icon found by the resource name vip_ plus the level among mipmap
 * resources and the level's experience value, with alternating row backgrounds.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.LiveLevelSetting;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class LiveLevelManifestAdapter extends BaseRecycleAdapter<LiveLevelSetting> {
    public LiveLevelManifestAdapter(Context context, List<LiveLevelSetting> re) {
        super(context, re);
    }

    @Override
    public int getItemLayoutId(int viewType, LiveLevelSetting item) {
        return R.layout.item_live_level_record;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, LiveLevelSetting data, int position) {
        // getIdentifier returns 0 when no mipmap has that name, so the check below leaves the
        // image unchanged in that case.
        int resId = mContext.getResources().getIdentifier("vip_" + data.getLevel(), "mipmap", mContext.getPackageName());
        if (resId > 0) {
            holder.setImageResource(R.id.iv_level, resId);
        }

        // Appending "" turns the experience value into a String before it is set.
        holder.setText(R.id.tv_huabi, data.getExp() + "");
        // 获取 LinearLayout 对象
        LinearLayout recordRow = (LinearLayout) holder.getView(R.id.ll_live_level_record);
        // 判断当前项的位置是否是偶数
        if (position % 2 == 0) {
            recordRow.setBackgroundColor(mContext.getResources().getColor(R.color.bg_record));
        } else {
            recordRow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
