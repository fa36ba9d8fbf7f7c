/*
 * Handles chat-room and betting work on IntentService's worker thread, one intent at a time, and
 * picks the work by the intent's action string. A successful room join registers the service as
 * the message listener, so each received message is rebroadcast inside the app and checked for
 * game-result JSON, which goes out as "game.result". A bet intent carries a nested map that
 * sendBet turns into BetLotteryBean lists and passes to betSender. The fields are shared across
 * calls, so gameType must come from an earlier intent for sendBet's chip rule to use it.
 */
package com.milavia.ninelive.games.server;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.betting.BetCallback;
import app.betting.NoOpBetCallback;
import app.bet.callback.BetResultCallback;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.BetLotteryBean;
import com.milavia.ninelive.games.bean.Chips;
import com.milavia.ninelive.live.bean.ChatMessage;

import app.bet.convert.ToastUtil;
import app.chat.ChatRoomManager;

import rong.RongImManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏下注等更精细的操作交给Service做
 */
public class BetService extends IntentService implements RongIMClient.OnReceiveMessageListener {

    /**
     * Receives bet submissions; sendBet installs a NoOpBetCallback if nothing has set this field
     * by the first bet.
     */
    public BetCallback betSender;

    /**
     * Written by the change.game, fast.bet.info and both room-info actions; only sendBet reads it.
     */
    public String gameType;

    /**
     * Last chat room id taken from an intent; join.room, change.game and quit.chat.room overwrite
     * it.
     */
    public String chatRoomId;

    /**
     * Shared by every joinChatRoom attempt. It returns to 0 on a join or once it reaches 5.
     */
    public int retryCount = 0;

