/*
 * Adapts an RxJava Observer of response bodies to a Callback: each emitted body goes to onSuccess
 * and an error goes to onError, while the subscription's Disposable is registered under the tag
 * with DisposableManager.
 */
package network;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import io.reactivex.disposables.Disposable;

import rx.DisposableManager;

public class BodyObserver implements Observer<ResponseBody> {
    /**
     * Raw Callback type, so onSuccess receives the ResponseBody unchecked.
     */
    public Callback callback;
    public String tag;

    public BodyObserver(Callback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable throwable) {
        this.callback.onError(throwable);
    }

    @Override // io.reactivex.Observer
    public void onNext(ResponseBody responseBody) {
        this.callback.onSuccess(responseBody);
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
        DisposableManager.getInstance().add(this.tag, disposable);
    }
}
