/*
 * Banner adapter that shows each BannerDataBean as a full-size, center-cropped image taken from a
 * drawable resource id.
 */
package com.milavia.ninelive.dialogs.binner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.ninelive.beans.BannerDataBean;

public class ImageAdapter extends BannerAdapter<BannerDataBean, ImageHolder> {

    /**
     * Starts with no data, so the base adapter gets its list later, and only subclasses or
     * same-package code can create one.
     */
    protected ImageAdapter() {
        super(null);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims any overflow rather than letterboxing the
        // image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerDataBean data, int position, int size) {
        // getImageRes must return a valid resource id, since setImageResource loads the drawable
        // by id.
        holder.imageView.setImageResource(data.getImageRes());
    }
}
