package listener;

import android.view.View;

/**
 * Clicks on the three parts of a TitleBar.
 */
public interface TitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
