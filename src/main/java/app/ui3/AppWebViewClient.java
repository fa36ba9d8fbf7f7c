/*
 * Routes navigation for a WebView inside an Activity: http and https URLs load in the same view,
 * and any other scheme goes to the system as an ACTION_VIEW Intent. Some load errors show a
 * centered toast whose text depends on whether the network is available. SSL errors cancel the
 * load.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dc6.a444.R;

import app.bet.convert.NetworkUtils;
import app.bet.convert.ToastUtil;

public class AppWebViewClient extends WebViewClient {
    public Activity activity;

    public AppWebViewClient(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the Activity reference; after this, a non-web URL makes startActivity throw inside
     * handleUrlLoading, which then returns FALSE.
     */
    public void detach() {
        activity = null;
    }


    public final Boolean handleUrlLoading(final WebView view, final String url) {
        if (url == null) {
            return Boolean.FALSE;
        }

        // Any exception, such as startActivity finding no handler for the URI, yields FALSE, and
        // shouldOverrideUrlLoading then lets the WebView load the URL itself.
        try {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return Boolean.TRUE;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    url));
            activity.startActivity(intent);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }

    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Codes -2 and -1 get the same toast choice; -6 and -8 are matched but show nothing, as do
        // all other codes.
        if (errorCode == -2) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showCenteredGlobal(activity.getString(R.string.service_fix));
            } else {
                ToastUtil.showCenteredGlobal(activity.getString(R.string.toast_request_error));
            }
        } else if (errorCode == -6) {

        } else if (errorCode == -8) {

        } else if (errorCode == -1) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showCenteredGlobal(activity.getString(R.string.service_fix));
            } else {
                ToastUtil.showCenteredGlobal(activity.getString(R.string.toast_request_error));
            }
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        super.onReceivedSslError(view, handler, error);

        // Certificate errors are never accepted.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return handleUrlLoading(view, url);
    }
}
