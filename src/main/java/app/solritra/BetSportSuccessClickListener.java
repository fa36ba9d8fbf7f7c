/*
 * Forwards a click to BetSportSuccess's static done handler, passing the dialog captured at
 * construction and the clicked view.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetSportSuccess;

public final class BetSportSuccessClickListener implements View.OnClickListener {
    public final BetSportSuccess dialog;

    public BetSportSuccessClickListener(BetSportSuccess betSportSuccess) {
        this.dialog = betSportSuccess;
    }

    @Override
    public final void onClick(View view) {
        BetSportSuccess.onDoneClick(this.dialog, view);
    }
}
