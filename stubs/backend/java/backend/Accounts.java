package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * The backend stand-in's one user store and one wallet per user: every area's routes find the user
 * that a request names here, and every balance, sports bet, gift, withdraw and transfer reads and writes
 * the user's "balance" here. The users are login_users.json's (plus registrations, see
 * {@link LoginData#users}); a user is logged in once the login has handed out its session
 * (state "session:USERID"). The huabi balance ("huaBalance") is a figure of its own: the live-room
 * bets (GamesData) take it, the huabi exchange (LiveData) adds to it.
 */
final class Accounts {
    private Accounts() {}

    /**
     * The logged-in user that the request names, as the app sends it after a login: userId or
     * user_id, else the live key tk (the login's streamToken), else username (the app's name for
     * the user: its app code, "s" and the login name), else a bearer Authorization header (the
     * app's channel, the same for every user: it stands for the user who logged in last, as the
     * app's logout tells the server nothing; a request whose userId is empty, as after a logout,
     * names no one). The bearer header is all that names the user in the
     * U host's requests that VipData, SignData, TransferData and PromoteData answer, and in those of
     * ProfileData's smsCode and realName and MineData's vipBalance, submitPay and bankTransferOrder.
     * Null for a stranger or a user who has not logged in.
     */
    static JsonObject user(Backend b, Backend.Request r) {
        String id = r.param("userId");
        if (id == null || id.isEmpty()) id = r.param("user_id");
        JsonObject u = null;
        if (id != null && !id.isEmpty()) {
            u = byId(b, id);
        } else {
            if (r.param("tk") != null) u = byKey(b, r.param("tk"));
            if (u == null && r.param("username") != null) u = byAppName(b, r.param("username"));
            for (JsonElement e : LoginData.users(b)) {
                if (u == null && sessionOf(r) != null && sessionOf(r).equals(b.state.get("session:" + e.getAsJsonObject().get("userId").getAsString()))) u = e.getAsJsonObject();
            }
            String auth = r.header("Authorization");
            Object last = b.state.get("lastLogin");
            if (u == null && r.param("userId") == null && r.param("user_id") == null && r.param("tk") == null && r.param("username") == null && auth != null
                    && !auth.equals("Bearer null") && last != null) {
                u = byId(b, (String) last);
            }
        }
        return u == null ? null : loggedIn(b, u.get("userId").getAsString());
    }

    /** The user userId once its login has handed out a session, else null. */
    static JsonObject loggedIn(Backend b, String userId) {
        JsonObject u = byId(b, userId);
        return u != null && b.state.containsKey("session:" + userId) ? u : null;
    }

    /** As {@link #user}, but only when the request also carries the user's session (sessionId or session_id). */
    static JsonObject session(Backend b, Backend.Request r) {
        JsonObject u = user(b, r);
        return u != null && sessionOf(r) != null && sessionOf(r).equals(b.state.get("session:" + u.get("userId").getAsString())) ? u : null;
    }

    private static String sessionOf(Backend.Request r) {
        return r.param("sessionId") != null ? r.param("sessionId") : r.param("session_id");
    }

    static JsonObject byId(Backend b, String userId) {
        for (JsonElement e : LoginData.users(b)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user whose login name ends the app's name for it (app code + "s" + login name). */
    static JsonObject byAppName(Backend b, String name) {
        for (JsonElement e : LoginData.users(b)) {
            if (name.endsWith("s" + e.getAsJsonObject().get("username").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user whose live key (streamToken, handed out by the login) is tk. */
    static JsonObject byKey(Backend b, String tk) {
        for (JsonElement e : LoginData.users(b)) {
            if (e.getAsJsonObject().get("streamToken").getAsString().equals(tk)) return e.getAsJsonObject();
        }
        return null;
    }

    static synchronized BigDecimal balance(JsonObject user) {
        return user.get("balance").getAsBigDecimal();
    }

    /** Takes the amount off the user's balance; false, and nothing taken, when the balance is short. */
    static synchronized boolean pay(JsonObject user, BigDecimal amount) {
        if (balance(user).compareTo(amount) < 0) return false;
        user.addProperty("balance", balance(user).subtract(amount));
        return true;
    }

    static synchronized void credit(JsonObject user, BigDecimal amount) {
        user.addProperty("balance", balance(user).add(amount));
    }
}
