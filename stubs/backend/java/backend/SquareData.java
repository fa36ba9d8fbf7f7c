package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The square (posts) area's in-memory state on the backend stand-in: the posts, their comments,
 * likes and follows, and what the routes of {@link Routes} answer from them.
 */
final class SquareData {
    private static JsonArray posts;
    private static final Map<String, JsonArray> comments = new LinkedHashMap<>();
    private static int nextComment = 100;

    private SquareData() {}

    private static void seed(Backend b) {
        if (posts != null) {
            return;
        }
        posts = JsonParser.parseString(Routes.self(b, "square_posts.json")).getAsJsonObject().getAsJsonArray("data");
        JsonObject all = JsonParser.parseString(Routes.self(b, "square_comments.json")).getAsJsonObject();
        for (String id : all.keySet()) {
            comments.put(id, all.getAsJsonArray(id));
        }
    }

    /** Page of posts, 20 a page; tag 0 lists every post, another tag only the posts under it. */
    static synchronized String posts(Backend b, int tag, int page) {
        seed(b);
        JsonArray data = new JsonArray();
        int index = 0;
        for (JsonElement e : posts) {
            if (tag == 0 || e.getAsJsonObject().get("tag").getAsInt() == tag) {
                if (index >= (page - 1) * 20 && index < page * 20) {
                    data.add(e);
                }
                index++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("succeeded", true);
        reply.add("data", data);
        return reply.toString();
    }

    private static JsonObject post(String id) {
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Like (id is a post id, flag is the state before the tap: 0 likes, 1 unlikes) or follow (id is
     * an anchor id, flag 0 follows, 1 unfollows). An unknown id answers 404.
     */
    static synchronized String toggle(Backend b, String id, int flag) {
        seed(b);
        int status = 404;
        JsonObject liked = post(id);
        if (liked != null) {
            liked.addProperty("isLike", flag == 0 ? 1 : 0);
            liked.addProperty("likes", Math.max(0, liked.get("likes").getAsInt() + (flag == 0 ? 1 : -1)));
            status = 200;
        } else {
            for (JsonElement e : posts) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("aid").getAsString().equals(id)) {
                    p.addProperty("follow", flag == 0 ? 1 : 0);
                    status = 200;
                }
            }
        }
        return "{\"statusCode\":" + status + "}";
    }

    /** A page of a post's comments, 100 a page, as {statusCode, succeeded, data{list}}. */
    static synchronized String comments(Backend b, String postId, int page) {
        seed(b);
        JsonArray list = comments.getOrDefault(postId, new JsonArray());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 100; i < Math.min(list.size(), page * 100); i++) {
            data.add(list.get(i));
        }
        JsonObject res = new JsonObject();
        res.add("list", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", 200);
        reply.addProperty("succeeded", true);
        reply.add("data", res);
        return reply.toString();
    }

    /**
     * Posts a comment (node 0) on post "id", or a reply (node 1) under comment "commentId"; the
     * post's comment count goes up by one. An unknown post or comment answers 404.
     */
    static synchronized String comment(Backend b, Backend.Request r) {
        seed(b);
        JsonObject p = post(r.param("id"));
        if (p == null) {
            return "{\"statusCode\":404,\"succeeded\":false}";
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + (nextComment++));
        c.addProperty("headUrl", r.param("headUrl"));
        c.addProperty("nick", r.param("nick"));
        c.addProperty("content", r.param("content"));
        c.addProperty("time", "2026-12-16 00:00:00");
        c.addProperty("like", 0);
        c.addProperty("cldNum", 0);
        c.add("commentDetails", new JsonArray());
        JsonArray list = comments.computeIfAbsent(r.param("id"), k -> new JsonArray());
        if ("1".equals(r.param("node"))) {
            JsonObject parent = null;
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("commentId"))) {
                    parent = e.getAsJsonObject();
                }
            }
            if (parent == null) {
                return "{\"statusCode\":404,\"succeeded\":false}";
            }
            parent.getAsJsonArray("commentDetails").add(c);
            parent.addProperty("cldNum", parent.get("cldNum").getAsInt() + 1);
        } else {
            JsonArray newest = new JsonArray();
            newest.add(c);
            newest.addAll(list);
            comments.put(r.param("id"), newest);
        }
        p.addProperty("totalReviews", p.get("totalReviews").getAsInt() + 1);
        return "{\"statusCode\":200,\"succeeded\":true,\"data\":null}";
    }
}
