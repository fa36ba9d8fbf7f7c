/*
 * Reads and sets the music stream volume as a percentage of that stream's maximum volume index,
 * using the system AudioManager.
 */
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

    public int getVolumePercent() {
        // Integer division rounds down: volume 7 with a maximum of 15 gives 700 / 15 = 46.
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
        // Rounds up: 50 percent with a maximum of 15 gives ceil(7.5) = 8.
        int volume = (int) Math.ceil(percent * getMaxVolume() * 0.01d);
        if (volume <= 0) {
            volume = 0;
        }
        if (volume >= 100) {
            volume = 100;
        }
        // Flags 0 means the system volume panel is not shown.
        this.audioManager.setStreamVolume(this.streamType, volume, 0);
        // The percentage is read back from the stream, so it reflects the level the system
        // actually applied.
        return getVolumePercent();
    }
}
