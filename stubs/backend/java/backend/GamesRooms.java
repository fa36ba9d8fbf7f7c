package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The room games of the backend stand-in (game service): rounds of one minute per room, the
 * current round's state, the draws of the rounds before (drawn from a generator seeded by room and
 * round, so a round always draws the same) and the draw history. Result codes follow the app's
 * label table (app.bet.convert.BetLabelMaps).
 * A round takes bets for its first BET_SECONDS (state 1, clock = seconds left), is then closed
 * (state 3), drawing (state 2), and shows its result (state 5; 8, shuffling, when a baccarat shoe
 * ends). The service's clock is the machine's, moved by the Long under "games.clockShift" in the
 * backend's state (milliseconds), so a test can let time pass.
 */
final class GamesRooms {
    static final int ROUND_SECONDS = 60;
    static final int BET_SECONDS = 45;
    static final int CLOSED_SECONDS = 5;
    static final int DRAW_SECONDS = 5;

    private GamesRooms() {}

    /** The machine's time (Instant, which a test host's clock shadows leave alone), moved by the shift. */
    static long now(Backend b) {
        return Instant.now().toEpochMilli() + (Long) b.state.getOrDefault("games.clockShift", 0L);
    }

    static long round(long nowMillis) {
        return nowMillis / 1000 / ROUND_SECONDS;
    }

    /** The state of the round under way at nowMillis: 1 betting, 3 closed, 2 drawing, 5 result. */
    static int state(long nowMillis) {
        long second = (nowMillis / 1000) % ROUND_SECONDS;
        if (second < BET_SECONDS) return 1;
        if (second < BET_SECONDS + CLOSED_SECONDS) return 3;
        if (second < BET_SECONDS + CLOSED_SECONDS + DRAW_SECONDS) return 2;
        return 5;
    }

    /** The last round whose draw is out: the current one once it shows its result, else the one before. */
    static long lastDrawn(long nowMillis) {
        return state(nowMillis) == 5 ? round(nowMillis) : round(nowMillis) - 1;
    }

