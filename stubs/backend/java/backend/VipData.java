package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The mine area's VIP routes on the backend stand-in (MineVipActivity, BackwaterActivity,
 * TaskCenterActivity): the level table of mine_vip.json, the user's level, week and month bonus,
 * rebate from the user's bets, and the task center's missions. Claims pay into the wallet
 * through Accounts; what a user has claimed is kept on the user.
 */
final class VipData {
    private VipData() {}

    private static JsonObject data() {
        return Backend.data("mine_vip.json").getAsJsonObject();
    }

    /** The user's row of the level table (levels 0 to 9, as the app's icons): the highest whose bet threshold the user's bets reach. */
    private static JsonObject levelRow(JsonObject u) {
        double bets = MineData.bets(u, 0);
        JsonObject row = null;
        for (JsonElement e : data().getAsJsonArray("levels")) {
            if (row == null || bets >= e.getAsJsonObject().get("validBetSillStart").getAsDouble()) row = e.getAsJsonObject();
        }
        return row;
    }

    /** GET {language}/api/vip/GetLevelBonus: the week and month bonus the user can still receive. */
    static synchronized String levelBonus(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        JsonObject claimed = TransferData.part(u, "vipClaimed");
        JsonObject row = levelRow(u);
        JsonObject result = new JsonObject();
        result.addProperty("bonusWeek", claimed.has("0") ? 0 : row.get("weekBonus").getAsDouble());
        result.addProperty("bonusMonth", claimed.has("1") ? 0 : row.get("monthBonus").getAsDouble());
        return TransferData.su(result);
    }

    /** POST {language}/api/vip/ReceiveBonus/{0 week | 1 month}: pays the bonus once. */
    static synchronized String receiveBonus(Backend b, Backend.Request r, String type) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        JsonObject claimed = TransferData.part(u, "vipClaimed");
        BigDecimal bonus = levelRow(u).get("0".equals(type) ? "weekBonus" : "monthBonus").getAsBigDecimal();
        if (claimed.has(type) || bonus.signum() <= 0) return TransferData.fail("no bonus to receive");
        claimed.addProperty(type, bonus);
        Accounts.credit(u, bonus);
        MineData.cash(u, 3, "Discount", 0, bonus.doubleValue());
        return TransferData.su(new JsonObject());
    }

    /** POST {language}/api/vip/GetVipLevelInfo: the user's level and the level table. */
    static synchronized String levelInfo(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        JsonArray levels = data().getAsJsonArray("levels");
        int level = levelRow(u).get("vipUserLevel").getAsInt();
        int exp = (int) MineData.bets(u, 0);
        JsonObject info = new JsonObject();
        // The app keeps the level one lower than the server sends it (GameJsonParser.saveVipLevelInfo).
        info.addProperty("currentLevel", level + 1);
        info.addProperty("currentLevelName", levelRow(u).get("levelName").getAsString());
        int next = level + 1 < levels.size()
                ? levels.get(level + 1).getAsJsonObject().get("validBetSillStart").getAsInt() : exp;
        // As the live level route: what is still needed, and the next level's threshold.
        info.addProperty("nextLevelExp", Math.max(0, next - exp));
        info.addProperty("nextTargetExp", next);
        info.addProperty("todayIsSign", SignData.days(b, u)[SignData.today()]);
        info.addProperty("unRead", MineData.hasUnreadLetter(u.get("username").getAsString() + "00001"));
        JsonObject result = new JsonObject();
        result.add("vipUserLevelInfo", info);
        result.add("vipUserLevelSettings", levels);
        return TransferData.su(result);
    }

    /** The rebate not yet received: each kind's rate of the user's bets since the last claim. */
    private static JsonArray offers(JsonObject u) {
        double bets = MineData.bets(u, 0);
        double claimedBets = u.has("rebateClaimedBets") ? u.get("rebateClaimedBets").getAsDouble() : 0;
        JsonArray rows = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("offers")) {
            JsonObject row = new JsonObject();
            row.add("reportTypeStr", e.getAsJsonObject().get("reportTypeStr"));
            row.addProperty("bonusMoney", Math.round((bets - claimedBets) * e.getAsJsonObject().get("rate").getAsDouble() * 100) / 100.0);
            rows.add(row);
        }
        return rows;
    }

    /** GET {language}/api/vip/GetOffer: the rebate rows the user can receive. */
    static synchronized String offer(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        return u == null ? TransferData.fail("not logged in") : TransferData.su(offers(u));
    }

    /** POST {language}/api/vip/ReceivingOffer: pays the whole rebate into the wallet. */
    static synchronized String receiveOffer(Backend b, Backend.Request r) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : offers(u)) total = total.add(e.getAsJsonObject().get("bonusMoney").getAsBigDecimal());
        if (total.signum() <= 0) return TransferData.fail("no rebate to receive");
        u.addProperty("rebateClaimedBets", MineData.bets(u, 0));
        Accounts.credit(u, total);
        MineData.cash(u, 3, "Discount", 0, total.doubleValue());
        return TransferData.su(new JsonObject());
    }

    /** GET {language}/api/Mission/GetMissionTypes. */
    static String missionTypes() {
        return TransferData.su(data().get("missionTypes"));
    }

    /**
     * The user's missions of a type (reward, and progress from the user's state since the day's or
     * the week's start: today's sign-in, bets, paid deposits): receivable (1) once the target is
     * reached, 2 once received.
     */
    private static JsonArray missions(Backend b, JsonObject u, int type) {
        JsonObject received = TransferData.part(u, "missionsReceived");
        JsonArray rows = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (type != 0 && m.get("type").getAsInt() != type) continue;
            LocalDate day = LocalDate.now().minusDays(m.get("type").getAsInt() == 1 ? 0 : SignData.today());
            long from = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            String measure = m.get("measure").getAsString();
            int progress = (int) (measure.equals("sign") ? (SignData.days(b, u)[SignData.today()] ? 1 : 0)
                    : measure.equals("bets") ? MineData.bets(u, from) : MineData.deposits(u, from));
            boolean done = progress >= m.get("missionTarget").getAsInt();
            m.addProperty("compeleted", Math.min(progress, m.get("missionTarget").getAsInt()));
            m.addProperty("completedAmount", m.get("reward").getAsInt());
            m.addProperty("availableStatus", received.has(m.get("id").getAsString()) ? 2 : done ? 1 : 0);
            rows.add(m);
        }
        return rows;
    }

    /** POST {language}/api/Mission/GetMissionDetails/{type}. */
    static synchronized String missionDetails(Backend b, Backend.Request r, int type) {
        JsonObject u = TransferData.user(b, r);
        return u == null ? TransferData.fail("not logged in") : TransferData.su(missions(b, u, type));
    }

    /** POST {language}/api/Mission/CompleteMission/{id}: pays a done mission's reward once. */
    static synchronized String completeMission(Backend b, Backend.Request r, String id) {
        JsonObject u = TransferData.user(b, r);
        if (u == null) return TransferData.fail("not logged in");
        for (JsonElement e : missions(b, u, 0)) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("id").getAsString().equals(id)) continue;
            if (m.get("availableStatus").getAsInt() != 1) return TransferData.fail("mission not finished or already received");
            TransferData.part(u, "missionsReceived").addProperty(id, true);
            Accounts.credit(u, m.get("reward").getAsBigDecimal());
            MineData.cash(u, 3, "Discount", 0, m.get("reward").getAsDouble());
            return TransferData.su(new JsonObject());
        }
        return TransferData.fail("no such mission");
    }
}
