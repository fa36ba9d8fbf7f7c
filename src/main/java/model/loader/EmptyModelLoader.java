/*
 * Hands each model back as its own data, so a load needs no conversion. buildLoadData pairs an
 * ObjectKey built from the model with a fetcher that passes that same object straight to the
 * callback and reports it as local data. The loader and its factory are each one shared instance,
 * reused for every model type through unchecked generic casts. The factory ignores the multi-model
 * factory it receives.
 */
package model.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import key.ObjectKey;
import option.Options;

public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
  public static final EmptyModelLoader<?> instance = new EmptyModelLoader<>();

  @SuppressWarnings("unchecked")
  public static <T> EmptyModelLoader<T> getInstance() {
    // The cast cannot break anything at run time because the loader has no instance fields and so
    // holds nothing tied to a particular model type.
    return (EmptyModelLoader<T>) instance;
  }

  @Deprecated
  public EmptyModelLoader() {}

  @Override
  public LoadData<Model> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model), new ModelDataFetcher<>(model));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    // Accepts every model without looking at it.
    return true;
  }

  public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
    public static final Factory<?> instance = new Factory<>();

    @SuppressWarnings("unchecked")
    public static <T> Factory<T> getInstance() {
      return (Factory<T>) instance;
    }

    @Deprecated
    public Factory() {}

    @NonNull
    @Override
    public ModelLoader<Model, Model> build(MultiModelFactory multiFactory) {
      return EmptyModelLoader.getInstance();
    }
  }

  public static class ModelDataFetcher<Model> implements DataFetcher<Model> {
    public final Model model;

    public ModelDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
      // The callback runs on the calling thread before loadData returns. Nothing is opened or kept
      // running, so cleanup and cancel have nothing to undo.
      callback.onDataReady(model);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Model> getDataClass() {
      // The class comes from the runtime object, so it is the concrete class, e.g. a String model
      // reports String.class.
      return (Class<Model>) model.getClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
