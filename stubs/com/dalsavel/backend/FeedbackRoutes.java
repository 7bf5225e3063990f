/*
 * Stand-in for the app's backend (part of LocalBackend): help and feedback. The common questions and the user's
 * feedback come from the seed's "feedback"; the answer to a smart reply (solved or not) is kept while the backend runs.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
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

    private JsonObject find(String id) {
        for (JsonObject item : feedback) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
