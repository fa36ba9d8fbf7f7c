/*
 * Activity-result callback bound to one WithdrawMoneyActivity; the raw result is cast to BankCard
 * and passed with the activity to handleBankCardResult.
 */
package app.mine.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.milavia.ninelive.beans.BankCard;
import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;

public final class WithdrawBankCardResultCallback implements ActivityResultCallback {
    public final WithdrawMoneyActivity activity;
    public WithdrawBankCardResultCallback(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object result) {
        // A result of any other type throws ClassCastException; null passes through to the
        // handler.
        WithdrawMoneyActivity.handleBankCardResult(activity, (BankCard) result);
    }
}
