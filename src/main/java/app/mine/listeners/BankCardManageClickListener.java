/*
 * Click listener bound to one BankCardManageActivity; every click forwards that activity and the
 * clicked view to BankCardManageActivity.handleAddCardClick.
 */
package app.mine.listeners;

import android.view.View;

import com.milavia.ninelive.mine.activity.BankCardManageActivity;

public final class BankCardManageClickListener implements View.OnClickListener {
    public final BankCardManageActivity activity;
    public BankCardManageClickListener(BankCardManageActivity bankCardManageActivity) {
        this.activity = bankCardManageActivity;
    }
    @Override
    public final void onClick(View v) {
        BankCardManageActivity.handleAddCardClick(activity, v);
    }
}
