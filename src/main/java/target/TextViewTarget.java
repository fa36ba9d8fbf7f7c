/*
 * Glide calls onResourceReady with the loaded drawable and onLoadCleared when the request is
 * cleared; both go through setTopDrawable, which sizes the drawable and puts it in the top slot of
 * the TextView. Setting it also clears any left, right and bottom drawables.
 */
package target;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import display.DensityUtil;

/**
 * Glide target that shows the loaded image as the icon above a TextView's text (a category
 * button's icon), 30 dp square.
 */
public class TextViewTarget extends CustomTarget<Drawable> {
    private final TextView textView;
    private final Context context;

    public TextViewTarget(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setTopDrawable(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        setTopDrawable(placeholder);
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so they must be set
     * first; a null drawable skips sizing and removes the icon.
     */
    private void setTopDrawable(Drawable drawable) {
        if (drawable != null) {
            int size = DensityUtil.dp2px(context, 30);
            drawable.setBounds(0, 0, size, size);
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
