/*
 * Delegating loader for java.net.URL models: each URL is wrapped in a GlideUrl and the request,
 * with its size and options, passed on unchanged.
 */
package app.media.loader;

import model.loader.GlideUrl;
import model.loader.ModelLoader;
import model.loader.ModelLoaderFactory;
import model.loader.MultiModelFactory;

import androidx.annotation.NonNull;

import app.option.Options;

import java.io.InputStream;
import java.net.URL;

/**
 * 把 {@link URL} 装载器变换为 {@link GlideUrl} 装载器.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height, @NonNull Options options) {
        return glideUrlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Accepts every URL; whether it loads is left to the delegate, whose buildLoadData result,
        // null included, is returned as is.
        return true;
    }

    /**
     * Factory for {@link UrlLoader}s.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelFactory multiFactory) {
            // Each build asks multiFactory for the GlideUrl to InputStream loader and wraps it.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
