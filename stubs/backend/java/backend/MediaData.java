package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The media area's data on the backend stand-in (home anchors by label, anchor categories and
 * follows, films by type and label,
 * film search, play checks with a viewing quota that each play uses up), and what the routes of
 * {@link Routes} answer from it.
 */
final class MediaData {
    private static JsonObject movies;
    private static int movieCount = -1;

    private MediaData() {}

    private static JsonObject movies(Backend b) {
        if (movies == null) {
            movies = JsonParser.parseString(Routes.self(b, "media_movies.json")).getAsJsonObject();
            movieCount = movies.get("movieCount").getAsInt();
        }
        return movies;
    }

    private static String ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", result);
        return o.toString();
    }

    private static String fail(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("error", error);
        return o.toString();
    }

    /** Anchors of one home label. */
    static String anchorsByLabel(Backend b, String labelId) {
        JsonObject all = JsonParser.parseString(Routes.self(b, "media_home_by_label.json")).getAsJsonObject();
        return ok(all.has(labelId) ? all.get(labelId) : new JsonArray());
    }

    private static JsonObject home(Backend b, String key) {
        return JsonParser.parseString(Routes.self(b, key)).getAsJsonObject();
    }

    /** Anchor categories: the home labels, {id, name}. */
    static String anchorLabels(Backend b) {
        return ok(home(b, "media_home.json").getAsJsonObject("result").get("labelList"));
    }

    /** A home anchor as the category page reads it; isatte and attCount from the follows. */
    private static JsonObject categoryAnchor(JsonObject a) {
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
        o.addProperty("isatte", LiveData.followed.contains(aid));
        o.addProperty("attCount", LiveData.followers.getOrDefault(aid, 0));
        o.addProperty("viplevel", 0);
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
    static synchronized String categoryAnchors(Backend b, String labelId, int pageSize, int pageIndex) {
        JsonObject all = home(b, "media_home_by_label.json");
        JsonArray anchors = all.has(labelId) ? all.getAsJsonArray(labelId) : new JsonArray();
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < anchors.size() && i < pageIndex * pageSize; i++) {
            page.add(categoryAnchor(anchors.get(i).getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("anchorList", page);
        result.addProperty("total", anchors.size());
        return ok(result);
    }

    /** The followed anchors, among the home and star anchors. */
    static synchronized String attentionAnchors(Backend b) {
        JsonObject result = home(b, "media_home.json").getAsJsonObject("result");
        JsonArray out = new JsonArray();
        for (String list : new String[]{"anchorList", "starAnchorList"}) {
            for (JsonElement e : result.getAsJsonArray(list)) {
                if (LiveData.followed.contains(e.getAsJsonObject().get("id").getAsInt())) {
                    out.add(categoryAnchor(e.getAsJsonObject()));
                }
            }
        }
        return ok(out);
    }

    /** Follows or unfollows an anchor (the live room's follow state); an error when nothing changes. */
    static synchronized String follow(int aid, boolean follow) {
        if (follow == LiveData.followed.contains(aid)) {
            return fail(10002, follow ? "already followed" : "not followed");
        }
        if (follow) {
            LiveData.followed.add(aid);
        } else {
            LiveData.followed.remove(aid);
        }
        LiveData.followers.merge(aid, follow ? 1 : -1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("result", follow ? "Followed" : "Unfollowed");
        return o.toString();
    }

    private static JsonArray labelsOfType(Backend b, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : movies(b).getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e);
            }
        }
        return out;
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
        return ok(result);
    }

    static synchronized String byType(Backend b, String typeId) {
        return ok(labelsOfType(b, Integer.parseInt(typeId)));
    }

    /** One label's films (the "change batch" and category pages). */
    static synchronized String byLabel(Backend b, String labelId) {
        for (JsonElement e : movies(b).getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(labelId)) {
                return ok(e.getAsJsonObject().get("movieList"));
            }
        }
        return ok(new JsonArray());
    }

    /** One label's films, 20 a page (the category page's paging). */
    static synchronized String byLabelPage(Backend b, String labelId, int page) {
        JsonArray films = JsonParser.parseString(byLabel(b, labelId)).getAsJsonObject().getAsJsonArray("result");
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * 20; i >= 0 && i < films.size() && i < page * 20; i++) {
            pageList.add(films.get(i));
        }
        return ok(pageList);
    }

    static synchronized String keywords(Backend b) {
        return ok(movies(b).get("keywords"));
    }

    /** Films whose name holds the key (case-insensitive), 20 a page. */
    static synchronized String search(Backend b, String key, int page) {
        JsonArray found = new JsonArray();
        for (JsonElement e : allFilms(b)) {
            if (key != null && e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(key.toLowerCase())) {
                found.add(e);
            }
        }
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * 20; i >= 0 && i < found.size() && i < page * 20; i++) {
            pageList.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("movieList", pageList);
        return ok(result);
    }

    static synchronized String balance(Backend b) {
        movies(b);
        JsonObject result = new JsonObject();
        result.addProperty("movieCount", movieCount);
        return ok(result);
    }

    /** Plays a film: uses one view of the quota; with none left or an unknown id, an error. */
    static synchronized String play(Backend b, String id) {
        movies(b);
        JsonObject film = null;
        JsonArray others = new JsonArray();
        for (JsonElement e : allFilms(b)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                film = e.getAsJsonObject().deepCopy();
            } else {
                others.add(e);
            }
        }
        if (film == null) {
            return fail(1020, "Film not found");
        }
        if (movieCount <= 0) {
            return fail(1021, "No views left");
        }
        movieCount--;
        film.add("vUrl", JsonParser.parseString(movies.getAsJsonObject("play").get("vUrl").toString()
                .replace("{id}", id)));
        JsonObject result = new JsonObject();
        result.add("playMovie", film);
        result.add("recommendMovie", others);
        return ok(result);
    }
}
