/*
 * Keeps one shared client entry point: setConfig stores a ClientConfig and builds the Retrofit
 * ApiService over an OkHttp client, and the request methods turn a URL into a request builder
 * holding that service. Plain URLs get prefixed either with the upload host and the app's language
 * code or with a caller-given host, while URLs starting with "http" pass through. setConfig must
 * run before any request method, since apiService stays null until then.
 */
package network;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import interceptor.RequestInterceptor;

import app.net.request.BodyRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.request.UploadRequestBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager implements HttpLoggingInterceptor.Logger {
    public ApiService apiService;
    public ClientConfig config = null;

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call; JVM class initialization makes that creation happen once even across
     * threads.
     */
    public static class Holder {
        public static HttpManager instance = new HttpManager();

        public static HttpManager getInstance() {
            return instance;
        }
    }

    @Override
    public void log(String message) {
    }

    public static HttpManager getInstance() {
        return Holder.getInstance();
    }

    public HttpManager() {
        // Created but never added to a client
        new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                chain.request();
                Response response = chain.proceed(chain.request());
                response.code();
                return response;
            }
        };
    }

    public RequestBuilder getRequest(String url) {
        // Any url starting with "http", including https, is used as given. For example, "list"
        // becomes uploadHost + "/" + languageCode + "/list".
        if (!url.startsWith("http")) {
            url = ConstantsUtil.uploadHost + "/" + MyApplication.getLanguageCode() + "/" + url;
        }
        new StringBuilder().append("get url >> ").append(url);
        return new RequestBuilder(url, this.apiService);
    }

    /**
     * Uses the URL exactly as given, with no host or language prefix.
     */
    public RequestBuilder getRawRequest(String url) {
        return new RequestBuilder(url, this.apiService);
    }

    /**
     * A slash is added only when needed, so host "h" with path "list" or "/list" gives "h/list"
     * either way, and a path starting with "http" is kept unchanged.
     */
    public RequestBuilder getLocalizedRequest(String host, String path) {
        String url = path;
        if (!url.startsWith("/") && !url.startsWith("http")) {
            url = "/" + url;
        }
        if (!url.startsWith("http")) {
            url = host + url;
        }
        new StringBuilder().append("getLanguage url >> ").append(url);
        return new RequestBuilder(url, this.apiService);
    }

    public UploadRequestBuilder postRequest(String url) {
        // As in getRequest: "list" becomes uploadHost + "/" + languageCode + "/list".
        if (!url.startsWith("http")) {
            url = ConstantsUtil.uploadHost + "/" + MyApplication.getLanguageCode() + "/" + url;
        }
        new StringBuilder().append("post url >> ").append(url);
        return new UploadRequestBuilder(url, this.apiService);
    }

    public UploadRequestBuilder postLocalizedRequest(String host, String path) {
        String url = path;
        if (!url.startsWith("/") && !url.startsWith("http")) {
            url = "/" + url;
        }
        if (!url.startsWith("http")) {
            url = host + url;
        }
        new StringBuilder().append("post language url >> ").append(url);
        return new UploadRequestBuilder(url, this.apiService);
    }

    /**
     * Same URL handling as getLocalizedRequest, but yields a BodyRequestBuilder.
     */
    public BodyRequestBuilder postLocalizedBodyRequest(String host, String path) {
        String url = path;
        if (!url.startsWith("/") && !url.startsWith("http")) {
            url = "/" + url;
        }
        if (!url.startsWith("http")) {
            url = host + url;
        }
        new StringBuilder().append("post language url >> ").append(url);
        return new BodyRequestBuilder(url, this.apiService);
    }

    /**
     * Each call builds a new service; builders created earlier keep the service they were given.
     */
    public void setConfig(ClientConfig config) {
        this.config = config;
        initService();
    }

    /**
     * Needs config to be set, or the getter calls throw a NullPointerException. RequestInterceptor
     * runs as an application interceptor, while the logging interceptor runs at the network level
     * and passes header-level request and response lines to this object's log method.
     */
    public final void initService() {
        this.apiService = new Retrofit.Builder().client(new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor(this).setLevel(HttpLoggingInterceptor.Level.HEADERS)).addInterceptor(new RequestInterceptor()).connectTimeout(this.config.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(this.config.getReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(this.config.getWriteTimeout(), TimeUnit.MILLISECONDS).build()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(this.config.getBaseUrl()).build().create(ApiService.class);
    }
}
