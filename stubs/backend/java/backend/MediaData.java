package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The media area's data on the backend stand-in (home anchors by label, anchor categories and
 * follows, films by type and label, film search, play checks with each user's viewing quota that
 * each play uses up), and what the routes of {@link Routes} answer from it. A user's quota starts at
 * media_movies.json's movieCount and is kept on the user of {@link Accounts}.
 */
final class MediaData {
    private static JsonObject movies;
    /** Films a label shows at once (home, type tabs, "change batch"), and the app's page size. */
    private static final int BATCH = 4, PAGE = 10;
    /** The batch that "change batch" hands next, by "userId/labelId" (a stranger's user id is empty). */
    private static final Map<String, Integer> nextBatch = new HashMap<>();

    private MediaData() {}

    private static JsonObject movies(Backend b) {
        if (movies == null) {
            movies = JsonParser.parseString(Routes.self(b, "media_movies.json")).getAsJsonObject();
        }
        return movies;
    }

    /** The ads of media_ads.json: all of them (home, film tab), or those of the layout type asked for (the film player's 7). */
    static String ads(Backend b, String type) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : JsonParser.parseString(Routes.self(b, "media_ads.json")).getAsJsonObject().getAsJsonArray("result")) {
            if (type == null || e.getAsJsonObject().get("layoutImageType").getAsString().equals(type)) ads.add(e);
        }
        return TransferData.su(ads);
    }

    private static JsonObject home(Backend b, String key) {
        return JsonParser.parseString(Routes.self(b, key)).getAsJsonObject();
    }

    /** Whether the viewer (null: a stranger) follows the anchor, in the live area's follows. */
    private static boolean follows(JsonObject viewer, int aid) {
        return viewer != null && LiveData.followed(viewer).contains(aid);
    }

    /** The anchors, each one's isatte the viewer's. */
    private static JsonArray withFollows(JsonArray anchors, JsonObject viewer) {
        for (JsonElement e : anchors) {
            e.getAsJsonObject().addProperty("isatte", follows(viewer, e.getAsJsonObject().get("id").getAsInt()));
        }
        return anchors;
    }

    /** The home page: labels and anchors, each anchor's isatte the viewer's. */
    static synchronized String anchorHome(Backend b, Backend.Request r) {
        JsonObject home = home(b, "media_home.json");
        withFollows(home.getAsJsonObject("result").getAsJsonArray("anchorList"), Accounts.user(b, r));
        withFollows(home.getAsJsonObject("result").getAsJsonArray("starAnchorList"), Accounts.user(b, r));
        return home.toString();
    }

    /** The home or star anchor aid (its room's type and price, status, picture), or null. */
    static JsonObject anchor(Backend b, int aid) {
        JsonObject result = home(b, "media_home.json").getAsJsonObject("result");
        for (String list : new String[]{"anchorList", "starAnchorList"}) {
            for (JsonElement e : result.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsInt() == aid) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The home anchors that carry the label (their "labels"). */
    private static JsonArray labelled(Backend b, String labelId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : home(b, "media_home.json").getAsJsonObject("result").getAsJsonArray("anchorList")) {
            if (e.getAsJsonObject().has("labels") && e.getAsJsonObject().getAsJsonArray("labels").contains(new JsonPrimitive(Integer.valueOf(labelId)))) out.add(e);
        }
        return out;
    }

    /** Anchors of one home label, each anchor's isatte the viewer's. */
    static synchronized String anchorsByLabel(Backend b, Backend.Request r, String labelId) {
        return TransferData.su(withFollows(labelled(b, labelId), Accounts.user(b, r)));
    }

    /** Anchor categories: the home labels, {id, name}. */
    static String anchorLabels(Backend b) {
        return TransferData.su(home(b, "media_home.json").getAsJsonObject("result").get("labelList"));
    }

    /** A home anchor as the category page reads it; isatte (the viewer's) and attCount from the follows. */
    private static JsonObject categoryAnchor(JsonObject a, JsonObject viewer) {
        int aid = a.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("aid", aid);
        o.addProperty("nickname", a.get("nickName").getAsString());
        o.addProperty("photo", a.get("avatarUrl").getAsString());
        o.addProperty("avatar", a.get("avatarUrl").getAsString());
        o.addProperty("sex", 2);
        o.addProperty("lmstatus", a.get("status").getAsInt() == 1 ? "live" : "offline");
        o.addProperty("isrecommend", a.has("rank") && a.get("rank").getAsInt() > 0 ? 1 : 0);
        o.addProperty("anchorlabel", "");
        o.addProperty("onlineTotal", a.get("online").getAsInt());
        JsonObject room = new JsonObject();
        room.addProperty("roomid", "");
        room.addProperty("gameId", "");
        o.add("room", room);
        o.addProperty("isatte", follows(viewer, aid));
        o.addProperty("attCount", LiveData.followed.values().stream().filter(s -> s.contains(aid)).count());
        JsonObject value = JsonParser.parseString(a.getAsJsonObject("room").get("value").getAsString()).getAsJsonObject();
        o.addProperty("viplevel", value.has("viplevel") ? value.get("viplevel").getAsInt() : 0);
        o.addProperty("pgame", "");
        o.addProperty("platform", "");
        o.addProperty("ptype", "");
        o.addProperty("ishot", a.has("rank") && a.get("rank").getAsInt() == 1 ? 1 : 0);
        o.addProperty("country", a.get("country").getAsString());
        o.addProperty("gameName", "");
        o.addProperty("isouterlink", 0);
        return o;
    }

    /** One category's anchors, pageSize a page (pageIndex from 1): {anchorList, total}. */
    static synchronized String categoryAnchors(Backend b, Backend.Request r, String labelId, int pageSize, int pageIndex) {
        JsonArray anchors = labelled(b, labelId);
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < anchors.size() && i < pageIndex * pageSize; i++) {
            page.add(categoryAnchor(anchors.get(i).getAsJsonObject(), Accounts.user(b, r)));
        }
        JsonObject result = new JsonObject();
        result.add("anchorList", page);
        result.addProperty("total", anchors.size());
        return TransferData.su(result);
    }

    /** The viewer's followed anchors, among the home and star anchors (none for a stranger). */
    static synchronized String attentionAnchors(Backend b, Backend.Request r) {
        JsonObject result = home(b, "media_home.json").getAsJsonObject("result");
        JsonObject viewer = Accounts.user(b, r);
        JsonArray out = new JsonArray();
        for (String list : new String[]{"anchorList", "starAnchorList"}) {
            for (JsonElement e : result.getAsJsonArray(list)) {
                if (follows(viewer, e.getAsJsonObject().get("id").getAsInt())) {
                    out.add(categoryAnchor(e.getAsJsonObject(), viewer));
                }
            }
        }
        return TransferData.su(out);
    }

    /** The viewer follows or unfollows an anchor (the live room's follow state); an error when nothing changes. */
    static synchronized String follow(Backend b, Backend.Request r, int aid, boolean follow) {
        JsonObject viewer = Accounts.user(b, r);
        if (viewer == null) {
            return TransferData.fail("not logged in");
        }
        Set<Integer> mine = LiveData.followed(viewer);
        if (follow == mine.contains(aid)) {
            return TransferData.fail(follow ? "already followed" : "not followed");
        }
        if (follow) {
            mine.add(aid);
        } else {
            mine.remove(aid);
        }
        return TransferData.su(new JsonPrimitive(follow ? "Followed" : "Unfollowed"));
    }

    /** The labels of one type, each with its first batch of films. */
    private static JsonArray labelsOfType(Backend b, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : movies(b).getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                JsonObject label = e.getAsJsonObject().deepCopy();
                label.add("movieList", batch(label.getAsJsonArray("movieList"), 0));
                out.add(label);
            }
        }
        return out;
    }

    private static JsonArray batch(JsonArray films, int index) {
        JsonArray out = new JsonArray();
        for (int i = index * BATCH; i < films.size() && i < (index + 1) * BATCH; i++) {
            out.add(films.get(i));
        }
        return out;
    }

    private static JsonArray labelFilms(Backend b, String labelId) {
        for (JsonElement e : movies(b).getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(labelId)) {
                return e.getAsJsonObject().getAsJsonArray("movieList");
            }
        }
        return new JsonArray();
    }

    private static JsonArray allFilms(Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : movies(b).getAsJsonArray("labels")) {
            out.addAll(e.getAsJsonObject().getAsJsonArray("movieList"));
        }
        return out;
    }

    /** Film home: the types and the labels of the first type. */
    static synchronized String home(Backend b) {
        JsonObject result = new JsonObject();
        result.add("typeList", movies(b).get("types"));
        result.add("movie", labelsOfType(b, 1));
        return TransferData.su(result);
    }

    static synchronized String byType(Backend b, String typeId) {
        return TransferData.su(labelsOfType(b, Integer.parseInt(typeId)));
    }

    /**
     * "Change batch": the label's next batch of films after the one shown (the home shows the
     * first), back to the first after the last; each viewer has their own.
     */
    static synchronized String byLabel(Backend b, Backend.Request r, String labelId) {
        JsonArray films = labelFilms(b, labelId);
        int batches = Math.max(1, (films.size() + BATCH - 1) / BATCH);
        JsonObject viewer = Accounts.user(b, r);
        String key = (viewer == null ? "" : viewer.get("userId").getAsString()) + "/" + labelId;
        int index = nextBatch.getOrDefault(key, 1) % batches;
        nextBatch.put(key, index + 1);
        return TransferData.su(batch(films, index));
    }

    /** One label's films, 10 a page (the category page's paging). */
    static synchronized String byLabelPage(Backend b, String labelId, int page) {
        JsonArray films = labelFilms(b, labelId);
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < films.size() && i < page * PAGE; i++) {
            pageList.add(films.get(i));
        }
        return TransferData.su(pageList);
    }

    static synchronized String keywords(Backend b) {
        return TransferData.su(movies(b).get("keywords"));
    }

    /** Films whose name holds the key (case-insensitive), 10 a page. */
    static synchronized String search(Backend b, String key, int page) {
        JsonArray found = new JsonArray();
        for (JsonElement e : allFilms(b)) {
            if (key != null && e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(key.toLowerCase())) {
                found.add(e);
            }
        }
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < found.size() && i < page * PAGE; i++) {
            pageList.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("movieList", pageList);
        return TransferData.su(result);
    }

    /** The logged-in user's views left (null for a stranger). */
    private static JsonObject viewer(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u != null && !u.has("movieCount")) {
            u.add("movieCount", movies(b).get("movieCount"));
        }
        return u;
    }

    /** GET {language}/api/Front/GetLiveMovieBalance ?username: the user's views left. */
    static synchronized String balance(Backend b, Backend.Request r) {
        JsonObject u = viewer(b, r);
        if (u == null) {
            return TransferData.fail("Unknown user");
        }
        JsonObject result = new JsonObject();
        result.add("movieCount", u.get("movieCount"));
        return TransferData.su(result);
    }

    /**
     * Plays a film (?id&username): uses one of the user's views; with none left, an unknown id or
     * user, an error. The recommendations are the other films of its label.
     */
    static synchronized String play(Backend b, Backend.Request r) {
        String id = r.param("id");
        JsonObject u = viewer(b, r);
        if (u == null) {
            return TransferData.fail("Unknown user");
        }
        movies(b);
        JsonObject film = null;
        JsonArray others = new JsonArray();
        for (JsonElement label : movies.getAsJsonArray("labels")) {
            JsonArray rest = new JsonArray();
            boolean here = false;
            for (JsonElement e : label.getAsJsonObject().getAsJsonArray("movieList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    film = e.getAsJsonObject().deepCopy();
                    here = true;
                } else {
                    rest.add(e);
                }
            }
            if (here) {
                others = rest;
            }
        }
        if (film == null) {
            return TransferData.fail("Film not found");
        }
        int movieCount = u.get("movieCount").getAsInt();
        if (movieCount <= 0) {
            return TransferData.fail("No views left");
        }
        u.addProperty("movieCount", movieCount - 1);
        PromoteData.walletChange(u, 1, -1, movieCount - 1);
        film.add("vUrl", JsonParser.parseString(movies.getAsJsonObject("play").get("vUrl").toString()
                .replace("{id}", id)));
        JsonObject result = new JsonObject();
        result.add("playMovie", film);
        result.add("recommendMovie", others);
        return TransferData.su(result);
    }

    /** A picture that the data names: a plain 64x64 PNG of one colour, picked from the name. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
