/*
 * Stand-in for the app's backend (part of LocalBackend): help and feedback. The common questions and the user's
 * feedback come from the seed's "feedback"; new feedback and the answer to a smart reply (solved or not) are kept
 * while the backend runs.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class FeedbackRoutes {
    private final JsonObject seed;
    /** The user's feedback, newest first. */
    private final List<JsonObject> feedback = new ArrayList<>();

    FeedbackRoutes(JsonObject seed, Map<String, LocalBackend.Route> routes) {
        this.seed = seed.getAsJsonObject("feedback");
        for (JsonElement item : this.seed.getAsJsonArray("list")) {
            feedback.add(item.getAsJsonObject().deepCopy());
        }
        feedback.sort(Comparator.comparing((JsonObject item) -> item.getAsJsonObject("user").get("cdate").getAsString()).reversed());
        routes.put("GET /api/v1/feedback/issues", this::issues);
        routes.put("GET /api/v1/feedback/list", this::list);
        routes.put("GET /api/v1/feedback/info", this::info);
        routes.put("POST /api/v1/feedback/smart-feedback", this::smartFeedback);
        routes.put("POST /api/v1/feedback/save", this::save);
    }

    private JsonObject issues(Map<String, String> query, JsonObject body) {
        JsonObject data = new JsonObject();
        data.add("list", seed.getAsJsonArray("issues").deepCopy());
        return LocalBackend.data(data);
    }

    /** Page n (from 1) of the user's feedback, page_size a page; status "1" for one with a reply. */
    private synchronized JsonObject list(Map<String, String> query, JsonObject body) {
        int page = LocalBackend.pageOf(query);
        if (page < 1) {
            return LocalBackend.error(400, "bad page");
        }
        int size = seed.get("page_size").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, feedback.size()); i++) {
            JsonObject item = feedback.get(i);
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("content", item.getAsJsonObject("user").get("content"));
            row.add("cdate", item.getAsJsonObject("user").get("cdate"));
            row.addProperty("status", item.has("reply") ? "1" : "0");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", page * size < feedback.size() ? String.valueOf(page + 1) : "");
        return LocalBackend.data(data);
    }

    private synchronized JsonObject info(Map<String, String> query, JsonObject body) {
        JsonObject item = find(query.get("id"));
        if (item == null) {
            return LocalBackend.error(404, "该反馈不存在");
        }
        JsonObject data = item.deepCopy();
        data.add("resolved_info", seed.get("resolved_info"));
        data.add("unsolved_info", seed.get("unsolved_info"));
        return LocalBackend.data(data);
    }

    /** Keeps whether a smart reply solved the problem: is_solve "1" or "0", once. */
    private synchronized JsonObject smartFeedback(Map<String, String> query, JsonObject body) {
        JsonObject item = find(body.has("id") ? body.get("id").getAsString() : null);
        String isSolve = body.has("is_solve") ? body.get("is_solve").getAsString() : "";
        if (item == null || !item.has("reply") || !"feedback_smart".equals(item.get("type").getAsString())) {
            return LocalBackend.error(404, "该反馈没有智能回复");
        }
        if (!isSolve.equals("1") && !isSolve.equals("0")) {
            return LocalBackend.error(400, "bad is_solve " + isSolve);
        }
        JsonObject reply = item.getAsJsonObject("reply");
        if (!reply.get("is_solve").getAsString().isEmpty()) {
            return LocalBackend.error(409, "已经评价过了");
        }
        reply.addProperty("is_solve", isSolve);
        return LocalBackend.data(new JsonObject());
    }

    /** A new feedback (multipart: "content" and the pictures), first in the list and waiting for a reply. */
    private synchronized JsonObject save(Map<String, String> query, JsonObject body) {
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return LocalBackend.error(400, "请输入反馈内容");
        }
        int id = 0;
        for (JsonObject item : feedback) {
            id = Math.max(id, item.get("id").getAsInt());
        }
        JsonArray pics = new JsonArray();
        for (JsonElement file : body.has("files") ? body.getAsJsonArray("files") : new JsonArray()) {
            JsonObject pic = new JsonObject();
            pic.add("source_pic", file.getAsJsonObject().get("filename"));
            pic.add("thumb_pic", file.getAsJsonObject().get("filename"));
            pics.add(pic);
        }
        JsonObject user = new JsonObject();
        user.addProperty("content", content);
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        user.add("pics", pics);
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(id + 1));
        item.addProperty("type", "feedback");
        item.addProperty("status", "0");
        item.add("user", user);
        feedback.add(0, item);
        JsonObject data = new JsonObject();
        data.add("id", item.get("id"));
        return LocalBackend.data(data);
    }

    private JsonObject find(String id) {
        for (JsonObject item : feedback) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
