package app.net.request;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;

import network.ApiService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A POST request of HttpManager's postRequest / postLocalizedRequest. With a JSON body set, the
 * parameters go in the query string; without one, the parameters are posted as a JSON object.
 * With filePath set, the file is posted as a multipart form instead.
 */
public class UploadRequestBuilder extends BaseRequest<UploadRequestBuilder> {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public String jsonBody;
    public String filePath;

    public UploadRequestBuilder(String url, ApiService apiService) {
        super(url, apiService);
    }

    public UploadRequestBuilder jsonBody(String json) {
        this.jsonBody = json;
        return this;
    }

    public UploadRequestBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    protected Observable<ResponseBody> send(Map<String, Object> headers) {
        if (filePath != null) {
            // The file goes in the part "file", the parameters as text parts.
            File file = new File(filePath);
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            return apiService.postBody(headers, url, form.build());
        }
        if (jsonBody != null) {
            RequestBody body = RequestBody.create(JSON, jsonBody);
            if (params.isEmpty()) {
                return apiService.postBody(headers, url, body);
            }
            return apiService.postBodyWithQuery(headers, url, params, body);
        }
        if (params.isEmpty()) {
            return apiService.post(headers, url);
        }
        return apiService.postBody(headers, url, RequestBody.create(JSON, new Gson().toJson(params)));
    }
}
