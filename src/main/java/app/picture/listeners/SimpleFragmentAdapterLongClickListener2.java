/*
 * Handles long presses by calling SimpleFragmentAdapter.d with the captured adapter, string and
 * media plus the pressed view. Its boolean is returned as the long-click result.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

public final class SimpleFragmentAdapterLongClickListener2 implements View.OnLongClickListener {
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;

    public final LocalMedia media;

    public final String text;


    public SimpleFragmentAdapterLongClickListener2(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter, String str, LocalMedia localMedia) {
        this.adapter = simpleFragmentAdapter;
        this.text = str;
        this.media = localMedia;
    }


	@Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Returning true tells the view system the long press was consumed; the value comes from d
        // unchanged.
        return PictureExternalPreviewActivity.SimpleFragmentAdapter.d(this.adapter, this.text, this.media, view);
    }
}
