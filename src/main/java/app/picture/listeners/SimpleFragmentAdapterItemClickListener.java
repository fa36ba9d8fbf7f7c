/*
 * Captures a LocalMedia, a string and a container ViewGroup. On click, it passes them with the
 * clicked view to the static SimpleFragmentAdapter.e.
 */
package app.picture.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

public final class SimpleFragmentAdapterItemClickListener implements View.OnClickListener {
    public final ViewGroup container;

    public final LocalMedia media;

    public final String text;


    /**
     * The constructor order, media then text then container, matches the order in which e receives
     * them.
     */
    public SimpleFragmentAdapterItemClickListener(LocalMedia localMedia, String str, ViewGroup viewGroup) {
        this.media = localMedia;
        this.text = str;


        this.container = viewGroup;
    }


	@Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PictureExternalPreviewActivity.SimpleFragmentAdapter.e(this.media, this.text, this.container, view);
    }
}
