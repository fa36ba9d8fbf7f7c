/*
 * Binds each AnchorHomeBean into an item_home_live cell sized from the screen width. A positive id
 * shows the anchor. Its avatar is loaded with center crop and rounded corners, with the rounded
 * default image from createAnchorImageRequest as the thumbnail, and its nickname and online count
 * are shown. Any other id shows an empty-slot image picked by language and hides the text and like
 * views. In both branches the item_home_live_img_egg view follows the item's prop switch.
 */
package com.milavia.ninelive.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.bet.convert.DeviceIdProvider;
import display.DensityUtil;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.request.RequestOptions;

import display.DensityUtil;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StartAnchorAdapter extends BaseRecycleAdapter<AnchorHomeBean> {


    public StartAnchorAdapter(Context context, List<AnchorHomeBean> data) {
        super(context, data);
    }

    /**
     * Builds a Glide request for a local drawable, cropped and given rounded corners. The radius
     * is in dp and converted to pixels, so 10 at density 3 gives 30 px corners. convert uses it as
     * the thumbnail while the remote avatar loads.
     */
    public static RequestBuilder<Drawable> createAnchorImageRequest(Context applicationContext, @DrawableRes int resId, float radius) {
        RequestBuilder<Drawable> builder = ImageLoader.with(applicationContext).load(resId);
        BaseRequestOptions loadOption;
        List<Transformation> transformations = new ArrayList<Transformation>();
        // Crop comes before rounding, so the corners are cut on the cropped bounds rather than on
        // the source image.
        transformations.add(new CenterCrop());
        transformations.add(new RoundedCorners(DeviceIdProvider.dp2px(applicationContext, radius)));
        loadOption = new RequestOptions().centerCrop().transform(transformations.toArray(new Transformation[transformations.size()]));
        builder = builder.apply(loadOption);
        return builder;
    }

    @Override
    public void convert(BaseRecycleViewHolder helper, AnchorHomeBean item, int position) {
        //处理显示状态
        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        // The screen width minus fixed margins is split into three. On a 1080 px screen where
        // dp2px(40) is 120 and dp2px(80) is 240, height is (1080 - 120) / 3 = 320 and width is
        // (1080 - 240) / 3 = 280.
        rl_content.getLayoutParams().height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(40)) / 3;
        rl_content.getLayoutParams().width = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(80)) / 3;
        ImageView image = helper.getView(R.id.item_home_live_bg);


        // Only ids above zero get the anchor layout; zero or negative ids are drawn as empty
        // slots.
        if (item.getId() > 0) {
            ((RequestBuilder) ((RequestBuilder) ImageLoader.with(mContext)
                    .load(item.getAvatarUrl())
                    .placeholder(R.mipmap.ic_default_live)).thumbnail(createAnchorImageRequest(mContext, R.mipmap.ic_default_live, 10))
                    .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(mContext, 10))))
                    .into(image);

            // This is set visible explicitly because a recycled holder may come from the
            // empty-slot branch, which hid it.
            helper.setVisibility(R.id.item_home_live_tv_anchor, View.VISIBLE);
            helper.getTextView(R.id.item_home_live_tv_anchor).setText(item.getNickName());
            helper.setVisibility(R.id.item_home_live_tv_status, View.GONE);
            helper.setVisibility(R.id.item_home_live_lv_like, View.GONE);
            TextView tvAttention = helper.getTextView(R.id.item_home_live_tv_num);
            tvAttention.setVisibility(View.VISIBLE);
            tvAttention.setText(item.getOnline() + "");
            tvAttention.setGravity(Gravity.CENTER);
            Drawable right = mContext.getDrawable(R.mipmap.botttom_btn_2);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 10 dp
            // square first; the icon goes in the left slot.
            right.setBounds(0, 0, (int) DensityUtil.dp2px(10), (int) DensityUtil.dp2px(10));
            tvAttention.setCompoundDrawables(right, null, null, null);
        } else {
            // Language codes containing "zh" get ic_anchor_empty; every other code gets
            // ic_anchor_empty_vi.
            if (MyApplication.getLanguageCode().contains("zh")) {
                ((RequestBuilder) ImageLoader.with(mContext).load(R.mipmap.ic_anchor_empty)
                        .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(mContext, 10))))
                        .into(image);
            } else {
                ((RequestBuilder) ImageLoader.with(mContext).load(R.mipmap.ic_anchor_empty_vi)
                        .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(mContext, 10))))
                        .into(image);
            }
            // These are hidden so that a holder reused from an anchor row shows no stale name,
            // count or status.
            helper.setVisibility(R.id.item_home_live_tv_status, View.GONE);
            helper.setVisibility(R.id.item_home_live_lv_like, View.GONE);
            helper.setVisibility(R.id.item_home_live_tv_num, View.GONE);
            helper.setVisibility(R.id.item_home_live_tv_anchor, View.GONE);
        }

        //道具开关
        helper.getView(R.id.item_home_live_img_egg).setVisibility(item.getIsPropSwitch() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Every item uses the same layout whatever the view type.
     */
    @Override
    public int getItemLayoutId(int viewType, AnchorHomeBean item) {
        return R.layout.item_home_live;
    }
}
