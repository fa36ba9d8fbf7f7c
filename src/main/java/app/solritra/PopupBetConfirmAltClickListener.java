/*
 * Forwards a click to PopupBetConfirm's static confirm handler, passing the popup captured at
 * construction and the clicked view.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.PopupBetConfirm;

public final class PopupBetConfirmAltClickListener implements View.OnClickListener {
    public final PopupBetConfirm popup;

    public PopupBetConfirmAltClickListener(PopupBetConfirm popupBetConfirm) {
        this.popup = popupBetConfirm;
    }

    @Override
    public final void onClick(View view) {
        PopupBetConfirm.onConfirmClick(this.popup, view);
    }
}
