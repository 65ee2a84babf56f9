package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the splus game server and the pay server of com.ralrotia's OrderData (/sqpay/...)
 * (outside services, not in this tree), on loopback at the port of splusGameServer in
 * assets/splusconfig.xml. Each path answers JSON computed from the request: {"code":1,"data":{...}}
 * on success, {"code":0,"msg":...} when a field it needs is missing. The pay server's user has no
 * wallet, no coupons and pays nothing, unless a test's own call (resetPay, addCoupon, setPaid)
 * says otherwise.
 */
public class StandInServer {

    interface Route {
        JSONObject answer(Map<String, String> p) throws Exception;
    }

    private static HttpServer sServer;
    private static final AtomicInteger sOrders = new AtomicInteger();
    private static final Map<String, Route> sRoutes = new HashMap<>();
    /** The pay server's user: wallet balance (null: no wallet), coupons, orders by uuid, paid. */
    private static Float sWallet;
    private static final List<JSONObject> sCoupons = new ArrayList<>();
    private static final Map<String, String> sPayOrders = new HashMap<>();
    private static volatile boolean sPaid = false;

    static {
        // activation of an install: needs the game and partner
        sRoutes.put("/active", p -> need(p, "gameid", "partner") == null
                ? ok(new JSONObject().put("gameid", p.get("gameid")).put("partner", p.get("partner")))
                : error(need(p, "gameid", "partner")));
        // login of a channel user: the splus user is computed from the partner and the channel's
        // puid, or its token when there is no puid
        sRoutes.put("/login", p -> {
            String who = notEmpty(p.get("puid")) ? p.get("puid") : p.get("token");
            if (need(p, "gameid", "partner") != null || !notEmpty(who)) {
                return error("missing gameid, partner or puid/token");
            }
            String uid = String.valueOf(Long.parseLong(md5(p.get("partner") + ":" + who).substring(0, 7), 16));
            return ok(new JSONObject().put("uid", uid).put("username", "u" + uid)
                    .put("token", md5(uid + ":" + p.get("gameid"))));
        });
        // a new order id for a user's payment
        sRoutes.put("/pay/order", p -> need(p, "gameid", "uid", "money") == null
                ? ok(new JSONObject().put("orderid", p.get("gameid") + "-" + p.get("uid") + "-"
                        + sOrders.incrementAndGet() + "-" + md5(p.toString()).substring(0, 8)))
                : error(need(p, "gameid", "uid", "money")));
        // role report
        sRoutes.put("/user/role", p -> need(p, "uid", "serverId", "roleId") == null
                ? ok(new JSONObject().put("roleId", p.get("roleId")).put("serverId", p.get("serverId")))
                : error(need(p, "uid", "serverId", "roleId")));

        // pay server: the ways offered for an order; the wallet only when the user has one
        sRoutes.put("/sqpay/pways", p -> need(p, "moid") == null
                ? ok(new JSONObject().put("alipay", 1).put("hbpay", 1).put("wxpay", 1).put("wtpay", wallet() == null ? 0 : 1))
                : error(need(p, "moid")));
        sRoutes.put("/sqpay/wallet", p -> need(p, "moid") != null ? error(need(p, "moid"))
                : wallet() == null ? error("no wallet") : ok(new JSONObject().put("ub", wallet())));
        // the user's coupons, each available when the order reaches its least amount
        sRoutes.put("/sqpay/coupons", p -> {
            if (need(p, "moid", "money") != null) {
                return error(need(p, "moid", "money"));
            }
            JSONArray coupons = new JSONArray();
            for (JSONObject coupon : coupons()) {
                coupons.put(new JSONObject(coupon.toString()).put("available",
                        Float.parseFloat(p.get("money")) >= coupon.getDouble("least") ? 1 : 0));
            }
            return ok(new JSONObject().put("coupons", coupons));
        });
        // wallet pay: the amount comes off the balance, refused when the balance is short
        sRoutes.put("/sqpay/walletpay", p -> {
            if (need(p, "moid", "money") != null) {
                return error(need(p, "moid", "money"));
            }
            synchronized (StandInServer.class) {
                float money = Float.parseFloat(p.get("money"));
                if (sWallet == null || sWallet < money) {
                    return error("余额不足");
                }
                sWallet -= money;
                return ok(new JSONObject().put("moid", p.get("moid")).put("ub", sWallet));
            }
        });
        // an Alipay (Huabei: hb=1) or WeChat order, less its coupon but at least 0.01; Alipay's
        // trade is its order string in Base64, WeChat's a weixin URL
        sRoutes.put("/sqpay/order", p -> {
            if (need(p, "moid", "money", "pway") != null) {
                return error(need(p, "moid", "money", "pway"));
            }
            float money = Float.parseFloat(p.get("money"));
            if (notEmpty(p.get("coupon"))) {
                JSONObject coupon = null;
                for (JSONObject c : coupons()) {
                    if (c.getString("code").equals(p.get("coupon")) && money >= c.getDouble("least")) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    return error("代金券不可用");
                }
                money = Math.max(money - (float) coupon.getDouble("amount"), 0.01f);
            }
            String uuid = p.get("moid") + "-" + sOrders.incrementAndGet();
            String trade;
            if (p.get("pway").equals("alipay")) {
                trade = java.util.Base64.getEncoder().encodeToString(("out_trade_no=" + uuid + "&total_fee=" + money
                        + "&hb_fq=" + ("1".equals(p.get("hb")) ? 1 : 0)).getBytes(StandardCharsets.UTF_8));
            } else if (p.get("pway").equals("wxpay")) {
                trade = "weixin://wxpay/bizpayurl?pr=" + uuid;
            } else {
                return error("no such pay way");
            }
            synchronized (StandInServer.class) {
                sPayOrders.put(uuid, p.get("pway"));
            }
            return ok(new JSONObject().put("uuid", uuid).put("trade", trade).put("money", money));
        });
        // whether an order is paid: never, unless a test's own call set it
        sRoutes.put("/sqpay/check", p -> {
            if (need(p, "uuid", "pway") != null) {
                return error(need(p, "uuid", "pway"));
            }
            synchronized (StandInServer.class) {
                if (!p.get("pway").equals(sPayOrders.get(p.get("uuid")))) {
                    return error("no such order");
                }
            }
            return ok(new JSONObject().put("uuid", p.get("uuid")).put("pay", sPaid ? 1 : 0));
        });
    }

