/*
 * Supplies image pages for a banner: each page is a full-size, center-cropped ImageView, and
 * binding loads the item's image into it with Glide, showing a rounded default image first. The
 * stored context serves as the Glide host and must be an Activity, and binding checks that
 * activity before starting any load.
 */
package com.milavia.ninelive.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.dc6.a444.R;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.ninelive.dialogs.binner.ImageHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.bet.convert.DeviceIdProvider;

import model.ItemInfo;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class CarouselImageAdapter extends BannerAdapter<ItemInfo, ImageHolder> {
    public Context context;

    public CarouselImageAdapter(List<ItemInfo> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageHolder(imageView);

    }

    @Override
    public void onBindView(ImageHolder holder, ItemInfo data, int position, int size) {

        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        Activity activity = (Activity) context;

        // Skip loading once the hosting activity is going away
        if (isActivityUnusable(activity)) {
            return;
        }

        // The string from getName() is the image source. The thumbnail is the default image with
        // the same radius of 1, so the default and final images share the same rounding.
        Glide.with(activity)
                .load(data.getName())
                .placeholder(R.mipmap.banner_default)
                .thumbnail(loadBannerImage(activity, R.mipmap.banner_default, 1))
                .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(activity, 1)))
                .into(holder.imageView);
    }

    /**
     * Builds a Glide request for a drawable resource, cropped to fill and rounded by the radius
     * passed through dp2px, without starting it. The caller attaches the request as a thumbnail or
     * calls into on it.
     */
    public static RequestBuilder<Drawable> loadBannerImage(Context context, @DrawableRes int resourceId, float radius) {
        return Glide.with(context).load(resourceId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, radius)))
                );
    }

    /**
     * Glide refuses to start loads for a destroyed activity, so callers test this first. A null
     * activity also counts as unusable.
     */
    public static boolean isActivityUnusable(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }
}
