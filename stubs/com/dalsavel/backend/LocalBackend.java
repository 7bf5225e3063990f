/*
 * Stand-in for the app's backend (not to be had): a small HTTP server on the loopback address that
 * answers the endpoints the app calls, computing each answer from the seed data (seed.json beside
 * this file, on the class path) and the request. Start it, then point the app at it with the system
 * property km.base.url = url() (ApiServiceFactory sends every KM_BASE_URL key there).
 * Routes: GET /api/v1/config/groups?groups=a,b (config centre groups), POST /api/v1/user/common-sync
 * (noble/VIP sync), GET /api/v1/category/index?cache_ver=v (the category tab's index),
 * GET /api/v1/category/detail?id=&over=&sort=&page= (one category's books, filtered and paged),
 * GET /api/v1/bookstore/basic-mode?page=n and GET /api/v1/bookstore/teenager?page=n (the
 * bookstore's pages of books from the seed), the shelf's POST /api/v1/init/default-bookshelf (a new user's books),
 * POST /api/v3/update and /api/v1/bookshelf/sync (shelf sync: the sent changes applied to the user's cloud shelf,
 * which is answered whole), GET /api/v1/browsing/list?cache_ver=v (the history items changed after version v) and
 * POST /api/v1/browsing/update (history changes: updates and removals). The cloud shelf and history start from the
 * seed's "shelf" and live as long as the backend. The VIP state is "not VIP" unless a test's own call sets it with
 * setVip. GET /api/v1/user/my-center answers the mine tab's page: the user's base info, VIP card and benefits.
 */
package com.dalsavel.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

public class LocalBackend {
    /** One endpoint: the answer's JSON from the query parameters and the JSON body (empty if none). */
    interface Route {
        JsonObject answer(Map<String, String> query, JsonObject body);
    }

    private static final Gson GSON = new Gson();

    final Map<String, Route> routes = new HashMap<>();
    /** The Authorization header (the user's token) of the request being answered, "" without one. */
    private final ThreadLocal<String> requestToken = ThreadLocal.withInitial(() -> "");
    final JsonObject seed;
    private final HttpServer server;
    private final ExecutorService executor;
    private final NpsRoutes nps;
    private volatile boolean vip;
    private volatile long vipExpirySeconds;
    private volatile UnaryOperator<String> exclEncoder;
    /** The user's cloud shelf (book id to shelf book) and its version, which each change raises. */
    private final Map<String, JsonObject> cloudShelf = new LinkedHashMap<>();
    private int shelfVersion = 1;
    /** The user's cloud history ("book id/is_voice" to item, each with the version "ver" it changed at). */
    private final Map<String, JsonObject> cloudHistory = new LinkedHashMap<>();
    private int historyVersion;
    /** Paths answered with a file beside this class (as bytes) instead of JSON. */
    final Map<String, String> files = new HashMap<>();
    /** The reading side's endpoints (book detail, typo reports). */
    public final ReadingRoutes reading;
    final LoginRoutes login;
    public final MineRoutes mine;

    public static LocalBackend start(int port) throws IOException {
        return new LocalBackend(port);
    }

