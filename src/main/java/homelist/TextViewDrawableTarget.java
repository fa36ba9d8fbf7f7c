package homelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows a loaded image above a TextView's text (a game icon over its name).
 */
public class TextViewDrawableTarget extends CustomTarget<Drawable> {
    public final TextView textView;
    public final Context context;

    public TextViewDrawableTarget(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
    }
}
