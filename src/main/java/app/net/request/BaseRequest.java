package app.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.ninelive.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import network.ApiService;
import network.BodyObserver;
import network.Callback;

import okhttp3.ResponseBody;

/**
 * What the request builders share: the address, headers, parameters and the token flag. A request
 * is sent on an io thread and its reply (or error) reaches the Callback on the main thread.
 */
public abstract class BaseRequest<B extends BaseRequest<B>> {
    public final String url;
    public final ApiService apiService;
    public final Map<String, Object> headers = new LinkedHashMap<>();
    public final Map<String, Object> params = new LinkedHashMap<>();
    /** The DisposableManager tag of the request: the url, or the screen bound by bindContext. */
    public String tag;
    public boolean withToken;

    public BaseRequest(String url, ApiService apiService) {
        this.url = url;
        this.apiService = apiService;
        this.tag = url;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B addParam(String key, Object value) {
        params.put(key, value);
        return self();
    }

    public B params(Map<String, ?> map) {
        params.putAll(map);
        return self();
    }

    public B addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Adds the user's token (the one login keeps as the channel) as a bearer Authorization header. */
    public B addAuthHeader() {
        headers.put("Authorization", "Bearer " + MyApplication.getChannel());
        return self();
    }

    /** When true, the Authorization header is added as the request is sent. */
    public B withToken(boolean withToken) {
        this.withToken = withToken;
        return self();
    }

    public B build() {
        return self();
    }

    /** Files the request under the screen's class name, so the screen's requests share one tag. */
    public B bindContext(Context context) {
        this.tag = context.getClass().getName();
        return self();
    }

    public void enqueue(Callback<ResponseBody> callback) {
        if (withToken) {
            addAuthHeader();
        }
        send(new LinkedHashMap<>(headers))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new BodyObserver(callback, tag));
    }

    public void executeWithAuth(Callback<ResponseBody> callback) {
        addAuthHeader();
        enqueue(callback);
    }

    /** The ApiService call that carries this request. */
    protected abstract Observable<ResponseBody> send(Map<String, Object> headers);
}
