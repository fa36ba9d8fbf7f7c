package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Login area of the backend stand-in: the accounts (from login_users.json, kept in the server's
 * state so registrations add to them), login by username + password, registration, the phone
 * pre-registration checks and one-time codes, and the password change by code; answered in the S
 * host's {ErrorCode, ErrorMsg, data} shape.
 */
final class LoginData {
    private LoginData() {}

    static synchronized JsonArray users(Backend b) {
        return (JsonArray) b.state.computeIfAbsent("loginUsers",
                k -> Backend.data("login_users.json").getAsJsonObject().getAsJsonArray("users").deepCopy());
    }

    static JsonObject find(Backend b, String username) {
        for (JsonElement e : users(b)) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * POST /api/user/login {username, password}: the account's data, with a new session id, kept
     * in the state as "session:USERID" (the live profile asks for it).
     */
    static String login(Backend b, Backend.Request r) {
        JsonObject u = find(b, r.param("username"));
        if (u == null || !u.get("password").getAsString().equals(r.param("password"))) {
            return error(1, "Wrong username or password");
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", u.get("username").getAsString());
        String sessionId = "s-" + u.get("userId").getAsString() + "-" + System.nanoTime();
        b.state.put("session:" + u.get("userId").getAsString(), sessionId);
        b.state.put("lastLogin", u.get("userId").getAsString());
        data.addProperty("sessionId", sessionId);
        for (String key : new String[]{"fullName", "agentUsername", "userId", "withdrawPass", "currencyName"}) {
            data.addProperty(key, u.get(key).getAsString());
        }
        for (String key : new String[]{"bankId", "bankAccName", "bankAccNo"}) {
            data.addProperty(key, MineData.card(u, key));
        }
        data.addProperty("agentId", u.get("agentId").getAsInt());
        data.addProperty("balance", Accounts.balance(u).doubleValue());
        data.addProperty("currencyId", u.get("currencyId").getAsInt());
        JsonObject et = new JsonObject();
        et.addProperty("token", u.get("streamToken").getAsString());
        et.addProperty("headUrl", u.get("headUrl").getAsString());
        JsonObject stream = new JsonObject();
        stream.addProperty("code", 20000);
        stream.add("et", et);
        data.add("streamData", stream);
        return ok(data);
    }

    /** POST /api/user/register {username, password, nickname, currency ...}: adds the account. */
    static String register(Backend b, Backend.Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return error(2, "Username and password are required");
        }
        synchronized (LoginData.class) {
            if (find(b, username) != null) return error(3, "Username already exists");
            JsonArray users = users(b);
            JsonObject u = new JsonObject();
            u.addProperty("userId", String.valueOf(30001 + users.size()));
            u.addProperty("username", username);
            u.addProperty("password", password);
            u.addProperty("fullName", r.param("nickname") == null ? "" : r.param("nickname"));
            u.addProperty("agentId", 0);
            u.addProperty("agentUsername", "");
            u.addProperty("balance", 0.0);
            u.addProperty("huaBalance", 0);
            for (String key : new String[]{"withdrawPass", "headUrl", "email", "tel"}) {
                u.addProperty(key, "");
            }
            u.addProperty("exp", 0);
            u.addProperty("currencyId", r.param("currency") == null ? 8 : Integer.parseInt(r.param("currency")));
            u.addProperty("currencyName", "VND");
            u.addProperty("streamToken", "live-" + u.get("userId").getAsString());
            users.add(u);
            JsonObject data = new JsonObject();
            data.addProperty("username", username);
            data.addProperty("userId", u.get("userId").getAsString());
            return ok(data);
        }
    }

    /** GET api/user/register/phone-available?phoneNumber=: free when no account has it as name. */
    static String phoneAvailable(Backend b, Backend.Request r) {
        return find(b, r.param("phoneNumber")) == null ? ok(null) : error(4, "Phone number already registered");
    }

    /** GET W api/Service/nicks/NICK: free when no account has it as name; W shape {code, ms}. */
    static String nickAvailable(Backend b, String nick) {
        for (JsonElement e : users(b)) {
            if (e.getAsJsonObject().get("fullName").getAsString().equals(nick)) {
                return LiveData.fail(40000, "Nickname already used");
            }
        }
        return LiveData.ok(null);
    }

    /** Sends a one-time code to KEY: a new six-digit code kept in the state as "otp:KEY". */
    static String sendOtp(Backend b, String key) {
        if (key == null || key.isEmpty()) return error(5, "Missing phone or username");
        b.state.put("otp:" + key, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return ok(null);
    }

    static boolean otpMatches(Backend b, String key, String code) {
        return key != null && code != null && code.equals(b.state.get("otp:" + key));
    }

    /** POST api/user/register/otp-verification {tel, otpCode}. */
    static String verifyRegisterOtp(Backend b, Backend.Request r) {
        if (!otpMatches(b, r.param("tel"), r.param("otpCode"))) return error(6, "Wrong verification code");
        b.state.remove("otp:" + r.param("tel"));
        return ok(null);
    }

    /** POST api/user/change-password/otp {username}: only for an existing account. */
    static String changePasswordOtp(Backend b, Backend.Request r) {
        if (find(b, r.param("username")) == null) return error(7, "No such account");
        return sendOtp(b, r.param("username"));
    }

    /** POST api/user/change-password/otp-verification {username, newPassword, otpCode}. */
    static String changePassword(Backend b, Backend.Request r) {
        JsonObject u = find(b, r.param("username"));
        if (u == null) return error(7, "No such account");
        if (!otpMatches(b, r.param("username"), r.param("otpCode"))) return error(6, "Wrong verification code");
        b.state.remove("otp:" + r.param("username"));
        u.addProperty("password", r.param("newPassword"));
        return ok(null);
    }

    static String ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 0);
        o.addProperty("ErrorMsg", "");
        o.add("data", data);
        return o.toString();
    }

    static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMsg", msg);
        return o.toString();
    }
}
