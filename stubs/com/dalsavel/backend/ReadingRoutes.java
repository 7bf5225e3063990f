/*
 * Stand-in for the app's backend (part of LocalBackend): the reading side's endpoints. A book's detail is its seed
 * book and its first chapter the seed's text; typo reports are kept, in the order they came, for a test or a run to
 * read back. It also answers as the dictionary SDK's server: a word's entry from the seed, and the dictionary's
 * font (dict.ttf, a copy of a font the machine has).
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadingRoutes {
    private final LocalBackend backend;
    private final JsonObject seed;
    private final List<JsonObject> corrections = new ArrayList<>();

    ReadingRoutes(LocalBackend backend, JsonObject seed, Map<String, LocalBackend.Route> routes) {
        this.backend = backend;
        this.seed = seed.getAsJsonObject("reading");
        routes.put("GET /api/v1/book/detail", this::bookDetail);
        routes.put("GET /api/v1/book/chapter", this::chapter);
        routes.put("POST /api/v1/book/correct", this::correct);
        routes.put("GET /api/v1/dict/lookup", this::lookup);
        backend.files.put("/api/v1/dict/font", "dict.ttf");
    }

    /** The seed book of the asked id, or an error for an id the seed has not. */
    private JsonObject bookDetail(Map<String, String> query, JsonObject body) {
        JsonObject book = backend.findBook(query.getOrDefault("id", ""));
        return book == null ? LocalBackend.error(404, "no book " + query.get("id")) : LocalBackend.data(book);
    }

    /** The book's first chapter: id, name and paragraphs; an error for a book with no text in the seed. */
    private JsonObject chapter(Map<String, String> query, JsonObject body) {
        JsonElement chapter = seed.getAsJsonObject("chapters").get(query.getOrDefault("id", ""));
        return chapter == null ? LocalBackend.error(404, "no text for book " + query.get("id"))
                : LocalBackend.data(chapter.deepCopy());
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

    /** The word's dictionary entries (none for a word the seed lacks) and where the dictionary's font is. */
    private JsonObject lookup(Map<String, String> query, JsonObject body) {
        String word = query.getOrDefault("word", "");
        JsonArray entries = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("dict")) {
            if (word.equals(element.getAsJsonObject().get("word").getAsString())) {
                JsonObject entry = new JsonObject();
                entry.addProperty("xml", element.getAsJsonObject().get("xml").getAsString());
                entries.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("entries", entries);
        answer.addProperty("ttf", "/api/v1/dict/font");
        return LocalBackend.data(answer);
    }
}
