/*
 * Starts a JDK HTTP server on the loopback address at the port of the given base URL and parses
 * the JSON data file once, in the constructor. Requests under /api/ have their query and, for
 * POST, form-body parameters merged (body values win on a shared name), then route picks a handler
 * by path. Each handler reads, filters or sorts the shared data object. The reply is wrapped with
 * status 0, or status 1 and the message when a handler throws IllegalArgumentException; requests
 * under /page/ get HTML built from the data's pages. deleteFavorites changes the shared data in
 * memory, so deletions last until stop.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server (not to be had): a JDK HTTP server on the loopback address that
 * answers the app's requests from one data file, stubs/server/data.json. It does the real work
 * (filters, sorts, searches) on that data. Every reply is the envelope the app reads:
 * status (0 = ok), msg, data, page, size, total, server_time.
 */
public class StubServer {

    public static final String DATA_FILE = "stubs/server/data.json";
    private static final String PAGE_PATH = "/page/";
    private static final int RANK_SIZE = 20;
    private static final int SUGGEST_SIZE = 8;

    private final HttpServer server;
    private final JsonObject data;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.createContext(PAGE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject page = data.getAsJsonObject("pages")
                        .getAsJsonObject(exchange.getRequestURI().getPath().substring(PAGE_PATH.length()));
                send(exchange, page == null ? 404 : 200, page == null ? "" : html(page), "text/html");
            }
        });
        server.start();
    }

    /**
     * 在本机启动, on the port of the app's base URL (R.string.api_base_url)
     */
    public static StubServer start(String baseUrl) throws IOException {
        return new StubServer(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = route(path, params, exchange.getRequestHeaders().getFirst("Host"));
            int total = result.isJsonArray() ? result.getAsJsonArray().size() : 1;
            reply.addProperty("status", 0);
            reply.addProperty("msg", "");
            reply.add("data", result);
            reply.addProperty("page", 1);
            reply.addProperty("size", total);
            reply.addProperty("total", total);
        } catch (IllegalArgumentException e) {
            reply.addProperty("status", 1);
            reply.addProperty("msg", e.getMessage());
        }
        reply.addProperty("server_time", System.currentTimeMillis() / 1000);
        send(exchange, 200, reply.toString(), "application/json");
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * 网页: the page's title and paragraphs from the data file as HTML
     */
    private static String html(JsonObject page) {
        String title = escape(page.get("title").getAsString());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 网页地址: where this server (at host, as the request named it) serves the named page
     */
    private JsonObject pageUrl(String name, String host) {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) {
            throw new IllegalArgumentException("no page " + name);
        }
        JsonObject result = new JsonObject();
        result.add("title", page.get("title"));
        result.addProperty("url", "http://" + host + PAGE_PATH + name);
        return result;
    }

    private JsonElement route(String path, Map<String, String> params, String host) {
        switch (path) {
            case "categories":
                return data.get("categories");
            case "page/url":
                return pageUrl(params.get("name"), host);
            case "search/hot":
                return data.get("hot_words");
            case "home/float_ad":
                return data.get("float_ad");
            case "home/modules":
                return data.get("modules");
            case "home/pick":
                return pick();
            case "goods/list":
                return goodsList(params);
            case "search/suggest":
                return suggest(params.get("keyword"));
            case "search/goods":
                return search(data.getAsJsonArray("goods"), params.get("keyword"));
            case "search/network":
                return search(data.getAsJsonArray("network_goods"), params.get("keyword"));
            case "nine/entries":
                return data.getAsJsonObject("nine").get("entries");
            case "nine/categories":
                return data.getAsJsonObject("nine").get("categories");
            case "user/login":
                return login(params.get("account"), params.get("password"));
            case "user/saving":
                return saving(params.get("token"));
            case "user/footprints":
                return footprints(params.get("token"));
            case "user/favorites":
                return favorites(params.get("token"));
            case "user/favorites/delete":
                return deleteFavorites(params.get("token"), params.get("ids"));
            case "app/version":
                return data.getAsJsonObject("versions").get(params.get("edition"));
            case "rank/categories":
                return rankCategories();
            case "rank/list":
                return rankList(params.get("cid"));
            case "ddq/rounds":
                return ddqRounds();
            case "ddq/goods":
                return ddqGoods(params.get("round"));
            default:
                throw new IllegalArgumentException("unknown request " + path);
        }
    }

    /**
     * 精选: the goods the data file picks, in its order, with the money their coupons save
     */
    private JsonElement pick() {
        JsonArray list = new JsonArray();
        long saving = 0;
        for (JsonElement id : data.getAsJsonArray("pick")) {
            JsonObject goods = goods(id.getAsInt());
            list.add(goods);
            saving += goods.get("coupon_value").getAsLong() * goods.get("sell_num").getAsLong();
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("saving", saving);
        return result;
    }

    /**
     * 分类商品: cid filters (none for all), sort is default, sales, price or coupon. The cid of a
     * 9块9 category stands for the goods of its category (0: all) at the 9块9 price or less.
     */
    private JsonElement goodsList(Map<String, String> params) {
        String cid = params.get("cid");
        double maxPrice = Double.MAX_VALUE;
        JsonObject nine = data.getAsJsonObject("nine");
        for (JsonElement e : nine.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                String category = e.getAsJsonObject().get("category").getAsString();
                cid = "0".equals(category) ? null : category;
                maxPrice = nine.get("max_price").getAsDouble();
            }
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if ((cid == null || goods.get("cid").getAsString().equals(cid))
                    && goods.get("price").getAsDouble() <= maxPrice) {
                list.add(goods);
            }
        }
        sort(list, params.get("sort"));
        return toArray(list);
    }

    /**
     * 搜索: the goods whose title holds the keyword, or whose category it names
     */
    private JsonArray search(JsonArray goodsList, String keyword) {
        String cid = "";
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(keyword)) {
                cid = e.getAsJsonObject().get("cid").getAsString();
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : goodsList) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("title").getAsString().contains(keyword)
                    || goods.has("cid") && goods.get("cid").getAsString().equals(cid)) {
                found.add(goods);
            }
        }
        return found;
    }

    /**
     * 联想词: titles of the goods that hold the typed text, at most SUGGEST_SIZE
     */
    private JsonArray suggest(String keyword) {
        JsonArray words = new JsonArray();
        for (JsonElement goods : search(data.getAsJsonArray("goods"), keyword)) {
            if (words.size() < SUGGEST_SIZE) {
                words.add(goods.getAsJsonObject().get("title"));
            }
        }
        return words;
    }

    /**
     * 登录: the user of the data file with this account and password gets a new token
     */
    private JsonElement login(String account, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("account").getAsString().equals(account)) {
                if (!user.get("password").getAsString().equals(password)) {
                    throw new IllegalArgumentException("密码错误");
                }
                JsonObject result = new JsonObject();
                result.add("name", user.get("name"));
                result.addProperty("token", token(user));
                return result;
            }
        }
        throw new IllegalArgumentException("账号不存在");
    }

    /**
     * 登录令牌: made from the user's account and password, so it outlives a restart of the server
     */
    private static String token(JsonObject user) {
        return UUID.nameUUIDFromBytes((user.get("account").getAsString() + ":" + user.get("password").getAsString())
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * 已登录的用户; a request with no valid token is refused
     */
    private JsonObject user(String token) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (token(e.getAsJsonObject()).equals(token)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("请先登录");
    }

    /**
     * 省钱记录: the user's savings, as total_saving entries
     */
    private JsonElement saving(String token) {
        JsonObject result = new JsonObject();
        result.add("total_saving", user(token).get("saving"));
        return result;
    }

    /**
     * 足迹: the goods the user browsed; none for a visitor who is not logged in
     */
    private JsonElement footprints(String token) {
        JsonArray list = new JsonArray();
        if (token.isEmpty()) {
            return list;
        }
        for (JsonElement id : user(token).getAsJsonArray("footprints")) {
            list.add(goods(id.getAsInt()));
        }
        return list;
    }

    /**
     * 收藏: the user's favorite goods; one whose coupon ended before today is overdue (1)
     */
    private JsonArray favorites(String token) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user(token).getAsJsonArray("favorites")) {
            JsonObject goods = goods(e.getAsJsonObject().get("id").getAsInt()).deepCopy();
            boolean ended = LocalDate.parse(e.getAsJsonObject().get("coupon_end").getAsString()).isBefore(LocalDate.now());
            goods.addProperty("overdue", ended ? 1 : 0);
            list.add(goods);
        }
        return list;
    }

    /**
     * 删除收藏: ids (comma separated goods ids) leave the user's favorites; the rest is returned
     */
    private JsonArray deleteFavorites(String token, String ids) {
        List<String> deleted = Arrays.asList(ids.split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement e : user(token).getAsJsonArray("favorites")) {
            if (!deleted.contains(e.getAsJsonObject().get("id").getAsString())) {
                kept.add(e);
            }
        }
        user(token).add("favorites", kept);
        return favorites(token);
    }

    /**
     * 榜单分类: 全部 (cid 0), then the goods categories
     */
    private JsonArray rankCategories() {
        JsonArray categories = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("cid", 0);
        all.addProperty("name", "全部");
        categories.add(all);
        categories.addAll(data.getAsJsonArray("categories"));
        return categories;
    }

    /**
     * 榜单: a category's goods (all goods for cid 0), best sellers first, at most RANK_SIZE
     */
    private JsonArray rankList(String cid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sort", "sales");
        params.put("cid", "0".equals(cid) ? null : cid);
        JsonArray ranked = goodsList(params).getAsJsonArray();
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size() && i < RANK_SIZE; i++) {
            list.add(ranked.get(i));
        }
        return list;
    }

    /**
     * 咚咚抢场次: today's rounds from the data file; the last one that has started is on sale
     * (status 1), earlier ones have ended (0), later ones are coming (2).
     */
    private JsonArray ddqRounds() {
        JsonArray rounds = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = data.getAsJsonArray("ddq_rounds");
        for (int i = 0; i < list.size(); i++) {
            String show = list.get(i).getAsJsonObject().get("round_show").getAsString();
            long start = startOfRound(show);
            boolean nextStarted = i + 1 < list.size()
                    && startOfRound(list.get(i + 1).getAsJsonObject().get("round_show").getAsString()) <= now;
            JsonObject round = new JsonObject();
            round.addProperty("round_show", show);
            round.addProperty("start_time", start);
            round.addProperty("status", start > now ? 2 : nextStarted ? 0 : 1);
            rounds.add(round);
        }
        return rounds;
    }

    private static long startOfRound(String roundShow) {
        return LocalDate.now().atTime(LocalTime.parse(roundShow)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * 场次商品: the goods the data file puts in the round, starting with it
     */
    private JsonElement ddqGoods(String roundShow) {
        JsonObject result = new JsonObject();
        for (JsonElement e : ddqRounds()) {
            JsonObject round = e.getAsJsonObject();
            if (round.get("status").getAsInt() == 1) {
                result.addProperty("current_round", round.get("round_show").getAsString());
            }
            if (round.get("round_show").getAsString().equals(roundShow)) {
                result.addProperty("is_started", round.get("status").getAsInt() == 2 ? 0 : 1);
                result.add("list", roundGoods(roundShow, round.get("start_time").getAsLong()));
            }
        }
        if (!result.has("list")) {
            throw new IllegalArgumentException("no round " + roundShow);
        }
        return result;
    }

    private JsonArray roundGoods(String roundShow, long startTime) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ddq_rounds")) {
            if (e.getAsJsonObject().get("round_show").getAsString().equals(roundShow)) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject goods = goods(id.getAsInt()).deepCopy();
                    goods.addProperty("start_time", startTime);
                    list.add(goods);
                }
            }
        }
        return list;
    }

    private static void sort(List<JsonObject> list, String order) {
        if (order == null || "default".equals(order)) {
            return;
        }
        final String field;
        final boolean ascending;
        switch (order) {
            case "sales":
                field = "sell_num";
                ascending = false;
                break;
            case "price":
                field = "price";
                ascending = true;
                break;
            case "coupon":
                field = "coupon_value";
                ascending = false;
                break;
            default:
                throw new IllegalArgumentException("unknown sort " + order);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble());
                return ascending ? c : -c;
            }
        });
    }

    private JsonObject goods(int id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no goods " + id);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
