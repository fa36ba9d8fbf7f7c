package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The mine area's platform transfers on the backend stand-in (QuotaConversionActivity): the game
 * plates of mine_transfer.json with the user's amount on each, money moved between the wallet
 * (Accounts) and a plate, and the huabi deposit records. Also the helpers that the mine area's
 * U-host routes share: the user a request stands for, and the {success, result | error} shape.
 */
final class TransferData {
    private TransferData() {}

    /**
     * The user the request stands for, as Accounts finds it; a request that names no one (no user
     * id, live key or bearer token) stands, as the bearer token does, for the user who logged in
     * last. Only these of the app's requests carry nothing: SharePromotionFragment's
     * Promote/GetVipPromoteInfo and ReceiveAward, MakeMoneyActiviy's Promote/ReceiveVipPro and
     * MinePlayerActivity's Promote/GetImmediate, the slot hall's vip/MarkFavorite, the square's post like, and the live top-up's Transfer/ExchangeLiveBalance
     * (ApiRequests.transferToBalance).
     */
    static JsonObject user(Backend b, Backend.Request r) {
        boolean named = r.param("userId") != null || r.param("user_id") != null || r.param("tk") != null
                || r.header("Authorization") != null;
        Object last = b.state.get("lastLogin");
        return named || last == null ? Accounts.user(b, r) : Accounts.loggedIn(b, (String) last);
    }

    static String su(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", result);
        return o.toString();
    }

    static String fail(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("error", error);
        return o.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The user's object under key, made empty on first use. */
    static JsonObject part(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonObject());
        return user.getAsJsonObject(key);
    }

    private static JsonArray plates() {
        return Backend.data("mine_transfer.json").getAsJsonObject().getAsJsonArray("plates");
    }

    private static BigDecimal amount(JsonObject user, String plate) {
        JsonObject amounts = part(user, "plates");
        return amounts.has(plate) ? amounts.get(plate).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** GET {language}/api/Transfer/InitData: the wallet balance, the plates and the user's amount on each. */
    static synchronized String initData(Backend b, Backend.Request r) {
        JsonObject u = user(b, r);
        if (u == null) return fail("not logged in");
        JsonArray plates = plates();
        JsonArray amounts = new JsonArray();
        for (JsonElement e : plates) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("amount", amount(u, p.get("maintainPlateTypeStr").getAsString()));
            JsonObject a = new JsonObject();
            a.addProperty("plateId", p.get("maintainPlateTypeStr").getAsString());
            a.add("amount", p.get("amount"));
            amounts.add(a);
        }
        JsonObject result = new JsonObject();
        result.addProperty("balance", Accounts.balance(u));
        result.add("plateMaintains", plates);
        result.add("balanceResults", amounts);
        return su(result);
    }

    /** GET {language}/api/Transfer/{plate}/getbalance: the user's amount on one plate. */
    static synchronized String plateBalance(Backend b, Backend.Request r, String plate) {
        JsonObject u = user(b, r);
        if (u == null) return fail("not logged in");
        JsonObject result = new JsonObject();
        result.addProperty("plateId", plate);
        result.addProperty("amount", amount(u, plate));
        return su(result);
    }

    /** POST {language}/api/Transfer/Deposit | Withdrwal (amount, plate): wallet to plate, or back. */
    static synchronized String transfer(Backend b, Backend.Request r, boolean toPlate) {
        JsonObject u = user(b, r);
        if (u == null) return fail("not logged in");
        String plate = r.param("plate");
        JsonObject info = null;
        for (JsonElement e : plates()) {
            if (e.getAsJsonObject().get("maintainPlateTypeStr").getAsString().equals(plate)) info = e.getAsJsonObject();
        }
        if (info == null) return fail("no such platform");
        if (info.get("transferMaintain").getAsInt() != 0) return fail("platform under maintenance");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("amount"));
        } catch (RuntimeException e) {
            return fail("invalid amount");
        }
        if (amount.signum() <= 0) return fail("invalid amount");
        BigDecimal onPlate = amount(u, plate);
        if (toPlate) {
            if (!Accounts.pay(u, amount)) return fail("insufficient balance");
            part(u, "plates").addProperty(plate, onPlate.add(amount));
        } else {
            if (onPlate.compareTo(amount) < 0) return fail("insufficient platform balance");
            part(u, "plates").addProperty(plate, onPlate.subtract(amount));
            Accounts.credit(u, amount);
        }
        return su(new JsonObject());
    }

    /** Records a huabi exchange (LiveData.exchange) among the user's huabi deposits, done. */
    static synchronized void huabiDeposit(JsonObject u, BigDecimal amount) {
        if (!u.has("huabiDeposits")) u.add("huabiDeposits", new JsonArray());
        JsonArray rows = u.getAsJsonArray("huabiDeposits");
        long at = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("depositId", "HX" + u.get("userId").getAsString() + "-" + (rows.size() + 1));
        row.addProperty("amount", amount);
        row.addProperty("at", at);
        row.addProperty("date", time(at));
        row.addProperty("depositMethod", Backend.data("mine_transfer.json").getAsJsonObject().getAsJsonArray("huabiMethods").get(0).getAsString());
        row.addProperty("status", 1);
        row.addProperty("remark", "");
        rows.add(row);
    }

    /**
     * POST {language}/api/Records/GetLiveDepositRecord {userId, pageIndex, pageSize, orderId, startDate,
     * endDate}: the user's huabi exchanges, newest first, in the E0 shape.
     */
    static synchronized String huabiRecords(Backend b, Backend.Request r) {
        JsonObject u = user(b, r);
        JsonArray rows = new JsonArray();
        if (u != null) {
            long start = r.param("startDate") == null ? 0 : Long.parseLong(r.param("startDate"));
            long end = r.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(r.param("endDate"));
            String order = r.param("orderId");
            JsonArray exchanges = u.has("huabiDeposits") ? u.getAsJsonArray("huabiDeposits") : new JsonArray();
            for (int i = exchanges.size() - 1; i >= 0; i--) {
                JsonObject row = exchanges.get(i).getAsJsonObject();
                long at = row.get("at").getAsLong();
                String id = row.get("depositId").getAsString();
                if (at < start || at > end || (order != null && !order.isEmpty() && !order.equals(id))) continue;
                rows.add(row);
            }
        }
        int size = r.param("pageSize") == null ? 20 : Integer.parseInt(r.param("pageSize"));
        int page = r.param("pageIndex") == null ? 1 : Integer.parseInt(r.param("pageIndex"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        return LoginData.ok(data);
    }
}
