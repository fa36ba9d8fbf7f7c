/*
 * Receives chat room info from the RongCloud IM client and passes its total member count to the
 * anchor fragment on the UI thread. The update is skipped when the fragment's activity is already
 * finishing.
 */
package com.milavia.ninelive.live.view;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;

public class RongChatRoomCallback extends RongIMClient.ResultCallback<ChatRoomInfo> {

    public final LiveAnchorFragment fragment;

    public RongChatRoomCallback(LiveAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChatRoomInfo chatRoomInfo) {
        int memberCount = chatRoomInfo.getTotalMemberCount();
        if (LiveAnchorFragment.getAttachedActivity(fragment).isFinishing()) return;
        // runOnUiThread keeps the fragment update on the main thread, whichever thread delivers
        // the result.
        LiveAnchorFragment.getHostActivity(fragment).runOnUiThread(() -> updateMemberCount(memberCount));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    private void updateMemberCount(int memberCount) {
        LiveAnchorFragment.updateMemberCount(fragment, memberCount);
    }
}
