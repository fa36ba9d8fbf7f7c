package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live area's in-memory state on the backend stand-in ({code, et, ms} answers of the streamer
 * API): the viewer (named by user_id, else tk) pays gifts, mounts, paid rooms and the turntable
 * from its balance in {@link Accounts}; the state keeps the gifts given to each anchor (which make its contribution ranking and income),
 * follows, owned and equipped mounts (named by tk) and paid rooms entered. A room's type, price,
 * status and picture are its anchor's (media_home.json); live_rooms.json keeps the room's own fields.
 */
final class LiveData {
    static final int OK = 20000;
    static final int SHORT = 10003;

    /** A gift given: the giver's user id, its amount, when (ms). */
    record Gift(String user, long amount, long at) {}

    /** Gifts given: anchor id -> the gifts, oldest first. */
    static final Map<Integer, List<Gift>> given = new ConcurrentHashMap<>();
    /** Anchors followed: user id -> anchor ids. */
    static final Map<String, Set<Integer>> followed = new ConcurrentHashMap<>();
    /** Mounts owned by each tk: code -> expiry; and the equipped code. */
    static final Map<String, Map<String, String>> mounts = new ConcurrentHashMap<>();
    static final Map<String, String> equipped = new ConcurrentHashMap<>();
    /** Ticket rooms paid: user id -> anchor ids. */
    static final Map<String, Set<Integer>> tickets = new ConcurrentHashMap<>();

    private LiveData() {}

    private static JsonObject rooms() {
        return Backend.data("live_rooms.json").getAsJsonObject();
    }

