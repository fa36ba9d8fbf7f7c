/*
 * download has no observeOn, so save and every callback run on the io thread. A failed request
 * goes straight to onFailure, while a received body is streamed to the file by save.
 */
package app.net.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import download.FileCallback;

import io.reactivex.schedulers.Schedulers;

import network.ApiService;

import okhttp3.ResponseBody;

/**
 * Downloads one address to a file on an io thread, reporting progress, then the file or the
 * error, to the FileCallback (on that thread).
 */
public class DownloadRequest {
    public final String url;
    public final ApiService apiService;

    public DownloadRequest(String url, ApiService apiService) {
        this.url = url;
        this.apiService = apiService;
    }

    public void download(String path, FileCallback<File> callback) {
        apiService.download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> save(body, new File(path), callback), callback::onFailure);
    }

    private static void save(ResponseBody body, File file, FileCallback<File> callback) {
        // contentLength is -1 when the length is unknown, so onProgress may get a total of -1.
        long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                // Progress is reported after each chunk; with full 8192-byte reads, a 20000-byte
                // body reports 8192, 16384, then 20000.
                callback.onProgress(current, total);
            }
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        // Reached only after both streams are closed, so the file is complete when reported.
        callback.onSuccess(file);
    }
}
