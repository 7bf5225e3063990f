/*
 * Stand-in for the app's backend (part of LocalBackend): where a chapter's audio is for the voice chapter downloads,
 * and the audio itself. An album chapter's audio (and a text book chapter's synthesized one) is silence as long as
 * the seed's voice.audio_chapter_seconds, a WAV at the seed's download.sample_rate (8-bit mono); a text book
 * chapter's captions are its one line. An album may be downloaded (album info's is_download "1") unless the seed's
 * download.not_downloadable_albums names it. An album has captions (album info's has_caption "1") unless
 * download.albums_without_captions names it: a JSON list of paragraphs, each with its timed lines (ss: bt and et in
 * ms, st the text), the chapter's title and then the seed's voice.sentences, download.caption_line_seconds each.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DownloadRoutes {
    static final String AUDIO_PATH = "/audio/";
    static final String CAPTION_PATH = "/captions/";
    private final LocalBackend backend;
    private final JsonObject voice;
    private final JsonObject download;

    DownloadRoutes(LocalBackend backend, JsonObject seed, Map<String, LocalBackend.Route> routes, HttpServer server) {
        this.backend = backend;
        this.voice = seed.getAsJsonObject("voice");
        this.download = seed.getAsJsonObject("download");
        routes.put("GET /api/v1/album/chapter-url", this::albumChapterUrl);
        routes.put("GET /api/v1/voice/chapter-urls", this::bookChapterUrls);
        LocalBackend.Route albumInfo = routes.get("GET /api/v1/album/info");
        routes.put("GET /api/v1/album/info", (query, body) -> {
            JsonObject answer = albumInfo.answer(query, body);
            if (answer.get("data") != null && answer.get("data").isJsonObject()) {
                answer.getAsJsonObject("data").addProperty("is_download", downloadable(query.get("album_id")) ? "1" : "0");
                answer.getAsJsonObject("data").addProperty("has_caption", captioned(query.get("album_id")) ? "1" : "0");
            }
            return answer;
        });
        server.createContext(AUDIO_PATH, this::audio);
        server.createContext(CAPTION_PATH, this::caption);
    }

    private boolean downloadable(String albumId) {
        return !listed("not_downloadable_albums", albumId);
    }

    private boolean captioned(String albumId) {
        return !listed("albums_without_captions", albumId);
    }

    /** Whether the seed's download list of that name holds the album. */
    private boolean listed(String list, String albumId) {
        for (JsonElement id : download.getAsJsonArray(list)) {
            if (id.getAsString().equals(albumId)) {
                return true;
            }
        }
        return false;
    }

    /** The chapter's sort ("1".."n") when the book and chapter exist, else 0. */
    private int chapterOf(String bookId, String chapterId) {
        try {
            int sort = Integer.parseInt(chapterId == null ? "" : chapterId);
            return backend.findBook(bookId == null ? "" : bookId) != null && sort >= 1
                    && sort <= voice.get("chapter_count").getAsInt() ? sort : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int seconds() {
        return voice.get("audio_chapter_seconds").getAsInt();
    }

    private long audioSize() {
        return 44L + (long) seconds() * download.get("sample_rate").getAsInt();
    }

    private JsonObject albumChapterUrl(Map<String, String> query, JsonObject body) {
        String albumId = query.getOrDefault("album_id", "");
        int sort = chapterOf(albumId, query.get("chapter_id"));
        if (sort == 0 || !downloadable(albumId)) {
            return LocalBackend.error(100003, "no chapter " + albumId + "/" + query.get("chapter_id"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("voice_url", backend.url() + AUDIO_PATH + albumId + "/" + sort + ".mp3");
        info.addProperty("duration", seconds());
        info.addProperty("audio_size", audioSize());
        info.addProperty("caption_url", captioned(albumId) ? backend.url() + CAPTION_PATH + albumId + "/" + sort + ".subt" : "");
        return LocalBackend.data(info);
    }

    private JsonObject bookChapterUrls(Map<String, String> query, JsonObject body) {
        String bookId = query.getOrDefault("book_id", "");
        int sort = chapterOf(bookId, query.get("chapter_id"));
        if (sort == 0) {
            return LocalBackend.error(100003, "no chapter " + bookId + "/" + query.get("chapter_id"));
        }
        JsonObject chapter = new JsonObject();
        chapter.addProperty("chapter_id", String.valueOf(sort));
        chapter.addProperty("voice_id", query.getOrDefault("voice_id", ""));
        chapter.addProperty("voice_url", backend.url() + AUDIO_PATH + bookId + "/" + sort + ".mp3");
        chapter.addProperty("caption_url", backend.url() + CAPTION_PATH + bookId + "/" + sort + ".subt");
        chapter.addProperty("duration", seconds());
        chapter.addProperty("audio_size", audioSize());
        JsonArray list = new JsonArray();
        list.add(chapter);
        JsonObject answer = new JsonObject();
        answer.add("chapter_list", list);
        return LocalBackend.data(answer);
    }

    /** Path /audio/BOOK/SORT.mp3: the chapter's silence. */
    private void audio(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(AUDIO_PATH.length()).split("/");
        boolean known = parts.length == 2 && chapterOf(parts[0], parts[1].replace(".mp3", "")) > 0;
        send(exchange, known ? silence() : null, "audio/wav");
    }

    /** Path /captions/BOOK/SORT.subt: an album chapter's captions (none for an album without), else the chapter's one line. */
    private void caption(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(CAPTION_PATH.length()).split("/");
        int sort = parts.length == 2 ? chapterOf(parts[0], parts[1].replace(".subt", "")) : 0;
        if (sort > 0 && !"0".equals(backend.findBook(parts[0]).get("audio_type").getAsString())) {
            send(exchange, captioned(parts[0]) ? albumCaptions(sort).getBytes(StandardCharsets.UTF_8) : null,
                    "application/json; charset=utf-8");
            return;
        }
        send(exchange, sort > 0 ? ("0," + seconds() * 1000 + ",第" + sort + "章").getBytes(StandardCharsets.UTF_8) : null,
                "text/plain; charset=utf-8");
    }

    private String albumCaptions(int sort) {
        JsonArray texts = new JsonArray();
        texts.add("第" + sort + "集");
        texts.addAll(voice.getAsJsonArray("sentences"));
        long lineMillis = download.get("caption_line_seconds").getAsInt() * 1000L;
        JsonArray paragraphs = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            JsonObject line = new JsonObject();
            line.addProperty("bt", i * lineMillis);
            line.addProperty("et", (i + 1) * lineMillis);
            line.addProperty("st", texts.get(i).getAsString());
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject paragraph = new JsonObject();
            paragraph.add("ss", lines);
            paragraphs.add(paragraph);
        }
        return paragraphs.toString();
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(bytes != null ? 200 : 404, bytes != null ? bytes.length : -1);
            if (bytes != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] silence() {
        int rate = download.get("sample_rate").getAsInt();
        int samples = seconds() * rate;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 36 + samples, 4);
        wav.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 16, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 1, 2);
        writeInt(wav, rate, 4);
        writeInt(wav, rate, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 8, 2);
        wav.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write(128);
        }
        return wav.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
