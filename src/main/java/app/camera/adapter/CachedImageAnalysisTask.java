/*
 * Defers one call to analyzeCachedImage on the held analyzer until whoever receives this Runnable
 * runs it.
 */
package app.camera.adapter;

import androidx.camera.core.ImageAnalysisNonBlockingAnalyzer;

public final class CachedImageAnalysisTask implements Runnable {
    public final ImageAnalysisNonBlockingAnalyzer analyzer;

    public CachedImageAnalysisTask(ImageAnalysisNonBlockingAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    /**
     * Holds no state of its own, so each run repeats the same call.
     */
    @Override
    public final void run() {
        analyzer.analyzeCachedImage();
    }
}
