/*
 * Receives tap events from the photo view library. It forwards the tapped view and both float tap
 * coordinates, with the captured adapter, to SimpleFragmentAdapter.a.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.photoview.OnViewTapListener;

public final class SimpleFragmentAdapterTapListener implements OnViewTapListener {
    /**
     * Only the adapter is stored; each tap's view and position come from the caller.
     */
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;

    public SimpleFragmentAdapterTapListener(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter) {
        this.adapter = simpleFragmentAdapter;
    }

    @Override // com.luck.picture.lib.photoview.OnViewTapListener
    public final void onViewTap(View view, float f, float f2) {
        PictureExternalPreviewActivity.SimpleFragmentAdapter.a(this.adapter, view, f, f2);
    }
}
