package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.live.bean.ChatMessage;
import com.milavia.ninelive.live.bean.ChatRoomMessage;
import com.milavia.ninelive.live.view.LiveAnchorFragment;
import com.milavia.ninelive.mine.MineLogin;
import com.milavia.ninelive.server.UserLiveServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.bet.convert.UserPrefs;
import app.chat.ChatRoomManager;
import backend.Backend;

/** Chat in a live room on the site's IM (Easemob): a line from another member of the room, or one's own, shows once. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /** Another member's phone: logs in to the IM, joins the room and sends a chat line as the app does. */
    private static void sendAs(String user, String room, String text) {
        EMCallBack ignore = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        String me = MyApplication.getUserAgent();
        EMClient.getInstance().loginWithToken(user, "t", ignore);
        EMClient.getInstance().chatroomManager().joinChatRoom(room, new EMValueCallBack<EMChatRoom>() {
            public void onSuccess(EMChatRoom joined) {
            }

            public void onError(int code, String error) {
            }
        });
        ChatRoomMessage line = new ChatRoomMessage(0, 0, "77", "Moon", 1, 1);
        line.setMsg(text);
        line.setUserName(user);
        ChatRoomManager.sendEncryptedText(line.encode().toString(), room);
        EMClient.getInstance().loginWithToken(me, "t", ignore);
    }

    private static int count(LiveAnchorFragment page, String text) {
        int n = 0;
        for (ChatMessage m : page.messageList) {
            if (text.equals(m.getMessage())) n++;
        }
        return n;
    }

    @Test
    public void lineFromAnotherMemberShowsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = MineLogin.login();
        Robolectric.buildService(UserLiveServer.class).create().get().onHandleIntent(null);
        waitFor(() -> ChatRoomManager.getCurrentUser() != null && !UserPrefs.getEasemobToken(app).isEmpty());

        ArrayList<AnchorHomeBean> anchors = new ArrayList<>();
        anchors.add(new Gson().fromJson("{\"id\":101,\"nickName\":\"Lina\",\"imrid\":\"room101\",\"room\":{\"value\":\"{}\"}}",
                AnchorHomeBean.class));
        Intent intent = new Intent(app, LiveActivity.class).putParcelableArrayListExtra("anchor_list", anchors);
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = room.get();
        waitFor(() -> "room101".equals(live.chatRoomId));
        LiveAnchorFragment page = (LiveAnchorFragment) live.chatListener;

        sendAs("moon", "room101", "hello Lina");
        waitFor(() -> count(page, "hello Lina") > 0);
        assertEquals(1, count(page, "hello Lina"));
        // The line opens with the sender's VIP badge, drawn as an image.
        RecyclerView rows = page.getView().findViewById(R.id.fgm_inter_rv_chat);
        Spanned line = (Spanned) ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_content)).getText();
        assertEquals("[vip_1]", line.subSequence(0, line.getSpanEnd(line.getSpans(0, 1, ImageSpan.class)[0])).toString());

        // The message sheet offers the quick lines of the room's chat config.
        live.showSendMessageDialog();
        ShadowLooper.idleMainLooper();
        ViewGroup tags = live.sendMessageFragment.historyTagLayout;
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals("Hello!", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_tv_content)).getText().toString());
        // Opened again, it offers them once.
        live.sendMessageFragment.dismiss();
        ShadowLooper.idleMainLooper();
        live.showSendMessageDialog();
        waitFor(() -> live.sendMessageFragment.historyTagLayout != tags && live.sendMessageFragment.historyTagLayout.getChildCount() > 0);
        assertEquals(3, live.sendMessageFragment.historyTagLayout.getChildCount());

        // The viewer's own line shows through the local echo only: the room delivers it to the others.
        live.onSendMessage("hi Moon");
        ShadowLooper.idleMainLooper();
        assertEquals(1, count(page, "hi Moon"));
        // The user leaves the room: its chat stops polling the bet log (its answers would reach later tests).
        room.destroy();
    }
}
