package app.net.request;

import java.util.Map;

import io.reactivex.Observable;

import network.ApiService;

import okhttp3.ResponseBody;

/**
 * A GET request of HttpManager's getRequest / getLocalizedRequest / getRawRequest: the parameters
 * go in the query string.
 */
public class RequestBuilder extends BaseRequest<RequestBuilder> {

    public RequestBuilder(String url, ApiService apiService) {
        super(url, apiService);
    }

    @Override
    protected Observable<ResponseBody> send(Map<String, Object> headers) {
        if (params.isEmpty()) {
            return apiService.get(headers, url);
        }
        return apiService.getWithQuery(headers, url, params);
    }
}
