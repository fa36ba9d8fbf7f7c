package callback;

/**
 * Hands back the outcome of an operation: whether it succeeded, and its data or message.
 */
public interface ResultCallback<T> {

    void onResult(boolean success, T data);
}
