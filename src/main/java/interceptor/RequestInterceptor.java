package interceptor;

import com.milavia.ninelive.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives every request of the app's client the app language as its "Locale" header, unless the
 * caller set one.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Locale") == null) {
            request = request.newBuilder().header("Locale", MyApplication.getLanguageCode()).build();
        }
        return chain.proceed(request);
    }
}
