/*
 * Forwards a click to BetSportSuccess's static check-bets handler, passing the dialog captured at
 * construction and the clicked view.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetSportSuccess;

public final class BetSportSuccessAltClickListener implements View.OnClickListener {
    public final BetSportSuccess dialog;

    public BetSportSuccessAltClickListener(BetSportSuccess betSportSuccess) {
        this.dialog = betSportSuccess;
    }

    @Override
    public final void onClick(View view) {
        BetSportSuccess.onCheckBetsClick(this.dialog, view);
    }
}