    /** A test's own call: the pay server's user gets this wallet (null: none), no coupons, nothing paid. */
    public static synchronized void resetPay(Float wallet) {
        sWallet = wallet;
        sCoupons.clear();
        sPaid = false;
    }

    /** A test's own call: the pay server's user gets a coupon for orders of at least {@code least}. */
    public static synchronized void addCoupon(String code, String name, float amount, float least) throws Exception {
        sCoupons.add(new JSONObject().put("code", code).put("name", name).put("amount", amount).put("least", least));
    }

    /** A test's own call: the pay server's orders count as paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static synchronized Float wallet() {
        return sWallet;
    }

    private static synchronized List<JSONObject> coupons() {
        return new ArrayList<>(sCoupons);
    }

    /** Starts the server once, on the port that assets/splusconfig.xml names; returns the port. */
    public static synchronized int start() throws Exception {
        if (sServer == null) {
            Properties properties = new Properties();
            try (InputStream in = StandInServer.class.getResourceAsStream("/assets/splusconfig.xml")) {
                properties.loadFromXML(in);
            }
            int port = URI.create(properties.getProperty("splusGameServer")).getPort();
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            sServer.createContext("/", StandInServer::handle);
            sServer.start();
        }
        return sServer.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) {
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            parse(body.toString("UTF-8"), params);
            Route route = sRoutes.get(exchange.getRequestURI().getPath());
            JSONObject answer = route == null ? error("no such path") : route.answer(params);
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    private static void parse(String form, Map<String, String> into) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The first of the names that the request lacks, as a message; null when it has them all. */
    static String need(Map<String, String> p, String... names) {
        for (String name : names) {
            if (!notEmpty(p.get(name))) {
                return "missing " + name;
            }
        }
        return null;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
    }

    static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
