/*
 * Stand-in for the app's backend (part of LocalBackend): the mine tab's pages' endpoints. Teen mode is kept on or
 * off as the last switch asked (a test or a run reads it back with youngModel()).
 */
package com.dalsavel.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class MineRoutes {
    private boolean youngModel;

    MineRoutes(Map<String, LocalBackend.Route> routes) {
        routes.put("POST /api/v1/teens/operate", this::teensOperate);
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
}
