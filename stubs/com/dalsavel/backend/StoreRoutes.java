/*
 * Stand-in for the app's backend (part of LocalBackend): the standard bookstore's endpoints, computed from the
 * seed's "store" data and books.
 * GET /api/v1/bookstore/tab?tab_type=t&page=n: page n (from 1) of tab t's sections (store.tab_page_size a page),
 * each with its books, and next_page while sections remain; a channel (store.channels) has one section, the seed
 * books whose "over" is the channel's; an unknown tab or a bad page answers an error.
 * GET /api/v1/search/result?wd=w&tab=t&page=n&is_author=0|1: the seed books whose title or author (only the author
 * when is_author is 1) holds w, audio books on tab 1 and text books on tab 2, search.page_size a page.
 * GET /api/v1/search/hot?wd=w: the hot lists (search.hot_books and search.hot_audio), and the link that the word opens
 * instead of its results where search.dispose names one.
 * GET /api/v1/sign-in/bookshelf?open_push=0|1: the bookshelf header's sign-in info; requests carry no session, so
 * it is the guest's (shelf_sign_in.guest: a login link).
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
        routes.put("GET /api/v1/search/result", this::searchResult);
        routes.put("GET /api/v1/search/hot", this::searchHot);
        routes.put("GET /api/v1/sign-in/bookshelf", this::shelfSignIn);
    }

    private JsonObject bookStoreTab(Map<String, String> query, JsonObject body) {
        String tabType = query.getOrDefault("tab_type", "");
        JsonArray all = store.getAsJsonObject("tabs").getAsJsonArray(tabType);
        if (all == null && store.getAsJsonObject("channels").has(tabType)) {
            all = channelSections(store.getAsJsonObject("channels").getAsJsonObject(tabType));
        }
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

    /** A channel's one section: its title over the seed books whose "over" (serial state) is the channel's. */
    private JsonArray channelSections(JsonObject channel) {
        JsonArray ids = new JsonArray();
        for (JsonElement book : backend.seed.getAsJsonArray("books")) {
            JsonElement over = book.getAsJsonObject().get("over");
            if (over != null && over.getAsString().equals(channel.get("over").getAsString())) {
                ids.add(book.getAsJsonObject().get("id"));
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("section_title", channel.get("title").getAsString());
        header.addProperty("section_type", "book");
        JsonObject section = new JsonObject();
        section.add("section_header", header);
        section.add("books", ids);
        JsonArray sections = new JsonArray();
        sections.add(section);
        return sections;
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

    private JsonObject searchResult(Map<String, String> query, JsonObject body) {
        String word = query.getOrDefault("wd", "").trim();
        boolean audioTab = "1".equals(query.get("tab"));
        boolean byAuthor = "1".equals(query.get("is_author"));
        int page = LocalBackend.pageOf(query);
        if (word.isEmpty() || page < 1) {
            return LocalBackend.error(400, "no word or bad page " + query.get("page"));
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.seed.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            boolean audio = !"0".equals(book.get("audio_type").getAsString());
            boolean matches = book.get("author").getAsString().contains(word)
                    || !byAuthor && book.get("title").getAsString().contains(word);
            if (matches && audio == audioTab) {
                found.add(book.deepCopy());
            }
        }
        int size = backend.seed.getAsJsonObject("search").get("page_size").getAsInt();
        JsonArray books = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            books.add(found.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("no_more", page * size >= found.size() ? "1" : "0");
        JsonObject data = new JsonObject();
        data.addProperty("have_results", found.size() > 0 ? "1" : "0");
        data.add("books", books);
        data.add("meta", meta);
        return LocalBackend.data(data);
    }

    private JsonObject searchHot(Map<String, String> query, JsonObject body) {
        JsonObject search = backend.seed.getAsJsonObject("search");
        JsonArray lists = new JsonArray();
        lists.add(hotList("热门好书", "hot_books", search.getAsJsonArray("hot_books")));
        lists.add(hotList("热门听书", "hot_audio", search.getAsJsonArray("hot_audio")));
        JsonObject data = new JsonObject();
        data.add("search_hot_list", lists);
        JsonElement link = search.getAsJsonObject("dispose").get(query.getOrDefault("wd", ""));
        if (link != null) {
            JsonObject dispose = new JsonObject();
            dispose.addProperty("jump_url", link.getAsString());
            data.add("search_dispose", dispose);
        }
        return LocalBackend.data(data);
    }

    private JsonObject hotList(String title, String type, JsonArray ids) {
        JsonObject list = new JsonObject();
        list.addProperty("title", title);
        list.addProperty("type", type);
        JsonArray books = new JsonArray();
        for (JsonElement id : ids) {
            books.add(backend.book(id.getAsString()));
        }
        list.add("list", books);
        return list;
    }

    private JsonObject shelfSignIn(Map<String, String> query, JsonObject body) {
        return LocalBackend.data(backend.seed.getAsJsonObject("shelf_sign_in").getAsJsonObject("guest").deepCopy());
    }
}
