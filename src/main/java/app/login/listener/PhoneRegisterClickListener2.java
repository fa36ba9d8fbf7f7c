/*
 * Forwards clicks from the view it is registered on to a static handler on PhoneRegisterActivity,
 * handing over both the held activity and clicked view.
 */
package app.login.listener;

import android.view.View;

import com.milavia.ninelive.login.PhoneRegisterActivity;

public final class PhoneRegisterClickListener2 implements View.OnClickListener {
    /**
     * Final and set only by the constructor, so each click targets that activity.
     */
    public final PhoneRegisterActivity activity;

    public PhoneRegisterClickListener2(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneRegisterActivity.dispatchCustomerServiceClick(this.activity, view);
    }
}
