/*
 * Popup dismiss listener that calls MineFragment.callResetWindowAlpha with the fragment it was
 * built with whenever the popup closes.
 */
package ui.popup;

import android.widget.PopupWindow;

import com.milavia.ninelive.mine.MineFragment;

public final class MinePopupDismiss implements PopupWindow.OnDismissListener {

    public final MineFragment fragment;

    public MinePopupDismiss(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        MineFragment.callResetWindowAlpha(fragment);
    }
}
