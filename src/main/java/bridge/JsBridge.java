package bridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object a web page in the in-app browser sees as "AndroidObj". The app names no page call on
 * it, so it offers none.
 */
public class JsBridge {
    public final Activity activity;
    public final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
