// Replacement for the shop's backend: one small HTTP server (the JDK's com.sun.net.httpserver) on a loopback port.
package shop.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * 商城后台的替身。主接口在 /shop/app/api/ 下（app 的地址带双斜杠，先合并再分派），合作方设备接口在
 * /openapi/device/list，小程序接口在 /index.php/api/applets.product/，H5 页面在 /app/web/，图片在 /img/。
 * 数据都在内存里，启动时从 seed.json 读入。
 */
public class ShopServer {
    private static final String API_PREFIX = "/shop/app/api";
    private static final String APPLETS_PREFIX = "/index.php/api/applets.product/";

    private final HttpServer http;
    private final ExecutorService pool;
    private Store store;
    private Shop shop;
    private final Map<String, byte[]> images = new HashMap<>();

    private ShopServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.store = new Store(baseUrl(http.getAddress().getPort()));
        this.shop = new Shop(store);
    }

    /**
     * 在 127.0.0.1 的给定端口启动；0 取一个空闲端口。
     */
    public static ShopServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        ShopServer server = new ShopServer(http, pool);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * 设置 app 读取的各个基地址，须在 app 的类加载之前调用。
     */
    public void useForApp() {
        String base = baseUrl(getPort());
        System.setProperty("zcmj.api.release", base + "/shop/app/api/");
        System.setProperty("zcmj.api.h5", base + "/app/web/");
        System.setProperty("zcmj.api.fudaojia", base);
        System.setProperty("zcmj.api.applets", base);
    }

    /**
     * 丢掉所有状态（登录、购物车、订单、余额……），从 seed.json 重新开始。
     */
    public synchronized void reset() {
        store = new Store(baseUrl(getPort()));
        shop = new Shop(store);
    }

    /**
     * 服务器的"今天"往后挪 n 天（签到一天一次，测试用它跨天）。
     */
    public void advanceDays(int n) {
        synchronized (store) {
            store.dayOffset += n;
        }
    }

    /**
     * 换掉版本记录，版本检查随即按它回答。
     */
    public void setVersion(String versionNum, String versionContent) {
        synchronized (store) {
            JsonObject version = store.config.getAsJsonObject("version");
            version.addProperty("versionNum", versionNum);
            version.addProperty("versionContent", versionContent);
        }
    }

    /**
     * 该用户已连续签到 days 天，最后一次在昨天。
     */
    public void signedBefore(String phone, int days) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            u.streak = days;
            u.lastSignDate = store.today().minusDays(1).toString();
        }
    }

    /**
     * 首页模板再加一个推荐商城，放这些商品。
     */
    public void addRecommend(int id, String name, Integer... goodsIds) {
        synchronized (store) {
            Store.Module m = new Store.Module();
            m.id = id;
            m.moduleName = name;
            m.kind = "recommend";
            m.iconUrl = "";
            m.goodsIds = new ArrayList<>(Arrays.asList(goodsIds));
            store.templates.get(0).modules.add(m);
        }
    }

    /**
     * 最近一次发给该手机号的短信验证码（短信发不出去，测试从这里取）。
     */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /**
     * 卖家发货：所有待发货的订单变为待收货。
     */
    public void shipOrders() {
        synchronized (store) {
            for (Store.Order o : store.orders) {
                if (o.status == Store.ORDER_SHIPPING) {
                    o.status = Store.ORDER_RECEIVING;
                }
            }
        }
    }

    /**
     * 卖家处理所有售后单，各走一步（见 Shop.approveAfterSales）。
     */
    public void approveAfterSales() {
        synchronized (store) {
            shop.approveAfterSales();
        }
    }

    private static String baseUrl(int port) {
        return "http://127.0.0.1:" + port;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                send(ex, "image/png", image(path.substring(5)));
                return;
            }
            if (path.startsWith("/app/web")) {
                send(ex, "text/html;charset=utf-8", html(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Shop.Req r = request(ex, body);
            JsonObject answer;
            synchronized (store) {
                if (path.startsWith(API_PREFIX + "/")) {
                    r.path = path.substring(API_PREFIX.length());
                    answer = shop.answer(r);
                } else if (path.equals("/openapi/device/list")) {
                    answer = shop.devices(r);
                } else if (path.startsWith(APPLETS_PREFIX)) {
                    answer = shop.applets(r, path.substring(APPLETS_PREFIX.length()));
                } else {
                    answer = Shop.envelope(500, "接口不存在：" + path, null);
                }
            }
            send(ex, "application/json;charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject answer = Shop.envelope(500, "服务器内部错误", null);
            send(ex, "application/json;charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 令牌在 ACCESS_TOKEN 头里；参数来自地址和表单，JSON 体原样保留 */
    private static Shop.Req request(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
        Shop.Req r = new Shop.Req();
        r.token = ex.getRequestHeaders().getFirst("ACCESS_TOKEN");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                r.body = JsonParser.parseString(text);
            } catch (JsonSyntaxException e) {
                r.body = null;
            }
        } else if (!text.isEmpty()) {
            parseForm(text, r.params);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- H5 页面 ----

    private String html(String path) {
        String[] page;
        StringBuilder body = new StringBuilder();
        synchronized (store) {
            page = shop.page(path);
            if (page != null) {
                body.append("<h3>").append(page[0]).append("</h3><p>").append(page[1]).append("</p>");
            } else {
                // 单页入口：地址 # 后的路由（如 #/txH5/protocol）决定显示哪一节，默认第一节
                for (Map.Entry<String, String[]> e : store.pages.entrySet()) {
                    body.append("<section id=\"").append(e.getKey()).append("\"><h3>").append(e.getValue()[0])
                            .append("</h3><p>").append(e.getValue()[1]).append("</p></section>");
                }
                body.append("<script>var k=location.hash.split('/')[2];var s=document.getElementsByTagName('section');")
                        .append("for(var i=0;i<s.length;i++){s[i].style.display=(k?s[i].id==k:i==0)?'block':'none';}</script>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + (page != null ? page[0] : "众德商城") + "</title></head><body>" + body + "</body></html>";
    }

    // ---- 图片：按名字生成一张纯色方图 ----

    private byte[] image(String name) throws IOException {
        synchronized (images) {
            byte[] png = images.get(name);
            if (png == null) {
                // Pictures are made, not stored: the name's hash code picks a colour for a 240x240
                // square, which is built once and cached, while the real backend returns the
                // uploaded picture.
                png = png(name.hashCode());
                images.put(name, png);
            }
            return png;
        }
    }

    /** 240x240 的 PNG：底色由名字决定，中间一块浅色 */
    private static byte[] png(int seed) throws IOException {
        int size = 240;
        int[] color = {90 + (seed & 0x7f), 90 + ((seed >> 7) & 0x7f), 90 + ((seed >> 14) & 0x7f)};
        byte[] raw = new byte[size * (1 + size * 3)];
        int p = 0;
        for (int y = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                boolean inner = x > size / 4 && x < size * 3 / 4 && y > size / 4 && y < size * 3 / 4;
                for (int c = 0; c < 3; c++) {
                    raw[p++] = (byte) (inner ? (color[c] + 255) / 2 : color[c]);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /**
     * 单独运行：java shop.server.ShopServer [端口]，默认 8084。
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
        ShopServer server = start(port);
        server.useForApp();
        System.out.println("商城服务已启动：http://127.0.0.1:" + server.getPort());
        for (String key : new String[]{"zcmj.api.release", "zcmj.api.h5", "zcmj.api.fudaojia", "zcmj.api.applets"}) {
            System.out.println("-D" + key + "=" + System.getProperty(key));
        }
    }
}
