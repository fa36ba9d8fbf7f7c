/*
 * Sign dialog success callback bound to one MineVipActivity; each success calls
 * MineVipActivity.callFetchVipInfo with that activity.
 */
package app.mine.listeners;

import com.milavia.ninelive.dialogs.sign.SignDialog;
import com.milavia.ninelive.mine.activity.MineVipActivity;

public final class MineVipSignListener implements SignDialog.SuccessCallback {
    public final MineVipActivity activity;
    public MineVipSignListener(MineVipActivity mineVipActivity) {
        this.activity = mineVipActivity;
    }
    @Override
    public final void onSuccess() {
        MineVipActivity.callFetchVipInfo(activity);
    }
}
