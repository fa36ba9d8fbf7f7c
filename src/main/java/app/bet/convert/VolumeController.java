package app.bet.convert;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {
    public AudioManager audioManager;
    public int streamType;

    public VolumeController(Context context) {
        // 3 is AudioManager.STREAM_MUSIC
        this.streamType = 3;
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    /**
     * Integer division drops the fraction: 7 of 15 steps gives 46.
     */
    public int getVolumePercent() {
        return (getVolume() * 100) / getMaxVolume();
    }

    public int getVolume() {
        return this.audioManager.getStreamVolume(this.streamType);
    }

    public int getMaxVolume() {
        return this.audioManager.getStreamMaxVolume(this.streamType);
    }

    /** Sets the volume from a percentage and returns the resulting percentage. */
    public int setVolumePercent(int percent) {
        // Rounding up makes any percent above zero at least one step. 50% of 15 gives 8, so the
        // method returns 53. Flag 0 shows no system volume UI.
        int e = (int) Math.ceil(percent * getMaxVolume() * 0.01d);
        if (e <= 0) {
            e = 0;
        }
        if (e >= 100) {
            e = 100;
        }
        this.audioManager.setStreamVolume(this.streamType, e, 0);
        return getVolumePercent();
    }
}
