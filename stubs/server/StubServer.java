/*
 * Stands in for the app's backend (HttpUtil.baseUrl), which cannot be had: a small HTTP server on the
 * JDK's com.sun.net.httpserver serving every path the app calls, from seed.json beside this file and
 * its own state in memory (users, PHPSESSID sessions, verify codes, favourites, follows, carts,
 * addresses, coupons, orders). Image URLs in the seed are relative ("/img/m1.png"); answers carry them
 * absolute, and this server draws each as a solid-colour placeholder PNG.
 * Alone: mvn -q compile exec:java -Dexec.mainClass=server.StubServer [-Dexec.args=PORT] (default 8080).
 */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
    /** The address to set HttpUtil.baseUrl to, ending in "/". */
    public final String baseUrl;
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, JsonObject> products = new LinkedHashMap<>(), matches = new LinkedHashMap<>(),
            brands = new LinkedHashMap<>(), designers = new LinkedHashMap<>(), coupons = new HashMap<>();
    /** size_id (the app's product_quantity_id) to {product_id, size name} */
    private final Map<String, String[]> sizes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 100;

    /** The app's area.json by id, read once. */
    private static final Map<String, JsonObject> AREAS = new HashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("area.json"), UTF8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) AREAS.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The request being answered: the server answers one at a time, on its dispatcher thread.
    private Map<String, String> q;
    private Map<String, byte[]> files;
    private String sid;
    private User me;

    private static class User {
        String user_id, mobile, password = "", login_type = "10", uid = "", nickname = "", gender = "30",
                birthday = "", head_photo = "";
        Set<String> favs = new LinkedHashSet<>(), designers = new LinkedHashSet<>(), brands = new LinkedHashSet<>();
        List<JsonObject> cart = new ArrayList<>(), addresses = new ArrayList<>(), coupons = new ArrayList<>();
    }

    /** A bad request: answered with code "1" and the message as result. */
    private static class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("serving at " + server.baseUrl);
    }

    /** The last verify code sent to a mobile, as printed to the log. */
    public String verifyCode(String mobile) {
        return codes.get(mobile);
    }

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), UTF8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonObject b : list("brands")) {
            b.addProperty("id", str(b, "brand_id"));
            String letter = str(b, "name").substring(0, 1).toUpperCase(Locale.ROOT);
            b.addProperty("order", letter.matches("[A-Z]") ? letter : "#");
            brands.put(str(b, "brand_id"), b);
        }
        for (JsonObject d : list("designers")) {
            d.addProperty("id", str(d, "designer_id"));
            designers.put(str(d, "designer_id"), d);
        }
        for (JsonObject p : list("products")) {
            String id = str(p, "product_id"), pic = p.getAsJsonArray("photos").get(0).getAsString();
            JsonObject b = brands.get(str(p, "brand_id"));
            JsonArray size = new JsonArray();
            for (int i = 0; i < p.getAsJsonArray("size").size(); i++) {
                String name = p.getAsJsonArray("size").get(i).getAsString(), sizeId = id + String.format("%02d", i + 1);
                size.add(obj("size_id", sizeId, "size_original", name));
                sizes.put(sizeId, new String[] {id, name});
            }
            p.add("size", size);
            set(p, "id", id, "origin_price", str(p, "origin_price"), "product_name", str(p, "name"), "product_type",
                    "10", "photo", pic, "photo_name", pic, "product_photo", pic, "product_pic", pic, "logo_pic",
                    str(b, "logo_pic"), "brand_cname", str(b, "cname"), "brand_ename", str(b, "name"), "width", "800",
                    "height", "900", "salesStatus", p.has("salesStatus") ? str(p, "salesStatus") : "1");
            products.put(id, p);
        }
        for (JsonObject m : list("matches")) {
            JsonObject d = designers.get(str(m, "designer_id"));
            double price = 0, origin = 0;
            for (JsonElement id : m.getAsJsonArray("product_ids")) {
                JsonObject p = products.get(id.getAsString());
                price += price(p);
                origin += str(p, "origin_price").isEmpty() ? price(p) : Double.parseDouble(str(p, "origin_price"));
            }
            set(m, "id", str(m, "matching_id"), "designer_name", str(d, "nickname"), "designer_photo",
                    str(d, "head_portrait"), "photo_name", str(m, "photo"), "product_photo", str(m, "photo"),
                    "product_type", "20", "width", "400", "price", money(price), "origin_price",
                    origin > price ? money(origin) : "");
            matches.put(str(m, "matching_id"), m);
        }
        for (JsonObject c : list("coupons")) coupons.put(str(c, "code").toUpperCase(Locale.ROOT), c);
        for (JsonObject s : list("users")) {
            User u = GSON.fromJson(s, User.class);
            users.add(u);
            for (JsonElement code : s.getAsJsonArray("coupon_codes"))
                u.coupons.add(obj("coupon_detail_id", newId(), "code", code.getAsString(), "used", "0"));
            for (JsonElement e : s.getAsJsonArray("orders")) {
                JsonObject o = order(u, lines(e.getAsJsonObject().getAsJsonArray("product_list")),
                        u.addresses.get(0), false, null, "");
                o.addProperty("create_time", str(e.getAsJsonObject(), "create_time"));
                String[][] steps = {{"20", "10", "已付款"}, {"30", "20", "商品已发货"}, {"40", "30", "已确认收货"}};
                for (String[] step : steps) {
                    if (str(e.getAsJsonObject(), "status").compareTo(step[0]) >= 0) {
                        set(o, "status", step[0], "shipping_status", step[1]);
                        note(o, step[2]);
                    }
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // "//User/getBrandList.html" reads as an authority ("User") and a path
        URI uri = ex.getRequestURI();
        String path = (uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() : "") + uri.getPath();
        path = path.replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? baseUrl.substring(0, baseUrl.length() - 1) : "http://" + host;
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("img/")) {
                body = png(path);
                type = "image/png";
            } else if (uploads.containsKey(path)) {
                body = uploads.get(path);
                type = "image/jpeg";
            } else if (path.startsWith("page/")) {
                body = ("<html><head><meta charset=\"utf-8\"><title>Brivinia</title></head><body><p>" + path
                        + "</p></body></html>").getBytes(UTF8);
                type = "text/html; charset=utf-8";
            } else {
                readParams(ex);
                session(ex);
                JsonObject res;
                try {
                    res = api(path);
                } catch (Bad e) {
                    res = err(e.getMessage());
                } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                    res = err("参数格式错误");
                }
                if (res == null) {
                    status = 404;
                    res = obj("code", "404", "result", "没有这个接口: " + path);
                }
                String base = "\"" + Matcher.quoteReplacement(host) + "/$1/";
                body = GSON.toJson(res).replaceAll("\"/(img|page|upload)/", base).getBytes(UTF8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(err(String.valueOf(e))).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject api(String path) {
        if (me == null && path.matches("(User|OrderForm|Coupon|Pay)/.*|Index/savePass.html")
                && !path.matches("User/(get(Designer|Brand|Cart)List|addFeedBack).html")) throw new Bad("请先登录");
        switch (path) {
        case "Matching/getList.html": {
            Set<String> by = followed("designer_id", u -> u.designers);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : matches.values()) {
                if (same(m, "fit_person") && same(m, "matching_style_id")
                        && (by == null || by.contains(str(m, "designer_id")))) list.add(match(str(m, "id")));
            }
            return page(list);
        }
        case "Product/getList.html": {
            Set<String> by = followed("brand_id", u -> u.brands);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if (same(p, "fit_person") && same(p, "category_id") && (by == null || by.contains(str(p, "brand_id"))))
                    list.add(product(str(p, "id")));
            }
            return page(sort(list));
        }
        case "Index/search.html": {
            String word = need("keyword")[0].toLowerCase(Locale.ROOT);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                String text = str(p, "name") + " " + str(p, "brand_cname") + " " + str(p, "brand_ename") + " "
                        + str(p, "description") + " " + p.get("labels");
                if (text.toLowerCase(Locale.ROOT).contains(word)) list.add(product(str(p, "id")));
            }
            for (JsonObject m : matches.values()) {
                String text = str(m, "designer_name") + " " + str(m, "description") + " " + m.get("labels");
                if (text.toLowerCase(Locale.ROOT).contains(word)) list.add(match(str(m, "id")));
            }
            return page(sort(list));
        }
        case "Index/getKeyword": {
            String word = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.ROOT) : "";
            JsonArray list = new JsonArray();
            for (JsonElement k : seed.getAsJsonArray("keywords")) {
                if (k.getAsString().toLowerCase(Locale.ROOT).contains(word)) list.add(k);
            }
            return ok(list);
        }
        case "Banner/getBanner.html": {
            need("type");
            JsonArray list = new JsonArray();
            for (JsonObject b : list("banners")) if (same(b, "type")) list.add(b);
            return ok(list);
        }
        case "Banner/getStopTime.html":
            log("banner " + q.get("id") + " was read for " + q.get("stop_time") + " s");
            return ok("");
        case "Product/getCatalogList.html":
            return ok(seed.get("categories"));
        case "Matching/getStyleList.html":
            q.putIfAbsent("s", "16");
            return page(list("styles"));
        case "Brand/getList.html": {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (String id : brands.keySet()) {
                JsonObject b = brand(id);
                if (!groups.containsKey(str(b, "order"))) groups.put(str(b, "order"), new JsonArray());
                groups.get(str(b, "order")).add(b);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                list.add(obj("order", g.getKey(), "val", g.getValue()));
            }
            return ok(list);
        }
        case "Brand/getDetail.html": {
            JsonObject b = brand(need("brand_id")[0]);
            if (b == null) throw new Bad("品牌不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if (str(p, "brand_id").equals(str(b, "brand_id")) && same(p, "fit_person"))
                    list.add(product(str(p, "id")));
            }
            JsonObject res = page(list);
            b.add("product_list", res.get("result"));
            res.add("result", b);
            return res;
        }
        case "Matching/getDesignerDetail.html": {
            JsonObject d = designer(need("designer_id")[0]);
            if (d == null) throw new Bad("设计师不存在");
            JsonArray list = new JsonArray();
            for (JsonObject m : matches.values()) {
                if (str(m, "designer_id").equals(str(d, "designer_id"))) list.add(match(str(m, "id")));
            }
            d.add("matching_list", list);
            return ok(d);
        }
        case "User/getDesignerList.html":
        case "User/getBrandList.html": {
            boolean designer = path.startsWith("User/getD");
            String key = designer ? "designer_id" : "brand_id";
            JsonArray list = new JsonArray();
            for (String id : q.containsKey(key) || me == null ? ids(key) : designer ? me.designers : me.brands) {
                JsonObject o = designer ? designer(id) : brand(id);
                if (o != null) list.add(o);
            }
            return ok(list);
        }
        case "User/addAttention.html": {
            String d = q.get("designer_id"), b = q.get("brand_id");
            boolean on;
            if (d != null && designers.containsKey(d)) on = toggle(me.designers, d);
            else if (b != null && brands.containsKey(b)) on = toggle(me.brands, b);
            else throw new Bad("关注对象不存在");
            return ok(obj("is_attention", on ? "1" : "0"));
        }
        case "User/matchingToFavorite.html": {
            String[] v = need("matching_id", "product_type");
            Map<String, JsonObject> items = "20".equals(v[1]) ? matches : "10".equals(v[1]) ? products : null;
            if (items == null || !items.containsKey(v[0])) throw new Bad("收藏对象不存在");
            return ok(obj("has_favorites", toggle(me.favs, v[1] + ":" + v[0]) ? "1" : "0"));
        }
        case "Matching/getUserFav.html": {
            List<JsonObject> list = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            if (me != null) keys.addAll(me.favs);
            for (String id : ids("matching_ids")) keys.add("20:" + id);
            for (String id : ids("product_ids")) keys.add("10:" + id);
            for (String key : keys) {
                JsonObject item = key.startsWith("20:") ? match(key.substring(3)) : product(key.substring(3));
                if (item != null) list.add(item);
            }
            return page(list);
        }
        case "Product/getDetail.html": {
            String id = need("product_id")[0];
            JsonObject p = product(id);
            if (p == null) throw new Bad("商品不存在");
            JsonArray list = new JsonArray();
            for (JsonObject m : matches.values()) {
                if (m.getAsJsonArray("product_ids").contains(new JsonPrimitive(id))) list.add(match(str(m, "id")));
            }
            p.add("matching", list);
            set(p, "share_url", "/page/share.html", "share_title", str(p, "name"), "share_content",
                    str(p, "description"));
            return ok(p);
        }
        case "Matching/getDetail.html": {
            JsonObject m = match(need("matching_id")[0]);
            if (m == null) throw new Bad("搭配不存在");
            JsonArray list = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("product_ids")) list.add(product(id.getAsString()));
            m.add("product_list", list);
            set(m, "share_url", "/page/share.html", "share_title", str(m, "designer_name"), "share_content",
                    str(m, "description"));
            return ok(m);
        }
        case "Index/getVerifyCode.html": {
            String mobile = need("mobile")[0];
            if (!mobile.matches("1\\d{10}")) throw new Bad("手机号格式不正确");
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            log("verify code for " + mobile + ": " + codes.get(mobile));
            return ok("");
        }
        case "Index/register.html": {
            String[] v = need("mobile", "verify_code", "password");
            if (!v[1].equals(codes.get(v[0]))) throw new Bad("验证码错误");
            if (v[2].length() < 6) throw new Bad("密码至少6位");
            codes.remove(v[0]);
            User u = byMobile(v[0]);
            if (u == null) {
                u = newUser();
                u.mobile = v[0];
                u.nickname = v[0];
            }
            u.password = v[2];
            sessions.put(sid, u);
            return ok(obj("", u.user_id, "user_id", u.user_id));
        }
        case "Index/login.html": {
            String type = need("login_type")[0];
            User u;
            if (type.equals("10")) {
                String[] v = need("mobile", "password");
                u = byMobile(v[0]);
                if (u == null || !u.password.equals(v[1])) throw new Bad("手机号或密码错误");
            } else if (type.matches("2[123]")) {
                String uid = need("uid")[0];
                u = null;
                for (User x : users) if (type.equals(x.login_type) && uid.equals(x.uid)) u = x;
                if (u == null) {
                    u = newUser();
                    u.login_type = type;
                    u.uid = uid;
                    u.nickname = q.containsKey("name") ? q.get("name") : "用户" + u.user_id;
                    u.head_photo = q.containsKey("head_portrait") ? q.get("head_portrait") : "";
                }
            } else {
                throw new Bad("不支持的登录方式");
            }
            sessions.put(sid, u);
            me = u;
            return ok(user(u));
        }
        case "Index/loginout.html":
            sessions.put(sid, null);
            return ok("");
        case "User/getMyDetail.html":
            return ok(user(me));
        case "User/saveMyInformation.html": {
            String nickname = q.get("nickname"), gender = q.get("gender"), birthday = q.get("birthday");
            if (nickname == null && gender == null && birthday == null) throw new Bad("缺少参数");
            if (nickname != null && nickname.trim().isEmpty()) throw new Bad("昵称不能为空");
            if (gender != null && !gender.matches("10|20|30")) throw new Bad("性别无效");
            if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Bad("生日格式应为 yyyy-MM-dd");
            if (nickname != null) me.nickname = nickname.trim();
            if (gender != null) me.gender = gender;
            if (birthday != null) me.birthday = birthday;
            return ok(user(me));
        }
        case "User/saveUserHeadPortrait.html": {
            byte[] photo = files.get("head_portrait");
            if (photo == null || photo.length == 0) throw new Bad("缺少头像文件");
            me.head_photo = "/upload/" + me.user_id + "-" + newId() + ".jpg";
            uploads.put(me.head_photo.substring(1), photo);
            return ok(obj("head_photo", me.head_photo));
        }
        case "Index/savePass.html": {
            String[] v = need("oldpass", "newpass", "renewpass");
            if (!me.password.equals(v[0])) throw new Bad("原密码错误");
            if (!v[1].equals(v[2])) throw new Bad("两次密码不一致");
            if (v[1].length() < 6) throw new Bad("新密码至少6位");
            me.password = v[1];
            return ok("");
        }
        case "User/addFeedBack.html":
            log("feedback from user " + (me == null ? "guest" : me.user_id) + ": " + need("content")[0]);
            return ok("");
        case "User/dataUpload.html": {
            for (String id : ids("matching_ids")) if (matches.containsKey(id)) me.favs.add("20:" + id);
            for (String id : ids("product_ids")) if (products.containsKey(id)) me.favs.add("10:" + id);
            for (String id : ids("designer_ids")) if (designers.containsKey(id)) me.designers.add(id);
            for (String id : ids("brand_ids")) if (brands.containsKey(id)) me.brands.add(id);
            if (q.containsKey("product_list")) addToCart(lines());
            return ok("");
        }
        case "User/getCartList.html": {
            List<JsonObject> lines = me != null ? me.cart : new ArrayList<JsonObject>();
            if (me == null) {
                for (String id : ids("product_quantity_ids")) {
                    if (sizes.containsKey(id)) lines.add(obj("product_quantity_id", id, "product_num", 1));
                }
            }
            return ok(rows(lines));
        }
        case "User/addCart.html":
            addToCart(lines());
            return ok("");
        case "User/removeCart.html": {
            final Set<String> ids = ids("product_quantity_ids");
            if (!me.cart.removeIf(line -> ids.contains(str(line, "product_quantity_id"))))
                throw new Bad("购物袋中没有该商品");
            return ok("");
        }
        case "User/moveToFavorite.html": {
            final String id = need("product_quantity_id")[0];
            if (!me.cart.removeIf(line -> id.equals(str(line, "product_quantity_id")))) throw new Bad("购物袋中没有该商品");
            me.favs.add("10:" + sizes.get(id)[0]);
            return ok("");
        }
        case "Coupon/getOrderList.html": {
            List<JsonObject> lines = lines();
            double total = total(lines), act = activity(total), off = 0;
            JsonObject best = null;
            for (JsonObject c : me.coupons) {
                if (usable(c, total) && discount(c, total) > off) {
                    best = c;
                    off = discount(c, total);
                }
            }
            return ok(obj("ProductList", rows(lines), "total", money(total), "act_price", money(act), "coupon_price",
                    money(off), "coupon_detail_id", best == null ? "0" : str(best, "coupon_detail_id"), "endprice",
                    money(total - act - off)));
        }
        case "Coupon/getUserCouponList.html": {
            double total = total(lines());
            JsonArray list = new JsonArray();
            for (JsonObject c : me.coupons) if (!"1".equals(str(c, "used"))) list.add(coupon(c, total));
            return ok(list);
        }
        case "Coupon/verifyCoupon.html": {
            String code = need("coupon_code")[0].trim().toUpperCase(Locale.ROOT);
            if (!coupons.containsKey(code)) throw new Bad("优惠券不存在");
            double total = total(lines());
            JsonObject c = null;
            for (JsonObject x : me.coupons) if (code.equals(str(x, "code")) && !"1".equals(str(x, "used"))) c = x;
            if (c == null) c = obj("coupon_detail_id", newId(), "code", code, "used", "0");
            if (!usable(c, total)) throw new Bad("该优惠券不满足使用条件");
            if (!me.coupons.contains(c)) me.coupons.add(c);
            return ok(coupon(c, total));
        }
        case "Product/getPack.html":
            return ok(seed.get("packs"));
        case "User/getAddressList.html":
            return ok(arr(me.addresses));
        case "User/saveAddress.html": {
            String[] v = need("name", "mobile", "area_id", "address");
            String id = q.get("address_id");
            JsonObject a;
            if (id == null || id.isEmpty() || id.equals("0")) {
                a = obj("address_id", newId(), "area_name", "", "is_default", me.addresses.isEmpty() ? "1" : "");
                me.addresses.add(a);
            } else {
                a = address(id);
            }
            set(a, "name", v[0], "mobile", v[1], "area_id", v[2], "area_name", areaName(v[2]), "address", v[3]);
            return ok(obj("address_id", str(a, "address_id")));
        }
        case "User/setDefaultAddress.html": {
            JsonObject a = address(need("address_id")[0]);
            for (JsonObject x : me.addresses) x.addProperty("is_default", x == a ? "1" : "");
            return ok("");
        }
        case "User/delAddress.html":
            me.addresses.remove(address(need("address_id")[0]));
            return ok("");
        case "OrderForm/addOrderForm.html": {
            need("product_list", "address_id");
            String couponId = q.get("coupon_detail_id");
            JsonObject c = null;
            if (couponId != null && !couponId.isEmpty() && !couponId.equals("0")) {
                for (JsonObject x : me.coupons) if (couponId.equals(str(x, "coupon_detail_id"))) c = x;
                if (c == null) throw new Bad("优惠券不可用");
            }
            List<JsonObject> lines = lines();
            JsonObject o = order(me, lines, address(q.get("address_id")), "20".equals(q.get("package")), c,
                    q.get("memo"));
            for (final JsonObject line : lines) {
                me.cart.removeIf(x -> str(x, "product_quantity_id").equals(str(line, "product_quantity_id")));
            }
            return ok(obj("order_form_id", str(o, "order_form_id"), "order_id", str(o, "order_id")));
        }
        case "Pay/orderPay.html": {
            JsonObject o = myOrder();
            String channel = need("paychannel_id")[0];
            if (!str(o, "status").equals("10")) throw new Bad("该订单不能支付");
            if (!channel.matches("10|20")) throw new Bad("支付方式无效");
            o.addProperty("pay_channel", channel);
            return ok(obj("order_form_id", str(o, "order_form_id"), "pay_info", "channel=" + channel
                    + "&order_form_id=" + str(o, "order_form_id") + "&total_fee=" + str(o, "real_amount")));
        }
        case "OrderForm/getList.html": {
            String status = q.containsKey("status") ? q.get("status") : "0";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders) {
                if (str(o, "user_id").equals(me.user_id) && (status.equals("0") || status.equals(str(o, "status"))))
                    list.add(o);
            }
            return page(list);
        }
        case "OrderForm/getDetail.html":
            return ok(myOrder());
        case "OrderForm/cancelOrder.html": {
            JsonObject o = myOrder();
            if (!str(o, "status").equals("10")) throw new Bad("该订单不能取消");
            o.addProperty("status", "70");
            for (JsonObject c : me.coupons) {
                if (str(c, "coupon_detail_id").equals(str(o, "coupon_detail_id"))) c.addProperty("used", "0");
            }
            note(o, "订单已取消");
            return ok("");
        }
        case "OrderForm/orderWarn.html": {
            JsonObject o = myOrder();
            String status = str(o, "status"), type = q.containsKey("type") ? q.get("type") : "";
            if (type.isEmpty()) type = status.equals("20") ? "2" : status.equals("30") ? "1" : "3";
            if (type.equals("2") && status.equals("20")) {
                note(o, "已提醒商家尽快发货");
            } else if (type.equals("1") && status.equals("30")) {
                set(o, "status", "40", "shipping_status", "30");
                note(o, "已确认收货");
            } else if (type.equals("3") && status.equals("40") && str(o, "apply_refund").equals("0")) {
                o.addProperty("apply_refund", "1");
                note(o, "已申请退货");
            } else {
                throw new Bad("订单当前状态不能进行此操作");
            }
            return ok("");
        }
        default:
            return null;
        }
    }

    private JsonObject order(User u, List<JsonObject> lines, JsonObject address, boolean gift, JsonObject coupon,
            String memo) {
        double total = total(lines), act = activity(total), off = 0, fee = 0;
        if (coupon != null) {
            if (!usable(coupon, total)) throw new Bad("优惠券不可用");
            off = discount(coupon, total);
            coupon.addProperty("used", "1");
        }
        for (JsonObject pack : list("packs")) if (str(pack, "").equals(gift ? "20" : "10")) fee = price(pack);
        String id = newId();
        JsonObject o = obj("order_id", id, "order_form_id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                "user_id", u.user_id, "status", "10", "shipping_status", "10", "apply_refund", "0", "create_time",
                now(), "name", str(address, "name"), "mobile", str(address, "mobile"), "area_name",
                str(address, "area_name"), "address", str(address, "address"), "package_fee", money(fee), "total",
                money(total), "act_price", money(act), "off_amount", money(off), "real_amount",
                money(total - act - off + fee), "coupon_detail_id", coupon == null ? "0" : str(coupon, "coupon_detail_id"),
                "memo", memo, "product_list", rows(lines), "order_memo", new JsonArray());
        note(o, "订单已提交");
        orders.add(0, o);
        return o;
    }

    private JsonObject myOrder() {
        String id = need("order_form_id")[0];
        for (JsonObject o : orders) {
            boolean named = id.equals(str(o, "order_id")) || id.equals(str(o, "order_form_id"));
            if (named && str(o, "user_id").equals(me.user_id)) return o;
        }
        throw new Bad("订单不存在");
    }

    /** Puts a line at the top of the order's timeline: the detail marks its first row as the latest. */
    private void note(JsonObject order, String text) {
        JsonArray memos = new JsonArray();
        memos.add(obj("content", text, "create_time", now()));
        memos.addAll(order.getAsJsonArray("order_memo"));
        order.add("order_memo", memos);
    }

    /** The area's names from its province down ("上海 上海市 浦东新区"), from the app's area.json; "" if unknown. */
    private static String areaName(String id) {
        String name = "";
        for (JsonObject a = AREAS.get(id); a != null; a = AREAS.get(str(a, "upid"))) name = (str(a, "name") + " " + name).trim();
        return name;
    }

    private JsonObject address(String id) {
        for (JsonObject a : me.addresses) if (str(a, "address_id").equals(id)) return a;
        throw new Bad("地址不存在");
    }

    /** The product_list param (the app's StProduct rows) as lines of sizes on sale. */
    private List<JsonObject> lines() {
        return lines(JsonParser.parseString(need("product_list")[0]).getAsJsonArray());
    }

    private List<JsonObject> lines(JsonArray rows) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject line = e.getAsJsonObject();
            String[] size = sizes.get(str(line, "product_quantity_id"));
            if (size == null) throw new Bad("商品不存在");
            JsonObject p = products.get(size[0]);
            if (str(p, "salesStatus").equals("0")) throw new Bad(str(p, "name") + "已售罄");
            lines.add(line);
        }
        return lines;
    }

    private void addToCart(List<JsonObject> lines) {
        for (JsonObject line : lines) {
            JsonObject found = null;
            for (JsonObject x : me.cart) {
                if (str(x, "product_quantity_id").equals(str(line, "product_quantity_id"))
                        && str(x, "matching_id").equals(str(line, "matching_id"))) found = x;
            }
            if (found != null) found.addProperty("product_num", num(found) + num(line));
            else me.cart.add(obj("product_quantity_id", str(line, "product_quantity_id"), "product_num", num(line),
                    "matching_id", str(line, "matching_id"), "designer_id", str(line, "designer_id")));
        }
    }

    private JsonArray rows(List<JsonObject> lines) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : lines) rows.add(row(line));
        return rows;
    }

    /** A cart, order summary or order line: the product with its size, quantity and matching. */
    private JsonObject row(JsonObject line) {
        String[] size = sizes.get(str(line, "product_quantity_id"));
        JsonObject o = product(size[0]);
        set(o, "product_quantity_id", str(line, "product_quantity_id"), "size_original", size[1], "quantity",
                String.valueOf(num(line)), "quantity_return", "0", "status", "0", "matching_id",
                str(line, "matching_id"), "designer_id", str(line, "designer_id"));
        o.addProperty("num", num(line));
        return o;
    }

    private double total(List<JsonObject> lines) {
        double total = 0;
        for (JsonObject line : lines) {
            total += price(products.get(sizes.get(str(line, "product_quantity_id"))[0])) * num(line);
        }
        return total;
    }

    private double activity(double total) {
        JsonObject a = seed.getAsJsonObject("activity");
        return total >= a.get("over").getAsDouble() ? a.get("off").getAsDouble() : 0;
    }

    private boolean usable(JsonObject c, double total) {
        JsonObject d = coupons.get(str(c, "code"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return !"1".equals(str(c, "used")) && today.compareTo(str(d, "begin_date")) >= 0
                && today.compareTo(str(d, "end_date")) <= 0 && total >= d.get("min").getAsDouble();
    }

    /** Types 10/20 take off_amount off; 11/21 charge off_amount percent. */
    private double discount(JsonObject c, double total) {
        JsonObject d = coupons.get(str(c, "code"));
        double off = d.get("off_amount").getAsDouble();
        return str(d, "coupon_type").endsWith("1") ? Math.round((100 - off) * total) / 100.0 : off;
    }

    private JsonObject coupon(JsonObject c, double total) {
        JsonObject o = coupons.get(str(c, "code")).deepCopy();
        set(o, "coupon_detail_id", str(c, "coupon_detail_id"), "total_price", money(total), "disable",
                usable(c, total) ? "0" : "1");
        return o;
    }

    private JsonObject product(String id) {
        return products.containsKey(id) ? withFavorites(products.get(id), "10:" + id) : null;
    }

    private JsonObject match(String id) {
        return matches.containsKey(id) ? withFavorites(matches.get(id), "20:" + id) : null;
    }

    private JsonObject withFavorites(JsonObject item, String key) {
        JsonObject o = item.deepCopy();
        int n = 0;
        for (User u : users) if (u.favs.contains(key)) n++;
        set(o, "favorites_num", String.valueOf(n), "has_favorites", me != null && me.favs.contains(key) ? "1" : "0");
        return o;
    }

    private JsonObject brand(String id) {
        if (!brands.containsKey(id)) return null;
        JsonObject o = brands.get(id).deepCopy();
        o.addProperty("is_attention", me != null && me.brands.contains(id) ? "1" : "0");
        return o;
    }

    private JsonObject designer(String id) {
        if (!designers.containsKey(id)) return null;
        JsonObject o = designers.get(id).deepCopy();
        int works = 0, fans = Integer.parseInt(str(o, "fans"));
        for (JsonObject m : matches.values()) if (str(m, "designer_id").equals(id)) works++;
        for (User u : users) if (u.designers.contains(id)) fans++;
        set(o, "works_number", String.valueOf(works), "fans_number", String.valueOf(fans), "is_attention",
                me != null && me.designers.contains(id) ? "1" : "0");
        return o;
    }

    private JsonObject user(User u) {
        int[] counts = new int[3];
        for (JsonObject o : orders) {
            int i = Arrays.asList("10", "20", "30").indexOf(str(o, "status"));
            if (i >= 0 && str(o, "user_id").equals(u.user_id)) counts[i]++;
        }
        return obj("user_id", u.user_id, "mobile", u.mobile, "nickname", u.nickname, "head_photo", u.head_photo,
                "gender", u.gender, "birthday", u.birthday, "login_type", u.login_type, "to_be_paid", "" + counts[0],
                "to_be_shipped", "" + counts[1], "to_be_received", "" + counts[2]);
    }

    private User newUser() {
        User u = new User();
        u.user_id = newId();
        users.add(u);
        return u;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private User byMobile(String mobile) {
        for (User u : users) if ("10".equals(u.login_type) && mobile.equals(u.mobile)) return u;
        return null;
    }

    private static boolean toggle(Set<String> set, String key) {
        if (set.remove(key)) return false;
        set.add(key);
        return true;
    }

    /** Page p (from 1) of s rows; without p and s (the app empties those keys at three places) all rows. */
    private JsonObject page(List<JsonObject> all) {
        int p = Math.max(1, q.containsKey("p") ? Integer.parseInt(q.get("p")) : 1);
        int s = Math.max(1, q.containsKey("s") ? Integer.parseInt(q.get("s")) : all.size());
        String cp = String.valueOf(p), tp = String.valueOf(Math.max(1, (all.size() + s - 1) / s));
        JsonObject res = ok(arr(all.subList(Math.min((p - 1) * s, all.size()), Math.min(p * s, all.size()))));
        res.add("page", obj("cp", cp, "tp", tp, "", cp));
        return res;
    }

    private List<JsonObject> sort(List<JsonObject> list) {
        if ("price asc".equals(q.get("order"))) list.sort(Comparator.comparingDouble(StubServer::price));
        if ("price desc".equals(q.get("order"))) list.sort(Comparator.comparingDouble(StubServer::price).reversed());
        return list;
    }

    /** Whether the item's value equals the param of that name, or the param was not sent. */
    private boolean same(JsonObject item, String key) {
        return !q.containsKey(key) || q.get(key).equals(str(item, key));
    }

    /** The values of these params, or a bad request naming the first that is missing or empty. */
    private String[] need(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = q.get(keys[i]);
            if (values[i] == null || values[i].isEmpty()) throw new Bad("缺少参数 " + keys[i]);
        }
        return values;
    }

    /** A comma-joined id param as a set; empty when absent. */
    /** The ids asked for under the key; for a user_id, the ones that user follows (none for a guest); else null: any. */
    private Set<String> followed(String key, Function<User, Set<String>> follows) {
        return q.containsKey(key) ? ids(key)
                : q.containsKey("user_id") ? me == null ? new HashSet<String>() : follows.apply(me) : null;
    }

    private Set<String> ids(String key) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : String.valueOf(q.get(key)).split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) ids.add(id.trim());
        }
        return ids;
    }

    private void readParams(HttpExchange ex) throws IOException {
        q = new HashMap<>();
        files = new HashMap<>();
        form(ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            form(new String(out.toByteArray(), UTF8));
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(out.toByteArray(), LATIN1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(LATIN1);
            if (part.substring(0, split).contains("filename=")) files.put(name.group(1), value);
            else q.put(name.group(1), new String(value, UTF8));
        }
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** The PHPSESSID cookie names the session; a request without a known one starts a new session. */
    private void session(HttpExchange ex) {
        sid = null;
        for (String cookie : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
            if (cookie.trim().startsWith("PHPSESSID=")) sid = cookie.trim().substring(10);
        }
        if (sid == null || !sessions.containsKey(sid)) {
            sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
            sessions.put(sid, null);
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
        }
        me = sessions.get(sid);
        if (me == null && q.containsKey("user_id")) {
            for (User u : users) if (u.user_id.equals(q.get("user_id"))) me = u;
        }
    }

    /** A solid placeholder whose colour follows the name, so that images tell apart. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(80, 90, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[80 * 90];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xfff) / 4096f, 0.4f, 0.85f));
        image.setRGB(0, 0, 80, 90, pixels, 0, 80);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject ok(Object result) {
        return obj("code", "0", "result", result);
    }

    private static JsonObject err(String message) {
        return obj("code", "1", "result", message);
    }

    /** An object of these keys and values; values other than JSON and numbers become strings. */
    private static JsonObject obj(Object... keysAndValues) {
        return set(new JsonObject(), keysAndValues);
    }

    private static JsonObject set(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject line) {
        return line.has("product_num") ? Math.max(1, line.get("product_num").getAsInt()) : 1;
    }

    private static double price(JsonObject o) {
        return Double.parseDouble(str(o, "price"));
    }

    private static String money(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void log(String message) {
        System.out.println("[StubServer] " + message);
    }
}
