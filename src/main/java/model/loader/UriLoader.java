package model.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import key.ObjectKey;
import option.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles loading data from {@link Uri Uris} with file, content and android.resource schemes using
 * the {@link DataFetcher} provided by the given factory.
 *
 * @param <Data> The type of data that will be loaded for {@link Uri Uris}.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only file, android.resource and content Uris are handled. Any other scheme, such as http,
   * makes handles() return false.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(
              ContentResolver.SCHEME_FILE,
              ContentResolver.SCHEME_ANDROID_RESOURCE,
              ContentResolver.SCHEME_CONTENT)));
  /**
   * Builds one fetcher per Uri for every LoadData this loader creates.
   */
  public final FetcherFactory<Data> fetcherFactory;

  /**
   * A UriLoader Factory for ParcelFileDescriptors that uses the given ContentResolver to obtain
   * type specific Glide DataFetcher<ParcelFileDescriptor>.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      FetcherFactory<ParcelFileDescriptor> {

    public final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelFactory multiFactory) {
      // The factory is also the fetcher factory, so every fetcher uses the ContentResolver passed
      // to this constructor. The multiFactory argument is not used.
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      // Produces ParcelFileDescriptor data for the Uri through the resolver given at construction.
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }
  }

  /**
   * A UriLoader Factory for InputStreams that uses the given ContentResolver to obtain type
   * specific Glide DataFetcher<InputStream>.
   */
  public static class StreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, FetcherFactory<InputStream> {
    public final ContentResolver contentResolver;

    public StreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      // Produces an InputStream for the Uri through the resolver given at construction.
      return new StreamLocalUriFetcher(contentResolver, uri);
    }
  }

  /**
   * An {@link AssetFileDescriptor} factory that uses the given {@link ContentResolver} to
   * obtain type specific Glide DataFetcher for
   * {@link AssetFileDescriptor AssetFileDescriptors}.
   */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
      FetcherFactory<AssetFileDescriptor> {
    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      // Produces an AssetFileDescriptor for the Uri through the resolver given at construction.
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }
  }

  /**
   * @param fetcherFactory A factory class that can provide a DataFetcher<Data> given a
   *                       Uri.
   */
  public UriLoader(FetcherFactory<Data> fetcherFactory) {
    this.fetcherFactory = fetcherFactory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // Keyed on the Uri alone. Width, height and options do not change the key, so requests for
    // different sizes of one Uri share it.
    return new LoadData<>(new ObjectKey(uri), fetcherFactory.createFetcher(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // A Uri with no scheme returns a null scheme, which is not in the set, so it is rejected.
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * An interface for an inner factory class that generates DataFetcher<Data> for
   * Uris.
   *
   * @param <Data> The type of data that will be fetched (InputStream, FileDescriptor etc).
   */
  public interface FetcherFactory<Data> {
    /**
     * Called once for each buildLoadData call, so each load gets its own fetcher.
     */
    DataFetcher<Data> createFetcher(Uri uri);
  }
}