    /** The period id of a round, e.g. "20240101-0930" for the round that starts at 09:30 UTC. */
    static String period(long round) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(round * ROUND_SECONDS * 1000L));
    }

    /** True while the round of this period id takes bets. */
    static boolean open(Backend b, String gameId) {
        long now = now(b);
        return state(now) == 1 && period(round(now)).equals(gameId);
    }

    /**
     * gameRoomInfo: the current round, its state, the seconds left to bet (state 1) and its draw
     * once out (state 5/8); before that the data is the draw of the round before.
     */
    static String roomInfo(Backend b, Backend.Request r) {
        long now = now(b);
        long round = round(now);
        int state = state(now);
        String shoe = String.valueOf(round % 60 + 1);
        JsonObject info = new JsonObject();
        info.addProperty("gameId", period(round));
        info.addProperty("roomId", r.param("roomId"));
        info.addProperty("shoeId", shoe);
        info.addProperty("state", state == 5 && "61".equals(r.param("gameType")) && "60".equals(shoe) ? 8 : state);
        info.addProperty("clock", state == 1 ? BET_SECONDS - (now / 1000) % ROUND_SECONDS : 0);
        info.add("data", draw(r.param("gameType"), r.param("roomId"), lastDrawn(now)));
        return ok(info);
    }

    /**
     * gameList: the room games (login_services_rooms.json), each with its current round as
     * gameRoomInfo gives it: gameId (the period), shoeId, state, clock and the last draw (data).
     */
    static String rooms(Backend b) {
        JsonObject reply = JsonParser.parseString(Routes.self(b, "login_services_rooms.json")).getAsJsonObject();
        long now = now(b);
        for (JsonElement e : reply.getAsJsonArray("data")) {
            JsonObject room = e.getAsJsonObject();
            room.addProperty("gameId", period(round(now)));
            room.addProperty("state", state(now));
            room.addProperty("clock", state(now) == 1 ? BET_SECONDS - (now / 1000) % ROUND_SECONDS : 0);
            room.addProperty("shoeId", String.valueOf(round(now) % 60 + 1));
            room.add("data", draw(room.get("gameType").getAsString(), room.get("roomId").getAsString(), lastDrawn(now)));
        }
        return reply.toString();
    }

    /** getGamePreInfo: the last draw that is out. */
    static String preInfo(Backend b, Backend.Request r) {
        long round = lastDrawn(now(b));
        JsonObject info = new JsonObject();
        info.addProperty("gameId", period(round));
        info.addProperty("roomId", r.param("roomId"));
        info.addProperty("state", 5);
        info.add("data", draw(r.param("gameType"), r.param("roomId"), round));
        return ok(info);
    }

    /**
     * gameHistoryPage: the draws that are out, newest first, 10 a page ("current"
     * from 1), 30 rounds in all. result and winList are JSON texts, as the service sends them.
     */
    static String history(Backend b, Backend.Request r) {
        String gameType = r.param("gameType");
        String roomId = r.param("roomId");
        int page = Integer.parseInt(r.param("current"));
        long last = lastDrawn(now(b));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(30, page * 10); i++) {
            JsonObject draw = draw(gameType, roomId, last - i);
            JsonObject record = new JsonObject();
            record.addProperty("gamePeriod", period(last - i));
            record.addProperty("gameType", gameType);
            record.addProperty("roomId", roomId);
            record.addProperty("result", "61".equals(gameType) ? draw.get("params").toString() : draw.get("result").toString());
            record.addProperty("winList", draw.toString());
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("current", page);
        data.addProperty("size", 10);
        data.addProperty("total", 30);
        data.addProperty("pages", 3);
        return ok(data);
    }

    static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply.toString();
    }

    /** The draw of one round: {result, winTypeList[{betType, winNumList}], params (baccarat)}. */
    static JsonObject draw(String gameType, String roomId, long round) {
        Random random = new Random((roomId + "/" + round).hashCode());
        List<Integer> result = new ArrayList<>();
        JsonArray winTypes = new JsonArray();
        JsonObject draw = new JsonObject();
        switch (gameType == null ? "" : gameType) {
            case "1062": {
                for (int i = 1; i <= 10; i++) {
                    result.add(i);
                }
                Collections.shuffle(result, random);
                int sum = result.get(0) + result.get(1);
                winTypes.add(winType(10, sum, sum > 11 ? 20 : 21, sum % 2 == 1 ? 22 : 23));
                break;
            }
            case "1063": {
                int sum = 0;
                for (int i = 0; i < 5; i++) {
                    result.add(random.nextInt(10));
                    sum += result.get(i);
                }
                winTypes.add(winType(6, sum >= 23 ? 11 : 12, sum % 2 == 1 ? 13 : 14));
                break;
            }
            case "1064": {
                int sum = 0;
                for (int i = 0; i < 3; i++) {
                    result.add(random.nextInt(6) + 1);
                    sum += result.get(i);
                }
                boolean triple = result.get(0).equals(result.get(1)) && result.get(1).equals(result.get(2));
                // A triple is neither big nor small, odd nor even.
                winTypes.add(triple ? winType(4) : winType(4, sum >= 11 ? 19 : 18, sum % 2 == 1 ? 20 : 21));
                break;
            }
            case "1065": {
                // One code: how many of the four discs show red (0-4).
                int red = random.nextInt(5);
                result.add(red);
                winTypes.add(winType(3, red % 2 == 1 ? 5 : 6));
                break;
            }
            case "1066": {
                int beans = random.nextInt(60) + 20;
                int fan = beans % 4 == 0 ? 4 : beans % 4;
                result.add(fan);
                winTypes.add(winType(1, fan));
                winTypes.add(winType(6, fan % 2 == 1 ? 20 : 21));
                break;
            }
            case "1067": {
                List<Integer> balls = new ArrayList<>();
                for (int i = 1; i <= 49; i++) {
                    balls.add(i);
                }
                Collections.shuffle(balls, random);
                result.addAll(balls.subList(0, 7));
                int special = result.get(6);
                winTypes.add(winType(1, special >= 25 ? 1 : 2, special % 2 == 1 ? 3 : 4));
                winTypes.add(winType(3, (special - 1) % 12 + 1));
                winTypes.add(winType(4, special % 3 + 1));
                break;
            }
            case "61": {
                int[] player = {random.nextInt(52) + 1, random.nextInt(52) + 1};
                int[] banker = {random.nextInt(52) + 1, random.nextInt(52) + 1};
                JsonObject params = new JsonObject();
                params.addProperty("player", player[0] + "-" + player[1] + "-0|" + points(player));
                params.addProperty("banker", banker[0] + "-" + banker[1] + "-0|" + points(banker));
                draw.add("params", params);
                break;
            }
            default:
                break;
        }
        JsonArray resultJson = new JsonArray();
        result.forEach(resultJson::add);
        draw.add("result", resultJson);
        draw.add("winTypeList", winTypes);
        return draw;
    }

    /** Baccarat points of cards 1-52 (rank = (card - 1) % 13 + 1; ten and faces count 0). */
    private static int points(int[] cards) {
        int sum = 0;
        for (int card : cards) {
            int rank = (card - 1) % 13 + 1;
            sum += rank >= 10 ? 0 : rank;
        }
        return sum % 10;
    }

    private static JsonObject winType(int betType, int... numbers) {
        JsonObject o = new JsonObject();
        o.addProperty("betType", betType);
        JsonArray list = new JsonArray();
        for (int n : numbers) {
            list.add(n);
        }
        o.add("winNumList", list);
        return o;
    }
}
