package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.TreeSet;

/**
 * The background services' part of the backend stand-in (login area): what the app loads after a
 * login. The live profile of the logged-in account (checked against the session that the login
 * created), gift messages, IM tokens, the equipped mount, the game rooms, the followed anchors and
 * the sports account. A live key ("tk") is the account's streamToken.
 */
final class ServicesData {
    private ServicesData() {}

    /** GET {lang}/api/Service/callProfile ?user_id&session_id: the live profile of a logged-in account. */
    static String profile(Backend b, Backend.Request r) {
        JsonObject u = Accounts.session(b, r);
        if (u == null) {
            return LiveData.fail(40001, "Session expired");
        }
        String userId = u.get("userId").getAsString();
        JsonObject et = new JsonObject();
        et.addProperty("nick", u.get("fullName").getAsString());
        et.addProperty("id", Integer.parseInt(userId));
        et.addProperty("curLogogram", userId);
        et.addProperty("key", u.get("streamToken").getAsString());
        et.addProperty("exp", u.has("exp") ? u.get("exp").getAsLong() : 0);
        et.addProperty("level", MineData.level(u));
        et.addProperty("wordsUrl", b.url() + "/words");
        et.addProperty("isModifyNick", u.has("isModifyNick") && u.get("isModifyNick").getAsBoolean());
        return LiveData.ok(et);
    }

    /** GET {lang}/api/GameConfiger/callMs ?tk: the gift messages. */
    static String giftMessages(Backend b, Backend.Request r) {
        if (Accounts.byKey(b, r.param("tk")) == null) return LiveData.fail(40001, "Unknown key");
        return LiveData.ok(Backend.data("login_services_messages.json"));
    }

    /** GET {lang}/imapi/em/Values/token ?tk: an Easemob token for the account, kept in the state. */
    static String easemobToken(Backend b, Backend.Request r) {
        String tk = r.param("tk");
        if (Accounts.byKey(b, tk) == null) return "{\"error\":\"Unknown key\"}";
        Object token = b.state.computeIfAbsent("em:" + tk, k -> "em-" + tk + "-" + System.nanoTime());
        return "{\"access_token\":\"" + token + "\"}";
    }

    /**
     * GET {lang}/imapi/Values/callUserToken (renew false) or callReUserToken (renew true) ?tk: the
     * RongCloud token for the account; renewing issues a new one.
     */
    static String rongToken(Backend b, Backend.Request r, boolean renew) {
        String tk = r.param("tk");
        if (Accounts.byKey(b, tk) == null) return "{\"code\":401,\"msg\":\"Unknown key\"}";
        if (renew) b.state.remove("rong:" + tk);
        Object token = b.state.computeIfAbsent("rong:" + tk, k -> "rong-" + tk + "-" + System.nanoTime());
        return "{\"code\":200,\"token\":\"" + token + "\"}";
    }

    /** GET {lang}/api/user/mounts ?tk: the equipped mount (live area's state) and where mount files are. */
    static String equippedMount(Backend b, Backend.Request r) {
        String tk = String.valueOf(r.param("tk"));
        JsonObject o = new JsonObject();
        o.addProperty("code", 20000);
        o.addProperty("ms", "");
        o.addProperty("newID", b.url() + "/mounts");
        String code = LiveData.equipped.get(tk);
        if (code != null) {
            JsonObject et = new JsonObject();
            et.addProperty("code", code);
            o.add("et", et);
        }
        return o.toString();
    }

    /** GET {lang}/api/Front/GetAttentionAnchorByIdList ?username: ids of the anchors the user follows (live area's state). */
    static String watchlist(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u == null) return TransferData.fail("Not logged in");
        JsonArray ids = new JsonArray();
        for (Integer id : new TreeSet<>(LiveData.followed(u))) ids.add(id);
        return TransferData.su(ids);
    }

    /** POST /{lang}/sportsapi/Values/registerOrLogin {user_id, userName, tk}: the sports token and page. */
    static String sportsLogin(Backend b, Backend.Request r) {
        String userId = r.param("user_id");
        if (Accounts.byId(b, userId) == null) return "{\"code\":1,\"message\":\"Unknown user\"}";
        Object token = b.state.computeIfAbsent("sports:" + userId, k -> "sp-" + userId + "-" + System.nanoTime());
        JsonObject data = new JsonObject();
        data.addProperty("code", token.toString());
        data.addProperty("url", b.url() + "/sports");
        return SportsData.ok(data);
    }

    /** GET /api/GameHistory/callHistory ?tk: the account's game rounds, as a JSON array text under "et". */
    static String gameHistory(Backend.Request r) {
        JsonElement rounds = Backend.data("login_game_history.json").getAsJsonObject().get(String.valueOf(r.param("tk")));
        return LiveData.ok(new JsonPrimitive((rounds == null ? new JsonArray() : rounds).toString()));
    }
}
