package network;

import m8.j_2;

import okhttp3.ResponseBody;

import app.disposables.b_2;

import rx.DisposableManager;

/**
 * Callback is raw, so onSuccess gets the ResponseBody whatever T is.
 */
public class BodyObserver implements j_2<ResponseBody> {
    public Callback callback;
    public String tag;

    public BodyObserver(Callback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * Does nothing, so callbacks see only data or an error.
     */
    @Override // m8.j_2
    public void onComplete() {
    }

    @Override // m8.j_2
    public void onError(Throwable throwable) {
        this.callback.onError(throwable);
    }

    @Override // m8.j_2
    public void onNext(ResponseBody responseBody) {
        this.callback.onSuccess(responseBody);
    }

    @Override // m8.j_2
    public void onSubscribe(b_2 disposable) {
        // Registered under the tag so it can be looked up later by that tag.
        DisposableManager.getInstance().add(this.tag, disposable);
    }
}
