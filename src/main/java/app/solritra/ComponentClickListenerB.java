/*
 * On every click, calls ChipPopupWindow.invokeConfirm with the popup captured at construction and
 * the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ChipPopupWindow;

public final class ComponentClickListenerB implements View.OnClickListener {
    public final ChipPopupWindow popup;

    public ComponentClickListenerB(ChipPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        ChipPopupWindow.invokeConfirm(this.popup, view);
    }
}