    private LocalBackend(int port) throws IOException {
        try (InputStream in = LocalBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        nps = new NpsRoutes(routes);
        routes.put("GET /api/v1/config/groups", this::configGroups);
        routes.put("POST /api/v1/user/common-sync", this::commonSync);
        routes.put("GET /api/v1/category/index", this::categoryIndex);
        routes.put("GET /api/v1/category/detail", this::categoryDetail);
        routes.put("GET /api/v1/bookstore/basic-mode", this::basicBookStore);
        routes.put("GET /api/v1/bookstore/teenager", this::teenBookStore);
        routes.put("POST /api/v1/init/default-bookshelf", this::defaultBookshelf);
        routes.put("POST /api/v3/update", this::syncShelf);
        routes.put("POST /api/v1/bookshelf/sync", this::syncShelf);
        routes.put("GET /api/v1/browsing/list", this::historyList);
        routes.put("POST /api/v1/browsing/update", this::historyUpdate);
        JsonObject shelf = seed.getAsJsonObject("shelf");
        for (JsonElement id : shelf.getAsJsonArray("cloud_books")) {
            JsonObject book = shelfBook(book(id.getAsString()), "1");
            cloudShelf.put(book.get("book_id").getAsString(), book);
        }
        for (JsonElement item : shelf.getAsJsonArray("history")) {
            putHistory(item.getAsJsonObject());
        }
        routes.put("GET /api/v1/user/my-center", this::myCenter);
        login = new LoginRoutes(this, seed.getAsJsonObject("login"));
        login.register();
        PopupRoutes.register(routes, seed);
        reading = new ReadingRoutes(this, seed, routes);
        mine = new MineRoutes(this, routes);
        new StoreRoutes(this).register(routes);
        new FeedbackRoutes(seed, routes);
        new VoiceRoutes(this, seed, routes);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "LocalBackend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.createContext(MineRoutes.VOICE_ZIP_PATH, mine::voiceZip);
        new DownloadRoutes(this, seed, routes, server);
        server.start();
    }

    /** The NPS survey answers submitted so far, in order. */
    public List<JsonObject> surveyAnswers() {
        return nps.answers;
    }

    /** The token of the request being answered ("" when it carries none). */
    String requestToken() {
        return requestToken.get();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Makes the noble sync answer VIP (until expirySeconds, epoch seconds) or not VIP.
     */
    public void setVip(boolean vip, long expirySeconds) {
        this.vip = vip;
        this.vipExpirySeconds = expirySeconds;
    }

    /**
     * The VIP info travels encrypted ("excl", which the app reads with Encryption.getDecodeString);
     * this backend has no cipher of its own, so it sends "excl" only through an encoder given here.
     */
    public void setExclEncoder(UnaryOperator<String> encoder) {
        this.exclEncoder = encoder;
    }

    private JsonObject configGroups(Map<String, String> query, JsonObject body) {
        JsonObject groups = new JsonObject();
        JsonObject config = seed.getAsJsonObject("config");
        String names = query.get("groups");
        if (names != null) {
            for (String name : names.split(",")) {
                if (config.has(name.trim())) {
                    groups.add(name.trim(), config.get(name.trim()));
                }
            }
        }
        return data(groups);
    }

    /**
     * No noble is granted here: the noble end time goes back as the app sent it, with the seed's
     * dialog type and gift days. A VIP is VIP until the set expiry.
     */
    private JsonObject commonSync(Map<String, String> query, JsonObject body) {
        JsonObject noble = seed.getAsJsonObject("noble").deepCopy();
        JsonElement endTime = body.get("noble_end_time");
        if (endTime != null && !endTime.isJsonNull()) {
            noble.add("end_time", endTime);
        }
        JsonObject sync = new JsonObject();
        sync.add("noble", noble);
        boolean isVip = vip && vipExpirySeconds > System.currentTimeMillis() / 1000;
        UnaryOperator<String> encoder = exclEncoder;
        if (encoder != null) {
            JsonObject vipInfo = new JsonObject();
            vipInfo.addProperty("status", isVip ? "1" : "0");
            vipInfo.addProperty("vet", isVip ? String.valueOf(vipExpirySeconds) : "0");
            sync.addProperty("excl", encoder.apply(vipInfo.toString()));
        } else if (isVip) {
            return error(500, "VIP answer needs an excl encoder (setExclEncoder)");
        }
        return data(sync);
    }

    /**
     * The seed's categories with their cache_ver; when the app already holds that version
     * (cache_ver sent), the list comes back empty: nothing newer.
     */
    private JsonObject categoryIndex(Map<String, String> query, JsonObject body) {
        JsonObject index = seed.getAsJsonObject("category").deepCopy();
        if (index.get("cache_ver").getAsString().equals(query.get("cache_ver"))) {
            index.add("category_list", new JsonArray());
        }
        return data(index);
    }

    /**
     * The seed books of category "id" (those whose sub_title is its title) that match "over" (0 all, 1 serial, 2
     * finished; a book without "over" is serial), ordered by "sort" (hot: seed order, score: best first), page
     * "page" of category_detail.page_size; with the filter groups (categories, over, sort), the chosen item of each
     * checked. An unknown category or a bad page is refused.
     */
    private JsonObject categoryDetail(Map<String, String> query, JsonObject body) {
        JsonObject config = seed.getAsJsonObject("category_detail");
        String id = query.getOrDefault("id", "");
        String over = query.getOrDefault("over", "0");
        String sort = query.getOrDefault("sort", "hot");
        JsonArray categories = seed.getAsJsonObject("category").getAsJsonArray("category_list");
        JsonObject category = null;
        for (JsonElement element : categories) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                category = element.getAsJsonObject();
            }
        }
        int page = pageOf(query);
        if (category == null || page < 1) {
            return error(400, category == null ? "no category " + id : "bad page " + query.get("page"));
        }
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            String bookOver = book.has("over") ? book.get("over").getAsString() : "1";
            if (category.get("title").equals(book.get("sub_title")) && ("0".equals(over) || over.equals(bookOver))) {
                books.add(book);
            }
        }
        if ("score".equals(sort)) {
            books.sort(Comparator.comparingDouble((JsonObject book) -> book.get("score").getAsDouble()).reversed());
        }
        int size = config.get("page_size").getAsInt();
        JsonArray pageBooks = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(books.size(), page * size); i++) {
            pageBooks.add(books.get(i));
        }
        JsonArray filters = new JsonArray();
        filters.add(filterGroup("id", categories, id));
        filters.add(filterGroup("over", config.getAsJsonArray("over"), over));
        filters.add(filterGroup("sort", config.getAsJsonArray("sort"), sort));
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("total_pages", Math.max(1, (books.size() + size - 1) / size));
        JsonObject detail = new JsonObject();
        detail.add("title", category.get("title"));
        detail.addProperty("annotation", "共" + books.size() + "本");
        detail.add("filters", filters);
        detail.add("meta", meta);
        detail.add("books", pageBooks);
        return data(detail);
    }

    private static JsonObject filterGroup(String key, JsonArray items, String checkedId) {
        JsonArray groupItems = new JsonArray();
        for (JsonElement element : items) {
            String itemId = element.getAsJsonObject().get("id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", itemId);
            item.add("title", element.getAsJsonObject().get("title"));
            item.addProperty("is_checked", itemId.equals(checkedId) ? "1" : "0");
            groupItems.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("filter_key", key);
        group.addProperty("is_hidden", "0");
        group.add("items", groupItems);
        return group;
    }

    /**
     * Page n (from 1) of the basic-mode list: basic_page_size of the seed's basic_books; next_page names the next
     * page while books remain, else it is empty. A page that is not a number from 1 up is refused.
     */
    private JsonObject basicBookStore(Map<String, String> query, JsonObject body) {
        JsonObject store = seed.getAsJsonObject("bookstore");
        JsonArray ids = store.getAsJsonArray("basic_books");
        int page = pageOf(query);
        if (page < 1) {
            return error(400, "bad page " + query.get("page"));
        }
        int size = store.get("basic_page_size").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            list.add(book(ids.get(i).getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_page", page * size < ids.size() ? String.valueOf(page + 1) : "");
        return data(data);
    }

    /** Page n (from 1) of the teen-mode store: teen_page_size of the seed's teen_sections, each with its books. */
    private JsonObject teenBookStore(Map<String, String> query, JsonObject body) {
        JsonObject store = seed.getAsJsonObject("bookstore");
        JsonArray all = store.getAsJsonArray("teen_sections");
        int page = pageOf(query);
        if (page < 1) {
            return error(400, "bad page " + query.get("page"));
        }
        int size = store.get("teen_page_size").getAsInt();
        JsonArray sections = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject section = all.get(i).getAsJsonObject().deepCopy();
            JsonArray books = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("books")) {
                books.add(book(id.getAsString()));
            }
            section.add("books", books);
            sections.add(section);
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        data.addProperty("next_page", page * size < all.size() ? String.valueOf(page + 1) : "");
        return data(data);
    }

    /** A seed book as the shelf sends it: book_id, book_type "0", is_voice "0", title, author, cover. */
    private static JsonObject shelfBook(JsonObject seedBook, String pushType) {
        JsonObject book = new JsonObject();
        book.addProperty("book_id", seedBook.get("id").getAsString());
        book.addProperty("book_type", "0");
        book.addProperty("is_voice", "0");
        book.addProperty("book_title", seedBook.get("title").getAsString());
        book.addProperty("author", seedBook.get("author").getAsString());
        book.addProperty("image_link", seedBook.get("image_link").getAsString());
        book.addProperty("push_type", pushType);
        book.addProperty("latestAt", 0);
        return book;
    }

    private JsonObject defaultBookshelf(Map<String, String> query, JsonObject body) {
        JsonArray books = new JsonArray();
        for (JsonElement id : seed.getAsJsonObject("shelf").getAsJsonArray("default_books")) {
            books.add(shelfBook(book(id.getAsString()), "1"));
        }
        JsonObject data = new JsonObject();
        data.add("books", books);
        return data(data);
    }

    /** A list the app sends as JSON text in one body field; null when the field is missing or not a list. */
    private static JsonArray listField(JsonObject body, String name) {
        JsonElement field = body.get(name);
        try {
            JsonElement list = field != null && field.isJsonPrimitive() ? JsonParser.parseString(field.getAsString()) : field;
            return list != null && list.isJsonArray() ? list.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Applies the sent shelf changes (push_type "1" put on, "2" take off) and answers the whole cloud shelf. */
    private synchronized JsonObject syncShelf(Map<String, String> query, JsonObject body) {
        JsonArray changes = listField(body, "books");
        if (changes == null) {
            return error(400, "books must be a list");
        }
        boolean changed = false;
        for (JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            String id = change.get("book_id").getAsString();
            if ("2".equals(change.get("push_type").getAsString())) {
                changed |= cloudShelf.remove(id) != null;
            } else if (!cloudShelf.containsKey(id)) {
                cloudShelf.put(id, change.deepCopy());
                changed = true;
            }
        }
        if (changed) {
            shelfVersion++;
        }
        JsonArray books = new JsonArray();
        for (JsonObject book : cloudShelf.values()) {
            books.add(book.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("cache_ver", String.valueOf(shelfVersion));
        data.add("books", books);
        return data(data);
    }

    /** Keeps a history item at a new version, with the title, author and cover of its seed book if there is one. */
    private void putHistory(JsonObject item) {
        JsonObject stored = item.deepCopy();
        for (JsonElement element : seed.getAsJsonArray("books")) {
            JsonObject seedBook = element.getAsJsonObject();
            if (seedBook.get("id").getAsString().equals(stored.get("book_id").getAsString())) {
                stored.addProperty("book_title", seedBook.get("title").getAsString());
                stored.addProperty("author", seedBook.get("author").getAsString());
                stored.addProperty("image_link", seedBook.get("image_link").getAsString());
            }
        }
        stored.remove("push_type");
        stored.addProperty("ver", ++historyVersion);
        cloudHistory.put(stored.get("book_id").getAsString() + "/" + stored.get("is_voice").getAsString(), stored);
    }

    /** The history items changed after the asked version (all of them for "0"), and the current version. */
    private synchronized JsonObject historyList(Map<String, String> query, JsonObject body) {
        int since;
        try {
            since = Integer.parseInt(query.getOrDefault("cache_ver", "0"));
        } catch (NumberFormatException e) {
            return error(400, "bad cache_ver " + query.get("cache_ver"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : cloudHistory.values()) {
            if (item.get("ver").getAsInt() > since) {
                JsonObject copy = item.deepCopy();
                copy.remove("ver");
                list.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cache_ver", String.valueOf(historyVersion));
        data.add("list", list);
        return data(data);
    }

    /** Applies the sent history changes (push_type "2" removes the book's item of that kind, else it is kept). */
    private synchronized JsonObject historyUpdate(Map<String, String> query, JsonObject body) {
        JsonArray items = listField(body, "items");
        if (items == null) {
            return error(400, "items must be a list");
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if ("2".equals(item.get("push_type").getAsString())) {
                if (cloudHistory.remove(item.get("book_id").getAsString() + "/" + item.get("is_voice").getAsString()) != null) {
                    historyVersion++;
                }
            } else {
                putHistory(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cache_ver", String.valueOf(historyVersion));
        return data(data);
    }

    /**
     * The mine tab's page. Requests carry no session here, so the user is not logged in (login "0").
     * The VIP card offers the purchase (button) to a non-VIP and shows the expiry date (text) to a
     * VIP; each benefit links to the seed's VIP page. A reading preference other than the app's
     * ("0" unset, "1", "2", "4") is refused.
     */
    private JsonObject myCenter(Map<String, String> query, JsonObject body) {
        String preference = query.getOrDefault("read_preference", "0");
        if (!preference.matches("[0124]")) {
            return error(400, "bad read_preference " + preference);
        }
        JsonObject mine = seed.getAsJsonObject("mine");
        boolean isVip = vip && vipExpirySeconds > System.currentTimeMillis() / 1000;
        String vipUrl = mine.get("vip_url").getAsString();

        JsonObject baseInfo = new JsonObject();
        JsonObject user = login.requestUser();
        baseInfo.addProperty("login", user == null ? "0" : "1");
        baseInfo.addProperty("nickname", user == null ? "" : user.get("nickname").getAsString());
        baseInfo.addProperty("avatar", "");
        baseInfo.addProperty("avatar_review_status", "0");
        baseInfo.addProperty("nickname_review_status", "0");
        baseInfo.addProperty("is_vip", isVip ? "1" : "0");
        baseInfo.addProperty("vip_expire_time", isVip ? String.valueOf(vipExpirySeconds) : "");

        JsonObject openInfo = new JsonObject();
        openInfo.addProperty("link_url", vipUrl);
        openInfo.addProperty("stat_code", "my_vip_open");
        openInfo.addProperty("show_type", isVip ? "2" : "1");
        openInfo.addProperty("text", isVip
                ? String.format(mine.get("vip_text").getAsString(),
                        new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(vipExpirySeconds * 1000)))
                : mine.get("open_text").getAsString());
        JsonArray business = new JsonArray();
        for (JsonElement item : mine.getAsJsonArray("vip_business")) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            entry.addProperty("link_url", vipUrl);
            business.add(entry);
        }
        JsonObject vipInfo = new JsonObject();
        vipInfo.add("vip_open_info", openInfo);
        vipInfo.add("vip_business", business);
        vipInfo.addProperty("stat_code", "my_vip");
        vipInfo.addProperty("vip_link_url", vipUrl);

        JsonObject page = new JsonObject();
        page.add("base_info", baseInfo);
        page.add("vip_info", vipInfo);
        return data(page);
    }

    static int pageOf(Map<String, String> query) {
        try {
            return Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The seed book of the id, or null. */
    JsonObject findBook(String id) {
        for (JsonElement book : seed.getAsJsonArray("books")) {
            if (id.equals(book.getAsJsonObject().get("id").getAsString())) {
                return book.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    JsonObject book(String id) {
        for (JsonElement book : seed.getAsJsonArray("books")) {
            if (id.equals(book.getAsJsonObject().get("id").getAsString())) {
                return book.getAsJsonObject().deepCopy();
            }
        }
        throw new IllegalStateException("seed.json has no book " + id);
    }

    static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(int code, String title) {
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("title", title);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            requestToken.set(token == null ? "" : token);
            String file = files.get(exchange.getRequestURI().getPath());
            if (file != null) {
                try (InputStream in = LocalBackend.class.getResourceAsStream(file); OutputStream out = exchange.getResponseBody()) {
                    byte[] bytes = in.readAllBytes();
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, bytes.length);
                    out.write(bytes);
                }
                return;
            }
            Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            int status = route == null ? 404 : 200;
            JsonObject answer = route == null ? error(404, "no route " + exchange.getRequestURI().getPath())
                    : route.answer(query(exchange.getRequestURI().getRawQuery()), body(exchange));
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            try (InputStream in = exchange.getRequestBody()) {
                return Multipart.read(in.readAllBytes(), type);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }
}
