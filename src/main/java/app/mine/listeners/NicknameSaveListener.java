/*
 * Result callback that captures a NicknameActivity and the nickname fixed at construction; on
 * result it passes both, with the granted flag and the result cast to Integer, to
 * callSubmitIfPaid.
 */
package app.mine.listeners;

import com.milavia.ninelive.mine.activity.NicknameActivity;

import callback.ResultCallback;

public final class NicknameSaveListener implements ResultCallback {
    public final NicknameActivity activity;
    public final String nickname;
    public NicknameSaveListener(NicknameActivity nicknameActivity, String nickname) {
        this.activity = nicknameActivity;
        this.nickname = nickname;
    }
    @Override
    public final void onResult(boolean granted, Object result) {
        NicknameActivity.callSubmitIfPaid(activity, nickname, granted, (Integer) result);
    }
}
