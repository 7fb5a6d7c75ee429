package backend;

// Stand-in for the app's backend: the xcadmin server (/xcadmin/<name>.action?method=...) and its
// SMS gateway (/smmt/smmtSend.action), on the JDK's HttpServer. State is in memory, seeded from
// seed.json; pictures are placeholder.png, served at /xcadmin/img/<name>.png.
// Run alone: java -Dcar.server=127.0.0.1 -cp <classes>:<gson.jar> backend.BackendServer

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {

    private static final List<String> NEED_SESSION = Arrays.asList("logout", "myPoint", "usePointList",
            "usePointDel", "orders", "facadeScore", "bounsList", "getBouns", "loadShakeGamble", "shake",
            "loadSignin", "saveSignin", "share", "loadPay", "getPingCharges");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Seed.User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private Seed seed;
    private int nextId = 1000;
    private HttpServer xcadmin, sms;
    private String imgUrl;

    public static BackendServer start(String host, int xcadminPort, int smsPort) throws IOException {
        BackendServer s = new BackendServer();
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            s.seed = s.gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Seed.User u : s.seed.users) {
            for (int i = 1; i <= u.signedDaysBeforeToday; i++) {
                u.signed.add(LocalDate.now().minusDays(i));
            }
        }
        s.xcadmin = HttpServer.create(new InetSocketAddress(host, xcadminPort), 0);
        s.xcadmin.createContext("/xcadmin/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/xcadmin/img/") && path.endsWith(".png")) {
                try (InputStream in = BackendServer.class.getResourceAsStream("placeholder.png")) {
                    s.send(ex, "image/png", in.readAllBytes());
                }
            } else {
                Map<String, String> p = params(ex);
                s.answer(ex, path.endsWith(".action") ? p.get("method") : null, p);
            }
        });
        s.sms = HttpServer.create(new InetSocketAddress(host, smsPort), 0);
        s.sms.createContext("/smmt/smmtSend.action", ex -> s.answer(ex, "smmtSend", params(ex)));
        s.imgUrl = "http://" + s.xcadmin.getAddress().getHostString() + ":" + s.xcadmin.getAddress().getPort()
                + "/xcadmin/img/";
        s.xcadmin.start();
        s.sms.start();
        return s;
    }

    public void stop() {
        xcadmin.stop(0);
        sms.stop(0);
    }

    /** The code the SMS gateway last sent to that phone. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("car.server", "127.0.0.1");
        start(host, 8082, 8083);
        System.out.println("backend stand-in: http://" + host + ":8082/xcadmin/, SMS http://" + host + ":8083/smmt/");
    }

    /** Query parameters and, for a POST, its url-encoded form fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private void answer(HttpExchange ex, String method, Map<String, String> p) throws IOException {
        Object r;
        try {
            r = call(method, p);
        } catch (RuntimeException e) {
            r = fail(500, "服务器出错：" + e);
        }
        send(ex, "application/json;charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client never reuses one across a restart of the stand-in.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Map<String, Object> call(String method, Map<String, String> p) {
        Seed.User u = sessions.get(p.get("sessionId"));
        if (u == null && NEED_SESSION.contains(method)) {
            return fail(401, "登录已失效，请重新登录");
        }
        Map<String, Object> r = ok("成功");
        switch (String.valueOf(method)) {
            case "homeArea":
                r.put("body", seed.areas);
                return r;
            case "homeAd":
            case "facadeAd": {
                List<Map<String, Object>> ads = new ArrayList<>();
                for (Seed.Ad a : seed.ads) {
                    if (a.areaId == num(p, "areaId") && a.place.equals(method.equals("homeAd") ? "home" : "facade")
                            && ads.size() < num(p, "top")) {
                        ads.add(map("facadeId", a.facadeId, "systemId", a.systemId, "adPic", img(a.adPic)));
                    }
                }
                r.put("body", ads);
                return r;
            }
            case "systemAdDetails":
                for (Seed.SystemAd a : seed.systemAds) {
                    if (a.id == num(p, "adId")) {
                        r.put("body", map("adName", a.adName, "adPicture", img(a.adPicture), "adContent", a.adContent,
                                "releaseTime", a.releaseTime));
                        return r;
                    }
                }
                return fail(300, "广告不存在");
            case "weather":
                for (Seed.Weather w : seed.weather) {
                    if (w.areaId == num(p, "areaId")) {
                        r.put("body", map("temperature", w.temperature, "cleanCar", w.cleanCar, "weather", w.weather,
                                "wind", w.wind, "limit", w.limit, "picture", img(w.picture)));
                        return r;
                    }
                }
                return fail(300, "暂无该地区的天气");
            case "facadeList":
            case "distanceOrder":
                return facades(method, p);
            case "facadeDetails": {
                Seed.Facade f = facade(num(p, "dId"));
                if (f == null) {
                    return fail(300, "店铺不存在");
                }
                List<Map<String, Object>> os = new ArrayList<>();
                for (Seed.Service s : f.osList) {
                    os.add(map("id", s.id, "otherName", s.otherName, "otherContent", s.otherContent,
                            "otherIcon", img(s.otherIcon), "appPrice", money(s.appPrice), "surplusCount", s.surplusCount));
                }
                r.put("body", map("id", f.id, "name", f.name, "picture", img(f.picture), "address", f.address,
                        "telphone", f.telphone, "bussinessHours", f.bussinessHours, "osList", os));
                return r;
            }
            case "discoveryList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Seed.Discovery d : seed.discoveries) {
                    if (d.areaId == num(p, "areaId")) {
                        rows.add(map("id", d.id, "name", d.name, "picture", img(d.picture), "crTime", d.crTime));
                    }
                }
                return page(rows, p);
            }
            case "discoveryDetails":
                for (Seed.Discovery d : seed.discoveries) {
                    if (d.id == num(p, "dId")) {
                        r.put("body", map("disName", d.name, "disContent", d.content, "disPicture", img(d.picture),
                                "releaseTime", d.crTime));
                        return r;
                    }
                }
                return fail(300, "内容不存在");
            case "login": {
                Seed.User user = user(p.get("phone"));
                if (user == null) {
                    return fail(300, "该手机号尚未注册");
                }
                if (!user.password.equals(p.get("password"))) {
                    return fail(300, "密码错误");
                }
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionId, user);
                r = ok("登录成功");
                r.putAll(map("sessionId", sessionId, "nikeName", user.nikeName, "levelName", user.levelName,
                        "refereeCode", user.refereeCode, "experCount", user.experCount, "expright", user.expright));
                return r;
            }
            case "signin": {
                if (!codeSent(p)) {
                    return fail(300, "验证码不正确，请重新输入");
                } else if (user(p.get("phone")) != null) {
                    return fail(300, "该手机号已注册");
                }
                Seed.User user = new Seed.User();
                user.id = nextId++;
                user.phone = p.get("phone");
                user.nikeName = p.get("nikeName");
                user.password = p.get("password");
                user.levelName = seed.newUserLevel;
                user.refereeCode = String.format("XC%04d", user.id);
                seed.users.add(user);
                return ok("注册成功");
            }
            case "forget": {
                Seed.User user = user(p.get("phone"));
                if (user == null) {
                    return fail(300, "该手机号尚未注册");
                } else if (!codeSent(p)) {
                    return fail(300, "验证码不正确，请重新输入");
                }
                user.password = p.get("newPassword");
                return ok("密码修改成功");
            }
            case "logout":
                sessions.remove(p.get("sessionId"));
                return ok("退出成功");
            case "smmtSend": {
                String phone = String.valueOf(p.get("spnumber"));
                if (!phone.matches("1\\d{10}")) {
                    return fail(300, "手机号码格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                return ok("验证码已发送");
            }
            case "myPoint":
                r.put("myPointCount", u.points);
                return r;
            case "usePointList": {
                List<Seed.PointRecord> rows = new ArrayList<>(u.pointRecords);
                rows.sort(Comparator.comparingInt((Seed.PointRecord x) -> x.id).reversed());
                return page(rows, p);
            }
            case "usePointDel":
                if ("all".equals(p.get("delAll"))) {
                    u.pointRecords.clear();
                } else if (!u.pointRecords.removeIf(x -> x.id == num(p, "delId"))) {
                    return fail(300, "记录不存在");
                }
                return ok("删除成功");
            case "orders": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Seed.Order o : u.orders) {
                    rows.add(0, map("id", o.id, "name", facade(o.facadeId).name, "dealCode", o.dealCode,
                            "orderTime", o.orderTime, "price", String.valueOf(money(total(o))), "dealTime", o.dealTime));
                }
                return page(rows, p);
            }
            case "orderDetails":
                for (Seed.User owner : seed.users) {
                    for (Seed.Order o : owner.orders) {
                        if (o.id == num(p, "orderId")) {
                            Seed.Facade f = facade(o.facadeId);
                            Seed.Service s = service(f, o.serviceId);
                            r.put("body", map("orderId", o.id, "facadeId", f.id, "name", f.name, "picture", img(f.picture),
                                    "address", f.address, "telphone", f.telphone,
                                    "oList", List.of(map("title", s.otherName, "price", String.valueOf(money(s.appPrice)))),
                                    "usePoint", o.usePoint, "totalPrice", money(total(o)), "dealCode", o.dealCode,
                                    "dealTime", o.dealTime, "validityTime", o.validityTime, "useTime", o.useTime,
                                    "securityCode", o.securityCode));
                            return r;
                        }
                    }
                }
                return fail(300, "订单不存在");
            case "facadeScore": {
                Seed.Order order = null;
                for (Seed.Order o : u.orders) {
                    if (o.id == num(p, "orderId") && o.facadeId == num(p, "facadeId")) {
                        order = o;
                    }
                }
                int score = num(p, "score");
                if (order == null) {
                    return fail(300, "订单不存在");
                } else if (order.score != 0) {
                    return fail(300, "该订单已评价过了");
                } else if (score < 1 || score > 5) {
                    return fail(300, "评分应为1到5分");
                }
                order.score = score;
                facade(order.facadeId).ratings.add(score);
                return ok("评价成功");
            }
            case "bounsList": {
                List<Seed.Bonus> rows = new ArrayList<>();
                for (Seed.Bonus b : seed.bonuses) {
                    if (!u.claimed.contains(b.id)) {
                        rows.add(b);
                    }
                }
                return page(rows, p);
            }
            case "getBouns":
                for (Seed.Bonus b : seed.bonuses) {
                    if (b.id == num(p, "bonusId")) {
                        if (!u.claimed.add(b.id)) {
                            return fail(300, "该红包已领取过了");
                        }
                        addPoints(u, b.point, "红包");
                        return ok("领取成功，获得" + b.point + "积分");
                    }
                }
                return fail(300, "红包不存在");
            case "loadShakeGamble":
                r.put("limtShakeCount", shakesLeft(u));
                return r;
            case "shake":
                if (shakesLeft(u) <= 0) {
                    return fail(300, "今天的摇一摇次数已用完，明天再来吧");
                }
                if (!LocalDate.now().equals(u.shakeDay)) {
                    u.shakeDay = LocalDate.now();
                    u.shakesUsed = 0;
                }
                u.shakesUsed++;
                addPoints(u, num(p, "point"), "摇一摇");
                return ok("恭喜您摇中" + num(p, "point") + "积分");
            case "loadSignin": {
                if (u.signed.contains(LocalDate.now())) {
                    return fail(300, "今天已经签到过了，明天再来吧");
                }
                int run = 0;
                while (u.signed.contains(LocalDate.now().minusDays(run + 1))) {
                    run++;
                }
                r = ok("您已连续签到" + run + "天，今天是第" + (run % 25 + 1) + "天");
                r.put("todaySigned", run % 25 + 1);
                return r;
            }
            case "saveSignin":
                if (!u.signed.add(LocalDate.now())) {
                    return fail(300, "今天已经签到过了，明天再来吧");
                }
                addPoints(u, num(p, "point"), "签到");
                return ok("签到成功，获得" + num(p, "point") + "积分");
            case "share":
                addPoints(u, seed.sharePoints, "分享");
                return ok("分享成功，获得" + seed.sharePoints + "积分");
            case "loadPay":
            case "getPingCharges": {
                Seed.Service s = service(facade(num(p, "facadeId")), num(p, "serviceId"));
                if (s == null) {
                    return fail(300, "该服务不存在");
                }
                int limit = Math.min(u.points, seed.pointsPerOrder);
                if (method.equals("loadPay")) {
                    r.putAll(map("cleanCarPrice", money(s.appPrice), "limitPointCount", limit,
                            "pointMonery", money(limit * seed.pointRate),
                            "payPrice", money(s.appPrice - limit * seed.pointRate)));
                    return r;
                }
                // The amount is worked out here, from the points the order may use; nothing is paid or recorded.
                int used = Math.min(num(p, "point"), limit);
                long amount = Math.round((s.appPrice - used * seed.pointRate) * 100);
                String orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId++;
                r.put("charge", gson.toJson(map("id", "ch_" + UUID.randomUUID().toString().replace("-", ""),
                        "channel", p.get("channel"), "amount", amount, "order_no", orderNo)));
                return r;
            }
            default:
                return fail(404, "没有这个接口：" + method);
        }
    }

    /** facadeList (by id, price rising or score falling) and distanceOrder (nearest first), with distances from x/y. */
    private Map<String, Object> facades(String method, Map<String, String> p) {
        boolean at = p.containsKey("x") && p.containsKey("y");
        List<Seed.Facade> list = new ArrayList<>();
        for (Seed.Facade f : seed.facades) {
            if (f.areaId == num(p, "areaId")) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingInt(f -> f.id));
        if (method.equals("distanceOrder") && at) {
            list.sort(Comparator.comparingDouble(f -> km(p, f)));
        } else if ("price".equals(p.get("order"))) {
            list.sort(Comparator.comparingDouble(this::price));
        } else if ("score".equals(p.get("order"))) {
            list.sort(Comparator.comparingDouble((Seed.Facade f) -> score(f)).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Seed.Facade f : list) {
            double km = at ? km(p, f) : 0;
            String distance = !at ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
            rows.add(map("id", f.id, "name", f.name, "picture", img(f.picture), "distance", distance,
                    "score", money(score(f)), "waiting", f.waiting, "price", money(price(f))));
        }
        return page(rows, p);
    }

    /** Haversine distance in km from the app's x (latitude) / y (longitude). */
    private static double km(Map<String, String> p, Seed.Facade f) {
        double lat1 = Math.toRadians(Double.parseDouble(p.get("x"))), lat2 = Math.toRadians(f.lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(f.lon - Double.parseDouble(p.get("y")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** A facade's price: its cheapest service. */
    private double price(Seed.Facade f) {
        double min = Double.MAX_VALUE;
        for (Seed.Service s : f.osList) {
            min = Math.min(min, s.appPrice);
        }
        return min;
    }

    /** The seeded score until the first rating, then the average of the ratings, to one decimal. */
    private double score(Seed.Facade f) {
        double average = f.ratings.stream().mapToInt(Integer::intValue).average().orElse(f.score);
        return Math.round(average * 10) / 10.0;
    }

    private double total(Seed.Order o) {
        return service(facade(o.facadeId), o.serviceId).appPrice - o.usePoint * seed.pointRate;
    }

    private int shakesLeft(Seed.User u) {
        return LocalDate.now().equals(u.shakeDay) ? seed.shakesPerDay - u.shakesUsed : seed.shakesPerDay;
    }

    private void addPoints(Seed.User u, int count, String type) {
        u.points += count;
        u.pointRecords.add(new Seed.PointRecord(nextId++, type, count,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    private Seed.Facade facade(int id) {
        for (Seed.Facade f : seed.facades) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    private static Seed.Service service(Seed.Facade f, int id) {
        for (Seed.Service s : f == null ? List.<Seed.Service>of() : f.osList) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** Whether the request carries the code the SMS gateway last sent to its phone. */
    private boolean codeSent(Map<String, String> p) {
        return String.valueOf(p.get("code")).equals(smsCodes.get(p.get("phone")));
    }

    private Seed.User user(String phone) {
        for (Seed.User u : seed.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** pageCount = pages of pageSize (at least 1), body = page pageNo. */
    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int size = num(p, "pageSize"), from = Math.min(all.size(), (num(p, "pageNo") - 1) * size);
        Map<String, Object> r = ok("成功");
        r.put("pageCount", Math.max(1, (all.size() + size - 1) / size));
        r.put("body", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return r;
    }

    private String img(String name) {
        return imgUrl + name + ".png";
    }

    /** Rounded to cents; a whole amount goes out without ".0". */
    private static Object money(double d) {
        double v = Math.round(d * 100) / 100.0;
        return v == Math.rint(v) ? (Object) (long) v : (Object) v;
    }

    private static int num(Map<String, String> p, String name) {
        return Integer.parseInt(p.get(name));
    }

    private static Map<String, Object> ok(String message) {
        return map("code", 200, "message", message);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
