/*
 * Turns a callback-style analysis step into a future. The constructor captures the analyzer,
 * executor, image and user analyzer. When CallbackToFutureAdapter builds the future, it calls
 * attachCompleter once, and that call hands all four references plus the new completer to
 * ImageAnalysisAbstractAnalyzer.b.
 */
package app.camera.adapter;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class AnalyzerResolver implements CallbackToFutureAdapter.Resolver {
    public final ImageAnalysisAbstractAnalyzer analyzer;
    public final Executor executor;
    public final ImageProxy image;
    public final ImageAnalysis.Analyzer userAnalyzer;

    public AnalyzerResolver(ImageAnalysisAbstractAnalyzer analyzer, Executor executor, ImageProxy image, ImageAnalysis.Analyzer userAnalyzer) {
        this.analyzer = analyzer;
        this.executor = executor;
        this.image = image;
        this.userAnalyzer = userAnalyzer;
    }

    /**
     * Returns whatever ImageAnalysisAbstractAnalyzer.b returns; CallbackToFutureAdapter keeps a
     * non-null result only as a descriptive tag on the future.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ImageAnalysisAbstractAnalyzer.b(analyzer, executor, image, userAnalyzer, completer);
    }
}