    /** The live API's answer {code, ms, et}; fail: {code, ms}. */
    static String ok(JsonElement et) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("ms", "");
        o.add("et", et);
        return o.toString();
    }

    static String fail(int code, String ms) {
        return "{\"code\":" + code + ",\"ms\":\"" + ms + "\"}";
    }

    /** The logged-in viewer a request names (user_id, else tk), or null. */
    private static JsonObject viewer(Backend.Request r) {
        return Accounts.user(Backend.shared(), r);
    }

    static Set<Integer> followed(JsonObject user) {
        return followed.computeIfAbsent(user.get("userId").getAsString(), k -> ConcurrentHashMap.newKeySet());
    }

    static Set<Integer> tickets(JsonObject user) {
        return tickets.computeIfAbsent(user.get("userId").getAsString(), k -> ConcurrentHashMap.newKeySet());
    }

    private static String stranger() {
        return fail(40001, "not logged in");
    }

    /** GET {lang}/streamerapi/Values/streamer2 ?aid: the anchor's room (stream, card, room type). */
    static synchronized String room(Backend b, Backend.Request r) {
        JsonObject rooms = rooms().getAsJsonObject("rooms");
        String aid = r.param("aid");
        if (aid == null || !rooms.has(aid)) {
            return ok(null);
        }
        JsonObject room = JsonParser.parseString(rooms.get(aid).toString().replace("{self}", b.url())).getAsJsonObject();
        room.remove("password");
        int id = Integer.parseInt(aid);
        JsonObject viewer = viewer(r);
        JsonObject anchor = MediaData.anchor(b, id);
        room.add("headUrl", anchor.get("avatarUrl"));
        room.add("status", anchor.get("status"));
        room.add("room", anchor.get("room"));
        room.addProperty("follow", followed.values().stream().filter(s -> s.contains(id)).count());
        room.addProperty("isatte", viewer != null && followed(viewer).contains(id));
        room.addProperty("order_status", viewer != null && tickets(viewer).contains(id) ? 1 : 0);
        room.addProperty("giftNum", income(id));
        return ok(room);
    }

    /** GET {lang}/streamerapi/Values/callGift: the gift catalogue; newID is where the gift animations are. */
    static String gifts(Backend b) {
        return Routes.self(b, "live_gifts.json");
    }

    /** GET {lang}/api/live/chat/config: speaking level (type 0) and quick phrases (type 1). */
    static String chatConfig(Backend.Request r) {
        return Backend.data("live_chat_config.json").toString();
    }

    private static JsonObject gift(String code) {
        for (JsonElement e : Backend.data("live_gifts.json").getAsJsonObject().getAsJsonArray("et")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * POST {lang}/streamerapi/Values/callGiveGift {tk, id (anchor), code, num, user_id, ...}: takes
     * price x num off the viewer's wallet and adds it to the anchor's ranking; 10003 when short.
     */
    static synchronized String giveGift(Backend.Request r) {
        JsonObject gift = gift(r.param("code"));
        if (gift == null) {
            return fail(10001, "unknown gift");
        }
        long cost = gift.get("price").getAsLong() * Long.parseLong(r.param("num"));
        JsonObject viewer = viewer(r);
        if (viewer == null) {
            return stranger();
        }
        if (!Accounts.pay(viewer, BigDecimal.valueOf(cost))) {
            return fail(SHORT, "insufficient balance");
        }
        given.computeIfAbsent(Integer.parseInt(r.param("id")), a -> new ArrayList<>())
                .add(new Gift(viewer.get("userId").getAsString(), cost, System.currentTimeMillis()));
        MineData.cash(viewer, 4, "Gift", -cost, cost);
        JsonObject et = new JsonObject();
        et.addProperty("balance", Accounts.balance(viewer));
        et.addProperty("level", 1);
        return ok(et);
    }

    private static long income(int aid) {
        return given.getOrDefault(aid, List.of()).stream().mapToLong(Gift::amount).sum();
    }

    /** POST {lang}/streamerapi/Values/callSubscribe {tk, aid, action sub|usub}: the viewer follows or unfollows. */
    static synchronized String subscribe(Backend.Request r) {
        int aid = Integer.parseInt(r.param("aid"));
        boolean sub = "sub".equals(r.param("action"));
        JsonObject viewer = viewer(r);
        if (viewer == null) {
            return stranger();
        }
        Set<Integer> mine = followed(viewer);
        if (sub == mine.contains(aid)) {
            return fail(10002, sub ? "already followed" : "not followed");
        }
        if (sub) {
            mine.add(aid);
        } else {
            mine.remove(aid);
        }
        return ok(new JsonObject());
    }

    /** GET {lang}/callLivePayRank/{aid} ?type (0 today, 1 yesterday, 2 this week, 3 this month): who gave this anchor most in the period, highest first. */
    static synchronized String payRank(int aid, int period) {
        LocalDate today = LocalDate.now();
        LocalDate start = period == 0 ? today : period == 1 ? today.minusDays(1)
                : period == 2 ? today.minusDays(today.getDayOfWeek().getValue() - 1) : today.withDayOfMonth(1);
        long from = start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = period == 1 ? today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : Long.MAX_VALUE;
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Gift g : given.getOrDefault(aid, List.of())) {
            if (g.at() >= from && g.at() < to) totals.merge(g.user(), g.amount(), Long::sum);
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray et = new JsonArray();
        for (Map.Entry<String, Long> e : list) {
            JsonObject giver = Accounts.byId(Backend.shared(), e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("userNick", giver.get("fullName").getAsString());
            o.addProperty("totalamount", e.getValue());
            o.addProperty("level", MineData.level(giver));
            o.addProperty("headUrl", giver.get("headUrl").getAsString());
            et.add(o);
        }
        return ok(et);
    }

    /** GET {lang}/streamerapi/Values/callLivePayBalance/{aid}: the anchor's gift income. */
    static synchronized String income(Backend.Request r, int aid) {
        JsonObject et = new JsonObject();
        et.addProperty("balance", income(aid));
        return ok(et);
    }

    /**
     * GET {lang}/callStarRank|callRichRank/{period}: the star and rich lists for the period (0 today,
     * 1 yesterday, 2 week, 3 month; each row's "amounts" holds its total in each), highest first,
     * without the rows that have nothing in the period.
     */
    static String rank(Backend b, String list, int period) {
        JsonArray rows = JsonParser.parseString(Backend.data("live_ranks.json").getAsJsonObject().get(list).toString()
                .replace("{self}", b.url())).getAsJsonArray();
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            long amount = row.remove("amounts").getAsJsonArray().get(period).getAsLong();
            if (amount > 0) {
                row.addProperty("totalamount", amount);
                ranked.add(row);
            }
        }
        ranked.sort((x, y) -> Long.compare(y.get("totalamount").getAsLong(), x.get("totalamount").getAsLong()));
        JsonArray et = new JsonArray();
        ranked.forEach(et::add);
        return ok(et);
    }

    /** GET {lang}/api/user/mount ?tk: the mount shop, with this viewer's owned (1) and equipped (2) ones. */
    static synchronized String mountList(Backend.Request r) {
        String tk = String.valueOf(r.param("tk"));
        Map<String, String> owned = mounts.getOrDefault(tk, Map.of());
        JsonArray et = Backend.data("live_mounts.json").getAsJsonArray();
        for (JsonElement e : et) {
            JsonObject m = e.getAsJsonObject();
            String code = m.get("code").getAsString();
            if (owned.containsKey(code)) {
                m.addProperty("status", code.equals(equipped.get(tk)) ? 2 : 1);
                m.addProperty("expired", owned.get(code));
            }
        }
        return ok(et);
    }

    /**
     * POST {lang}/api/user/mounts {user_id, tk, code, tp (1, 3 or 12 months)}: buys the mount for
     * the period's price and equips it; et.time is the expiry.
     */
    static synchronized String buyMount(Backend.Request r) {
        String code = r.param("code");
        JsonObject mount = null;
        for (JsonElement e : Backend.data("live_mounts.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                mount = e.getAsJsonObject();
            }
        }
        if (mount == null) {
            return fail(10001, "unknown mount");
        }
        int period = Integer.parseInt(r.param("tp"));
        String priceKey = period == 12 ? "year" : period == 3 ? "quarter" : "price";
        long price = mount.get(priceKey).getAsLong();
        JsonObject viewer = viewer(r);
        if (viewer == null) {
            return stranger();
        }
        if (!Accounts.pay(viewer, BigDecimal.valueOf(price))) {
            return fail(SHORT, "insufficient balance");
        }
        String time = java.time.LocalDate.now().plusMonths(period).toString();
        String tk = String.valueOf(r.param("tk"));
        mounts.computeIfAbsent(tk, t -> new LinkedHashMap<>()).put(code, time);
        equipped.put(tk, code);
        JsonObject et = new JsonObject();
        et.addProperty("time", time);
        et.addProperty("balance", Accounts.balance(viewer));
        return ok(et);
    }

    /** POST {lang}/api/user/packs {tk, code}: equips an owned mount. */
    static synchronized String equipMount(Backend.Request r) {
        String tk = String.valueOf(r.param("tk"));
        String code = r.param("code");
        if (!mounts.getOrDefault(tk, Map.of()).containsKey(code)) {
            return fail(10001, "mount not owned");
        }
        equipped.put(tk, code);
        return ok(new JsonObject());
    }

    /**
     * POST {lang}/streamerapi/Values/checkin {id, type, num, tk, user_id, ...}: enters a paid room.
     * Type 2 checks num against the room's password; types 3 (ticket) and 4 (a minute) take the
     * room's price (its anchor's room value: ticket, minuteMoeny) off the wallet. A paid ticket is
     * kept: the room then answers that viewer order_status 1.
     */
    static synchronized String checkin(Backend b, Backend.Request r) {
        JsonObject room = rooms().getAsJsonObject("rooms").getAsJsonObject(r.param("id"));
        if (room == null) {
            return fail(10001, "no such room");
        }
        JsonObject anchor = MediaData.anchor(b, Integer.parseInt(r.param("id"))).getAsJsonObject("room");
        int type = anchor.get("roomtype").getAsInt();
        JsonObject value = JsonParser.parseString(anchor.get("value").getAsString()).getAsJsonObject();
        JsonObject viewer = viewer(r);
        if (viewer == null) {
            return stranger();
        }
        if (type == 2) {
            if (!room.has("password") || !room.get("password").getAsString().equals(r.param("num"))) {
                return fail(10004, "wrong password");
            }
        } else {
            if (!Accounts.pay(viewer, value.get(type == 3 ? "ticket" : "minuteMoeny").getAsBigDecimal())) {
                return fail(SHORT, "insufficient balance");
            }
            if (type == 3) {
                tickets(viewer).add(Integer.parseInt(r.param("id")));
            }
        }
        JsonObject et = new JsonObject();
        et.addProperty("balance", Accounts.balance(viewer));
        return ok(et);
    }

    /** GET {lang}/streamerapi/Values/turntableConfig: the wheel's price, switch and six prizes. */
    static String turntable(Backend.Request r) {
        return ok(rooms().get("turntable"));
    }

    /** POST {lang}/streamerapi/Values/turntablePay {id, user_id, tk, ...}: one spin at the wheel's price. */
    static synchronized String turntablePay(Backend.Request r) {
        long price = rooms().getAsJsonObject("turntable").get("rouletteAmount").getAsLong();
        JsonObject viewer = viewer(r);
        if (viewer == null) {
            return stranger();
        }
        if (!Accounts.pay(viewer, BigDecimal.valueOf(price))) {
            return fail(SHORT, "insufficient balance");
        }
        JsonObject et = new JsonObject();
        et.addProperty("balance", Accounts.balance(viewer));
        return ok(et);
    }

    /** Huabi given for each unit of balance exchanged (the exchange tab's tip shows amount x 10). */
    static final int HUABI_RATE = 10;

    /**
     * GET {language}/api/pay/GetLivePayTypes: the channels that top up the live wallet, one for each
     * online pay business of the deposit channels (mine_pay.json), so that submitting one reaches
     * the same pay route.
     */
    static String livePayTypes(Backend.Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement t : Backend.data("mine_pay.json").getAsJsonObject().getAsJsonArray("payTypes")) {
            for (JsonElement business : t.getAsJsonObject().getAsJsonArray("payBusinesses")) {
                JsonObject channel = new JsonObject();
                channel.add("depositPayTypeId", t.getAsJsonObject().get("depositPayTypeId"));
                channel.add("title", t.getAsJsonObject().get("title"));
                channel.add("payBusinesses", business);
                result.add(channel);
            }
        }
        return TransferData.su(result);
    }

    /**
     * POST {language}/api/Transfer/ExchangeLiveBalance {amount}: takes the amount off the balance
     * (Accounts) of the user the request stands for and adds HUABI_RATE huabi for each unit to the
     * user's huabi figure.
     */
    static synchronized String exchange(Backend b, Backend.Request r) {
        JsonObject user = TransferData.user(b, r);
        if (user == null) {
            return TransferData.fail("not logged in");
        }
        BigDecimal amount = new BigDecimal(r.param("amount"));
        if (amount.signum() <= 0 || !Accounts.pay(user, amount)) {
            return TransferData.fail("insufficient balance");
        }
        long huabi = user.get("huaBalance").getAsLong() + amount.longValue() * HUABI_RATE;
        user.addProperty("huaBalance", huabi);
        TransferData.huabiDeposit(user, amount);
        PromoteData.walletChange(user, 0, amount.longValue() * HUABI_RATE, huabi);
        JsonObject result = new JsonObject();
        result.addProperty("balance", Accounts.balance(user));
        result.addProperty("liveBalance", huabi);
        return TransferData.su(result);
    }
}
