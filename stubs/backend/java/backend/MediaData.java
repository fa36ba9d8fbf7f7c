package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The media area's data on the backend stand-in (home anchors by label, films by type and label,
 * film search, play checks with each user's viewing quota that each play uses up), and what the
 * routes of {@link Routes} answer from it. A user's quota starts at media_movies.json's movieCount
 * and is kept on the user of {@link Accounts}.
 */
final class MediaData {
    private static JsonObject movies;

    private MediaData() {}

    private static JsonObject movies(Backend b) {
        if (movies == null) {
            movies = JsonParser.parseString(Routes.self(b, "media_movies.json")).getAsJsonObject();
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

    /** The logged-in user's views left (null for a stranger). */
    private static JsonObject viewer(Backend b, Backend.Request r) {
        JsonObject u = Accounts.user(b, r);
        if (u != null && !u.has("movieCount")) {
            u.add("movieCount", movies(b).get("movieCount"));
        }
        return u;
    }

    /** GET {uuid}/api/Front/GetLiveMovieBalance ?username: the user's views left. */
    static synchronized String balance(Backend b, Backend.Request r) {
        JsonObject u = viewer(b, r);
        if (u == null) {
            return fail(1022, "Unknown user");
        }
        JsonObject result = new JsonObject();
        result.add("movieCount", u.get("movieCount"));
        return ok(result);
    }

    /** Plays a film (?id&username): uses one of the user's views; with none left, an unknown id or user, an error. */
    static synchronized String play(Backend b, Backend.Request r) {
        String id = r.param("id");
        JsonObject u = viewer(b, r);
        if (u == null) {
            return fail(1022, "Unknown user");
        }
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
        int movieCount = u.get("movieCount").getAsInt();
        if (movieCount <= 0) {
            return fail(1021, "No views left");
        }
        u.addProperty("movieCount", movieCount - 1);
        film.add("vUrl", JsonParser.parseString(movies.getAsJsonObject("play").get("vUrl").toString()
                .replace("{id}", id)));
        JsonObject result = new JsonObject();
        result.add("playMovie", film);
        result.add("recommendMovie", others);
        return ok(result);
    }
}
