package app.net.request;

import network.ApiService;

/**
 * The POST request of HttpManager's postLocalizedBodyRequest; it posts its parameters as a JSON
 * body, as UploadRequestBuilder does.
 */
public class BodyRequestBuilder extends UploadRequestBuilder {

    public BodyRequestBuilder(String url, ApiService apiService) {
        super(url, apiService);
    }
}
