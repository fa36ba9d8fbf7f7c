/*
 * Immutable value built once with every setting and then only read; the fields are final, but the
 * headers map and cacheDir are held as given, so a caller that changes the map after construction
 * changes what getHeaders returns.
 */
package model;

import java.io.File;
import java.util.Map;

/**
 * What the video player asks the player engine to play: URL, headers, looping, speed, cache and a
 * format hint.
 */
public class PlaybackConfig {
    private final String url;
    private final Map<String, String> headers;
    private final boolean looping;
    private final float speed;
    private final boolean cacheEnabled;
    private final File cacheDir;
    private final String formatHint;

    /**
     * No argument is checked: a null url, headers, cacheDir or formatHint is kept as null, and
     * speed is stored with no range applied.
     */
    public PlaybackConfig(String url, Map<String, String> headers, boolean looping, float speed,
                          boolean cacheEnabled, File cacheDir, String formatHint) {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
        this.speed = speed;
        this.cacheEnabled = cacheEnabled;
        this.cacheDir = cacheDir;
        this.formatHint = formatHint;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isLooping() {
        return looping;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public String getFormatHint() {
        return formatHint;
    }
}
