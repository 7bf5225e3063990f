/*
 * Stand-in for the app's backend (part of LocalBackend): the mine tab's pages' endpoints. Teen mode is kept on or
 * off as the last switch asked (a test or a run reads it back with youngModel()). The prompt voices are the seed's
 * mine.prompt_sounds; each one's zip (GET /prompt-sound/zip/ID.zip) is made when asked, its six clips short silences.
 * The logged-in user (LoginRoutes) may change the nickname mine.nickname_changes times.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MineRoutes {
    static final String VOICE_ZIP_PATH = "/prompt-sound/zip/";
    private static final String[] VOICE_CLIPS = {"start_voice", "duration_over_voice", "listen_over_voice_ing",
            "listen_over_voice_end", "vip_remind_voice", "network_err_voice"};
    private final LocalBackend backend;
    private final JsonArray promptSounds;
    static final int NICKNAME_MAX_LENGTH = 12;
    private boolean youngModel;
    /** The nickname changes each user (by id) has made. */
    private final Map<String, Integer> nicknameChanges = new HashMap<>();

    MineRoutes(LocalBackend backend, Map<String, LocalBackend.Route> routes) {
        this.backend = backend;
        this.promptSounds = backend.seed.getAsJsonObject("mine").getAsJsonArray("prompt_sounds");
        routes.put("POST /api/v1/teens/operate", this::teensOperate);
        routes.put("GET /api/v1/prompt-sound/list", this::promptSounds);
        routes.put("GET /api/v1/user/get-nickname-change", this::nicknameChange);
        routes.put("POST /api/v1/user/update-nickname", this::updateNickname);
    }

    /** How many changes are left to the logged-in user (the seed's mine.nickname_changes in all). */
    private int nicknameChangesLeft(JsonObject user) {
        return backend.seed.getAsJsonObject("mine").get("nickname_changes").getAsInt()
                - nicknameChanges.getOrDefault(user.get("id").getAsString(), 0);
    }

    /** The logged-in user's nickname and the changes left; a guest is refused. */
    private synchronized JsonObject nicknameChange(Map<String, String> query, JsonObject body) {
        JsonObject user = backend.login.requestUser();
        if (user == null) {
            return LocalBackend.error(401, "请先登录");
        }
        int left = nicknameChangesLeft(user);
        JsonObject data = new JsonObject();
        data.addProperty("upt_num", String.valueOf(left));
        data.addProperty("upt_num_desc", "本月还可修改" + left + "次");
        data.addProperty("last_nickname", user.get("nickname").getAsString());
        data.addProperty("last_review_status", "0");
        data.addProperty("is_system_nickname", nicknameChanges.containsKey(user.get("id").getAsString()) ? "0" : "1");
        return LocalBackend.data(data);
    }

    /**
     * Saves the logged-in user's new nickname (trimmed); refused for a guest, an empty one, one longer than
     * NICKNAME_MAX_LENGTH characters, or when no change is left.
     */
    private synchronized JsonObject updateNickname(Map<String, String> query, JsonObject body) {
        JsonObject user = backend.login.requestUser();
        if (user == null) {
            return LocalBackend.error(401, "请先登录");
        }
        String nickname = body.has("nickname") ? body.get("nickname").getAsString().trim() : "";
        if (nickname.isEmpty()) {
            return LocalBackend.error(400, "昵称不能为空");
        }
        if (nickname.codePointCount(0, nickname.length()) > NICKNAME_MAX_LENGTH) {
            return LocalBackend.error(400, "昵称不能超过" + NICKNAME_MAX_LENGTH + "个字");
        }
        if (nicknameChangesLeft(user) <= 0) {
            return LocalBackend.error(400, "本月修改次数已用完");
        }
        user.addProperty("nickname", nickname);
        nicknameChanges.merge(user.get("id").getAsString(), 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("nickname_review_status", "0");
        data.addProperty("message", "昵称修改成功");
        return LocalBackend.data(data);
    }

    /** Turns teen mode on ("operate" "1") or off ("0"); any other value is refused. */
    private synchronized JsonObject teensOperate(Map<String, String> query, JsonObject body) {
        String operate = body.has("operate") ? body.get("operate").getAsString() : "";
        if (!operate.equals("1") && !operate.equals("0")) {
            return LocalBackend.error(400, "bad operate " + operate);
        }
        youngModel = operate.equals("1");
        JsonObject data = new JsonObject();
        data.addProperty("status", operate);
        return LocalBackend.data(data);
    }

    public synchronized boolean youngModel() {
        return youngModel;
    }

    /** The seed's prompt voices, each with the link of its zip on this backend. */
    private JsonObject promptSounds(Map<String, String> query, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement element : promptSounds) {
            JsonObject voice = element.getAsJsonObject().deepCopy();
            voice.addProperty("voice_zip_url", backend.url() + VOICE_ZIP_PATH + voice.get("id").getAsString() + ".zip");
            list.add(voice);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return LocalBackend.data(data);
    }

    /** A voice's zip: its six clips; a voice the seed has not answers 404. */
    void voiceZip(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(VOICE_ZIP_PATH.length());
        boolean known = false;
        for (JsonElement element : promptSounds) {
            known |= (element.getAsJsonObject().get("id").getAsString() + ".zip").equals(name);
        }
        byte[] zip = known ? zip() : new byte[0];
        exchange.getResponseHeaders().add("Content-Type", "application/zip");
        exchange.sendResponseHeaders(known ? 200 : 404, known ? zip.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(zip);
        }
    }

    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String clip : VOICE_CLIPS) {
                zip.putNextEntry(new ZipEntry(clip + ".MP3"));
                zip.write(silence());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A tenth of a second of silence, 8 kHz 8-bit mono WAV. */
    private static byte[] silence() {
        int samples = 800;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes());
        writeInt(wav, 36 + samples);
        wav.writeBytes("WAVEfmt ".getBytes());
        writeInt(wav, 16);
        writeShort(wav, 1);
        writeShort(wav, 1);
        writeInt(wav, 8000);
        writeInt(wav, 8000);
        writeShort(wav, 1);
        writeShort(wav, 8);
        wav.writeBytes("data".getBytes());
        writeInt(wav, samples);
        for (int i = 0; i < samples; i++) {
            wav.write(128);
        }
        return wav.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xFFFF);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }
}
