/*
 * Declares the HTTP calls Retrofit turns into requests; each method returns the raw ResponseBody
 * wrapped in an RxJava Observable, which needs the RxJava2 call adapter that HttpManager installs.
 * Most methods take a header map and a path value filled into "{url}", and they differ in verb and
 * in whether they add a query map or a request body.
 */
package network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {
    /**
     * encoded = true inserts the path value without percent-encoding it, so slashes in it stay
     * path separators.
     */
    @PUT("{url}")
    Observable<ResponseBody> put(@HeaderMap Map<String, Object> bodyParam, @Path(value = "url", encoded = true) String bodyType);

    @PUT("{url}")
    Observable<ResponseBody> putBody(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String header, @Body RequestBody bodyType);

    @PUT("{url}")
    Observable<ResponseBody> putWithQuery(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String contentType, @QueryMap Map<String, Object> isBody);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String queryParam);

    @GET("{url}")
    Observable<ResponseBody> get(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String isBody);

    @GET("{url}")
    Observable<ResponseBody> getWithBody(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String isBody, @Body RequestBody contentType);

    @GET("{url}")
    Observable<ResponseBody> getWithQuery(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String contentType, @QueryMap Map<String, Object> isBody);

    @POST("{url}")
    Observable<ResponseBody> post(@HeaderMap Map<String, Object> contentType, @Path(value = "url", encoded = true) String bodyType);

    @POST("{url}")
    Observable<ResponseBody> postBody(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String header, @Body RequestBody path);

    /**
     * The only method with both a query map and a body; its parameter order is headers, path,
     * query, body.
     */
    @POST("{url}")
    Observable<ResponseBody> postBodyWithQuery(@HeaderMap Map<String, Object> headers, @Path(value = "url", encoded = true) String url, @QueryMap Map<String, Object> query, @Body RequestBody body);

    @POST("{url}")
    Observable<ResponseBody> postWithQuery(@HeaderMap Map<String, Object> url, @Path(value = "url", encoded = true) String path, @QueryMap Map<String, Object> value);

    @POST
    Observable<ResponseBody> postUrl(@Url String url, @Body RequestBody requestBody);
}
