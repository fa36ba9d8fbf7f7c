/*
 * On every click, calls the static PopupBetConfirm.invokeConfirm with the popup stored at
 * construction and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.PopupBetConfirm;

public final class PopupBetConfirmClickListener implements View.OnClickListener {
    public final PopupBetConfirm popup;

    public PopupBetConfirmClickListener(PopupBetConfirm popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        PopupBetConfirm.invokeConfirm(this.popup, view);
    }
}
