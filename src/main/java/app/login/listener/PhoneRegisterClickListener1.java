/*
 * Forwards each click on the view it is attached to into a static handler on
 * PhoneRegisterActivity, passing the stored activity and clicked view.
 */
package app.login.listener;

import android.view.View;

import com.milavia.ninelive.login.PhoneRegisterActivity;

public final class PhoneRegisterClickListener1 implements View.OnClickListener {
    /**
     * Set once in the constructor, so every click reaches the same activity.
     */
    public final PhoneRegisterActivity activity;

    public PhoneRegisterClickListener1(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneRegisterActivity.dispatchRootClick(this.activity, view);
    }
}
