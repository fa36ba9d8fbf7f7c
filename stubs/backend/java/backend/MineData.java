package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The mine area of the backend stand-in: what the routes of {@link Routes} answer from the users
 * and wallets of {@link Accounts} (profile, totals, agent, cards, withdrawals), the banks and
 * invitation codes of mine_banks.json and the records of mine_records.json. Requests name the user
 * as {@link Accounts#user} reads it and must carry the login's session where the app sends one.
 */
final class MineData {
    private static JsonObject banks;

    private MineData() {}

    private static synchronized JsonObject banks() {
        if (banks == null) {
            banks = Backend.data("mine_banks.json").getAsJsonObject();
        }
        return banks;
    }

    /** The logged-in user the request names; with needSession, only when it carries the user's session. */
    private static JsonObject user(Backend.Request r, boolean needSession) {
        return needSession ? Accounts.session(Backend.shared(), r) : Accounts.user(Backend.shared(), r);
    }

    /** The id of the logged-in user the request names, or null. */
    private static String userId(Backend.Request r) {
        JsonObject u = user(r, false);
        return u == null ? null : u.get("userId").getAsString();
    }

    /** POST api/live/getBalance {webId, userId}: the wallet's balance and the huabi balance. */
    static synchronized String balance(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return LoginData.error(1001, "user not found");
        }
        JsonObject d = new JsonObject();
        d.add("balance", u.get("balance"));
        d.add("huaBalance", u.get("huaBalance"));
        return LoginData.ok(d);
    }

    /**
     * POST api/wallets/collect-all-balances ?tk {sessionId, userId, webId}: moves the user's game
     * plate balances ("plates") into the wallet and answers the new balance.
     */
    static synchronized String collectAll(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        if (u.has("plates")) {
            for (Map.Entry<String, JsonElement> plate : u.getAsJsonObject("plates").entrySet()) {
                Accounts.credit(u, plate.getValue().getAsBigDecimal());
                plate.setValue(new JsonPrimitive(0));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("balance", Accounts.balance(u));
        return LoginData.ok(d);
    }

    /** POST api/user/GetUserStats {webId, userId, sessionId}. */
    static synchronized String stats(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        String id = u.get("userId").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("totalBet", bets(u, 0));
        d.addProperty("totalSpending", sum(records(id, "cash", "processingTime"), "bonusMoney", 0, row -> row.get("typeIndex").getAsInt() == 4));
        d.addProperty("totalDepositAmount", sum(records(id, "deposits", "date"), "amount", 0, row -> row.get("status").getAsInt() == 1));
        d.addProperty("totalWithdrawAmount", sum(u.has("withdrawals") ? u.getAsJsonArray("withdrawals") : new JsonArray(), "amount", 0, row -> true));
        return LoginData.ok(d);
    }

    /** The sum of field (null: the count) over the rows since from (ms) that match. */
    static synchronized double sum(JsonArray rows, String field, long from, Predicate<JsonObject> match) {
        double total = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("at").getAsLong() >= from && match.test(row)) total += field == null ? 1 : row.get(field).getAsDouble();
        }
        return total;
    }

    /** The user's bets since from (ms), from the user's bet records. */
    static synchronized double bets(JsonObject u, long from) {
        return sum(records(u.get("userId").getAsString(), "bets", "betTime"), "betAmount", from, row -> true);
    }

    /** The user's paid deposits since from (ms). */
    static synchronized double deposits(JsonObject u, long from) {
        return sum(records(u.get("userId").getAsString(), "deposits", "date"), null, from, row -> row.get("status").getAsInt() == 1);
    }

    /** The level table (mine_levels.json): each level with the experience it starts at, lowest first. */
    private static JsonArray levels() {
        return Backend.data("mine_levels.json").getAsJsonArray();
    }

    /** The user's level: the highest whose experience the user's exp reaches. */
    static int level(JsonObject u) {
        int level = 1;
        for (JsonElement e : levels()) {
            if (u.get("exp").getAsLong() >= e.getAsJsonObject().get("exp").getAsLong()) {
                level = e.getAsJsonObject().get("level").getAsInt();
            }
        }
        return level;
    }

    /**
     * GET {language}/api/live/level ?tk&aid: the viewer's live level, its experience, the experience
     * of the next level and what is still needed ({code, et:{user, list}}, list the level table).
     */
    static synchronized String liveLevel(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return LiveData.fail(40001, "not logged in");
        }
        JsonArray table = levels();
        int level = level(u);
        long exp = u.get("exp").getAsLong();
        long next = table.get(Math.min(level, table.size() - 1)).getAsJsonObject().get("exp").getAsLong();
        JsonObject user = new JsonObject();
        user.addProperty("level", level);
        user.addProperty("exp", exp);
        user.addProperty("nextLevelExp", Math.max(0, next - exp));
        user.addProperty("nextTargetExp", next);
        JsonObject et = new JsonObject();
        et.add("user", user);
        et.add("list", table);
        return LiveData.ok(et);
    }

    /** POST api/user/set-agent {webId, userId, sessionId, agentTrackingCode}: binds the agent. */
    static synchronized String setAgent(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        if (!u.get("agentUsername").getAsString().isEmpty()) {
            return LoginData.error(1003, "agent already bound");
        }
        JsonObject codes = banks().getAsJsonObject("agentCodes");
        String code = r.param("agentTrackingCode");
        if (code == null || !codes.has(code)) {
            return LoginData.error(1004, "invalid invitation code");
        }
        u.addProperty("agentUsername", codes.get(code).getAsString());
        JsonObject d = new JsonObject();
        d.add("username", u.get("username"));
        return LoginData.ok(d);
    }

    // ---- Bank cards and withdraw (BindBankCard, BankCardManage, WithdrawMoney) ----

    private static JsonObject bank(String bankId) {
        for (JsonElement e : banks().getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bankId").getAsString().equals(bankId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray cards(JsonObject u) {
        if (!u.has("cards")) {
            u.add("cards", new JsonArray());
        }
        return u.getAsJsonArray("cards");
    }

    /** A field of the user's first card (the one login and settings show and edit), "" while none is bound. */
    static String card(JsonObject u, String field) {
        return cards(u).size() == 0 ? "" : cards(u).get(0).getAsJsonObject().get(field).getAsString();
    }

    /** POST api/pay/GetBankList {webId}: the banks a card can be bound to. */
    static synchronized String bankList(Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : banks().getAsJsonArray("banks")) {
            JsonObject b = new JsonObject();
            b.add("bankId", e.getAsJsonObject().get("bankId"));
            b.add("bankName", e.getAsJsonObject().get("bankName"));
            list.add(b);
        }
        return LoginData.ok(list);
    }

    /** GET api/Transfer/Accounts ?sessionId: the user's cards with their bank's withdraw limits. */
    static synchronized String cardList(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : cards(u)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject b = bank(c.get("bankId").getAsString());
            c.addProperty("minWithdraw", b == null ? 0 : b.get("minWithdraw").getAsInt());
            c.addProperty("maxWithdraw", b == null ? 0 : b.get("maxWithdraw").getAsInt());
            list.add(c);
        }
        return LoginData.ok(list);
    }

    /** POST api/Transfer/Accounts {webId, userId, sessionId, bankId?, bankAccName, bankAccNo}: binds a card. */
    static synchronized String bindCard(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        String bankId = r.param("bankId") == null ? "" : r.param("bankId");
        if (bank(bankId) == null) {
            return LoginData.error(1101, "unknown bank");
        }
        String no = r.param("bankAccNo");
        if (no == null || no.isEmpty()) {
            return LoginData.error(1102, "bank account is required");
        }
        for (JsonElement e : cards(u)) {
            if (e.getAsJsonObject().get("bankAccNo").getAsString().equals(no)) {
                return LoginData.error(1103, "card already bound");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("bankId", bankId);
        c.addProperty("bankAccName", r.param("bankAccName"));
        c.addProperty("bankAccNo", no);
        cards(u).add(c);
        return LoginData.ok(c);
    }

    /** POST api/Transfer/getBalance {webId, userId}: balance, live balance and what can be withdrawn. */
    static synchronized String transferBalance(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return LoginData.error(1001, "user not found");
        }
        JsonObject d = new JsonObject();
        d.add("balance", u.get("balance"));
        d.add("huaBalance", u.get("huaBalance"));
        d.add("availableBalance", u.get("balance"));
        return LoginData.ok(d);
    }

    /**
     * POST api/Transfer/Withdraw {webId, userId, sessionId, amount, withdrawPass, bankId, bankAccName,
     * bankAccNo, IP}: checks the withdraw password, the card and the limits, lowers the balance and
     * records the withdrawal (status 0, checking).
     */
    static synchronized String withdraw(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        String pass = u.get("withdrawPass").getAsString();
        if (pass.isEmpty() || !pass.equals(r.param("withdrawPass"))) {
            return LoginData.error(1201, "wrong withdraw password");
        }
        JsonObject card = null;
        for (JsonElement e : cards(u)) {
            if (e.getAsJsonObject().get("bankAccNo").getAsString().equals(r.param("bankAccNo"))) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null) {
            return LoginData.error(1202, "card not bound");
        }
        double amount = Double.parseDouble(r.param("amount"));
        JsonObject b = bank(card.get("bankId").getAsString());
        if (amount <= 0 || (b != null && (amount < b.get("minWithdraw").getAsInt() || amount > b.get("maxWithdraw").getAsInt()))) {
            return LoginData.error(1203, "amount out of range");
        }
        if (!Accounts.pay(u, BigDecimal.valueOf(amount))) {
            return LoginData.error(1204, "insufficient balance");
        }
        if (!u.has("withdrawals")) {
            u.add("withdrawals", new JsonArray());
        }
        JsonObject w = new JsonObject();
        w.addProperty("withId", u.getAsJsonArray("withdrawals").size() + 5001);
        w.addProperty("at", System.currentTimeMillis());
        w.addProperty("amount", amount);
        w.addProperty("status", 0);
        w.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        w.addProperty("remark", "");
        w.addProperty("withdrawMethod", card.get("bankId").getAsString());
        u.getAsJsonArray("withdrawals").add(w);
        cash(u, 2, "Withdrawal", -amount, 0);
        JsonObject d = new JsonObject();
        d.add("balance", u.get("balance"));
        return LoginData.ok(d);
    }

    // ---- Records: account changes, bets, deposits, withdrawals (RecordReport, TopUpReport) ----

    private static JsonObject records;

    /** The user's records of one kind; each row's "minutesAgo" becomes its time when first read. */
    private static JsonArray records(String userId, String kind, String timeField) {
        if (records == null) {
            records = JsonParser.parseString(Backend.data("mine_records.json").toString()).getAsJsonObject();
        }
        JsonObject users = records.getAsJsonObject("users");
        if (userId == null) {
            return new JsonArray();
        }
        if (!users.has(userId)) {
            users.add(userId, new JsonObject());
        }
        JsonObject u = users.getAsJsonObject(userId);
        if (!u.has(kind)) {
            u.add(kind, new JsonArray());
        }
        JsonArray rows = u.getAsJsonArray(kind);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("minutesAgo")) {
                long at = System.currentTimeMillis() - row.remove("minutesAgo").getAsLong() * 60000L;
                row.addProperty("at", at);
                row.addProperty(timeField, TransferData.time(at));
            }
        }
        return rows;
    }

    /** Adds a bet to the user's bet records (its betNo, userName and betTime from the user and now) and returns it. */
    static synchronized JsonObject bet(JsonObject u, JsonObject row) {
        JsonArray rows = records(u.get("userId").getAsString(), "bets", "betTime");
        long at = System.currentTimeMillis();
        row.addProperty("betNo", "B" + u.get("userId").getAsString() + "-" + (rows.size() + 1));
        row.add("userName", u.get("username"));
        row.addProperty("at", at);
        row.addProperty("betTime", TransferData.time(at));
        rows.add(row);
        return row;
    }

    /** The user's bets that match, newest placed first (for the bets placed here, which carry what match tests). */
    static synchronized List<JsonObject> bets(String userId, Predicate<JsonObject> match) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : records(userId, "bets", "betTime")) {
            if (match.test(e.getAsJsonObject())) rows.add(0, e.getAsJsonObject());
        }
        return rows;
    }

    /**
     * Adds a row to the user's account details (typeIndex 1 deposit, 2 withdrawal, 3 discount, 4 gift,
     * as the app's type filter): actionMoney the wallet's change, bonusMoney a bonus or a gift's worth.
     */
    static synchronized void cash(JsonObject u, int typeIndex, String orderType, double actionMoney, double bonusMoney) {
        JsonArray rows = records(u.get("userId").getAsString(), "cash", "processingTime");
        long at = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("orderId", "C" + u.get("userId").getAsString() + "-" + (rows.size() + 1));
        row.addProperty("typeIndex", typeIndex);
        row.addProperty("orderType", orderType);
        row.addProperty("at", at);
        row.addProperty("processingTime", TransferData.time(at));
        row.addProperty("actionMoney", String.format(Locale.US, "%.2f", actionMoney));
        row.addProperty("bonusMoney", String.format(Locale.US, "%.2f", bonusMoney));
        rows.add(row);
    }

    /** Rows inside [startDate, endDate] (ms; absent = open), matching the order id when one is given. */
    private static List<JsonObject> select(JsonArray rows, Backend.Request r, String idField) {
        long start = r.param("startDate") == null ? Long.MIN_VALUE : Long.parseLong(r.param("startDate"));
        long end = r.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(r.param("endDate"));
        String orderId = r.param("orderId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            long at = row.get("at").getAsLong();
            if (at < start || at > end) {
                continue;
            }
            if (orderId != null && !orderId.isEmpty() && !orderId.equals(row.get(idField).getAsString())) {
                continue;
            }
            out.add(row);
        }
        out.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        return out;
    }

    /** The rows of page pageIndex (1-based) of pageSize, newest first. */
    private static JsonArray page(List<JsonObject> rows, Backend.Request r) {
        int index = r.param("pageIndex") == null ? 1 : Integer.parseInt(r.param("pageIndex"));
        int size = r.param("pageSize") == null ? 20 : Integer.parseInt(r.param("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * POST api/Record/GetCashRecord2 (userId, startDate, endDate, orderId?, orderType = 0 all or the
     * type's index, pageIndex, pageSize): {data: {data: [...], total: {tipsMoney}}}.
     */
    static synchronized String cashRecords(Backend.Request r) {
        int type = r.param("orderType") == null ? 0 : Integer.parseInt(r.param("orderType"));
        List<JsonObject> rows = select(records(userId(r), "cash", "processingTime"), r, "orderId");
        double tips = 0;
        for (JsonObject row : rows) {
            if (row.get("typeIndex").getAsInt() == 4) {
                tips += row.get("bonusMoney").getAsDouble();
            }
        }
        rows.removeIf(row -> type != 0 && row.get("typeIndex").getAsInt() != type);
        JsonObject total = new JsonObject();
        total.addProperty("tipsMoney", String.format(Locale.US, "%.2f", tips));
        JsonObject d = new JsonObject();
        d.add("data", page(rows, r));
        d.add("total", total);
        return LoginData.ok(d);
    }

    /** GET api/game/gameName ?webId: the games a bet report can be filtered by. */
    static synchronized String gameNames(Backend.Request r) {
        records(null, "", "");
        return LoginData.ok(records.get("games"));
    }

    /**
     * POST api/game/report {userId, sessionId, gameId (0 = all), pageIndex, pageSize, startDate,
     * endDate}: {data: {total: {validBetAmount, netLoss}, data: [...]}}, or 2003 when nothing matches.
     */
    static synchronized String betReport(Backend.Request r) {
        if (user(r, true) == null) {
            return LoginData.error(1002, "session expired");
        }
        int gameId = r.param("gameId") == null ? 0 : Integer.parseInt(r.param("gameId"));
        List<JsonObject> rows = select(records(userId(r), "bets", "betTime"), r, "betNo");
        rows.removeIf(row -> gameId != 0 && row.get("gameId").getAsInt() != gameId);
        if (rows.isEmpty()) {
            return LoginData.error(2003, "no data");
        }
        double valid = 0;
        double net = 0;
        for (JsonObject row : rows) {
            valid += row.get("validBetAmount").getAsDouble();
            net += row.get("netLoss").getAsDouble();
        }
        JsonObject total = new JsonObject();
        total.addProperty("validBetAmount", valid);
        total.addProperty("netLoss", net);
        JsonObject d = new JsonObject();
        d.add("total", total);
        d.add("data", page(rows, r));
        return LoginData.ok(d);
    }

    /** POST api/Record/GetDepositRecord {userId, sessionId, pageIndex, pageSize, orderId, startDate, endDate}. */
    static synchronized String depositRecords(Backend.Request r) {
        List<JsonObject> rows = select(records(userId(r), "deposits", "date"), r, "depositId");
        return LoginData.ok(page(rows, r));
    }

    /** POST api/Record/GetWithdrawRecord (userId, startDate, endDate, orderId?, pageIndex, pageSize): the user's withdrawals. */
    static synchronized String withdrawRecords(Backend.Request r) {
        JsonObject u = user(r, false);
        JsonArray rows = new JsonArray();
        if (u != null && u.has("withdrawals")) {
            rows = u.getAsJsonArray("withdrawals");
        }
        return LoginData.ok(page(select(rows, r, "withId"), r));
    }

    // ---- Top-up: pay types, online pay, bank transfer orders, balance (TopUp, TopUpYinlian) ----

    private static JsonObject pay;

    private static JsonObject pay() {
        if (pay == null) {
            pay = JsonParser.parseString(Backend.data("mine_pay.json").toString()).getAsJsonObject();
        }
        return pay;
    }

    /** GET {language}/api/pay/GetPayTypes: the deposit channels with their pay businesses and payee banks. */
    static synchronized String payTypes(Backend.Request r) {
        return TransferData.su(pay().get("payTypes"));
    }

    /** GET {language}/api/vip/getbalance (bearer token): the balance. */
    static synchronized String vipBalance(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return TransferData.fail("not logged in");
        }
        return TransferData.su(new JsonPrimitive(Accounts.balance(u)));
    }

    /** GET {language}/api/pay/GetSubmitV2 ?payid&amount (bearer token): the pay page of an online pay order. */
    static synchronized String submitPay(Backend.Request r) {
        if (user(r, false) == null) {
            return TransferData.fail("not logged in");
        }
        double amount = Double.parseDouble(r.param("amount"));
        for (JsonElement t : pay().getAsJsonArray("payTypes")) {
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("payBusinesses")) {
                JsonObject business = b.getAsJsonObject();
                if (business.get("id").getAsString().equals(r.param("payid"))) {
                    if (amount < business.get("minMoney").getAsDouble() || amount > business.get("maxMoney").getAsDouble()) {
                        return TransferData.fail("amount out of range");
                    }
                    JsonObject d = deposit(user(r, false), amount, business.get("message").getAsString(), "");
                    return TransferData.su(new JsonPrimitive(Backend.shared().url() + "/pay/checkout?orderId="
                            + d.get("depositId").getAsString()));
                }
            }
        }
        return TransferData.fail("unknown pay channel");
    }

    /**
     * POST {language}/api/vip/SubmitBankTransferOrder (bearer token; depositor, depositorBank,
     * depositorRemark, bankDepositConfigurationId, actionMoney): records a deposit awaiting review.
     */
    static synchronized String bankTransferOrder(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return TransferData.fail("not logged in");
        }
        JsonObject config = null;
        for (JsonElement t : pay().getAsJsonArray("payTypes")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("bankPayConfigs")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(r.param("bankDepositConfigurationId"))) {
                    config = c.getAsJsonObject();
                }
            }
        }
        if (config == null) {
            return TransferData.fail("unknown payee bank");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.param("actionMoney"));
        } catch (NumberFormatException | NullPointerException e) {
            return TransferData.fail("invalid amount");
        }
        if (amount < config.get("minMoney").getAsDouble() || amount > config.get("maxMoney").getAsDouble()) {
            return TransferData.fail("amount out of range");
        }
        JsonObject d = deposit(u, amount, config.get("bankName").getAsString(), r.param("depositor") + " / " + r.param("depositorBank"));
        JsonObject result = new JsonObject();
        result.addProperty("message", "Order " + d.get("depositId").getAsString() + " submitted");
        return TransferData.su(result);
    }

    /** Records an order of the user's deposits, unpaid (status 0); its id names the user. */
    private static JsonObject deposit(JsonObject u, double amount, String method, String remark) {
        JsonArray deposits = records(u.get("userId").getAsString(), "deposits", "date");
        JsonObject d = new JsonObject();
        d.addProperty("depositId", "D" + u.get("userId").getAsString() + "-" + (deposits.size() + 1));
        d.addProperty("amount", amount);
        d.addProperty("status", 0);
        d.addProperty("at", System.currentTimeMillis());
        d.addProperty("date", TransferData.time(System.currentTimeMillis()));
        d.addProperty("depositMethod", method);
        d.addProperty("remark", remark);
        deposits.add(d);
        return d;
    }

    /** The deposit order orderId ("D" + user id + "-" + number), or null. */
    private static JsonObject order(String orderId) {
        if (orderId == null || !orderId.matches("D\\d+-\\d+")) {
            return null;
        }
        for (JsonElement e : records(orderId.substring(1, orderId.indexOf('-')), "deposits", "date")) {
            if (e.getAsJsonObject().get("depositId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET /pay/checkout ?orderId: the pay page of an order (HTML): the order, unpaid. */
    static synchronized String checkout(Backend.Request r) {
        JsonObject d = order(r.param("orderId"));
        return d == null ? "<html><body><p>No such order</p></body></html>" : "<html><body><h3>Order " + d.get("depositId").getAsString()
                + "</h3><p>Amount: " + d.get("amount").getAsString() + "</p><p>" + d.get("depositMethod").getAsString() + "</p><p>"
                + (d.get("status").getAsInt() == 0 ? "Unpaid" : "Paid") + "</p></body></html>";
    }

    // ---- Nickname (NicknameActivity): the first change is free, later ones cost NICK_COST ----

    static final int NICK_COST = 10;

    /** GET {language}/api/Service/nicks/status ?tk: whether the next change is paid, and its price (0 when free). */
    static synchronized String nickStatus(Backend.Request r) {
        JsonObject u = user(r, false);
        if (u == null) {
            return LiveData.fail(40001, "session expired");
        }
        JsonObject et = new JsonObject();
        boolean paid = u.has("isModifyNick") && u.get("isModifyNick").getAsBoolean();
        et.addProperty("status", paid);
        et.addProperty("amount", paid ? NICK_COST : 0);
        return LiveData.ok(et);
    }

    /** POST {language}/api/Service/nicks {tk, nnc, user_id, web_id, session_id}: sets the live nickname. */
    static synchronized String setNick(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LiveData.fail(40001, "session expired");
        }
        String nick = r.param("nnc");
        if (nick == null || nick.trim().isEmpty()) {
            return LiveData.fail(40002, "nickname is required");
        }
        if (u.has("isModifyNick") && u.get("isModifyNick").getAsBoolean()
                && !Accounts.pay(u, BigDecimal.valueOf(NICK_COST))) {
            return LiveData.fail(40003, "insufficient balance");
        }
        u.addProperty("fullName", nick);
        u.addProperty("isModifyNick", true);
        JsonObject et = new JsonObject();
        et.addProperty("nickname", nick);
        return LiveData.ok(et);
    }

    // ---- Rebate ratios (RebateRatioActivity) ----

    /** GET {language}/api/Promote/GetVipProSettings/{type}: the level tiers with that game type's brokerage. */
    static synchronized String rebateSettings(Backend.Request r) {
        JsonObject data = Backend.data("mine_rebate.json").getAsJsonObject();
        String type = r.groups.get(0);
        if (!data.getAsJsonObject("brokerage").has(type)) {
            return TransferData.fail("unknown promote type");
        }
        JsonArray brokerage = data.getAsJsonObject("brokerage").getAsJsonArray(type);
        JsonArray settings = new JsonArray();
        JsonArray levels = data.getAsJsonArray("levels");
        for (int i = 0; i < levels.size(); i++) {
            JsonObject s = levels.get(i).getAsJsonObject().deepCopy();
            s.addProperty("promoteType", type);
            s.add("brokerage", brokerage.get(i));
            settings.add(s);
        }
        JsonObject result = new JsonObject();
        result.add("settings", settings);
        return TransferData.su(result);
    }

    // ---- Settings (MineSetActivity, MineUpdatePswActivity) ----

    /** POST api/user/GetUserInfo {webId, userId, sessionId}: balances, agent and profile fields. */
    static synchronized String userInfo(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"balance", "huaBalance", "agentUsername", "email", "tel"}) {
            d.add(k, u.get(k));
        }
        for (String k : new String[]{"bankAccName", "bankAccNo", "bankId"}) {
            d.addProperty(k, card(u, k));
        }
        return LoginData.ok(d);
    }

    /**
     * POST api/user/UpdateUserInfo {webId, userId, sessionId, email?, bankAccNo?, bankAccName?, tel?,
     * withdrawPass?}: stores the fields sent; a withdraw password must be 4 to 8 digits.
     */
    static synchronized String updateUserInfo(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        String pass = r.param("withdrawPass");
        if (pass != null && !pass.isEmpty() && !pass.matches("\\d{4,8}")) {
            return LoginData.error(1301, "withdraw password must be 4 to 8 digits");
        }
        for (String k : new String[]{"email", "bankAccNo", "bankAccName", "tel", "withdrawPass"}) {
            String v = r.param(k);
            if (v != null && !v.isEmpty() && k.startsWith("bank") && cards(u).size() == 0) {
                cards(u).add(JsonParser.parseString("{\"bankId\":\"\",\"bankAccName\":\"\",\"bankAccNo\":\"\"}"));
            }
            if (v != null && !v.isEmpty()) {
                (k.startsWith("bank") ? cards(u).get(0).getAsJsonObject() : u).addProperty(k, v);
            }
        }
        return LoginData.ok(new JsonObject());
    }

    /** POST api/user/change_password {webId, userId, sessionId, newPassword, oldPassword}. */
    static synchronized String changePassword(Backend.Request r) {
        JsonObject u = user(r, true);
        if (u == null) {
            return LoginData.error(1002, "session expired");
        }
        if (!u.get("password").getAsString().equals(r.param("oldPassword"))) {
            return LoginData.error(1302, "wrong password");
        }
        String pass = r.param("newPassword");
        if (pass == null || pass.isEmpty()) {
            return LoginData.error(1303, "new password is required");
        }
        u.addProperty("password", pass);
        return LoginData.ok(new JsonObject());
    }

    // ---- Site letters (MessageActivity, MessageMailFragment, MessageDetailActivity) ----

    private static JsonObject letters;

    private static JsonObject letters() {
        if (letters == null) {
            letters = Backend.data("mine_letters.json").getAsJsonObject();
        }
        return letters;
    }

    /** GET {language}/api/Front/GetSiteLetterList ?webId&company&userName&page: 10 letters a page, and the total. */
    static synchronized String letterList(Backend.Request r) {
        JsonArray all = letters().has(r.param("userName"))
                ? letters().getAsJsonArray(r.param("userName")) : new JsonArray();
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            out.add(all.get(i));
        }
        JsonObject o = JsonParser.parseString(TransferData.su(out)).getAsJsonObject();
        o.addProperty("total", all.size());
        return o.toString();
    }

    /** Whether any of the letters listed under the app's name for a user (login name + webId) is unread. */
    static synchronized boolean hasUnreadLetter(String userName) {
        if (letters().has(userName)) {
            for (JsonElement e : letters().getAsJsonArray(userName)) {
                if (e.getAsJsonObject().get("isRead").getAsInt() == 0) return true;
            }
        }
        return false;
    }

    /** GET {language}/api/Front/SetSiteLetterAll ?webId&company&userName: marks all the user's letters read. */
    static synchronized String readAllLetters(Backend.Request r) {
        if (letters().has(r.param("userName"))) {
            for (JsonElement e : letters().getAsJsonArray(r.param("userName"))) {
                e.getAsJsonObject().addProperty("isRead", 1);
            }
        }
        return TransferData.su(new JsonPrimitive(true));
    }

    /** GET {language}/api/Front/SetSiteLetterSingle ?id&userName: marks one letter read. */
    static synchronized String readLetter(Backend.Request r) {
        for (Map.Entry<String, JsonElement> e : letters().entrySet()) {
            for (JsonElement l : e.getValue().getAsJsonArray()) {
                if (l.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    l.getAsJsonObject().addProperty("isRead", 1);
                    return TransferData.su(new JsonPrimitive(true));
                }
            }
        }
        return TransferData.fail("no such letter");
    }
}
