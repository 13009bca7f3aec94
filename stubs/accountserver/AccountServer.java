// Stand-in for the app's account server (WeChat sign-in, user info, delete, ad config, pay order):
// the real service is not reachable here. Plain and in memory on 127.0.0.1; a pay order never
// becomes paid, only a test's own setVip call makes a user VIP.
package accountserver;

import com.galtefen.basemoudle.adutil.manager.bean.ConfigBean;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountServer {

    static class User {
        String uId;
        String nickName;
        String avatar = "";
        boolean vip;
        long vipDueTime;
    }

    /** Values answered by config.get; tests may change them. */
    public final ConfigBean config = new ConfigBean();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(100001);
    private final Gson gson = new Gson();
    private HttpServer server;

    public AccountServer() {
        config.openvip = true;
        config.GDT_SPLASH = config.GDT_NATIVE = config.GDT_BANNER = config.GDT_REWARD = 1;
        config.CSJ_SPLASH = config.CSJ_NATIVE = config.CSJ_BANNER = config.CSJ_REWARD = 1;
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/basic-api/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: makes a stored user VIP until dueMillis. */
    public void setVip(String uId, long dueMillis) {
        User user = users.get(uId);
        user.vip = true;
        user.vipDueTime = dueMillis;
    }

    public boolean hasUser(String uId) {
        return users.containsKey(uId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String api = exchange.getRequestURI().getPath().substring("/basic-api/".length());
        Map<String, Object> out = new HashMap<>();
        String uId = p.get("uId") == null ? "" : p.get("uId");
        switch (api) {
            case "btz.api.wechat.login":
                if (p.get("code") == null || p.get("code").isEmpty()) {
                    out.put("isSuccess", false);
                    break;
                }
                // Every login with a non-empty code makes a new user with the next id, so signing
                // in twice with the same WeChat account gives two users, unlike a real server,
                // which would find the existing account.
                User user = new User();
                user.uId = String.valueOf(nextId.getAndIncrement());
                user.nickName = "微信用户" + user.uId.substring(user.uId.length() - 4);
                users.put(user.uId, user);
                out.put("isSuccess", true);
                out.put("data", user);
                break;
            case "btz.api.app.user.get":
                out.put("isSuccess", users.containsKey(uId));
                out.put("data", users.get(uId));
                break;
            case "btz.api.wechat.user.delete":
                out.put("isSuccess", users.remove(uId) != null);
                break;
            case "btz.api.app.config.get":
                out.put("isSuccess", true);
                out.put("data", config);
                break;
            case "btz.api.wechat.pay.order":
                out.put("isSuccess", users.containsKey(uId));
                // The order is built locally with a fixed partner id, a random prepay id and the
                // sign "unsigned", whereas WeChat Pay's app payment expects a prepay id from its
                // own order API and a sign over these fields, so the WeChat SDK cannot complete
                // this order.
                Map<String, String> order = new HashMap<>();
                order.put("appid", p.get("appId"));
                order.put("partnerid", "1900000109");
                order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                order.put("package", "Sign=WXPay");
                order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                order.put("sign", "unsigned");
                out.put("data", order);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
