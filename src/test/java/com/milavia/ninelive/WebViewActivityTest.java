/*
 * Starts WebViewActivity with the extras a token-carrying web link uses and checks the URL its
 * WebView loads: the channel set on MyApplication is appended as the token parameter, joined with
 * ? or & depending on whether the address already has a query. The first test also presses the
 * floating menu's two items in order.
 */
package com.milavia.ninelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The in-app browser: it loads the page with the session token, and its floating button reloads and leaves. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTokenUrlAndFloatingButtonReloadsAndExits() {
        MyApplication.setWxAppId("127.0.0.1");
        // The channel set here is the value the loaded URL carries as its token.
        MyApplication.setChannel("tk1");
        String url = Backend.shared().url() + "/page/promo";
        // The extras Navigator.createWebIntentWithToken puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "优惠").putExtra("isTitleBar", false).putExtra("isToken", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // With no query in the address, the token is joined with ?, giving
        // .../page/promo?token=tk1.
        String expected = url + "?token=tk1";
        assertEquals(expected, shadowOf(activity.webView).getLastLoadedUrl());

        // The page moved on; "refresh" on the floating button loads the extra's page again.
        activity.webView.loadUrl("about:blank");
        // Loading about:blank first proves the click reloads the intent's URL rather than the
        // current page.
        activity.dragView.menu.getChildAt(0).performClick();
        assertEquals(expected, shadowOf(activity.webView).getLastLoadedUrl());

        // "back" leaves the page.
        activity.dragView.menu.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenJoinsAPageAddressThatHasAQuery() {
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setChannel("tk1");
        String url = Backend.shared().url() + "/page/promo?lang=vi";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "优惠").putExtra("isTitleBar", false).putExtra("isToken", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // An address ending in ?lang=vi gets &token=tk1 appended after its query.
        assertEquals(url + "&token=tk1", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
