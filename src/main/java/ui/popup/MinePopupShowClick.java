/*
 * Click listener holding one PopupWindow. Each click passes that window and the clicked view to
 * MineFragment.callDismissWindow.
 */
package ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.milavia.ninelive.mine.MineFragment;

public final class MinePopupShowClick implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public MinePopupShowClick(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        MineFragment.callDismissWindow(popupWindow, view);
    }
}
