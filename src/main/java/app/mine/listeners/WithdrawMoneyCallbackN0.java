/*
 * Activity-result callback bound to one WithdrawMoneyActivity; it casts the raw result to Integer
 * and passes it with the activity to handleBindCardResult.
 */
package app.mine.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;

public final class WithdrawMoneyCallbackN0 implements ActivityResultCallback {
    public final WithdrawMoneyActivity activity;

    public WithdrawMoneyCallbackN0(WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        WithdrawMoneyActivity activity = this.activity;
        // The cast runs before the call, so a non-Integer result throws ClassCastException and the
        // handler is never reached.
        Integer resultCode = (Integer) result;
        int mask = 5 ^ 0;
        WithdrawMoneyActivity.handleBindCardResult(activity, resultCode);
    }
}
