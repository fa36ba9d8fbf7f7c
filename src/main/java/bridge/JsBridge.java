package bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object a web page in the in-app browser sees as "AndroidObj": it lets the page close itself,
 * load itself again, or open a link in the system browser. Page calls arrive on a WebView thread
 * and are passed to the UI thread.
 */
public class JsBridge {
    public final Activity activity;
    public final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Closes the web page's screen. */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }

    /** Loads the current page again. */
    @JavascriptInterface
    public void reload() {
        webView.post(webView::reload);
    }

    /** Opens the link outside the app (system browser or the app that handles its scheme). */
    @JavascriptInterface
    public void openBrowser(String url) {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
