/*
 * Stand-in for the app's backend (part of LocalBackend): the listening player's endpoints, computed from the seed's
 * "voice" settings and its books. Every book has the same number of chapters; from pay_from_chapter on they are paid
 * (pay_status "2"). A chapter's text is made of its book's intro and the seed's sentences; an audio book (audio_type
 * not "0") is an album whose chapters last audio_chapter_seconds each, read by the album's own reader.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class VoiceRoutes {
    private final LocalBackend backend;
    private final JsonObject voice;

    VoiceRoutes(LocalBackend backend, JsonObject seed, Map<String, LocalBackend.Route> routes) {
        this.backend = backend;
        this.voice = seed.getAsJsonObject("voice");
        routes.put("GET /api/v1/voice/chapters", this::bookChapters);
        routes.put("GET /api/v1/voice/chapter-content", this::chapterContent);
        routes.put("GET /api/v1/voice/list", this::voiceList);
        routes.put("GET /api/v1/album/info", this::albumInfo);
        routes.put("GET /api/v1/album/chapters", this::albumChapters);
    }

    private int chapterCount() {
        return voice.get("chapter_count").getAsInt();
    }

    private int payFrom() {
        return voice.get("pay_from_chapter").getAsInt();
    }

    private String isVip(int sort) {
        return sort >= payFrom() ? "1" : "0";
    }

    /** A text book's chapters: the cover entry "COVER" that the player skips, then ids "1".."n", with its paywall. */
    private JsonObject bookChapters(Map<String, String> query, JsonObject body) {
        JsonObject book = backend.findBook(query.getOrDefault("book_id", ""));
        if (book == null) {
            return LocalBackend.error(100003, "no book " + query.get("book_id"));
        }
        JsonArray chapters = new JsonArray();
        JsonObject cover = new JsonObject();
        cover.addProperty("chapter_id", "COVER");
        cover.addProperty("chapter_name", "封面");
        cover.addProperty("chapter_sort", 0);
        cover.addProperty("is_vip", "0");
        chapters.add(cover);
        for (int sort = 1; sort <= chapterCount(); sort++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("chapter_id", String.valueOf(sort));
            chapter.addProperty("chapter_name", "第" + sort + "章");
            chapter.addProperty("chapter_sort", sort);
            chapter.addProperty("is_vip", isVip(sort));
            chapters.add(chapter);
        }
        JsonObject answer = new JsonObject();
        answer.add("chapters", chapters);
        answer.addProperty("pay_status", "2");
        answer.addProperty("pay_chapter_sort", payFrom());
        answer.addProperty("last_chapter_id", String.valueOf(chapterCount()));
        answer.addProperty("book_version", "1");
        answer.addProperty("over_type", 1);
        return LocalBackend.data(answer);
    }

    /** A chapter's text: the chapter's title, the book's intro, then the seed's sentences. */
    private JsonObject chapterContent(Map<String, String> query, JsonObject body) {
        JsonObject book = backend.findBook(query.getOrDefault("book_id", ""));
        int sort;
        try {
            sort = Integer.parseInt(query.getOrDefault("chapter_id", ""));
        } catch (NumberFormatException e) {
            sort = 0;
        }
        if (book == null || sort < 1 || sort > chapterCount()) {
            return LocalBackend.error(404, "no chapter " + query.get("chapter_id"));
        }
        StringBuilder text = new StringBuilder("第" + sort + "章。" + book.get("intro").getAsString());
        for (JsonElement sentence : voice.getAsJsonArray("sentences")) {
            text.append(sentence.getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("content", text.toString());
        return LocalBackend.data(answer);
    }

    /** The read-aloud voices. */
    private JsonObject voiceList(Map<String, String> query, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.add("voice_list", voice.getAsJsonArray("voices").deepCopy());
        answer.addProperty("voice_base_url", backend.url() + "/voices");
        return LocalBackend.data(answer);
    }

    /** An album's info: its book's title and author, its reader, and its text book. */
    private JsonObject albumInfo(Map<String, String> query, JsonObject body) {
        String albumId = query.getOrDefault("album_id", "");
        JsonObject book = backend.findBook(albumId);
        if (book == null) {
            return LocalBackend.error(100003, "no album " + albumId);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", albumId);
        info.addProperty("album_title", book.get("title").getAsString());
        info.addProperty("album_image_url", book.get("image_link").getAsString());
        info.addProperty("author", book.get("author").getAsString());
        info.addProperty("company", voice.get("company").getAsString());
        JsonArray readers = new JsonArray();
        JsonObject reader = new JsonObject();
        reader.addProperty("voice_id", albumId);
        reader.addProperty("voice_name", book.get("author").getAsString() + "（真人）");
        reader.addProperty("voice_type", "3");
        reader.addProperty("is_vip", "0");
        readers.add(reader);
        info.add("voice_list", readers);
        JsonObject related = new JsonObject();
        related.addProperty("id", albumId);
        related.addProperty("title", book.get("title").getAsString());
        related.addProperty("author", book.get("author").getAsString());
        related.addProperty("image_link", book.get("image_link").getAsString());
        related.addProperty("book_type", "0");
        related.addProperty("tts_forbidden", "0");
        info.add("book", related);
        return LocalBackend.data(info);
    }

    /** An album's chapters ("1".."n"), each with its length and its audio's address. */
    private JsonObject albumChapters(Map<String, String> query, JsonObject body) {
        String albumId = query.getOrDefault("album_id", "");
        if (backend.findBook(albumId) == null) {
            return LocalBackend.error(100003, "no album " + albumId);
        }
        JsonArray chapters = new JsonArray();
        for (int sort = 1; sort <= chapterCount(); sort++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", String.valueOf(sort));
            chapter.addProperty("title", "第" + sort + "集");
            chapter.addProperty("sort", sort);
            chapter.addProperty("duration", voice.get("audio_chapter_seconds").getAsInt());
            chapter.addProperty("url", backend.url() + "/audio/" + albumId + "/" + sort + ".mp3");
            chapter.addProperty("is_vip", isVip(sort));
            chapters.add(chapter);
        }
        JsonObject answer = new JsonObject();
        answer.add("chapters", chapters);
        answer.addProperty("chapter_sort", 1);
        return LocalBackend.data(answer);
    }
}
