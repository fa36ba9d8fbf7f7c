/*
 * Click listener bound to one SetPayPwdActivity that forwards the activity and the clicked view to
 * SetPayPwdActivity.onRootClick.
 */
package app.mine.listeners;

import android.view.View;

import com.milavia.ninelive.mine.activity.SetPayPwdActivity;

public final class SetPayPwdClickListener implements View.OnClickListener {
    public final SetPayPwdActivity activity;
    public SetPayPwdClickListener(SetPayPwdActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        SetPayPwdActivity.onRootClick(activity, v);
    }
}
