/*
 * Turns a string model into a Uri and gives the load to a wrapped Uri loader. parseUri treats a
 * string that starts with '/' or has no scheme as a file path, and otherwise parses it as a Uri.
 * buildLoadData returns null when the string is empty or the wrapped loader does not handle the
 * Uri. The three nested factories differ only in the data type they ask the multi-model factory to
 * provide for Uri models.
 */
package model.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import option.Options;

import java.io.File;
import java.io.InputStream;

/**
 * A wrapper for other {@link ModelLoader}s that handles parsing models from strings and defers handling to the
 * wrapped ModelLoader using the parsed {@link Uri}. The given model will be loaded as a file-path if the
 * first character is '/'.
 */
public class StringLoader<Data> implements ModelLoader<String, Data> {

  public final ModelLoader<Uri, Data> uriLoader;

  public StringLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Nullable
  public static Uri parseUri(String model) {
    // A null or empty string yields null, which buildLoadData in turn returns as a null load.
    if (TextUtils.isEmpty(model)) {
      return null;
    }
    Uri uri;
    // A leading '/' marks an absolute path, so "/sdcard/a.jpg" becomes a file Uri without going
    // through Uri.parse.
    if (model.charAt(0) == '/') {
      uri = fileUri(model);
    } else {
      uri = Uri.parse(model);
      // A string like "images/a.png" parses with no scheme, so it is also treated as a file path
      // instead of being used as a schemeless Uri.
      if (uri.getScheme() == null) {
        uri = fileUri(model);
      }
    }
    return uri;
  }

  public static Uri fileUri(String model) {
    return Uri.fromFile(new File(model));
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull String model, int width, int height,
      @NonNull Options options) {
    Uri uri = parseUri(model);
    // Checking handles first means a Uri whose scheme the wrapped loader does not support gives
    // null instead of a load it cannot serve.
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  @Override
  public boolean handles(@NonNull String model) {
    // Any string is accepted here; an unusable one is turned away later, when buildLoadData
    // returns null.
    return true;
  }

  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelFactory multiFactory) {
      // The wrapped loader is whatever the multi-model factory resolves for Uri models with
      // InputStream data.
      return new StringLoader<>(multiFactory.buildModelLoader(Uri.class, InputStream.class));
    }
  }

  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<String, ParcelFileDescriptor> {
    @NonNull
    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(
        @NonNull MultiModelFactory multiFactory) {
      return new StringLoader<>(multiFactory.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
    }
  }

  /**
   * Loads {@link AssetFileDescriptor}s from {@link String}s.
   */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelFactory multiFactory) {
      return new StringLoader<>(
          multiFactory.buildModelLoader(Uri.class, AssetFileDescriptor.class));
    }
  }
}
