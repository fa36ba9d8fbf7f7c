/*
 * Activity-result callback bound to one BankCardManageActivity; the raw result is cast to Integer
 * and passed with the activity to handleBindResult.
 */
package app.mine.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.milavia.ninelive.mine.activity.BankCardManageActivity;

public final class BankCardManageResultCallback implements ActivityResultCallback {
    public final BankCardManageActivity activity;
    public BankCardManageResultCallback(BankCardManageActivity bankCardManageActivity) {
        this.activity = bankCardManageActivity;
    }
    @Override
    public final void onActivityResult(Object result) {
        // A non-Integer result throws ClassCastException before the handler runs.
        BankCardManageActivity.handleBindResult(activity, (Integer) result);
    }
}
