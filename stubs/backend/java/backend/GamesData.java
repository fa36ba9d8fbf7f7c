package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The games area's in-memory state on the backend stand-in: each user's favourite slot games (room
 * bets take the stake off the user's huabi, the figure the bet sheet shows, and add a row to the
 * user's bet records in MineData), and the bets placed in each anchor's live room.
 */
final class GamesData {
    /** Ids of the slot games each user marked as favourite, by user id. */
    static final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    /** The bets placed in each anchor's live room, by anchor id, oldest first, as api/liveAllBetLog lines. */
    static final Map<String, List<JsonObject>> roomBets = new ConcurrentHashMap<>();

    private GamesData() {}

    /**
     * game/featured and game/gameList: the lobby's games. A user who sends the session the login
     * handed out gets game links that carry it, so the game opens logged in; anyone else gets the
     * bare links.
     */
    static String lobby(Backend b, Backend.Request r, String file) {
        String games = Routes.self(b, file);
        return Accounts.session(b, r) == null ? games
                : games.replaceAll("(/play/\\w+)\"", "$1?sessionId=" + r.param("sessionId") + "\"");
    }

    /**
     * GET play/{game}[/{id}] ?sessionId: the game's page, for the user whose login handed out that
     * session (a guest otherwise).
     */
    static String gamePage(Backend b, Backend.Request r, String game) {
        JsonObject u = Accounts.session(b, r);
        return "<html><body><h3>" + game + "</h3><p>" + (u == null ? "guest" : u.get("username").getAsString()) + "</p></body></html>";
    }

    /**
     * memberLotteryGameBet / memberBet: the stake is the sum of the chips' betPoint (lottery) or of
     * the chip values (baccarat), taken off the user's huabi ("huaBalance"). Refused with code 400
     * when the bet's round no longer takes bets, 500 when the huabi is short. The bet, without the
     * user's session, becomes a line of its anchor's room.
     */
    static synchronized String placeBet(Backend b, Backend.Request r, boolean lottery) {
        JsonObject bet = r.json();
        JsonObject user = Accounts.user(b, r);
        if (user == null) {
            return "{\"code\":401,\"message\":\"not logged in\"}";
        }
        BigDecimal stake = BigDecimal.ZERO;
        for (JsonElement e : bet.getAsJsonArray("betList")) {
            for (JsonElement chip : e.getAsJsonObject().getAsJsonArray("chips")) {
                stake = stake.add(lottery ? chip.getAsJsonObject().get("betPoint").getAsBigDecimal() : chip.getAsBigDecimal());
            }
        }
        if (stake.signum() <= 0) {
            return "{\"code\":400,\"message\":\"empty bet\"}";
        }
        if (!GamesRooms.open(b, bet.get("gameId").getAsString())) {
            return "{\"code\":400,\"message\":\"period closed\"}";
        }
        long huabi = user.get("huaBalance").getAsLong();
        if (huabi < stake.longValue()) {
            return "{\"code\":500,\"message\":\"insufficient balance\"}";
        }
        user.addProperty("huaBalance", huabi - stake.longValue());
        PromoteData.walletChange(user, 0, -stake.longValue(), huabi - stake.longValue());
        JsonObject record = new JsonObject();
        record.addProperty("gameId", lottery ? 11 : 13);
        record.addProperty("gameName", roomName(bet.get("roomId").getAsString()));
        record.addProperty("plate", lottery ? "LT" : "BJL");
        record.addProperty("roundNo", bet.get("gameId").getAsString());
        record.addProperty("betAmount", stake);
        record.addProperty("validBetAmount", stake);
        record.addProperty("netLoss", 0);
        record.addProperty("betPoint", bet.has("gameBetInfo") ? bet.get("gameBetInfo").getAsString() : "");
        record.addProperty("status", 5);
        bet.add("id", MineData.bet(user, record).get("betNo"));
        bet.remove("sessionId");
        bet.remove("token");
        String who = bet.has("nickname") && !bet.get("nickname").getAsString().isEmpty() ? bet.get("nickname").getAsString() : user.get("username").getAsString();
        JsonObject line = new JsonObject();
        line.addProperty("mtype", 10);
        line.addProperty("content", who + " bet " + stake + " on " + record.get("gameName").getAsString());
        line.add("betModel", bet);
        roomBets.computeIfAbsent(bet.get("anchorId").getAsString(), k -> new ArrayList<>()).add(line);
        return GamesRooms.ok(new JsonPrimitive("ok"));
    }

    /** api/liveAllBetLog ?anchorId: the bets placed in the anchor's room, each a follow-bet line (mtype 10); no wins. */
    static synchronized String roomBets(Backend.Request r) {
        JsonArray lines = new JsonArray();
        roomBets.getOrDefault(r.param("anchorId"), new ArrayList<>()).forEach(lines::add);
        JsonObject data = new JsonObject();
        data.add("betList", lines);
        data.add("winList", new JsonArray());
        return GamesRooms.ok(data);
    }

    /** The name of a room game (login_services_rooms.json), its room id for a room not listed. */
    private static String roomName(String roomId) {
        for (JsonElement e : Backend.data("login_services_rooms.json").getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
                return e.getAsJsonObject().get("roomName").getAsString();
            }
        }
        return roomId;
    }

    /** betListNewLog: the user's room bets (those with a betPoint), 10 a page ("current" counts from 1), round and result as the sheet names them. */
    static synchronized String betRecords(Backend.Request r) {
        List<JsonObject> mine = MineData.bets(r.param("userId"), row -> row.has("betPoint"));
        int page = Integer.parseInt(r.param("current"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            JsonObject row = mine.get(i).deepCopy();
            row.add("gamePeriod", row.get("roundNo"));
            row.add("winAmount", row.get("netLoss"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("records", list);
        return GamesRooms.ok(data);
    }

    /** The user's favourite slot games, at first those the data marks as collected. */
    private static Set<String> favourites(JsonObject user) {
        return favourites.computeIfAbsent(user.get("userId").getAsString(), k -> {
            Set<String> ids = ConcurrentHashMap.newKeySet();
            for (JsonElement e : Backend.data("games_halls.json").getAsJsonObject().getAsJsonObject("result").getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("isCollect").getAsBoolean()) {
                    ids.add(e.getAsJsonObject().get("id").getAsString());
                }
            }
            return ids;
        });
    }

    /** The slot-game halls, with isCollect following the favourites the user marked (none for a stranger). */
    static synchronized String halls(Backend b, Backend.Request r) {
        JsonObject user = TransferData.user(b, r);
        JsonObject reply = Backend.data("games_halls.json").getAsJsonObject();
        for (JsonElement e : reply.getAsJsonObject("result").getAsJsonArray("data")) {
            JsonObject game = e.getAsJsonObject();
            game.addProperty("isCollect", user != null && favourites(user).contains(game.get("id").getAsString()));
        }
        return reply.toString();
    }

    /** MarkFavorite: isFavorite is the state before the tap, as the app sends it: 0 adds the game to the user's favourites, 1 takes it out. */
    static synchronized String markFavourite(Backend b, Backend.Request r) {
        JsonObject user = TransferData.user(b, r);
        if (user == null) {
            return TransferData.fail("not logged in");
        }
        if ("0".equals(r.param("isFavorite"))) {
            favourites(user).add(r.param("gameId"));
        } else {
            favourites(user).remove(r.param("gameId"));
        }
        return TransferData.su(new JsonObject());
    }
}
