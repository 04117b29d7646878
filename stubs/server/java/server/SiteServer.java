/*
 * Stand-in for the app's web site, a server that can't be had: the site's content API (posts,
 * likes, visits, comments, settings, menus, home rows), its account and shop plug-in (login,
 * registration form, SMS codes, user meta, orders) and its payment gateway page. Plain JDK HTTP
 * server, state in memory, seeded from the JSON files in stubs/server/data ("{base}" in them
 * becomes this server's base URL). Billing is a stand-in that never grants anything: the gateway
 * page shows the order and records nothing; only a test's own grantVip/grantPurchase call pays.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class SiteServer {
    static final long DAY = 86_400_000L;
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    /** Keys of a stored user that are never sent back. */
    static final List<String> PRIVATE = List.of("user_pass", "vip_until", "purchases", "orders");

    final HttpServer http;
    final String base;
    final Path data;
    final Map<String, Object> settings, account, banners;
    final List<Map<String, Object>> menus, categories, posts, form, comments, users;
    final List<Map<String, Object>> devices = new ArrayList<>(), messages = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Random random = new Random();
    String lastSmsCode = "";
    long sync = System.currentTimeMillis();
    int nextId = 1000;

    public static void main(String[] a) throws IOException {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).baseUrl());
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static SiteServer start(int port) throws IOException {
        return new SiteServer(port);
    }

    SiteServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        data = Path.of(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath();
        settings = load("settings.json");
        banners = load("banners.json");
        Map<String, Object> m = load("menus.json"), p = load("posts.json"), acc = load("account.json");
        menus = (List<Map<String, Object>>) m.get("menus");
        categories = (List<Map<String, Object>>) m.get("categories");
        posts = (List<Map<String, Object>>) p.get("posts");
        comments = (List<Map<String, Object>>) p.get("comments");
        account = (Map<String, Object>) acc.get("config");
        form = (List<Map<String, Object>>) acc.get("register_form");
        users = (List<Map<String, Object>>) acc.get("users");
        for (Map<String, Object> post : posts)
            post.put("comment_count", comments.stream().filter(c -> c.get("post_id").equals(post.get("id"))).count());
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    private Map<String, Object> load(String name) throws IOException {
        return (Map<String, Object>) Json.parse(Files.readString(data.resolve(name)).replace("{base}", base));
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- hooks for tests (the only way anything is ever paid) ----

    /** Sets a key of the settings reply, e.g. setSetting("home_style", "2"). */
    public synchronized void setSetting(String key, Object value) {
        settings.put(key, value);
        sync++;
    }

    /** Sets a key of the account config (api/user/config and the form reply), e.g. "state", 1. */
    public synchronized void setAccount(String key, Object value) {
        account.put(key, value);
        sync++;
    }

    /** Adds VIP days to a user and records the order. */
    public synchronized void grantVip(String login, int days) {
        Map<String, Object> u = known(login);
        long until = Math.max(System.currentTimeMillis(), num(u.get("vip_until"), 0));
        u.put("vip_until", until + days * DAY);
        order(u, "اشتراک ویژه " + days + " روزه");
    }

    /** Records the purchase of one media item (its meta_sale name) for a user. */
    public synchronized void grantPurchase(String login, String mediaName) {
        Map<String, Object> u = known(login);
        ((List<Object>) u.computeIfAbsent("purchases", k -> new ArrayList<>())).add(mediaName);
        order(u, "خرید " + mediaName);
    }

    public synchronized List<Map<String, Object>> users() { return users; }
    public synchronized List<Map<String, Object>> comments() { return comments; }
    public synchronized List<Map<String, Object>> devices() { return devices; }
    public synchronized Map<String, byte[]> uploads() { return uploads; }
    /** Mails and SMS the site has "sent": {to, text}. */
    public synchronized List<Map<String, Object>> messages() { return messages; }
    public synchronized String lastSmsCode() { return lastSmsCode; }

    /** The stored post (its visit_count, comment_count and meta.post_like are live). */
    public synchronized Map<String, Object> post(int id) {
        return posts.stream().filter(p -> num(p.get("id"), 0) == id).findFirst().orElse(null);
    }

    private Map<String, Object> known(String login) {
        Map<String, Object> u = user(login);
        if (u == null) throw new IllegalArgumentException("no user " + login);
        return u;
    }

    private void order(Map<String, Object> u, String title) {
        ((List<Object>) u.computeIfAbsent("orders", k -> new ArrayList<>())).add(map(
                "id", nextId++, "date", now(), "title", title, "status", "completed"));
    }

    // ---- dispatch ----

    synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/") || path.startsWith("uploads/")) {
            file(ex, path);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (!path.equals("pay")) q.putAll(form(body));
        Object r = route(path, q, body, ex);
        if (r == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else if (r instanceof String)
            send(ex, 200, (((String) r).startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", ((String) r).getBytes(UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", Json.write(r).getBytes(UTF_8));
    }

    private Object route(String path, Map<String, String> q, String body, HttpExchange ex) {
        switch (path) {
            case "": return sitePage(null);
            case "api/settings": return settings;
            case "api/menus": return map("menus", menus, "categories", categories());
            case "api/banners": return banners;
            case "api/init": return map("status", 1, "changed", !String.valueOf(sync).equals(q.get("last_sync")), "last_sync", String.valueOf(sync));
            case "api/posts": return posts(q);
            case "api/posts/like": return like(q);
            case "api/posts/visit": return visit(q);
            case "api/comments": return commentList(q);
            case "api/comments/add": return addComment(q);
            case "api/device":
                devices.removeIf(d -> Objects.equals(d.get("token"), q.get("token")));
                devices.add(new LinkedHashMap<>(q));
                return map("status", 1);
            case "api/user/login": return login(q);
            case "api/user/google": return google(q);
            case "api/user/config": return account;
            case "api/user/form": {
                Map<String, Object> r = new LinkedHashMap<>(account);
                r.put("register_form", form);
                return r;
            }
            case "api/user/profile": {
                if (text(q, "login").isEmpty()) return map("success", true, "data", map()); // a guest
                Map<String, Object> u = user(text(q, "login"));
                return u == null ? fail("کاربر یافت نشد.") : map("success", true, "data", publicUser(u));
            }
            case "api/user/forgot": return forgot(user(text(q, "login")), "user_email", "ایمیل") ? "1" : "-1";
            case "api/user/forgot-sms": {
                boolean sent = forgot(userBy("billing_phone", text(q, "mobile")), "billing_phone", "پیامک");
                return result(sent, sent ? "رمز عبور پیامک شد." : "شماره همراه ثبت نشده است.");
            }
            case "api/user/password": return password(q);
            case "api/user/upload": return upload(q);
            case "api/user/register": return register(q);
            case "api/user/sms": return sms(text(q, "phone"));
            case "api/user/meta":
            case "api/user/orders": {
                Map<String, Object> u = user(text(q, "login"));
                if (u == null) return fail("کاربر یافت نشد.");
                return map("success", true, "data", path.endsWith("meta")
                        ? map("vip_count", vipDays(u), "purchases", u.getOrDefault("purchases", List.of()))
                        : map("remaining_days", vipDays(u), "orders", u.getOrDefault("orders", List.of())));
            }
            case "pay": return gateway(body);
            case "web/login": {
                Map<String, Object> u = user(text(q, "log"));
                boolean ok = u != null && text(q, "pwd").equals(u.get("user_pass"));
                if (ok) ex.getResponseHeaders().add("Set-Cookie", "site_user=" + u.get("user_login") + "; Path=/");
                return html(ok ? "خوش آمدید" : "ورود", ok ? "وارد شدید." : "نام کاربری یا رمز عبور نادرست است.");
            }
            case "web/logout":
                ex.getResponseHeaders().add("Set-Cookie", "site_user=; Path=/; Max-Age=0");
                return html("خروج", "از حساب کاربری خارج شدید.");
            default:
                return path.startsWith("post/") ? sitePage(path.substring(5)) : null;
        }
    }

    // ---- content ----

    private Map<String, Object> posts(Map<String, String> q) {
        List<Object> tags = list(q.get("tag")), ids = list(q.get("post_id"));
        Set<String> cats = new HashSet<>();
        for (Object c : list(q.get("cat_id"))) withChildren(String.valueOf(c), cats);
        String term = text(q, "term").trim().toLowerCase(Locale.ROOT);
        boolean slug = posts.stream().anyMatch(p -> p.get("slug").equals(term));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (!ids.isEmpty() && ids.stream().noneMatch(i -> String.valueOf(i).equals(String.valueOf(p.get("id"))))) continue;
            if (!cats.isEmpty() && ((List<Object>) p.get("categories")).stream().noneMatch(c -> cats.contains(String.valueOf(c)))) continue;
            if (!tags.isEmpty() && ((List<Object>) p.get("tags")).stream().noneMatch(tags::contains)) continue;
            if (slug ? !p.get("slug").equals(term) : !term.isEmpty() && !(p.get("title") + " " + p.get("content"))
                    .toLowerCase(Locale.ROOT).contains(term)) continue;
            hits.add(p);
        }
        hits.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("date")).reversed());
        Function<Map<String, Object>, Long> key;
        switch (q.getOrDefault("sort", "")) {
            case "most_visited": key = p -> num(p.get("visit_count"), 0); break;
            case "most_liked": key = p -> num(((Map<String, Object>) p.get("meta")).get("post_like"), 0); break;
            case "most_commented": key = p -> num(p.get("comment_count"), 0); break;
            default: key = null; // "newest" and "": newest first
        }
        if (key != null) hits.sort(Comparator.comparing(key).reversed());
        int count = (int) num(q.get("count"), 10), from = (int) num(q.get("page"), 0) * count;
        return map("status", 1, "posts", hits.subList(Math.min(from, hits.size()), Math.min(from + count, hits.size())));
    }

    private void withChildren(String id, Set<String> into) {
        if (!into.add(id)) return;
        for (Map<String, Object> c : categories)
            if (String.valueOf(c.get("parent")).equals(id)) withChildren(String.valueOf(c.get("term_id")), into);
    }

    /** The categories with the number of posts filed under each. */
    private List<Map<String, Object>> categories() {
        for (Map<String, Object> c : categories)
            c.put("count", posts.stream().filter(p -> ((List<Object>) p.get("categories")).contains(c.get("term_id"))).count());
        return categories;
    }

    private Map<String, Object> like(Map<String, String> q) {
        Map<String, Object> p = post((int) num(q.get("post_id"), -1));
        if (p == null) return map("result", map("status", 0, "msg", "مطلب یافت نشد."));
        Map<String, Object> meta = (Map<String, Object>) p.get("meta");
        long likes = Math.max(0, num(meta.get("post_like"), 0) + ("1".equals(q.get("like")) ? 1 : -1));
        meta.put("post_like", likes);
        return map("result", map("status", 1, "likes", likes));
    }

    private Map<String, Object> visit(Map<String, String> q) {
        Map<String, Object> p = post((int) num(q.get("post_id"), -1));
        if (p == null) return map("result", map("status", 0, "msg", "مطلب یافت نشد."));
        long visits = num(p.get("visit_count"), 0);
        if (visits >= 0) { // -1: the post's counter is hidden and not counted
            p.put("visit_count", ++visits);
            ((Map<String, Object>) p.get("meta")).put("post_views", visits);
        }
        return map("result", map("status", 1, "visit", Math.max(visits, 0)));
    }

    private Map<String, Object> commentList(Map<String, String> q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : comments)
            if (String.valueOf(c.get("post_id")).equals(q.get("post_id"))) l.add(0, without(c, "email", "url"));
        int count = (int) num(q.get("count"), 10), from = (int) num(q.get("page"), 0) * count;
        return map("status", 1, "comments", l.subList(Math.min(from, l.size()), Math.min(from + count, l.size())));
    }

    private Map<String, Object> addComment(Map<String, String> q) {
        Map<String, Object> p = post((int) num(q.get("post_id"), -1));
        if (p == null || !"open".equals(p.get("comment_status"))) return map("status", 0, "msg", "ارسال نظر برای این مطلب بسته است.");
        if (text(q, "name").isBlank() || text(q, "content").isBlank()) return map("status", 0, "msg", "نام و متن نظر لازم است.");
        comments.add(map("id", (long) nextId++, "post_id", p.get("id"), "author", text(q, "name"), "email", text(q, "email"),
                "url", text(q, "url"), "date", now(), "content", text(q, "content"), "parent", num(q.get("parent"), 0)));
        p.put("comment_count", num(p.get("comment_count"), 0) + 1);
        return map("status", 1);
    }

    /** The site's own pages: the post list, or one post by slug. */
    private String sitePage(String slug) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> p : posts)
            if (slug == null) b.append("<p><a href=\"").append(p.get("link")).append("\">").append(p.get("title")).append("</a></p>");
            else if (p.get("slug").equals(slug)) return html((String) p.get("title"), (String) p.get("content"));
        return slug == null ? html((String) settings.get("app_title"), b.toString()) : null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    // ---- accounts ----

    private Map<String, Object> user(String login) {
        for (String k : new String[]{"user_login", "user_email", "billing_phone"}) {
            Map<String, Object> u = userBy(k, login);
            if (u != null) return u;
        }
        return null;
    }

    private Map<String, Object> userBy(String key, String value) {
        if (value == null || value.isBlank()) return null;
        return users.stream().filter(u -> value.trim().equalsIgnoreCase(String.valueOf(u.get(key)))).findFirst().orElse(null);
    }

    /** The user as the app stores it (pref_infologin): profile fields by form-field name. */
    private Map<String, Object> publicUser(Map<String, Object> u) {
        Map<String, Object> r = new LinkedHashMap<>(u);
        r.keySet().removeAll(PRIVATE);
        r.put("email", u.get("user_email"));
        return r;
    }

    private Map<String, Object> login(Map<String, String> q) {
        Map<String, Object> u = user(text(q, "login"));
        if (u == null) return map("error", -2);
        if (!text(q, "pass").equals(u.get("user_pass"))) return map("error", -3);
        Map<String, Object> r = map("error", 1);
        r.putAll(publicUser(u));
        return r;
    }

    /** Google sign-in: the account id is the password; an unknown e-mail registers a new user. */
    private Map<String, Object> google(Map<String, String> q) {
        String email = text(q, "email"), id = text(q, "id");
        if (email.isBlank() || id.isBlank()) return map("error", 0);
        Map<String, Object> u = userBy("user_email", email);
        boolean created = u == null;
        if (created) users.add(u = map("user_id", (long) nextId++, "user_login", email, "user_email", email,
                "first_name", text(q, "name"), "last_name", "", "avatar", text(q, "photo"), "user_pass", id));
        if (!id.equals(u.get("user_pass"))) return map("error", -3);
        Map<String, Object> r = map("error", 1, "new_registered", created ? 1 : 0);
        r.putAll(publicUser(u));
        return r;
    }

    /** Forgotten password: a new one is set and sent to the user's e-mail or phone. */
    private boolean forgot(Map<String, Object> u, String to, String via) {
        if (u == null) return false;
        String pass = String.valueOf(100000 + random.nextInt(900000));
        u.put("user_pass", pass);
        messages.add(map("to", u.get(to), "via", via, "text", "رمز عبور جدید شما: " + pass));
        return true;
    }

    private String password(Map<String, String> q) {
        Map<String, Object> u = user(text(q, "login"));
        if (u == null || !text(q, "old").equals(u.get("user_pass"))) return "-1";
        if (text(q, "new").isEmpty()) return "0";
        u.put("user_pass", text(q, "new"));
        return "1";
    }

    private Map<String, Object> upload(Map<String, String> q) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(q.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            b = new byte[0];
        }
        if (b.length < 3 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8)
            return map("status", false, "msg", "تصویر نامعتبر است.", "url", "");
        String name = (nextId++) + ".jpg";
        uploads.put(name, b);
        return map("status", true, "msg", "تصویر بارگذاری شد.", "url", base + "uploads/" + name);
    }

    /** Registration (no user_id) or profile edit (user_id and pass of the stored user). */
    private Map<String, Object> register(Map<String, String> q) {
        Object parsed;
        try {
            parsed = Json.parse(q.getOrDefault("form", ""));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (!(parsed instanceof Map)) return result(false, "اطلاعات فرم نامعتبر است.");
        Map<String, Object> f = (Map<String, Object>) parsed;
        if (!text(q, "user_id").isEmpty()) {
            Map<String, Object> u = userBy("user_id", text(q, "user_id"));
            if (u == null || !text(q, "pass").equals(u.get("user_pass"))) return result(false, "اطلاعات ورود نادرست است.");
            f.keySet().removeAll(List.of("user_id", "user_login", "user_email", "user_pass"));
            f.keySet().removeAll(PRIVATE);
            u.putAll(f);
            return userResult(u, "اطلاعات ویرایش شد.");
        }
        String login = String.valueOf(f.getOrDefault("user_login", "")).trim();
        if (login.isEmpty() || String.valueOf(f.getOrDefault("user_pass", "")).isEmpty())
            return result(false, "نام کاربری و رمز عبور لازم است.");
        if (user(login) != null || f.get("user_email") instanceof String && userBy("user_email", (String) f.get("user_email")) != null)
            return result(false, "نام کاربری تکراری است.");
        f.keySet().removeAll(List.of("vip_until", "purchases", "orders"));
        f.put("user_id", (long) nextId++);
        users.add(f);
        return userResult(f, "ثبت نام با موفقیت انجام شد.");
    }

    private Map<String, Object> userResult(Map<String, Object> u, String msg) {
        Map<String, Object> r = map("status", true, "msg", msg);
        r.putAll(publicUser(u));
        return map("result", r);
    }

    /** The verification SMS; the code goes back XOR-15-encoded, as VerifyDialog decodes it. */
    private Map<String, Object> sms(String phone) {
        if (phone.isBlank()) return map("result", map("status", false, "rand", ""));
        if (userBy("billing_phone", phone) != null) return map("result", map("status", true, "rand", ""));
        lastSmsCode = String.valueOf(10000 + random.nextInt(90000));
        messages.add(map("to", phone, "via", "پیامک", "text", "کد تایید: " + lastSmsCode));
        StringBuilder rand = new StringBuilder();
        for (char c : lastSmsCode.toCharArray()) rand.append((char) (c ^ 15));
        return map("result", map("status", true, "rand", rand.toString()));
    }

    private static long vipDays(Map<String, Object> u) {
        long left = num(u.get("vip_until"), 0) - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + DAY - 1) / DAY;
    }

    /**
     * The payment page: body "in=" + Base64 (standard or URL-safe, URL-encoded or not) of
     * {"method","login","type":"subscript"|"single","plan"|"post_id","name"}. It shows the order;
     * no payment is made and nothing is recorded.
     */
    private String gateway(String body) {
        String in = URLDecoder.decode(body.startsWith("in=") ? body.substring(3) : body, ISO_8859_1).replace(' ', '+');
        Map<String, Object> o;
        try {
            o = (Map<String, Object>) Json.parse(new String(Base64.getMimeDecoder().decode(in.replace('-', '+').replace('_', '/')), UTF_8));
        } catch (RuntimeException e) {
            return html("درگاه پرداخت", "<p>سفارش نامعتبر است.</p>");
        }
        Object price = null, item = null;
        for (Map<String, Object> m : (List<Map<String, Object>>) settings.get("payment_methods"))
            if (String.valueOf(m.get("id")).equals(String.valueOf(o.get("method")))) o.put("method", m.get("name"));
        if ("subscript".equals(o.get("type"))) {
            for (Map<String, Object> v : (List<Map<String, Object>>) settings.get("vip_plans"))
                if (String.valueOf(v.get("id")).equals(String.valueOf(o.get("plan")))) { item = v.get("name"); price = v.get("price"); }
        } else {
            Map<String, Object> p = post((int) num(o.get("post_id"), -1));
            Map<String, Object> sale = p == null ? Map.of() : (Map<String, Object>) ((Map<String, Object>) p.get("meta")).get("meta_sale");
            item = (p == null ? "" : p.get("title") + " - ") + o.get("name");
            price = sale.get(o.get("name")) instanceof Map ? ((Map<String, Object>) sale.get(o.get("name"))).get("price") : null;
        }
        return html("درگاه پرداخت", "<p>روش پرداخت: " + o.get("method") + "</p><p>کاربر: " + o.get("login")
                + "</p><p>سفارش: " + item + "</p><p>مبلغ: " + price + " تومان</p>"
                + "<p>این درگاه آزمایشی است: پرداختی انجام و ثبت نمی شود.</p>");
    }

    // ---- static files with byte ranges (FileDownloader resumes) ----

    private void file(HttpExchange ex, String path) throws IOException {
        Path f = data.resolve(path).normalize();
        byte[] b = path.startsWith("uploads/") ? uploads.get(path.substring(8))
                : f.startsWith(data.resolve("files")) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path), etag = "\"" + Integer.toHexString(Arrays.hashCode(b)) + "\"";
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type);
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = b.length - 1, code = 200;
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        String ifRange = ex.getRequestHeaders().getFirst("If-Range");
        if (m.matches() && !(m.group(1) + m.group(2)).isEmpty() && (ifRange == null || ifRange.equals(etag))) {
            if (m.group(1).isEmpty()) from = Math.max(0, b.length - Integer.parseInt(m.group(2)));
            else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, null, new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, to - from + 1);
        ex.getResponseBody().write(b, from, to - from + 1);
    }

    // ---- helpers ----

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    /** Form or query fields, percent-encoded UTF-8 (the app's form bodies and GET URLs). */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String p : raw.split("&")) {
                int e = p.indexOf('=');
                m.put(decode(e < 0 ? p : p.substring(0, e)), e < 0 ? "" : decode(p.substring(e + 1)));
            }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, UTF_8);
    }

    /** A text field; "" when it is missing. */
    private static String text(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    /** A JSON array field ("[1,2]"); a bare value counts as a one-element list, "" as none. */
    private static List<Object> list(String s) {
        if (s == null || s.isBlank()) return List.of();
        try {
            Object v = Json.parse(s);
            return v instanceof List ? (List<Object>) v : List.of(String.valueOf(v));
        } catch (RuntimeException e) {
            return List.of(s);
        }
    }

    private static long num(Object o, long dflt) {
        try {
            return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> without(Map<String, Object> m, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        r.keySet().removeAll(List.of(keys));
        return r;
    }

    private static Map<String, Object> result(boolean status, String msg) {
        return map("result", map("status", status, "msg", msg));
    }

    private static Map<String, Object> fail(String msg) {
        return map("success", false, "data", map("msg", msg));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