    public BetService() {
        super("betService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Null intents and null actions stop here, so none of the handlers below has to check for
        // them.
        if (null == intent) {
            return;
        }
        if (null == intent.getAction()) {
            return;
        }
        switch (intent.getAction()) {
            case "join.room":
                joinChatRoomFromIntent(intent);
                break;
            case "bet.info":
                sendBet(intent);
                break;
            // Both calls read the same "chatRoomId" extra, and gameType is updated only after the
            // join request is issued.
            case "change.game":
                readChatRoomId(intent);
                joinChatRoomFromIntent(intent);
                readGameType(intent);
                break;
            case "fast.bet.info":
                readGameType(intent);
                break;
            case "h.game.room.info":
                handleHGameRoomInfo(intent);
                break;
            case "vip.game.room.info":
                handleVipGameRoomInfo(intent);
                break;
            case "send.chat.msg":
                sendChatMsg(intent);
                break;
            // Quitting only records the room id; no leave call is made here.
            case "quit.chat.room":
                readChatRoomId(intent);
                break;
            case "anchor.list":
                loadAnchorList();
                break;
            default:
                break;
        }
    }

    public void loadAnchorList() {
    }

    /**
     * 加入聊天室
     *
     * @param intent
     */
    public final void joinChatRoomFromIntent(Intent intent) {
        //加入聊天室
        chatRoomId = intent.getStringExtra("chatRoomId");
        joinChatRoom(chatRoomId);
    }

    public final void readChatRoomId(Intent intent) {
        chatRoomId = intent.getStringExtra("chatRoomId");
    }

    public final void readGameType(Intent intent) {
        gameType = intent.getStringExtra("gameType");
    }

    public final void sendChatMsg(Intent intent) {
        if (!RongImManager.isConnected()) {
            ToastUtil.showCenteredApp("聊天室连接中");
        }
        String roomId = intent.getStringExtra("chatRoomId");
        if (null != ChatRoomManager.getCurrentUser()) {
            ChatRoomManager.getCurrentUser();
            new ChatMessage();
            Conversation.ConversationType type = Conversation.ConversationType.CHATROOM;
        }


        new StringBuilder().append("code >> ").append(this.hashCode());

    }

    /**
     * Joins through a callback that retries on failure. retryCount counts the failures: failures 1
     * to 4 each start a new attempt, the third failure also shows the connecting toast, and the
     * fifth resets the count to 0 with no further attempt, so one run makes at most five attempts.
     */
    public final void joinChatRoom(String roomId) {
        RongIMClient.OperationCallback ro = new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                new StringBuilder().append("加入聊天室失败 ！").append(errorCode);
                retryCount++;
                if (retryCount < 5) {
                    // Retries with the captured roomId, not the chatRoomId field, so a later
                    // intent does not redirect a running retry chain.
                    joinChatRoom(roomId);
                    if (retryCount % 3 == 0) {
                        ToastUtil.showCenteredGlobal(MyApplication.getApplicationInstance().getString(R.string.tv_rong_room_connecting));
                    }
                } else {
                    retryCount = 0;
                }
            }

            @Override
            public void onSuccess() {
                retryCount = 0;
                // The service is registered to receive messages only after a join succeeds, and
                // that registration is what drives onReceived.
                RongIMClient.setOnReceiveMessageListener(BetService.this);
            }
        };
        ChatRoomManager.joinChatRoom(roomId, -1, ro);
    }

    @Override
    public boolean onReceived(Message message, int left) {
        Intent intent = new Intent();
        intent.setAction("get.chat.msg1");
        intent.setPackage(getPackageName());
        intent.putExtra("msg", message);
        sendBroadcast(intent);
        handleGameResultMessage(message);
        return false;
    }

    /**
     * 从收到的聊天消息中检测当前游戏结果的消息
     *
     * @param message
     */
    public final void handleGameResultMessage(Message message) {
        // Only messages from the current game's chat room get past this check; BetDataInfo must
        // already hold a game bean and getTargetId must be non-null, or this line throws
        // NullPointerException.
        if (message.getConversationType() != Conversation.ConversationType.CHATROOM || !message.getTargetId().equals(BetDataInfo.getInstance().getGameBean().getChatRoomId())) {
            return;
        }
        // Only text content is checked for game results; any other content type is ignored.
        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }
        TextMessage content = (TextMessage) message.getContent();
        try {
            // Text that is not a JSON object throws JSONException, which the catch below absorbs,
            // so plain chat text is dropped here.
            JSONObject jsonObject = new JSONObject(content.getContent());
            new StringBuilder().append("service 游戏信息 >> ").append(jsonObject.toString());
            if (jsonObject.optInt("type") != 1) {
                return;
            }
            // optInt gives 0 for a missing key. Example:
            // {"type":1,"mType":11,"data":{"gameType":"5"}} is broadcast as "game.result" with a
            // Bundle "result" whose "data" string is {"gameType":"5"}, while the same message with
            // gameType "61" is skipped.
            if (jsonObject.optInt("mType") == 11) {
                // getJSONObject throws JSONException when data is missing or is not an object; the
                // catch below handles it.
                JSONObject data = jsonObject.getJSONObject("data");
                String gameType = data.optString("gameType");
                if(gameType.equals("61"))
                    return;
                Intent intent = new Intent();
                intent.setAction("game.result");
                Bundle res = new Bundle();
                res.putString("data", data.toString());
                intent.putExtra("result", res);
                sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发起下注请求
     */
    public final void sendBet(Intent intent) {
        // The intent must carry a "bundle" extra, or getSerializable is called on null. betMap
        // maps each bet type to a map of chips type to point.
        Bundle bundle = intent.getBundleExtra("bundle");
        Map<Integer, Map<Integer, Integer>> betMap = (Map<Integer, Map<Integer, Integer>>) bundle.getSerializable("betMap");
        List<BetLotteryBean> list = new ArrayList<>();
        // A missing betMap sends nothing, but an empty map still submits an empty list.
        if (null == betMap) {
            return;
        }
        // Builds one BetLotteryBean per bet type, each holding one Chips per chip entry. Example:
        // {3: {2: 50, 4: 20}} gives one bean with betType 3 and the chips (3, 2, "50") and (3, 4,
        // "20").
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : betMap.entrySet()) {
            Integer betType = entry.getKey();
            //chips
            List<Chips> chipsList = new ArrayList<>();
            for (Map.Entry<Integer, Integer> entryChips : entry.getValue().entrySet()) {
                Integer chipsType = entryChips.getKey();
                Integer point = entryChips.getValue();
                Chips chips = new Chips();
                chips.setBetType(betType);
                // Chips type 0 becomes 10 unless the game type is "1063". Example: gameType "1"
                // and {5: {0: 100}} give Chips(betType 5, chipsType 10, betPoint "100"). The
                // room-info, change-game and fast-bet actions set gameType; while it is null (the
                // service was stopped since), the bundle's gameType is used.
                if(chipsType == 0 && !"1063".equals(gameType != null ? gameType : bundle.getString("gameType")))
                    chipsType = 10;
                chips.setChipsType(chipsType);
                chips.setBetPoint(String.valueOf(point));
                chipsList.add(chips);
            }
            BetLotteryBean bean = new BetLotteryBean();
            bean.setBetType(betType);
            bean.setChips(chipsList);
            list.add(bean);
        }
        if (null == betSender) {
            betSender = new NoOpBetCallback();
        }
        String gameId = bundle.getString("gameId");
        String roomId = bundle.getString("roomId");
        new StringBuilder().append("gameId >> ").append(gameId).append(" roomId >> ").append(roomId);
        // Submits the bundle's gameType and chatRoomId, not the fields', and gives the
        // BetResultCallback this service instance.
        betSender.submitBet(gameId, bundle.getString("gameType"), list, roomId,
                bundle.getString("chatRoomId"),
                new BetResultCallback(this),
                bundle.getString("content"));
    }

    /**
     * Static entry point that takes the service instance and forwards the result to its private
     * toast method.
     */
    public static void showBetResult(BetService service, boolean isSuccessful, Object message) {
        service.showBetToast(isSuccessful, message);
    }

    /**
     * On failure the message is cast to String, so callers must pass a String or null in that
     * case; any other type throws ClassCastException.
     */
    private void showBetToast(boolean isSuccessful, Object message) {
        if (isSuccessful) {
            ToastUtil.showCenteredApp(getString(R.string.bet_success_tip));
        } else {
            ToastUtil.showCenteredApp((String) message);
        }
    }

    /**
     * Stores the intent's gameType for sendBet to use in later bets.
     */
    public final void handleVipGameRoomInfo(Intent intent) {
        String roomId = intent.getStringExtra("roomId");
        gameType = intent.getStringExtra("gameType");
    }

    /**
     * Like the VIP variant, it stores the intent's gameType for sendBet.
     */
    public final void handleHGameRoomInfo(Intent intent) {
        String roomId = intent.getStringExtra("roomId");
        gameType = intent.getStringExtra("gameType");
    }
}
