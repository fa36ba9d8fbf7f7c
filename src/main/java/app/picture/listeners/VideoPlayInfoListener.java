/*
 * Implements MediaPlayer.OnInfoListener for PictureVideoPlayActivity. It forwards the player, info
 * code and extra value to the static z0 and returns that result.
 */
package app.picture.listeners;

import android.media.MediaPlayer;

import com.luck.picture.lib.PictureVideoPlayActivity;

public final class VideoPlayInfoListener implements MediaPlayer.OnInfoListener {
    public final PictureVideoPlayActivity activity;

    public VideoPlayInfoListener(PictureVideoPlayActivity pictureVideoPlayActivity) {
        this.activity = pictureVideoPlayActivity;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // Under MediaPlayer's contract, true means the info event was handled.
        return PictureVideoPlayActivity.z0(this.activity, mediaPlayer, i, i2);
    }
}
