/*
 * Callback for taps and long presses on a link; it receives the clicked view and the link's URL.
 */
package app.richtext;

import android.view.View;

public interface LinkClickListener {
    void onLinkClick(View v, String url);

    void onLinkLongClick(View v, String url);
}
