package download;

/**
 * Receives a download's progress, then either the downloaded result or the error.
 */
public interface FileCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable throwable);

    void onProgress(long current, long total);
}
