/*
 * Provides two shared Executor instances. One hands each Runnable to Glide's Util.postOnUiThread
 * so that it runs later on the Android main thread. The other runs it at once on the calling
 * thread.
 */
package app.cache2;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.util.concurrent.Executor;

public final class Executors {

    public static final Executor mainThreadExecutor = new Executor() {

        @Override
        public void execute(@NonNull Runnable runnable) {
            Util.postOnUiThread(runnable);
        }
    };

    public static final Executor directExecutor = new Executor() {


        @Override
        public void execute(@NonNull Runnable runnable) {
            // Runs synchronously, so any exception from the runnable reaches the caller of
            // execute.
            runnable.run();
        }
    };

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public static Executor getDirectExecutor() {
        return directExecutor;
    }
}
