/*
 * Click listener that captures a MineFragment and a PopupWindow when it is built. On each click it
 * passes both, plus the clicked view, to MineFragment.callGalleryAndDismiss.
 */
package ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.milavia.ninelive.mine.MineFragment;

public final class MineOptionClick implements View.OnClickListener {

    public final MineFragment fragment;
    public final PopupWindow popupWindow;

    public MineOptionClick(MineFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        MineFragment.callGalleryAndDismiss(fragment, popupWindow, view);
    }
}
