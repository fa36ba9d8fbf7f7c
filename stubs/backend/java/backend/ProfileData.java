package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The mine area's profile routes on the backend stand-in: avatar upload (the picture is kept and
 * served back), the withdraw password set by a one-time code, the bind-phone SMS code, the real
 * name, and the deposit web page. Users and their fields live in Accounts' store.
 */
final class ProfileData {
    private ProfileData() {}

    /**
     * POST {language}/api/Service/heads/{tk}?oldImage= (multipart, part "file"): keeps the picture,
     * makes it the user's headUrl and answers {code 20000, et: {newImgName}} with its address.
     */
    static synchronized String uploadHead(Backend b, Backend.Request r, String tk) {
        JsonObject u = Accounts.byKey(b, tk);
        byte[] picture = filePart(r);
        if (u == null || picture == null || picture.length == 0) return LiveData.fail(40000, "no picture");
        String name = u.get("userId").getAsString() + "-" + System.nanoTime() + ".png";
        b.state.put("head:" + name, picture);
        String url = b.url() + "/heads/" + name;
        u.addProperty("headUrl", url);
        JsonObject et = new JsonObject();
        et.addProperty("newImgName", url);
        return LiveData.ok(et);
    }

    /** GET heads/{name}: an uploaded picture. */
    static byte[] head(Backend b, String name) {
        Object picture = b.state.get("head:" + name);
        if (picture == null) throw new IllegalArgumentException("no picture " + name);
        return (byte[]) picture;
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(Backend.Request r) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (part < 0) return null;
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        return start < 4 || end < 0 ? null : Arrays.copyOfRange(r.raw, start, end);
    }

    /** POST api/user/change-withdraw-password/otp {userId, webId, sessionId}: sends a code for the user. */
    static String withdrawPasswordOtp(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u == null) return LoginData.error(7, "No such account");
        return LoginData.sendOtp(b, "withdraw:" + u.get("userId").getAsString());
    }

    /** POST api/user/change-withdraw-password/otp-verification {userId, newPassword, otpCode}: 4 to 8 digits. */
    static String withdrawPassword(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u == null) return LoginData.error(7, "No such account");
        String key = "withdraw:" + u.get("userId").getAsString();
        if (!LoginData.otpMatches(b, key, r.param("otpCode"))) return LoginData.error(6, "Wrong verification code");
        String pass = r.param("newPassword");
        if (pass == null || pass.isEmpty()) return LoginData.error(8, "Password is required");
        // The same rule as UpdateUserInfo's and the withdraw screen's number field.
        if (!pass.matches("\\d{4,8}")) return LoginData.error(9, "Withdraw password must be 4 to 8 digits");
        b.state.remove("otp:" + key);
        u.addProperty("withdrawPass", pass);
        return LoginData.ok(null);
    }

    /** POST {language}/api/vip/SendSmsCode (newPhoneNumber): a code for a phone no other user has. */
    static synchronized String smsCode(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        String phone = r.param("newPhoneNumber");
        if (phone == null || !phone.matches("\\d{11}")) return TransferData.fail("invalid phone number");
        JsonObject result = new JsonObject();
        for (JsonElement e : LoginData.users(b)) {
            JsonObject other = e.getAsJsonObject();
            if (other != u && other.has("tel") && phone.equals(other.get("tel").getAsString())) {
                result.addProperty("result", 1);
                result.addProperty("message", "Phone number already bound");
                return TransferData.su(result);
            }
        }
        LoginData.sendOtp(b, phone);
        result.addProperty("result", 0);
        return TransferData.su(result);
    }

    /** POST {language}/api/vip/UpVipRealName (realName): stores the user's real name. */
    static synchronized String realName(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        String name = r.param("realName");
        if (u == null || name == null || name.trim().isEmpty()) return TransferData.fail("real name is required");
        u.addProperty("fullName", name.trim());
        return TransferData.su(new com.google.gson.JsonPrimitive(true));
    }

    /** GET api/page/deposit ?userId&sessionId&lang&currencyId: the deposit page for the user (HTML). */
    static String depositPage(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u == null) return "<html><body><p>Please log in</p></body></html>";
        return "<html><body><h3>Deposit</h3><p>" + u.get("username").getAsString() + "</p><p>Balance: "
                + Accounts.balance(u).toPlainString() + " " + r.param("currencyId") + "</p>"
                + "<p>Choose a channel in the app's deposit screen.</p></body></html>";
    }

    /** GET service ?lang&name&dom: the customer service page, for the named user (a guest when no user has that name). */
    static String servicePage(Backend b, Backend.Request r) {
        String who = "guest";
        for (JsonElement e : LoginData.users(b)) {
            if (e.getAsJsonObject().get("username").getAsString().equals(r.param("name"))) who = r.param("name");
        }
        return "<html><body><h3>Customer service</h3><p>" + who + "</p><p>" + r.param("lang") + "</p></body></html>";
    }
}
