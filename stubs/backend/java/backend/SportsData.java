package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sports betting on the backend stand-in: sports, bet days and matches (sports_matches.json), the
 * sports wallet (the user's balance in Accounts), bet slips (the stake leaves the balance and
 * the bet becomes an open order) and the open orders, newest first.
 */
final class SportsData {
    /** Open orders of each user id, newest first. */
    static final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private static int orderCount;

    private SportsData() {}

    private static JsonObject matches() {
        return Backend.data("sports_matches.json").getAsJsonObject();
    }

    private static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply.toString();
    }

    /** h5/sportByPeriod: the sports with matches. */
    static String sports(Backend.Request r) {
        return ok(matches().get("balls"));
    }

    /** h5/betDate: the days that can be bet on ahead. */
    static String days(Backend.Request r) {
        return ok(matches().get("days"));
    }

    /**
     * h5/matchList: with no match ids, every competition (group) with its match ids and matches;
     * with match ids, the group holding those matches.
     */
    static String matchList(Backend.Request r) {
        JsonObject body = r.json();
        JsonArray wanted = body.has("matchIds") ? body.getAsJsonArray("matchIds") : new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement e : matches().getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (wanted.size() == 0) {
                groups.add(group);
            } else if (group.getAsJsonArray("matchIds").contains(wanted.get(0))) {
                groups.add(group);
            }
        }
        return ok(groups);
    }

    /** The match and market of an outcome id, or null. */
    private static JsonObject[] outcome(String outcomeId) {
        for (JsonElement g : matches().getAsJsonArray("groups")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonObject("matchMobileResult").getAsJsonArray("data")) {
                for (Map.Entry<String, JsonElement> odd : m.getAsJsonObject().getAsJsonObject("oddsMap").entrySet()) {
                    if (odd.getValue().getAsJsonObject().get("outcomeId").getAsString().equals(outcomeId)) {
                        return new JsonObject[]{g.getAsJsonObject(), m.getAsJsonObject(), odd.getValue().getAsJsonObject()};
                    }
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
        JsonObject user = Accounts.byId(Backend.shared(), userId);
        if (user == null || !Backend.shared().state.containsKey("session:" + userId)) {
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
        String orderNo = "SP" + (100000 + ++orderCount);
        BigDecimal win = stake.multiply(BigDecimal.valueOf(odds)).setScale(2, java.math.RoundingMode.HALF_UP);
        JsonObject order = new JsonObject();
        order.addProperty("betType", subOrders.size());
        order.add("subOrderList", subOrders);
        order.addProperty("sportCategoryName", sportName);
        order.addProperty("estimatedRebateAmount", win);
        order.addProperty("orderNo", orderNo);
        order.addProperty("betTime", java.time.Instant.now().toString());
        order.addProperty("status", "2");
        order.addProperty("betAmount", stake);
        orders.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, order);
        result.addProperty("code", 200);
        result.addProperty("message", "ok");
        result.addProperty("orderNo", orderNo);
        result.addProperty("estimatedRebateAmount", win);
        result.add("selections", selections);
        return ok(result);
    }

    /** sportsapi/Values/order: the user's open orders, "limit" a page ("page" from 1); et is JSON text. */
    static synchronized String openOrders(Backend.Request r) {
        List<JsonObject> mine = orders.getOrDefault(r.param("user_id"), new ArrayList<>());
        int page = Integer.parseInt(r.param("page"));
        int limit = Integer.parseInt(r.param("limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            list.add(mine.get(i));
        }
        JsonObject et = new JsonObject();
        et.add("data", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 20000);
        reply.addProperty("et", et.toString());
        return reply.toString();
    }

    /** sportsapi/Values/moneyIn and moneyOut: the user's balance, as the sports wallet. */
    static String wallet(Backend.Request r) {
        JsonObject user = Accounts.user(Backend.shared(), r);
        if (user == null) {
            return "{\"code\":40001,\"ms\":\"not logged in\"}";
        }
        JsonObject et = new JsonObject();
        et.addProperty("balance", Accounts.balance(user));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 20000);
        reply.add("et", et);
        return reply.toString();
    }
}
