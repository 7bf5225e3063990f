/*
 * Stand-in for the app's backend (part of LocalBackend): the standard bookstore's endpoints, computed from the
 * seed's "store" data and books.
 * GET /api/v1/bookstore/tab?tab_type=t&page=n: page n (from 1) of tab t's sections (store.tab_page_size a page),
 * each with its books, and next_page while sections remain; an unknown tab or a bad page answers an error.
 */
package com.dalsavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class StoreRoutes {
    private final LocalBackend backend;
    private final JsonObject store;

    StoreRoutes(LocalBackend backend) {
        this.backend = backend;
        this.store = backend.seed.getAsJsonObject("store");
    }

    void register(Map<String, LocalBackend.Route> routes) {
        routes.put("GET /api/v1/bookstore/tab", this::bookStoreTab);
    }

    private JsonObject bookStoreTab(Map<String, String> query, JsonObject body) {
        JsonArray all = store.getAsJsonObject("tabs").getAsJsonArray(query.getOrDefault("tab_type", ""));
        int page = LocalBackend.pageOf(query);
        if (all == null || page < 1) {
            return LocalBackend.error(400, "no page " + query.get("page") + " of tab " + query.get("tab_type"));
        }
        int size = store.get("tab_page_size").getAsInt();
        JsonArray sections = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            sections.add(withBooks(all.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        data.addProperty("next_page", page * size < all.size() ? String.valueOf(page + 1) : "");
        return LocalBackend.data(data);
    }

    /** A seed section whose books (ids) are replaced by the seed's books. */
    private JsonObject withBooks(JsonObject seedSection) {
        JsonObject section = seedSection.deepCopy();
        JsonArray books = new JsonArray();
        for (JsonElement id : seedSection.getAsJsonArray("books")) {
            books.add(backend.book(id.getAsString()));
        }
        section.add("books", books);
        return section;
    }
}
