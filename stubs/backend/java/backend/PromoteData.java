package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The mine area's promotion routes on the backend stand-in (SharePromotionFragment,
 * PromotionRecordFragment, home/makeMoney): the user's invite code and link, reward tiers of
 * mine_promote.json, wallet records, the agent's commission, performance and subordinates. The
 * subordinates are made from the user's id; commission claims pay into the wallet through Accounts.
 */
final class PromoteData {
    private PromoteData() {}

    private static JsonObject data() {
        return Backend.data("mine_promote.json").getAsJsonObject();
    }

    private static String code(JsonObject u) {
        return "IV" + u.get("userId").getAsString();
    }

    /** GET {language}/api/Promote/GetVipPromoteInfo: invite code and link, counters and reward tiers. */
    static synchronized String promoteInfo(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        int invitees = data().get("invitees").getAsInt();
        JsonObject received = TransferData.part(u, "promoteReceived");
        JsonArray tiers = data().getAsJsonArray("tiers");
        for (JsonElement e : tiers) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("id").getAsString();
            t.addProperty("receiveStatus", received.has(id) ? 2 : invitees >= t.get("invitePeople").getAsInt() ? 1 : 0);
        }
        JsonObject result = new JsonObject();
        result.addProperty("textpass", code(u));
        result.addProperty("promotionLink", b.url() + "/invite/" + code(u));
        result.addProperty("totalPromoters", invitees);
        result.addProperty("movieCount", invitees * 2);
        result.addProperty("liveDuration", invitees * 30);
        result.add("settings", tiers);
        return TransferData.su(result);
    }

    /** GET {language}/api/Promote/ReceiveAward (header id): a reached tier, once. */
    static synchronized String receiveAward(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        String id = r.header("id");
        for (JsonElement e : data().getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("id").getAsString().equals(id)) continue;
            JsonObject received = TransferData.part(u, "promoteReceived");
            if (received.has(id) || data().get("invitees").getAsInt() < t.get("invitePeople").getAsInt()) {
                return TransferData.fail("reward not available");
            }
            received.addProperty(id, true);
            return TransferData.su(new JsonObject());
        }
        return TransferData.fail("no such reward");
    }

    /** Records a change of the user's live wallet (kind 0, huabi) or movie wallet (kind 1, views left): value, and the balance after. */
    static synchronized void walletChange(JsonObject u, int kind, double value, double balance) {
        if (!u.has("walletChanges")) u.add("walletChanges", new JsonArray());
        JsonArray rows = u.getAsJsonArray("walletChanges");
        long at = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("balanceType", kind);
        row.addProperty("description", data().getAsJsonArray("recordKinds").get(kind).getAsString() + " PR" + u.get("userId").getAsString() + "-" + (rows.size() + 1));
        row.addProperty("numberValue", value);
        row.addProperty("newBalance", balance);
        row.addProperty("updateTime", TransferData.time(at));
        row.addProperty("at", at);
        rows.add(row);
    }

    /**
     * POST {language}/api/Promote/GetVipUserLiveMovieWalletTransfer (orderid?, updateTime 1 today, 2
     * yesterday, 3/4/5 last 7/15/30 days, pageindex, pagesize, balanceType): the user's changes of
     * the wallet asked for (walletChange), newest first.
     */
    static synchronized String walletRecords(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        int period = r.param("updateTime") == null ? 1 : Integer.parseInt(r.param("updateTime"));
        int kind = r.param("balanceType") == null ? 0 : Integer.parseInt(r.param("balanceType"));
        String order = r.param("orderid");
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long from = period == 1 ? dayStart : period == 2 ? dayStart - 86_400_000L
                : dayStart - (period == 3 ? 7 : period == 4 ? 15 : 30) * 86_400_000L;
        long to = period == 2 ? dayStart : Long.MAX_VALUE;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : u.has("walletChanges") ? u.getAsJsonArray("walletChanges") : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            long at = row.get("at").getAsLong();
            if (row.get("balanceType").getAsInt() != kind || at < from || at >= to
                    || (order != null && !order.isEmpty() && !row.get("description").getAsString().endsWith(" " + order))) continue;
            rows.add(0, row);
        }
        int page = r.param("pageindex") == null ? 1 : Integer.parseInt(r.param("pageindex"));
        int size = r.param("pagesize") == null ? 10 : Integer.parseInt(r.param("pagesize"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("pageIndex", page);
        result.addProperty("totalCount", rows.size());
        result.add("data", data);
        return TransferData.su(result);
    }

    /** The subordinates of the user: data's count, each with a name and sales made from its index. */
    private static List<JsonObject> subordinates(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 1; i <= data().get("subordinates").getAsInt(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("index", i);
            row.addProperty("vipUserName", "player" + u.get("userId").getAsString() + "_" + i);
            row.addProperty("invitationCode", code(u) + "-" + i);
            row.addProperty("teamSize", i % 4);
            row.addProperty("directSales", 100 * (19 - i));
            rows.add(row);
        }
        return rows;
    }

    private static double commission(JsonObject u) {
        double total = 0;
        for (JsonObject row : subordinates(u)) total += row.get("directSales").getAsDouble() * 0.01;
        return total;
    }

    /** GET {language}/api/promote/GetVipPromote: the agent's commission and team counts. */
    static synchronized String commissionInfo(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        List<JsonObject> team = subordinates(u);
        double claimed = u.has("commissionClaimed") ? u.get("commissionClaimed").getAsDouble() : 0;
        JsonObject result = new JsonObject();
        result.addProperty("teamSize", team.size());
        result.addProperty("teamSizeAddToday", 2);
        result.addProperty("teamCosion", commission(u));
        result.addProperty("immediateSize", team.size() / 2);
        result.addProperty("immediateSizeAddToday", 1);
        result.addProperty("immediateCosion", commission(u) / 2);
        result.addProperty("cosionToday", commission(u) - claimed);
        result.addProperty("claimedAmount", claimed);
        result.addProperty("invitationCode", code(u));
        result.addProperty("parentInvitationCode", "");
        result.addProperty("invitationUrl", b.url() + "/invite/" + code(u));
        result.addProperty("invitationUrlH5", b.url() + "/invite/h5/" + code(u));
        return TransferData.su(result);
    }

    /** POST {language}/api/Promote/ReceiveVipPro: pays the unclaimed commission. */
    static synchronized String receiveCommission(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        double claimed = u.has("commissionClaimed") ? u.get("commissionClaimed").getAsDouble() : 0;
        double due = commission(u) - claimed;
        if (due <= 0) return TransferData.fail("no commission to receive");
        u.addProperty("commissionClaimed", commission(u));
        Accounts.credit(u, BigDecimal.valueOf(due));
        return TransferData.su(new JsonObject());
    }

    /** POST {language}/api/Promote/GetVipPerformance/{0 today | 1 yesterday}. */
    static synchronized String performance(Backend b, Backend.Request r, int day) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        double agents = 0;
        for (JsonObject row : subordinates(u)) agents += row.get("directSales").getAsDouble() / (day + 1);
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        double self = MineData.bets(u, today - day * 86_400_000L) - (day == 0 ? 0 : MineData.bets(u, today));
        JsonObject result = new JsonObject();
        result.addProperty("selfPerformance", self);
        result.addProperty("agentPerformance", agents);
        result.addProperty("totalPerformance", self + agents);
        return TransferData.su(result);
    }

    /** POST {language}/api/Promote/GetImmediate {pageIndex, pageSize, immediateInviCode}: one page of subordinates. */
    static synchronized String subordinatesPage(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        String key = r.param("immediateInviCode") == null ? "" : r.param("immediateInviCode");
        List<JsonObject> rows = subordinates(u);
        rows.removeIf(row -> !row.get("vipUserName").getAsString().contains(key)
                && !row.get("invitationCode").getAsString().contains(key));
        int page = r.param("pageIndex") == null ? 1 : Integer.parseInt(r.param("pageIndex"));
        int size = r.param("pageSize") == null ? 15 : Integer.parseInt(r.param("pageSize"));
        JsonArray data = new JsonArray();
        int sales = 0;
        for (JsonObject row : rows) sales += row.get("directSales").getAsInt();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        JsonObject total = new JsonObject();
        total.addProperty("totalCount", rows.size());
        total.addProperty("totalDirectSales", sales);
        JsonObject result = new JsonObject();
        result.addProperty("pageIndex", page);
        result.add("total", total);
        result.add("data", data);
        return TransferData.su(result);
    }
}
