/*
 * Forwards a click to PopupBetConfirm's static cancel handler, passing the popup captured at
 * construction and the clicked view.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.PopupBetConfirm;

public final class PopupBetConfirmClickListener2 implements View.OnClickListener {
    public final PopupBetConfirm popup;

    public PopupBetConfirmClickListener2(PopupBetConfirm popupBetConfirm) {
        this.popup = popupBetConfirm;
    }

    @Override
    public final void onClick(View view) {
        PopupBetConfirm.onCancelClick(this.popup, view);
    }
}
