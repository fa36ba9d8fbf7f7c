/*
 * Factory contract that turns a file string, three cache flags and a write directory into a
 * MediaSource.
 */
package exoplayer.bridge;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;

public interface CacheSourceFactory {

    MediaSource createDataSource(String file, boolean cacheIgnore, boolean cacheEnable, boolean cacheWhenPlay, File cacheWriteDir);
}
