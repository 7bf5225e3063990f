/*
 * Collects stored records on the task executor, builds one signed request from them, and deletes
 * exactly the files it read once the server answers 200. startUploadIfAllowed gates on upload
 * state, network and batch period, startUpload skips those gates, upload does the work, and post
 * sends the bytes. lastUpload is shared between the period gate and each successful upload.
 */
package cn.com.welvinor.android.imobiletracker.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Sends the stored records to the upload server and deletes them once it has taken them. The body
 * is SignUtil.buildSignedQuery(contents, appKey), posted as a form to IrsConfig.getUploadUrl() with
 * the app key as query parameter "ak". contents is a JSON object: per record type, its version
 * ("v") and its rows ("rows", each the record's values()).
 */
public final class NetworkUploader {
    public static final NetworkUploader instance = new NetworkUploader();

    /**
     * Sets the order of sections and of the batch handed to the summary; record types not listed
     * here are never sent.
     */
    private static final String[] TYPES = {"cli", "ssn", "aty", "log", "app", "run"};

    /**
     * Set when the class loads, so the first periodic upload waits a full batch period; only a 200
     * response moves it.
     */
    private static volatile long lastUpload = System.currentTimeMillis();

    private NetworkUploader() {
    }

    /**
     * Uploads while the screen is on and a network is up; with checkPeriod only when the batch
     * period has passed since the last upload.
     */
    public static void startUploadIfAllowed(boolean checkPeriod) {
        if (!TrackerState.isUploadEnabled() || !TrackerUtils.hasAllowedNetwork()) {
            return;
        }
        // Example: with the default 30-minute period, a heartbeat 10 minutes after the last upload
        // returns here.
        if (checkPeriod && DeviceInfo.getCurrentTime() - lastUpload < IrsConfig.getUploadBatchPeriod()) {
            return;
        }
        startUpload();
    }

    public static void startUpload() {
        // Runs the work on the executor, so the network call never blocks the caller's thread.
        TrackerState.getTaskExecutor().execute(NetworkUploader::upload);
    }

    private static void upload() {
        try {
            String url = IrsConfig.getUploadUrl();
            if (url.isEmpty()) {
                return;
            }
            // Stores a fresh client snapshot first, so the loads below pick it up with this batch.
            TrackerFiles.saveWithTimestamp(new ClientInfo());
            JSONObject contents = new JSONObject();
            List<Pair<String, List<?>>> batch = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (String type : TYPES) {
                List<Pair<String, TrackerRecord>> records = TrackerFiles.loadCaches(type);
                // Types with no records get no section, so contents holds only types that have
                // rows.
                if (records.isEmpty()) {
                    continue;
                }
                JSONArray rows = new JSONArray();
                for (Pair<String, TrackerRecord> record : records) {
                    // Collects each file's path, so that on success only the files read here are
                    // deleted, not records written during the upload.
                    paths.add(record.getFirst());
                    rows.put(new JSONArray(record.getSecond().values()));
                }
                contents.put(type, new JSONObject().put("v", TrackerParamMap.getKeyMap().get(type)).put("rows", rows));
                batch.add(new Pair<>(type, records));
            }
            // With nothing loaded, no request is sent and lastUpload stays unchanged.
            if (paths.isEmpty()) {
                return;
            }
            // The summary is added as an extra log row. It is not a stored file, so it has no path
            // and nothing is deleted for it.
            LogEvent summary = Logger.buildSummary(batch);
            if (summary != null) {
                JSONObject log = contents.optJSONObject("log");
                // Creates the log section when no stored log records existed, with the log type's
                // version.
                if (log == null) {
                    contents.put("log", log = new JSONObject().put("v", TrackerParamMap.getKeyMap().get("log")).put("rows", new JSONArray()));
                }
                log.getJSONArray("rows").put(new JSONArray(summary.values()));
            }
            String appKey = DeviceInfo.getAppKey();
            String body = SignUtil.buildSignedQuery(contents.toString(), appKey);
            // Any status other than 200 keeps the files for a later attempt and leaves lastUpload
            // unchanged; an exception goes to the catch and is logged.
            if (post(url + "?ak=" + URLEncoder.encode(appKey, "UTF-8"), body) == 200) {
                TrackerFiles.deleteFiles(paths);
                lastUpload = DeviceInfo.getCurrentTime();
            }
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    static int post(String url, String body) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading are each limited to 10 seconds.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status waits for the server's answer; disconnect in finally releases the
            // connection on every path.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
