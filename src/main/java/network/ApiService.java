package network;

import ba.a_2;
import ba.f_2;
import ba.j_2;
import ba.o_2;
import ba.p_2;
import ba.s_2;
import ba.u_2;
import ba.w_2;
import ba.x_2;

import java.util.Map;

import m8.g_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each templated method puts its String argument, whatever its name, into the {url} slot. That
 * argument is marked encoded, so callers must pass an already escaped path.
 */
public interface ApiService {
    @p_2("{url}")
    g_2<ResponseBody> put(@j_2 Map<String, Object> bodyParam, @s_2(value = "url", encoded = true) String bodyType);

    @p_2("{url}")
    g_2<ResponseBody> putBody(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String header, @a_2 RequestBody bodyType);

    @p_2("{url}")
    g_2<ResponseBody> putWithQuery(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String contentType, @u_2 Map<String, Object> isBody);

    /**
     * Takes the whole address as one argument with no template, so no base-url path is joined to
     * it.
     */
    @w_2
    @f_2
    g_2<ResponseBody> download(@x_2 String queryParam);

    @f_2("{url}")
    g_2<ResponseBody> get(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String isBody);

    @f_2("{url}")
    g_2<ResponseBody> getWithBody(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String isBody, @a_2 RequestBody contentType);

    @f_2("{url}")
    g_2<ResponseBody> getWithQuery(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String contentType, @u_2 Map<String, Object> isBody);

    @o_2("{url}")
    g_2<ResponseBody> post(@j_2 Map<String, Object> contentType, @s_2(value = "url", encoded = true) String bodyType);

    @o_2("{url}")
    g_2<ResponseBody> postBody(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String header, @a_2 RequestBody path);

    @o_2("{url}")
    g_2<ResponseBody> postWithQuery(@j_2 Map<String, Object> url, @s_2(value = "url", encoded = true) String path, @u_2 Map<String, Object> value);

    /**
     * Like download, the full target address is passed in rather than filled into a template.
     */
    @o_2
    g_2<ResponseBody> postUrl(@x_2 String url, @a_2 RequestBody requestBody);
}
