/*
 * Stand-in for the app's backend (part of LocalBackend): the reading side's endpoints. A book's detail is its seed
 * book; typo reports are kept, in the order they came, for a test or a run to read back.
 */
package com.dalsavel.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadingRoutes {
    private final LocalBackend backend;
    private final List<JsonObject> corrections = new ArrayList<>();

    ReadingRoutes(LocalBackend backend, Map<String, LocalBackend.Route> routes) {
        this.backend = backend;
        routes.put("GET /api/v1/book/detail", this::bookDetail);
        routes.put("POST /api/v1/book/correct", this::correct);
    }

    /** The seed book of the asked id, or an error for an id the seed has not. */
    private JsonObject bookDetail(Map<String, String> query, JsonObject body) {
        JsonObject book = backend.findBook(query.getOrDefault("id", ""));
        return book == null ? LocalBackend.error(404, "no book " + query.get("id")) : LocalBackend.data(book);
    }

    /** Keeps a typo report; one without its book, passage or correction is refused. */
    private synchronized JsonObject correct(Map<String, String> query, JsonObject body) {
        for (String field : new String[]{"book_id", "content", "correct_content"}) {
            if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
                return LocalBackend.error(400, field + " is missing");
            }
        }
        corrections.add(body.deepCopy());
        return LocalBackend.data(new JsonObject());
    }

    /** The typo reports kept so far. */
    public synchronized List<JsonObject> corrections() {
        return new ArrayList<>(corrections);
    }
}
