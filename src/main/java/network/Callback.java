/*
 * Receives the outcome of an asynchronous call: either the result or the failure.
 */
package network;

public interface Callback<T> {

    void onSuccess(T data);

    void onError(Throwable throwable);

}
