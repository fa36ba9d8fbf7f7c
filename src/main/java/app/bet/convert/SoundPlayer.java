/*
 * Plays the time-alert sound through one shared SoundPool, using the volume and on/off switch that
 * UserPrefs holds when the instance is built.
 */
package app.bet.convert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dc6.a444.R;

public class SoundPlayer {

    public SoundPool soundPool;
    public int timeAlertId;

    public static SoundPlayer instance;
    public float volume;
    public boolean soundEnabled;

    @SuppressLint("NewApi")
    public SoundPlayer(Context context) {

        // Uses the system stream, and at most four sounds play at the same time.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttributes)
                .build();

        // Load sounds
        timeAlertId = soundPool.load(context, R.raw.effect_timealert_61, 1);
        soundPool.load(context, R.raw.effect_clickchip_61, 1);

        UserPrefs.loadVolume(context);
        // Divided by 100 for SoundPool's volume scale: a stored 80 plays at 0.8.
        this.volume = UserPrefs.getVolume(context) / 100.0f;

        UserPrefs.loadSoundSwitch(context);
        // Read only once, here; later changes reach play only if the public fields are set.
        this.soundEnabled = UserPrefs.isSoundOn(context);
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void play() {
        if (!soundEnabled) return;
        // Priority 4, no loop, rate 2 (double speed). SoundPool loads asynchronously, so a play
        // before loading finishes may be silent.
        soundPool.play(timeAlertId, volume, volume, 4, 0, 2);
    }
}
