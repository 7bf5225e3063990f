/*
 * Part of the stand-in for the app's backend (see LocalBackend): the NPS survey's submit,
 * POST /api/v1/survey/submit (host key nps). It keeps each submitted answer, in order.
 */
package com.dalsavel.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class NpsRoutes {
    final List<JsonObject> answers = new CopyOnWriteArrayList<>();

    NpsRoutes(Map<String, LocalBackend.Route> routes) {
        routes.put("POST /api/v1/survey/submit", this::submit);
    }

    /** A submit without a survey_id is refused. */
    private JsonObject submit(Map<String, String> query, JsonObject body) {
        if (!body.has("survey_id")) {
            return LocalBackend.error(400, "no survey_id");
        }
        answers.add(body);
        return LocalBackend.data(new JsonObject());
    }
}
