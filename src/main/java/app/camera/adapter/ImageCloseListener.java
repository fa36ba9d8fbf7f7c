/*
 * Close listener that reports each closed image, together with the cache-analyzing proxy fixed at
 * construction, to ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy.a.
 */
package app.camera.adapter;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageAnalysisNonBlockingAnalyzer;
import androidx.camera.core.ImageProxy;

public final class ImageCloseListener implements ForwardingImageProxy.OnImageCloseListener {
    public final ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy proxy;

    public ImageCloseListener(ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * The image is the one this callback reports as closed, so one listener can serve several
     * images.
     */
    @Override
    public final void onImageClose(ImageProxy image) {
        ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy.a(proxy, image);
    }
}
