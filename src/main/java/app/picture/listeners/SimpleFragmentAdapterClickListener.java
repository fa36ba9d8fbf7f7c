/*
 * Turns a view click into a call to the static SimpleFragmentAdapter.c. It passes the adapter
 * captured at construction and the clicked view.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;

public final class SimpleFragmentAdapterClickListener implements View.OnClickListener {
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;

    public SimpleFragmentAdapterClickListener(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter) {


        this.adapter = simpleFragmentAdapter;
    }


	@Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PictureExternalPreviewActivity.SimpleFragmentAdapter.c(this.adapter, view);
    }
}
