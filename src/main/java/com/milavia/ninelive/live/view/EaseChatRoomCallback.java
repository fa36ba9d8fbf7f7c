/*
 * Receives a chat room lookup result from the Hyphenate SDK and passes the room's member count to
 * the anchor fragment on the UI thread. The update is skipped when the fragment's owning activity
 * is already finishing.
 */
package com.milavia.ninelive.live.view;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;

public class EaseChatRoomCallback implements EMValueCallBack<EMChatRoom> {

    public final LiveAnchorFragment fragment;

    public EaseChatRoomCallback(LiveAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EMChatRoom emChatRoom) {
        int memberCount = emChatRoom.getMemberCount();
        if (LiveAnchorFragment.getOwnerActivity(fragment).isFinishing()) return;
        // Posting through runOnUiThread keeps the fragment's view update on the main thread,
        // whichever thread delivers the callback.
        LiveAnchorFragment.getParentActivity(fragment).runOnUiThread(() -> updateMemberCount(memberCount));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        new StringBuilder().append(errorCode).append("-").append(errorMsg);
    }

    private void updateMemberCount(int memberCount) {
        LiveAnchorFragment.updateMemberCount(fragment, memberCount);
    }
}
