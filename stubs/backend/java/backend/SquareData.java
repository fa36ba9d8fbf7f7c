package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The square area's in-memory state on the backend stand-in: the posts, their comments and replies,
 * likes, the campaigns and who claimed them, and what the routes of {@link Routes} answer from them
 * (a post's follow is the viewer's, of the live area's {@link LiveData#followed}). Times are written as the app parses them ("yyyy-MM-dd'T'HH:mm:ss.SSSZ").
 */
final class SquareData {
    private static JsonArray posts;
    private static final Map<String, JsonArray> comments = new LinkedHashMap<>();
    private static int nextComment = 1000;
    private static JsonArray campaigns;
    /** "userId/campaignId" of each claimed bonus. */
    private static final Set<String> claimed = new HashSet<>();
    /** "userId/id" of each liked post, comment and reply. */
    private static final Set<String> liked = new HashSet<>();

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

    /**
     * Page of posts, 20 a page; tag 0 lists every post, another tag only the posts under it. A post's
     * follow is whether the viewer that the request names follows its anchor (the live area's follows).
     */
    static synchronized String posts(Backend b, Backend.Request r, int tag, int page) {
        seed(b);
        JsonObject viewer = Accounts.user(b, r);
        JsonArray data = new JsonArray();
        int index = 0;
        for (JsonElement e : posts) {
            if (tag == 0 || e.getAsJsonObject().get("tag").getAsInt() == tag) {
                if (index >= (page - 1) * 20 && index < page * 20) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("follow", viewer != null && LiveData.followed(viewer).contains(p.get("aid").getAsInt()) ? 1 : 0);
                    p.addProperty("isLike", viewer != null && liked.contains(viewer.get("userId").getAsString() + "/" + p.get("id").getAsString()) ? 1 : 0);
                    data.add(p);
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
     * The user the request stands for likes a post (flag is the state before the tap: 0 likes, 1
     * unlikes). A stranger answers 401, an unknown post 404.
     */
    static synchronized String like(Backend b, Backend.Request r, String id, int flag) {
        seed(b);
        JsonObject post = post(id);
        JsonObject viewer = TransferData.user(b, r);
        if (post == null || viewer == null) {
            return "{\"statusCode\":" + (post == null ? 404 : 401) + "}";
        }
        String key = viewer.get("userId").getAsString() + "/" + id;
        if (flag == 0 ? liked.add(key) : liked.remove(key)) {
            post.addProperty("likes", post.get("likes").getAsInt() + (flag == 0 ? 1 : -1));
        }
        return "{\"statusCode\":200}";
    }

    /**
     * The user that the request names follows a post's anchor (flag 0 follows, 1 unfollows), in the
     * live area's follows. A stranger answers 401, an anchor with no post 404.
     */
    static synchronized String follow(Backend b, Backend.Request r, String aid, int flag) {
        seed(b);
        JsonObject viewer = Accounts.user(b, r);
        int status = 404;
        for (JsonElement e : posts) {
            if (e.getAsJsonObject().get("aid").getAsString().equals(aid)) {
                status = viewer == null ? 401 : 200;
            }
        }
        if (status == 200 && flag == 0) {
            LiveData.followed(viewer).add(Integer.valueOf(aid));
        } else if (status == 200) {
            LiveData.followed(viewer).remove(Integer.valueOf(aid));
        }
        return "{\"statusCode\":" + status + "}";
    }

    /** A comment or reply as the viewer sees it: state 1 where the viewer likes it; its replies likewise. */
    private static JsonObject seen(JsonObject c, JsonObject viewer) {
        JsonObject o = c.deepCopy();
        o.addProperty("state", viewer != null && liked.contains(viewer.get("userId").getAsString() + "/" + c.get("id").getAsString()) ? 1 : 0);
        if (c.has("commentDetails")) {
            o.add("commentDetails", new JsonArray());
            for (JsonElement kid : c.getAsJsonArray("commentDetails")) {
                o.getAsJsonArray("commentDetails").add(seen(kid.getAsJsonObject(), viewer));
            }
        }
        return o;
    }

    /** A page of a post's comments, 100 a page, as {statusCode, succeeded, data{list}}, as the viewer sees them. */
    static synchronized String comments(Backend b, Backend.Request r, String postId, int page) {
        seed(b);
        JsonArray list = comments.getOrDefault(postId, new JsonArray());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 100; i < Math.min(list.size(), page * 100); i++) {
            data.add(seen(list.get(i).getAsJsonObject(), TransferData.user(b, r)));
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
     * Posts a comment (node 0) on post "id", or a reply (node 1) under comment "commentId" (or under
     * the comment whose reply it names); the post's comment count goes up by one. An unknown post or
     * comment answers 404.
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
        c.addProperty("replyNick", r.param("replyNick"));
        c.addProperty("content", r.param("content"));
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
        c.addProperty("like", 0);
        c.addProperty("cldNum", 0);
        c.add("commentDetails", new JsonArray());
        JsonArray list = comments.computeIfAbsent(r.param("id"), k -> new JsonArray());
        if ("1".equals(r.param("node"))) {
            // A reply answers a comment, or one of its replies (then it goes under the same comment).
            JsonObject parent = null;
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("commentId"))) {
                    parent = e.getAsJsonObject();
                }
                for (JsonElement kid : e.getAsJsonObject().getAsJsonArray("commentDetails")) {
                    if (kid.getAsJsonObject().get("id").getAsString().equals(r.param("commentId"))) {
                        parent = e.getAsJsonObject();
                    }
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

    private static JsonObject findComment(String id) {
        for (JsonArray list : comments.values()) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject findReply(String id) {
        for (JsonArray list : comments.values()) {
            for (JsonElement e : list) {
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("commentDetails")) {
                    if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return r.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The replies under comment "cid", as {statusCode, succeeded, data[...]}, as the viewer sees them; an unknown comment answers 404. */
    static synchronized String replies(Backend b, Backend.Request r, String cid) {
        seed(b);
        JsonObject c = findComment(cid);
        if (c == null) {
            return "{\"statusCode\":404,\"succeeded\":false}";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", 200);
        reply.addProperty("succeeded", true);
        reply.add("data", seen(c, TransferData.user(b, r)).get("commentDetails"));
        return reply.toString();
    }

    /**
     * The user the request stands for likes a comment, or a reply when "reply" is set (state 0
     * likes, 1 unlikes), as post likes. A stranger answers 401, an unknown id 404.
     */
    static synchronized String likeComment(Backend b, Backend.Request r, String id, int state, boolean reply) {
        seed(b);
        JsonObject c = reply ? findReply(id) : findComment(id);
        JsonObject viewer = TransferData.user(b, r);
        if (c == null || viewer == null) {
            return "{\"statusCode\":" + (c == null ? 404 : 401) + ",\"succeeded\":false}";
        }
        String key = viewer.get("userId").getAsString() + "/" + id;
        if (state == 0 ? liked.add(key) : liked.remove(key)) {
            c.addProperty("like", Math.max(0, c.get("like").getAsInt() + (state == 0 ? 1 : -1)));
        }
        return "{\"statusCode\":200,\"succeeded\":true,\"data\":null}";
    }

    private static JsonArray campaigns(Backend b) {
        if (campaigns == null) {
            campaigns = JsonParser.parseString(Routes.self(b, "square_campaigns.json")).getAsJsonObject().getAsJsonArray("data");
        }
        return campaigns;
    }

    /**
     * The campaigns as the requesting user sees them: eligible when the request names a known
     * user, claimed when that user has claimed the bonus. Answers {code, data}.
     */
    static synchronized String campaignList(Backend b, Backend.Request r) {
        JsonObject user = Accounts.user(b, r);
        JsonArray data = new JsonArray();
        for (JsonElement e : campaigns(b)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("bonus");
            c.addProperty("isEligible", user != null);
            c.addProperty("isClaimed", user != null && claimed.contains(user.get("userId").getAsString() + "/" + c.get("id").getAsString()));
            data.add(c);
        }
        return SportsData.ok(data);
    }

    /**
     * GET taf/activity/ ?token: the promotions page, the campaigns with their bonus. The token is the
     * app's channel, the same for every user and kept after a logout, so it names no one and the
     * page marks no one's claims; without one ("null") the page asks to log in.
     */
    static synchronized String promotionsPage(Backend b, Backend.Request r) {
        String token = r.param("token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return "<html><body><p>Please log in</p></body></html>";
        }
        StringBuilder page = new StringBuilder("<html><body><h3>Promotions</h3><ul>");
        for (JsonElement e : campaigns(b)) {
            JsonObject c = e.getAsJsonObject();
            page.append("<li>").append(c.get("type").getAsString()).append(": ").append(c.get("bonus").getAsString()).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /**
     * Claims a campaign's bonus for the requesting user (with the login's session), once: the bonus
     * is credited to the user's wallet. ErrorCode 0 on success; 401 for no such user or session, 404
     * for an unknown campaign, 403 for one that can't be claimed by hand, 409 when the user has
     * claimed it already.
     */
    static synchronized String claim(Backend b, Backend.Request r, String type, String id) {
        JsonObject user = Accounts.session(b, r);
        if (user == null) {
            return "{\"ErrorCode\":401}";
        }
        JsonObject campaign = null;
        for (JsonElement e : campaigns(b)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals(type) && c.get("id").getAsString().equals(id)) {
                campaign = c;
            }
        }
        if (campaign == null) {
            return "{\"ErrorCode\":404}";
        }
        if (!campaign.get("isClaimable").getAsBoolean() || campaign.get("isAutoClaim").getAsBoolean()) {
            return "{\"ErrorCode\":403}";
        }
        if (!claimed.add(user.get("userId").getAsString() + "/" + id)) {
            return "{\"ErrorCode\":409}";
        }
        Accounts.credit(user, campaign.get("bonus").getAsBigDecimal());
        MineData.cash(user, 3, "Discount", 0, campaign.get("bonus").getAsDouble());
        return "{\"ErrorCode\":0}";
    }
}
