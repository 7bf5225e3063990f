package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * A request body: the named values that an API call posts (@Body). The Gson converter writes it as
 * one JSON object, each put value under its key.
 */
public class EventParams extends HashMap<String, Object> {
    private static final Gson GSON = new Gson();

    /**
     * Puts every top-level field of the entity, under its JSON name, as a body value.
     */
    public EventParams create(Object entity) {
        if (entity != null) {
            for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(entity).getAsJsonObject().entrySet()) {
                put(field.getKey(), field.getValue());
            }
        }
        return this;
    }
}
