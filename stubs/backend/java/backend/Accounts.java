package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * The backend stand-in's one user store and one wallet per user: every area's routes find the user
 * that a request names here, and every balance, bet, gift, withdraw and transfer reads and writes
 * the user's "balance" here.
 */
final class Accounts {
    private Accounts() {}

    /** The logged-in user that the request names, as the app sends it after a login; null for a stranger. */
    static JsonObject user(Backend b, Backend.Request r) {
        String id = r.param("userId");
        if (id == null) id = r.param("user_id");
        return id == null ? null : byId(b, id);
    }

    static JsonObject byId(Backend b, String userId) {
        for (JsonElement e : LoginData.users(b)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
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
