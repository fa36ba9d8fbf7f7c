/*
 * Declares the callbacks a chat-room listener receives: mute and timer changes, chat messages and
 * their send status, room info, game updates and openings, generic counter, flag, code, JSON and
 * error events, notices, raw IM messages with a success flag, and close and reset.
 */
package app.live.player;

import com.milavia.ninelive.games.bean.GameInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.live.bean.ChatMessage;

import io.rong.imlib.model.Message;

import java.util.Map;

import org.json.JSONObject;

public interface ChatRoomListener {


    void onMuteChanged(int state, boolean enable);

    void onTimeUpdated(int time, long show);

    void onChatMessage(ChatMessage chatMessage);

    void onRoomInfo(Map<String, String> map);

    void onGameUpdate(GamesBean gamesBean, GameInfo gameInfo);

    /**
     * Receives both the previous and the new GamesBean, so an implementer can compare them.
     */
    void onGamesChanged(GamesBean oldGamesBean, GamesBean newGamesBean);

    void onChatStatus(ChatMessage chatMessage, int state);

    void onCountEvent(String event, int count);

    void onFlagEvent(String event, boolean enable);

    void onCodeEvent(String event, int state);

    void onJsonEvent(JSONObject jsonObject);

    void onErrorEvent(int code, String event);

    void onNotice(String str);

    void onGameOpened(GamesBean gamesBean, GameInfo gameInfo);

    void onMessageReceived(Message message, int state, boolean successful);

    void onClose();

    void onReset();
}
