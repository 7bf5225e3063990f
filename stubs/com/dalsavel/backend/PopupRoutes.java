/*
 * Part of the stand-in for the app's backend (see LocalBackend): the home tabs' operations popups,
 * GET /api/v1/operation/home-tab-activity?pop_shown_info=[...], from the seed's "popup".
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PopupRoutes {

    static void register(Map<String, LocalBackend.Route> routes, JsonObject seed) {
        routes.put("GET /api/v1/operation/home-tab-activity", (query, body) -> homeTabActivity(seed, query));
    }

    /**
     * The seed's popups, less the marketing ones (pop_type "1") that the phone's shown records
     * (pop_shown_info, a JSON list of {id, shownTimes, todayTimes}) list: those show once.
     */
    private static JsonObject homeTabActivity(JsonObject seed, Map<String, String> query) {
        Set<String> shown = new HashSet<>();
        String info = query.get("pop_shown_info");
        if (info != null && !info.isEmpty()) {
            for (JsonElement record : JsonParser.parseString(info).getAsJsonArray()) {
                shown.add(record.getAsJsonObject().get("id").getAsString());
            }
        }
        JsonArray popups = new JsonArray();
        for (JsonElement element : seed.getAsJsonObject("popup").getAsJsonArray("popups")) {
            JsonObject popup = element.getAsJsonObject();
            if (!("1".equals(popup.get("pop_type").getAsString()) && shown.contains(popup.get("id").getAsString()))) {
                popups.add(popup);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("popups", popups);
        return LocalBackend.data(answer);
    }
}
