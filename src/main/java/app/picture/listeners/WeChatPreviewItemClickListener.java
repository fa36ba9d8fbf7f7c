/*
 * Routes item clicks from the preview gallery adapter to the static C0 of the preview activity
 * captured at construction. It passes the item's int position, its LocalMedia and the clicked
 * view.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;

public final class WeChatPreviewItemClickListener implements PictureWeChatPreviewGalleryAdapter.OnItemClickListener {
    public final PictureSelectorPreviewWeChatStyleActivity activity;

    public WeChatPreviewItemClickListener(PictureSelectorPreviewWeChatStyleActivity pictureSelectorPreviewWeChatStyleActivity) {
        this.activity = pictureSelectorPreviewWeChatStyleActivity;
    }

    @Override // com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter.OnItemClickListener
    public final void onItemClick(int i, LocalMedia localMedia, View view) {
        // The int, media and view are forwarded unchanged in the order the adapter supplies them,
        // after the activity.
        PictureSelectorPreviewWeChatStyleActivity.C0(this.activity, i, localMedia, view);
    }
}
