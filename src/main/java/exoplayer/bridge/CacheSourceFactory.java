package exoplayer.bridge;

import com.google.android.exoplayer2.source.h_2;

import java.io.File;

public interface CacheSourceFactory {

    h_2 createDataSource(String file, boolean cacheIgnore, boolean cacheEnable, boolean cacheWhenPlay, File cacheWriteDir);
}
