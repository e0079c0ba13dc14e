// Replacement for the shop's backend: the state it keeps in memory, seeded from seed.json.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城的全部数据：商品、用户、订单、券和流水。所有读写都在 ShopServer 的同一把锁下进行。
 */
class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    // 订单状态
    static final int ORDER_PAYING = 1;
    static final int ORDER_SHIPPING = 2;
    static final int ORDER_RECEIVING = 3;
    static final int ORDER_FINISHED = 4;
    static final int ORDER_REFUND = 5;
    static final int ORDER_CLOSED = 6;

    // 售后单状态：待审核、待寄回（退货审核通过）、已寄回、已完成（已退款）、已取消
    static final int AFTER_SALE_CHECKING = 0;
    static final int AFTER_SALE_WAIT_RETURN = 1;
    static final int AFTER_SALE_RETURNED = 2;
    static final int AFTER_SALE_FINISHED = 3;
    static final int AFTER_SALE_CANCELLED = 4;

    // 余额流水类型，与 TouZiYuEActivity 的类型一致
    static final int REC_BUY = 0;
    static final int REC_TRANSFER = 2;
    static final int REC_SYSTEM = 3;

    /** 服务器的"今天"相对真实日期前移的天数，测试用来跨天 */
    int dayOffset;

    JsonObject config;
    Map<String, String[]> pages;
    Map<String, String> regions;
    List<Category> categories;
    Map<Integer, Goods> goods = new LinkedHashMap<>();
    /** 规格值 id -> 所属商品 */
    Map<Integer, Goods> attrOwner = new HashMap<>();
    List<Comment> comments;
    List<JsonObject> banners;
    List<Notice> notices;
    List<News> news;
    List<News> tactics;
    List<Template> templates;
    List<Seckill> seckills;
    List<Merchant> merchants;
    List<Category> merchantCategories;
    List<Message> messages;
    List<MerchantApply> merchantApplies = new ArrayList<>();
    Map<Integer, User> users = new LinkedHashMap<>();
    Map<String, Integer> tokens = new HashMap<>();
    Map<String, String> smsCodes = new HashMap<>();
    List<TicketRecord> ticketRecords = new ArrayList<>();
    List<BalanceRecord> balanceRecords = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<CrechargeCode> crechargeCodes = new ArrayList<>();
    List<AfterSale> afterSales = new ArrayList<>();
    List<Device> devices;
    List<JsonObject> appletProducts;
    List<JsonObject> applets;

    private int nextId = 1000;

    static class Seed {
        JsonObject config;
        Map<String, String[]> pages;
        Map<String, String> regions;
        List<Category> categories;
        List<Goods> goods;
        List<Comment> comments;
        List<JsonObject> banners;
        List<Notice> notices;
        List<News> news;
        List<News> tactics;
        List<Template> templates;
        List<Seckill> seckills;
        List<Merchant> merchants;
        List<Category> merchantCategories;
        List<Message> messages;
        List<User> users;
        List<TicketRecord> ticketRecords;
        List<BalanceRecord> investmentRecords;
        List<Order> orders;
        List<Device> devices;
        List<JsonObject> appletProducts;
        List<JsonObject> applets;
    }

    static class Category {
        int id;
        String name;
        List<Group> groups;
    }

    static class Group {
        int id;
        String name;
    }

    static class Goods {
        int id;
        int groupId;
        String goodsName;
        String goodsDesc;
        String mainImg;
        BigDecimal preprice;
        BigDecimal price;
        BigDecimal coupons;
        int stockNum;
        int volume;
        String type;
        String goodsDetail;
        List<Attr> attrs = new ArrayList<>();
    }

    static class Attr {
        String name;
        List<AttrValue> values;
    }

    static class AttrValue {
        int id;
        String value;
    }

    static class Comment {
        int goodsId;
        String userName;
        String userPic;
        String comment;
        int crank;
        String pics;
        int daysAgo;
        String createTime;
    }

    static class Notice {
        int id;
        String title;
        String content;
        int daysAgo;
        String createTime;
    }

    /** 公司资讯：公告的字段加一张图 */
    static class News extends Notice {
        String url;
    }

    static class Template {
        int id;
        String templateName;
        List<Module> modules;
    }

    static class Module {
        int id;
        String moduleName;
        String kind;
        String iconUrl;
        List<Integer> goodsIds;
    }

    static class Seckill {
        int id;
        String name;
        List<Integer> goodsIds;
        BigDecimal discount;
    }

    static class Merchant {
        int id;
        String mchCode;
        String mchName;
        String mchImg;
        String phone;
        String province;
        String city;
        String area;
    }

    /** 站内消息：isRead 0 未读、1 已读 */
    static class Message {
        int id;
        int userId;
        String phone;
        String type;
        String title;
        String content;
        int isRead;
        int daysAgo;
        String createTime;
    }

    /** 商家入驻申请：status 0 审核中、1 已通过、2 未通过 */
    static class MerchantApply {
        int id;
        int userId;
        String mchName;
        String linkman;
        String phone;
        String address;
        String sortName;
        int status;
        String createTime;
    }

    static class Device {
        String deviceName;
        String province;
        String city;
        String address;
        double latitude;
        double longitude;
    }

    static class Bank {
        String bankName;
        String bankNo;
        String bankOpen;
        String bankUsername;
    }

    /** 提现、线下充值的申请：status 0 审核中、1 已完成、2 已驳回 */
    static class Apply {
        int id;
        BigDecimal amount;
        int status;
        String createTime;
    }

    static class Withdrawal extends Apply {
        BigDecimal fee;
        String bank;
    }

    static class OfflineRecharge extends Apply {
        String rechargeOn;
        int rechargeType;
        String rechargeUrl;
    }

    static class Address {
        int id;
        String name;
        String phone;
        String provinceCode;
        String cityCode;
        String areaCode;
        String province;
        String city;
        String area;
        String address;
        int isDefault;
    }

    static class CartLine {
        String skuId;
        int amount;
    }

    static class Favor {
        int id;
        int goodsId;
        String createTime;
    }

    static class Slot {
        String watchCode;
        int ticketNum;
        int receiveState;
    }

    static class User {
        int id;
        String phone;
        String password;
        /** 支付密码的 MD5，空表示未设置 */
        String payPassword;
        String username;
        String name;
        String avatarUrl;
        int grade;
        /** 实名状态的名字：已实名、未实名、未通过、待审核 */
        String authentication;
        String cardNo;
        BigDecimal investmentb;
        BigDecimal dividendb;
        BigDecimal coupons;
        BigDecimal tenjoyb;
        BigDecimal options;
        BigDecimal ttoken;
        BigDecimal liaoJiaoShuo = BigDecimal.ZERO;
        int ticket10001;
        int ticket10002;
        int watchAdInvestmentB;
        int lotteryNum;
        String referrer;
        int daysAgo;
        String createTime;
        Bank bank;
        List<Withdrawal> withdrawals = new ArrayList<>();
        List<OfflineRecharge> offlineRecharges = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<CartLine> cart = new ArrayList<>();
        List<Favor> favors = new ArrayList<>();
        String device;
        // 签到
        String lastSignDate;
        int streak;
        String signBuyDate;
        Map<String, String> dailyRewardDates = new HashMap<>();
        // 看视频奖励位，每天重置
        String slotDate;
        List<Slot> slots = new ArrayList<>();
        // 刮刮卡：已抽出但未兑换的奖品
        String lotteryCode;
        int lotteryPrize;
        int lotteryDrawn;
    }

    static class TicketRecord {
        int id;
        int userId;
        String phone;
        String ticketCode;
        int ticketNum;
        String remark;
        String dataStatus;
        int afterAmount;
        String convertType;
        int daysAgo;
        String createTime;
    }

    static class BalanceRecord {
        int id;
        int userId;
        String phone;
        /** investment、dividend、coupons、options、ttoken 或 tenjoyb */
        String account = "investment";
        int type;
        int status;
        BigDecimal amount;
        String remark;
        int daysAgo;
        String createTime;
    }

    static class Order {
        int id;
        String orderNo;
        int userId;
        String skuId;
        int goodsId;
        String goodsName;
        String mainImg;
        String specification;
        String goodsType;
        int count;
        BigDecimal price;
        BigDecimal couponUsed;
        BigDecimal amount;
        int status;
        int isSignInBuy;
        Address address;
        String payType;
        String createTime;
        String payTime;
        int daysAgo;
        int isComment;
    }

    static class AfterSale {
        int id;
        int userId;
        Order order;
        /** 申请前的订单状态，取消申请时恢复 */
        int orderStatus;
        /** 0 仅退款，1 退货退款 */
        int refundType;
        int receiveStatus;
        String refundReason;
        String refundDesc;
        String imgsUrl;
        int status;
        String expressCode;
        String expressName;
        String expressNo;
        String createTime;
    }

    static class CrechargeCode {
        int id;
        int userId;
        String crechargeCode;
        int value;
        String createTime;
    }

    /** 从类路径读种子数据；{host} 换成服务器自己的地址，图片和页面都从这里取 */
    Store(String host) {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Seed seed = GSON.fromJson(text.replace("{host}", host), Seed.class);
        config = seed.config;
        pages = seed.pages;
        regions = seed.regions;
        categories = seed.categories;
        for (Goods g : seed.goods) {
            goods.put(g.id, g);
            for (Attr a : g.attrs) {
                for (AttrValue v : a.values) {
                    attrOwner.put(v.id, g);
                }
            }
        }
        comments = seed.comments;
        for (Comment c : comments) {
            c.createTime = time(c.daysAgo);
        }
        banners = seed.banners;
        notices = seed.notices;
        for (Notice n : notices) {
            n.createTime = time(n.daysAgo);
        }
        news = seed.news;
        for (News n : news) {
            n.createTime = time(n.daysAgo);
        }
        tactics = seed.tactics;
        for (News n : tactics) {
            n.createTime = time(n.daysAgo);
        }
        templates = seed.templates;
        seckills = seed.seckills;
        merchants = seed.merchants;
        merchantCategories = seed.merchantCategories;
        for (User u : seed.users) {
            u.createTime = time(u.daysAgo);
            for (Address a : u.addresses) {
                a.id = newId();
                fillRegion(a);
            }
            users.put(u.id, u);
        }
        for (TicketRecord r : seed.ticketRecords) {
            User u = userByPhone(r.phone);
            r.id = newId();
            r.userId = u.id;
            r.dataStatus = r.ticketNum >= 0 ? "收入" : "支出";
            r.createTime = time(r.daysAgo);
            ticketRecords.add(r);
        }
        // 种子流水的余额即种子余额，不再重复入账
        for (TicketRecord r : ticketRecords) {
            r.afterAmount = r.ticketNum;
        }
        for (BalanceRecord r : seed.investmentRecords) {
            r.id = newId();
            r.userId = userByPhone(r.phone).id;
            r.createTime = time(r.daysAgo);
            balanceRecords.add(r);
        }
        messages = seed.messages;
        for (Message m : messages) {
            m.id = newId();
            m.userId = userByPhone(m.phone).id;
            m.createTime = time(m.daysAgo);
        }
        devices = seed.devices;
        appletProducts = seed.appletProducts;
        applets = seed.applets;
        for (User u : users.values()) {
            for (Favor f : u.favors) {
                f.id = newId();
                f.createTime = time(u.daysAgo);
            }
        }
        for (Order o : seed.orders) {
            o.id = newId();
            o.orderNo = today().minusDays(o.daysAgo).toString().replace("-", "") + o.id;
            o.createTime = time(o.daysAgo);
            o.payTime = o.status > ORDER_PAYING ? o.createTime : null;
            orders.add(o);
        }
    }

    int newId() {
        return ++nextId;
    }

    // ---- 时间 ----

    LocalDate today() {
        // The server's date is the Shanghai date shifted by dayOffset, so advanceDays moves
        // sign-in and the daily resets forward without waiting, while the real backend follows the
        // real calendar.
        return LocalDate.now(ZONE).plusDays(dayOffset);
    }

    String todayText() {
        return today().toString();
    }

    String now() {
        return ZonedDateTime.now(ZONE).plusDays(dayOffset).format(TIME);
    }

    String time(int daysAgo) {
        // Seed records hold only a day count, so their times are rebuilt from the current clock on
        // every start or reset and move with it, unlike the fixed timestamps the real backend
        // keeps.
        return ZonedDateTime.now(ZONE).plusDays(dayOffset - daysAgo).format(TIME);
    }

    // ---- 查询 ----

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    Goods goodsOf(int id) {
        return goods.get(id);
    }

    Module module(int id) {
        for (Template t : templates) {
            for (Module m : t.modules) {
                if (m.id == id) {
                    return m;
                }
            }
        }
        return null;
    }

    void fillRegion(Address a) {
        a.province = region(a.provinceCode);
        a.city = region(a.cityCode);
        a.area = region(a.areaCode);
    }

    private String region(String code) {
        if (code == null) {
            return "";
        }
        String name = regions.get(code);
        return name != null ? name : code;
    }

    // ---- 规格（sku） ----

    /**
     * sku 是所选规格值 id 用逗号连起来的文本（如领取页的 "1001,1014,"），也可以只是商品 id。
     * 返回规范写法（规格值 id 按商品的规格顺序），不认识时返回 null。
     */
    String normalizeSku(String sku) {
        Goods g = skuGoods(sku);
        if (g == null) {
            return null;
        }
        List<Integer> ids = skuValueIds(sku);
        if (ids.isEmpty()) {
            return String.valueOf(g.id);
        }
        StringBuilder sb = new StringBuilder();
        for (Attr a : g.attrs) {
            for (AttrValue v : a.values) {
                if (ids.contains(v.id)) {
                    sb.append(sb.length() == 0 ? "" : ",").append(v.id);
                }
            }
        }
        return sb.toString();
    }

    Goods skuGoods(String sku) {
        if (sku == null) {
            return null;
        }
        List<Integer> ids = skuValueIds(sku);
        if (ids == null) {
            return null;
        }
        if (ids.isEmpty()) {
            try {
                return goods.get(Integer.parseInt(sku.replace(",", "").trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Goods owner = null;
        for (int id : ids) {
            Goods g = attrOwner.get(id);
            if (g == null || (owner != null && owner != g)) {
                return null;
            }
            owner = g;
        }
        return owner;
    }

    /** sku 中的规格值 id；是纯商品 id 时为空表，有不是数字的部分时为 null */
    private List<Integer> skuValueIds(String sku) {
        List<Integer> ids = new ArrayList<>();
        for (String part : sku.split(",")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int id;
            try {
                id = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return null;
            }
            if (attrOwner.containsKey(id)) {
                ids.add(id);
            } else if (goods.containsKey(id) && ids.isEmpty() && sku.split(",").length == 1) {
                return ids;
            } else {
                return null;
            }
        }
        return ids;
    }

    /** 规格文字，如 "规格:5kg 颜色:白色" */
    String skuText(String sku) {
        Goods g = skuGoods(sku);
        List<Integer> ids = skuValueIds(sku);
        if (g == null || ids == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Attr a : g.attrs) {
            for (AttrValue v : a.values) {
                if (ids.contains(v.id)) {
                    sb.append(sb.length() == 0 ? "" : " ").append(a.name).append(":").append(v.value);
                }
            }
        }
        return sb.toString();
    }

    // ---- 账务 ----

    /** 券变动：改余额并记一条流水 */
    TicketRecord ticket(User u, String code, int change, String remark, String convertType) {
        if ("10001".equals(code)) {
            u.ticket10001 += change;
        } else {
            u.ticket10002 += change;
        }
        TicketRecord r = new TicketRecord();
        r.id = newId();
        r.userId = u.id;
        r.ticketCode = code;
        r.ticketNum = Math.abs(change);
        r.dataStatus = change >= 0 ? "收入" : "支出";
        r.afterAmount = "10001".equals(code) ? u.ticket10001 : u.ticket10002;
        r.remark = remark;
        r.convertType = convertType;
        r.createTime = now();
        ticketRecords.add(r);
        return r;
    }

    /** 余额变动：改该账户的余额并记一条流水；status 0 为收入 */
    void balance(User u, String account, int type, BigDecimal change, String remark) {
        if ("dividend".equals(account)) {
            u.dividendb = money(u.dividendb.add(change));
        } else if ("coupons".equals(account)) {
            u.coupons = money(u.coupons.add(change));
        } else if ("options".equals(account)) {
            u.options = money(u.options.add(change));
        } else if ("ttoken".equals(account)) {
            u.ttoken = money(u.ttoken.add(change));
        } else if ("tenjoyb".equals(account)) {
            u.tenjoyb = money(u.tenjoyb.add(change));
        } else {
            u.investmentb = money(u.investmentb.add(change));
        }
        BalanceRecord r = new BalanceRecord();
        r.id = newId();
        r.userId = u.id;
        r.account = account;
        r.type = type;
        r.status = change.signum() >= 0 ? 0 : 1;
        r.amount = money(change.abs());
        r.remark = remark;
        r.createTime = now();
        balanceRecords.add(r);
    }

    int orderCount(User u, int status) {
        int n = 0;
        for (Order o : orders) {
            if (o.userId == u.id && o.status == status) {
                n++;
            }
        }
        return n;
    }

    int unreadCount(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId == u.id && m.isRead == 0) {
                n++;
            }
        }
        return n;
    }

    // ---- 小工具 ----

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 按键值对建一个 JSON 对象 */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(json(item));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }
}
