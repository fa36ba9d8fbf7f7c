package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sports betting on the backend stand-in: sports, bet days and matches (sports_matches.json, each
 * match with its competition, day offset and start time; odds stored as Hong Kong odds), the
 * sports wallet (the user's balance in Accounts), bet slips (the stake leaves the balance and
 * the bet becomes an open order, a row of the user's bet records in MineData) and the open
 * orders, newest first.
 */
final class SportsData {
    private SportsData() {}

    private static JsonObject data() {
        return Backend.data("sports_matches.json").getAsJsonObject();
    }

    static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply.toString();
    }

    /**
     * The matches of a period: INPLAY the live ones, TODAY those of day 0 not yet live, EARLY those
     * of the days ahead, PARLAY those not yet live; a day offset (-100 or none = any) narrows
     * them to that day.
     */
    private static List<JsonObject> inPeriod(String period, String sport, Integer day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            boolean live = m.get("isLive").getAsBoolean();
            int matchDay = m.get("day").getAsInt();
            boolean in;
            switch (period == null ? "" : period) {
                case "INPLAY": in = live; break;
                case "TODAY": in = !live && matchDay == 0; break;
                case "EARLY": in = matchDay > 0; break;
                case "PARLAY": in = !live; break;
                default: in = false;
            }
            if (in && (sport == null || sport.equals(m.get("sportCategoryId").getAsString()))
                    && (day == null || day == -100 || day == matchDay)) {
                list.add(m);
            }
        }
        return list;
    }

    private static Integer day(String value) {
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    /** h5/sportByPeriod: the sports with their number of matches in the period (and day). */
    static String sports(Backend.Request r) {
        JsonArray balls = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("sports")) {
            JsonObject ball = e.getAsJsonObject().deepCopy();
            ball.addProperty("total", inPeriod(r.param("id"), ball.get("id").getAsString(), day(r.param("dateOffset"))).size());
            balls.add(ball);
        }
        return ok(balls);
    }

    /** GET sports: the sports site's page that the app's sports links open, the matches as they stand. */
    static String page() {
        StringBuilder page = new StringBuilder("<html><body><h3>Sports</h3><ul>");
        for (JsonElement e : data().getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            page.append("<li>").append(m.get("sportCategoryName").getAsString()).append(": ").append(m.get("homeTeamName").getAsString())
                    .append(" - ").append(m.get("awayTeamName").getAsString())
                    .append(m.get("isLive").getAsBoolean() ? " (live)" : " " + m.get("time").getAsString()).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /** h5/betDate: the days of a period that can be bet on (EARLY the days ahead, PARLAY today too). */
    static String days(Backend.Request r) {
        JsonArray days = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("days")) {
            int offset = e.getAsJsonObject().get("dateOffset").getAsInt();
            if ("PARLAY".equals(r.param("period")) || ("EARLY".equals(r.param("period")) && offset > 0)) {
                days.add(e);
            }
        }
        return ok(days);
    }

    /** A match as the app reads it: start time from its day, odds in the odds type asked for. */
    private static JsonObject shown(JsonObject m, int oddsType) {
        JsonObject match = m.deepCopy();
        java.time.LocalDate date = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(match.remove("day").getAsInt());
        match.addProperty("matchScheduled", date + "T" + match.remove("time").getAsString() + ":00Z");
        for (Map.Entry<String, JsonElement> odd : match.getAsJsonObject("oddsMap").entrySet()) {
            JsonObject bean = odd.getValue().getAsJsonObject();
            if (!odd.getKey().startsWith("1x2")) {
                bean.addProperty("odds", odds(bean.get("odds").getAsDouble(), oddsType));
                bean.addProperty("oddsType", oddsType);
            }
        }
        return match;
    }

    /** Hong Kong odds (as stored) in odds type 1 Euro, 2 HK, 3 Malay or 4 Indo. */
    static double odds(double hk, int oddsType) {
        double value;
        switch (oddsType) {
            case 1: value = hk + 1; break;
            case 3: value = hk <= 1 ? hk : -1 / hk; break;
            case 4: value = hk >= 1 ? hk : -1 / hk; break;
            default: value = hk;
        }
        return BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * h5/matchList: the period's matches of the sport (and day), in groups: by competition
     * (sortType 2) or by start time (1, the group's sortTime). With no match ids, every group
     * with its match ids and count, the first one's matches filled (PARLAY sends it open); with
     * match ids, the group holding them, with its matches.
     */
    static String matchList(Backend.Request r) {
        JsonObject body = r.json();
        JsonArray wanted = body.has("matchIds") ? body.getAsJsonArray("matchIds") : new JsonArray();
        int oddsType = body.has("oddsType") ? body.get("oddsType").getAsInt() : 2;
        boolean byTime = body.has("sortType") && body.get("sortType").getAsInt() == 1;
        List<JsonObject> matches = inPeriod(r.param("periodId"), r.param("sportCategoryId"),
                body.has("dateOffset") ? body.get("dateOffset").getAsInt() : null);
        matches.sort(java.util.Comparator.<JsonObject>comparingInt(m -> m.get("day").getAsInt())
                .thenComparing(m -> m.get("time").getAsString()));
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject m : matches) {
            String key = byTime ? m.get("day").getAsInt() + " " + m.get("time").getAsString() : m.get("tournamentId").getAsString();
            JsonObject group = groups.computeIfAbsent(key, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("id", byTime ? "time-" + k.replace(" ", "-") : k);
                g.addProperty("name", byTime ? m.get("time").getAsString() : m.get("tournamentName").getAsString());
                g.addProperty("featured", "0");
                g.addProperty("sortTime", byTime ? m.get("time").getAsString() : "");
                g.addProperty("minBetMix", data().get("minBetMix").getAsInt());
                g.addProperty("openCheck", false);
                g.add("matchIds", new JsonArray());
                JsonObject result = new JsonObject();
                result.add("data", new JsonArray());
                g.add("matchMobileResult", result);
                return g;
            });
            group.getAsJsonArray("matchIds").add(m.get("matchId").getAsString());
            group.getAsJsonObject("matchMobileResult").getAsJsonArray("data").add(shown(m, oddsType));
        }
        JsonArray reply = new JsonArray();
        for (JsonObject group : groups.values()) {
            group.addProperty("total", group.getAsJsonArray("matchIds").size());
            if (wanted.size() == 0) {
                if (reply.size() > 0) {
                    group.getAsJsonObject("matchMobileResult").add("data", new JsonArray());
                } else {
                    group.addProperty("openCheck", "PARLAY".equals(r.param("periodId")));
                }
                reply.add(group);
            } else if (group.getAsJsonArray("matchIds").contains(wanted.get(0))) {
                reply.add(group);
            }
        }
        return ok(reply);
    }

    /** api/FootBall/GetLiveUrl (code 1): the stream links of the live matches, on this server. */
    static String liveUrls(Backend b) {
        JsonArray list = new JsonArray();
        for (JsonObject m : inPeriod("INPLAY", null, null)) {
            JsonObject live = new JsonObject();
            live.add("otherid", m.get("matchId"));
            live.add("home", m.get("homeTeamName"));
            live.add("away", m.get("awayTeamName"));
            for (int i = 1; i <= 3; i++) {
                live.addProperty("pushurl" + i, b.url() + "/live/" + m.get("matchId").getAsString() + "-" + i + ".flv");
            }
            list.add(live);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.add("data", list);
        return reply.toString();
    }

    /** The competition, match and market of an outcome id, or null. */
    private static JsonObject[] outcome(String outcomeId) {
        for (JsonElement e : data().getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> odd : m.getAsJsonObject("oddsMap").entrySet()) {
                if (odd.getValue().getAsJsonObject().get("outcomeId").getAsString().equals(outcomeId)) {
                    JsonObject competition = new JsonObject();
                    competition.add("name", m.get("tournamentName"));
                    return new JsonObject[]{competition, m, odd.getValue().getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * h5/mobileSubmit: the betId is the time in ms (13 digits) followed by the user id. Refused
     * (inner code 500) when the balance is short or an outcome is unknown.
     */
    static synchronized String submit(Backend.Request r) {
        JsonObject bet = r.json();
        String userId = bet.get("betId").getAsString().substring(13);
        JsonObject user = Accounts.loggedIn(Backend.shared(), userId);
        if (user == null) {
            JsonObject refused = new JsonObject();
            refused.addProperty("code", 401);
            refused.addProperty("message", "not logged in");
            return ok(refused);
        }
        BigDecimal stake = bet.get("betAmount").getAsBigDecimal();
        JsonObject result = new JsonObject();
        result.addProperty("betAmount", stake);
        JsonArray subOrders = new JsonArray();
        JsonObject selections = new JsonObject();
        double odds = 1;
        String sportName = "";
        String sportId = "";
        String matchId = "";
        for (JsonElement e : bet.getAsJsonArray("selections")) {
            JsonObject selection = e.getAsJsonObject();
            JsonObject[] found = outcome(selection.get("outcomeId").getAsString());
            if (found == null) {
                result.addProperty("code", 500);
                result.addProperty("message", "unknown outcome");
                return ok(result);
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("tournamentName", found[0].get("name").getAsString());
            sub.addProperty("homeTeamName", found[1].get("homeTeamName").getAsString());
            sub.addProperty("awayTeamName", found[1].get("awayTeamName").getAsString());
            sub.addProperty("marketName", found[2].get("marketName").getAsString());
            sub.addProperty("outcomeName", found[2].get("outcomeName").getAsString());
            sub.addProperty("odds", found[2].get("odds").getAsDouble());
            sub.addProperty("oddsType", selection.get("oddsType").getAsInt());
            sub.addProperty("isLive", found[1].get("isLive").getAsBoolean());
            subOrders.add(sub);
            sportName = found[1].get("sportCategoryName").getAsString();
            sportId = found[1].get("sportCategoryId").getAsString();
            matchId = found[1].get("matchId").getAsString();
            odds *= found[2].get("odds").getAsDouble();
            JsonObject chosen = new JsonObject();
            chosen.addProperty("odds", found[2].get("odds").getAsDouble());
            selections.add(selection.get("outcomeId").getAsString(), chosen);
        }
        if (!Accounts.pay(user, stake)) {
            result.addProperty("code", 500);
            result.addProperty("message", "insufficient balance");
            return ok(result);
        }
        BigDecimal win = stake.multiply(BigDecimal.valueOf(odds)).setScale(2, java.math.RoundingMode.HALF_UP);
        JsonObject order = new JsonObject();
        order.addProperty("betType", subOrders.size());
        order.add("subOrderList", subOrders);
        order.addProperty("sportCategoryName", sportName);
        order.addProperty("sportCategoryId", sportId);
        order.addProperty("estimatedRebateAmount", win);
        order.addProperty("status", "2");
        order.addProperty("betAmount", stake);
        order.addProperty("gameId", 14);
        order.addProperty("gameName", sportName);
        order.addProperty("plate", "SP");
        order.addProperty("roundNo", matchId);
        order.addProperty("validBetAmount", stake);
        order.addProperty("netLoss", 0);
        String orderNo = MineData.bet(user, order).get("betNo").getAsString();
        order.addProperty("orderNo", orderNo);
        result.addProperty("code", 200);
        result.addProperty("message", "ok");
        result.addProperty("orderNo", orderNo);
        result.addProperty("estimatedRebateAmount", win);
        result.add("selections", selections);
        return ok(result);
    }

    /**
     * sportsapi/Values/order: the user's open orders of the sport asked for (sportCategoryId, empty
     * for all), "limit" a page ("page" from 1); et is JSON text.
     */
    static synchronized String openOrders(Backend.Request r) {
        String sport = r.param("sportCategoryId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : MineData.bets(r.param("user_id"), row -> row.has("subOrderList"))) {
            if (sport == null || sport.isEmpty() || sport.equals(order.get("sportCategoryId").getAsString())) {
                mine.add(order);
            }
        }
        int page = Integer.parseInt(r.param("page"));
        int limit = Integer.parseInt(r.param("limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            list.add(mine.get(i));
        }
        JsonObject et = new JsonObject();
        et.add("data", list);
        return LiveData.ok(new JsonPrimitive(et.toString()));
    }

    /** sportsapi/Values/moneyIn and moneyOut: the user's balance, as the sports wallet. */
    static String wallet(Backend.Request r) {
        JsonObject user = Accounts.user(Backend.shared(), r);
        if (user == null) {
            return LiveData.fail(40001, "not logged in");
        }
        JsonObject et = new JsonObject();
        et.addProperty("balance", Accounts.balance(user));
        return LiveData.ok(et);
    }
}
