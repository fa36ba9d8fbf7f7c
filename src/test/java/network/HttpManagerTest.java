package network;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.net.request.DownloadRequest;
import backend.Backend;
import download.FileCallback;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/** The request layer: builders made by HttpManager send for real to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * The one Backend per JVM. Its state and received list persist across tests, so each check
     * looks at the newest request whose path matches.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        ConstantsUtil.uploadHost = backend.url();
        // The language code is expected as the path's first segment, /vi-VN/..., and in the Locale
        // header.
        MyApplication.languageCode = "vi-VN";
        // The channel is expected in the Authorization header, as "Bearer tok-1".
        MyApplication.channel = "tok-1";
        HttpManager.getInstance().setConfig(new ClientConfig.Builder().setBaseUrl(backend.url()).build());
    }

    @Test
    public void getRequestSendsQueryHeadersAndTokenAndHandsTheReplyOver() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        // Relative path: the expected sent path is the language code followed by this path,
        // /vi-VN/api/Front/GetSiteNoticeList.
        HttpManager.getInstance().getRequest("api/Front/GetSiteNoticeList")
                .addParam("page", 2)
                .addHeader("X-Test", "a")
                .withToken(true)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            // body.string() reads the reply. If it fails, the exception text is
                            // stored instead, so await still gets a value.
                            reply.set(body.string());
                        } catch (Exception e) {
                            reply.set(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        reply.set(throwable.toString());
                    }
                });

        // The reply must be JSON with success true. An error text stored instead makes the parse
        // or the assert fail.
        JsonObject json = JsonParser.parseString(await(reply)).getAsJsonObject();
        assertTrue(json.get("success").getAsBoolean());
        Backend.Request sent = backend.last("/GetSiteNoticeList");
        // Query values arrive as strings, so the int 2 is checked as "2".
        assertEquals("2", sent.query.get("page"));
        assertEquals("GET", sent.method);
        assertEquals("/vi-VN/api/Front/GetSiteNoticeList", sent.path);
        assertEquals("a", sent.header("X-Test"));
        assertEquals("Bearer tok-1", sent.header("Authorization"));
        assertEquals("vi-VN", sent.header("Locale"));
    }

    @Test
    public void postRequestJoinsThePathAndPostsParamsAsJson() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // The expected effect is that a POST built this way sends its params as a JSON body, which
        // Request.json() reads back.
        HttpManager.getInstance().postRequest("api/vip/GetLevelAttends")
                .addParam("amount", 5)
                .enqueue(recorder(done));

        assertTrue(await(done) instanceof ResponseBody);
        Backend.Request sent = backend.last("/GetLevelAttends");
        assertEquals("POST", sent.method);
        assertEquals("/vi-VN/api/vip/GetLevelAttends", sent.path);
        assertEquals(5, sent.json().get("amount").getAsInt());
    }

    @Test
    public void jsonBodyGoesAsBodyAndParamsGoInTheQuery() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // Takes the full host and a path that already carries en-US, and the assertion expects the
        // sent path to contain that en-US path.
        HttpManager.getInstance().postLocalizedRequest(backend.url(), "/en-US/api/vip/GetLevelAttends")
                .jsonBody("{\"userId\":\"u1\"}")
                .addParam("tk", "dev-1")
                .enqueue(recorder(done));

        assertTrue(await(done) instanceof ResponseBody);
        Backend.Request sent = backend.last("/en-US/api/vip/GetLevelAttends");
        // With an explicit JSON body, the param tk is expected in the query instead of the body.
        assertEquals("{\"userId\":\"u1\"}", sent.body);
        assertEquals("dev-1", sent.query.get("tk"));
        assertTrue(sent.header("Content-Type").startsWith("application/json"));
    }

    @Test
    public void failingReplyReachesOnError() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // The expected result is an HttpException with status 500, so a reply with that status
        // must reach onError and not onSuccess.
        HttpManager.getInstance().getRequest(backend.url() + "/heads/none.png").executeWithAuth(recorder(done));

        Object result = await(done);
        assertTrue(String.valueOf(result), result instanceof HttpException);
        assertEquals(500, ((HttpException) result).code());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        File file = File.createTempFile("update", ".apk");
        AtomicReference<Object> done = new AtomicReference<>();
        AtomicReference<Long> progress = new AtomicReference<>(0L);
        // Built directly on the manager's apiService with the Backend's full download URL, not
        // through a HttpManager builder.
        new DownloadRequest(backend.url() + "/download/app.apk", HttpManager.getInstance().apiService)
                .download(file.getAbsolutePath(), new FileCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        done.set(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        done.set(throwable);
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        // Only the latest count is kept, and at the end it must equal the
                        // downloaded length.
                        progress.set(current);
                    }
                });

        assertEquals(file, await(done));
        String content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // lastVersion falls back to "1.0" when no request has set it, giving "apk of version 1.0".
        assertEquals("apk of version " + backend.state.getOrDefault("lastVersion", "1.0"), content);
        // Compares a char count with a byte count, which agree while the content is ASCII.
        assertEquals(content.length(), progress.get().longValue());
    }

    /**
     * Puts whichever outcome arrives into one reference: the body on success, the throwable on
     * error. Tests then tell the two apart by type.
     */
    private static Callback<ResponseBody> recorder(AtomicReference<Object> done) {
        return new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                done.set(body);
            }

            @Override
            public void onError(Throwable throwable) {
                done.set(throwable);
            }
        };
    }

    /** Runs the main looper until the request's result arrives. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        waitFor(() -> ref.get() != null);
        // Fails with this message if waitFor returns while the reference is still empty, rather
        // than returning null to the caller.
        assertNotNull("no result in time", ref.get());
        return ref.get();
    }
}
