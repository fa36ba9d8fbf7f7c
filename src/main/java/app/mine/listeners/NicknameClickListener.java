/*
 * Click listener bound to one NicknameActivity that forwards the activity and the clicked view to
 * NicknameActivity.callOnDialogCancel.
 */
package app.mine.listeners;

import android.view.View;

import com.milavia.ninelive.mine.activity.NicknameActivity;

public final class NicknameClickListener implements View.OnClickListener {
    public final NicknameActivity activity;
    public NicknameClickListener(NicknameActivity nicknameActivity) {
        this.activity = nicknameActivity;
    }
    @Override
    public final void onClick(View v) {
        NicknameActivity.callOnDialogCancel(activity, v);
    }
}
