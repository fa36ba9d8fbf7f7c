/*
 * Click listener that forwards each click, with the clicked view, to
 * ChangePasswordActivity.onRootClick for the activity it was constructed with.
 */
package app.login.listener;

import android.view.View;

import com.milavia.ninelive.login.ChangePasswordActivity;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordActivity.onRootClick(this.activity, view);
    }
}
