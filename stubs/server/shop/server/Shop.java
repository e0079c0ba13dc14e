// Replacement for the shop's backend: every path the app calls, answered from the Store.
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import shop.server.Store.Address;
import shop.server.Store.AfterSale;
import shop.server.Store.Apply;
import shop.server.Store.Attr;
import shop.server.Store.AttrValue;
import shop.server.Store.BalanceRecord;
import shop.server.Store.CartLine;
import shop.server.Store.Category;
import shop.server.Store.Comment;
import shop.server.Store.CrechargeCode;
import shop.server.Store.Device;
import shop.server.Store.Favor;
import shop.server.Store.Goods;
import shop.server.Store.Group;
import shop.server.Store.Merchant;
import shop.server.Store.MerchantApply;
import shop.server.Store.Message;
import shop.server.Store.Module;
import shop.server.Store.News;
import shop.server.Store.Notice;
import shop.server.Store.OfflineRecharge;
import shop.server.Store.Order;
import shop.server.Store.Seckill;
import shop.server.Store.Slot;
import shop.server.Store.Template;
import shop.server.Store.TicketRecord;
import shop.server.Store.User;
import shop.server.Store.Withdrawal;

import static shop.server.Store.money;
import static shop.server.Store.obj;

/**
 * 按路径分派请求；每个处理方法返回 data，失败时抛 Fail（code 500，msg 为提示文字）。
 */
class Shop {
    /** AuthenticationType 的码 */
    private static final Map<String, Integer> AUTH_CODES = new HashMap<>();

    static {
        AUTH_CODES.put("未实名", 0);
        AUTH_CODES.put("已实名", 1);
        AUTH_CODES.put("待审核", 2);
        AUTH_CODES.put("未通过", 3);
    }

    private static final String[] ORDER_STATUS_NAMES = {"", "待付款", "待发货", "待收货", "已完成", "退款/售后", "已关闭"};
    private static final String[] APPLY_STATUS_NAMES = {"审核中", "已完成", "已驳回"};
    private static final String[] AFTER_SALE_STATUS_NAMES = {"待审核", "待寄回", "已寄回", "已完成", "已取消"};
    private static final String[] REFUND_TYPE_NAMES = {"仅退款", "退货退款"};

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求：路径（已去掉前缀、合并斜杠）、参数（地址和表单）、JSON 体、令牌 */
    static class Req {
        String path;
        String token;
        Map<String, String> params = new HashMap<>();
        JsonElement body;
        List<String> vars = new ArrayList<>();
        User user;
        String msg = "成功";

        String var(int i) {
            return i < vars.size() ? vars.get(i) : "";
        }

        /** 先取地址/表单参数，再取 JSON 体里的同名字段；"null" 和空串当作没有 */
        String param(String key) {
            String v = params.get(key);
            if (v == null && body != null && body.isJsonObject()) {
                JsonElement e = body.getAsJsonObject().get(key);
                if (e != null && !e.isJsonNull()) {
                    v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            if (v == null || v.isEmpty() || "null".equals(v)) {
                return null;
            }
            return v;
        }

        int intParam(String key, int def) {
            String v = param(key);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Route {
        final String[] parts;
        final boolean login;
        final Handler handler;

        Route(String pattern, boolean login, Handler handler) {
            this.parts = split(pattern);
            this.login = login;
            this.handler = handler;
        }
    }

    final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();

    Shop(Store store) {
        this.s = store;
        // 登录、配置
        on("/auth/login", false, this::login);
        on("/auth/user/remove", true, this::removeUser);
        on("/base/qiniu", false, r -> s.config.get("qiniu"));
        on("/base/version/{}/{}", false, r -> s.config.get("version"));
        on("/base/bind/*", false, r -> bindDevice(r, true));
        on("/base/unbind/*", false, r -> bindDevice(r, false));
        on("/about", false, r -> obj("aboutContent", s.config.get("aboutContent")));
        on("/sms/sendVerifyCode", false, this::sendSms);
        // 用户
        on("/user/info", true, r -> member(r.user));
        on("/user/members", true, this::members);
        on("/user/bankInfo", true, this::bankInfo);
        on("/user/isAuthentication", true, r -> AUTH_CODES.get(r.user.authentication));
        on("/user/auth", true, this::auth);
        on("/user/modifyPayPassWord", true, this::modifyPayPassword);
        on("/buyerpay/userPayPassStatus", true, r -> empty(r.user.payPassword) ? 0 : 1);
        on("/user/favors", true, this::favors);
        on("/user/favors/add", true, this::addFavors);
        on("/user/favors/delete", true, this::deleteFavors);
        on("/user/favors/deleteByGoodId", true, this::deleteFavorsByGoods);
        on("/user/message/list", true, this::messages);
        on("/user/message/read", true, this::readMessage);
        // 签到、刮刮乐
        on("/user/dailySignInInfo", true, this::signInInfo);
        on("/user/dailySignIn", true, this::signIn);
        on("/user/lotteryNum", true, r -> r.user.lotteryNum);
        on("/user/lotteryScratchPrize", true, this::scratchPrize);
        on("/user/exchangeScratchPrice/{}", true, this::exchangeScratch);
        // 券
        on("/userTicket/queryUserTicket/{}", true, this::tickets);
        on("/userData/watchAppReward/{}", true, r -> obj("rewards", slotsJson(r.user)));
        on("/userTicket/userWatchAdAppRewardHandleAndAddTicket/{}/{}/*", true, this::claimSlot);
        on("/userTicket/getWatchAdInvestmentbTop", false, r -> ranking());
        on("/userTicket/getUserTicketRecordPage", true, this::ticketRecords);
        on("/userTicket/ticket10001ToInvestmentB/{}/{}", true, r -> convert10001(r, "1"));
        on("/userTicket/ticket10001ToLiaoJiaoShuo/{}/{}", true, r -> convert10001(r, "6"));
        on("/userTicket/ticket10001ToOptions/{}/{}", true, r -> convert10001(r, "5"));
        on("/userTicket/ticket10002ToCrechargeCode/{}/{}", true, this::convert10002);
        on("/userTicket/getCrechargeCodeValue", true, r -> s.config.get("crechargeCodeValue"));
        on("/userTicket/getUserCrechargeCodeRecordPage", true, this::crechargeCodes);
        on("/userTicket/dailySignIn/{}", true, this::dailyReward);
        // 余额
        on("/userData/investment/records", true, r -> records(r, "investment"));
        on("/userData/dividend/records", true, r -> records(r, "dividend"));
        on("/userData/coupons/records", true, r -> records(r, "coupons"));
        on("/userData/option/records", true, r -> records(r, "options"));
        on("/userData/token/records", true, r -> records(r, "ttoken"));
        on("/userData/tenjoy/records", true, r -> records(r, "tenjoyb"));
        on("/userData/investment/transferAccount", true, this::transfer);
        // 银行卡、提现、充值
        on("/user/bindBank", true, this::bindBank);
        on("/user/unbindBank", true, this::unbindBank);
        on("/user/getMinCash", true, r -> s.config.get("minCash"));
        on("/userData/dividend/rate", true, r -> obj("totalAmount", r.user.dividendb, "rate", s.config.get("cashRate")));
        on("/userData/dividend/cash/apply", true, this::cashApply);
        on("/userData/cash/list", true, r -> applies(r, "status", r.user.withdrawals));
        on("/investment/pay/aliPay", true, r -> recharge(r, "alipay"));
        on("/investment/pay/wx/prePay", true, r -> recharge(r, "wechat"));
        on("/userData/investment/payOffLine", true, this::payOffLine);
        on("/userData/investment/payOffLine/list", true, r -> applies(r, "rechargeStatus", r.user.offlineRecharges));
        // 个人信息
        on("/user/updateUsername", true, this::updateUsername);
        on("/user/updatePhone", true, this::updatePhone);
        // 首页
        on("/banner/homePage/{}", false, r -> s.banners);
        on("/announcement/getAll/{}", false, r -> notices());
        on("/newsTactic/news/getRecommend", false, r -> news(r, s.news));
        on("/newsTactic/tactic/getRecommend", false, r -> news(r, s.tactics));
        on("/template/homepageActivity", false, r -> homepage());
        on("/template/recommendGoodsPage", false, r -> moduleGoods(r, "size"));
        on("/template/moduleGoodsInfoPage", false, r -> moduleGoods(r, "pageSize"));
        on("/seckill/selectAllInfo", false, r -> seckills());
        on("/seckillgoods/seckillGoodsInfoPage", false, this::seckillGoods);
        on("/buyerpay/decodeMchCode", false, this::decodeMchCode);
        on("/buyerpay/mchCodePay", true, this::mchCodePay);
        on("/merchatClassification/list", false, r -> s.merchantCategories);
        on("/merchant/apply", true, this::applyMerchant);
        on("/merchant/apply/detail", true, this::merchantApplies);
        // 分类、商品
        on("/goodsClassification/list", false, r -> classifications());
        on("/goodlist/getGoodListInfo", false, this::goodListInfo);
        on("/goodlist/getGoodListRank", false, this::goodListRank);
        on("/goodshow/serach/{}", false, this::goodsDetail);
        on("/goodcomment/serach/{}", false, this::goodsComments);
        // 购物车
        on("/buyercart/shopping/toCart", true, r -> cart(r.user));
        on("/buyercart/add/{}/{}", true, this::cartAdd);
        on("/buyercart/delete/{}/{}", true, this::cartMinus);
        on("/buyercart/batchdelete/{}", true, this::cartRemove);
        // 地址
        on("/address/receive/list", true, this::addresses);
        on("/address/receive/add", true, this::addAddress);
        on("/address/receive/{}/{}", true, this::changeAddress);
        // 下单、支付、订单
        on("/buyerpay/pay/{}", true, this::createOrders);
        on("/buyerpay/otherpay/{}", true, this::payWithBalance);
        on("/buyerpay/wxpay", true, r -> thirdPartyPay(r, "wechat"));
        on("/buyerpay/zfbpay", true, r -> thirdPartyPay(r, "alipay"));
        on("/goodorder/list/{}", true, this::orderList);
        on("/goodorder/update-order-status/{}/{}", true, this::updateOrderStatus);
        on("/goodorder/delete-order/{}", true, this::deleteOrder);
        on("/goodcomment/add", true, this::addComment);
        // 售后
        on("/afterSale/refundReasons", true, r -> s.config.get("refundReasons"));
        on("/afterSale/expressCodes", true, r -> s.config.get("expressCompanies"));
        on("/afterSale/apply", true, this::applyAfterSale);
        on("/afterSale/page", true, this::afterSales);
        on("/afterSale/info/{}", true, r -> afterSaleJson(afterSale(r, r.var(0))));
        on("/afterSale/cancel", true, this::cancelAfterSale);
        on("/afterSale/delete", true, this::deleteAfterSale);
        on("/afterSale/fillExpressNo", true, this::fillExpressNo);
    }

    private void on(String pattern, boolean login, Handler handler) {
        routes.add(new Route(pattern, login, handler));
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** 主接口（/shop/app/api 之后的路径）的应答信封 */
    JsonObject answer(Req r) {
        String[] path = split(r.path);
        for (Route route : routes) {
            List<String> vars = match(route.parts, path);
            if (vars == null) {
                continue;
            }
            r.vars = vars;
            r.user = s.userByToken(r.token);
            if (route.login && r.user == null) {
                return envelope(401, "请先登录", null);
            }
            try {
                Object data = route.handler.handle(r);
                return envelope(200, r.msg, data);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), null);
            }
        }
        return envelope(500, "接口不存在：" + r.path, null);
    }

    private static List<String> match(String[] pattern, String[] path) {
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if ("*".equals(pattern[i])) {
                vars.add(String.join("/", Arrays.asList(path).subList(Math.min(i, path.length), path.length)));
                return vars;
            }
            if (i >= path.length) {
                return null;
            }
            if ("{}".equals(pattern[i])) {
                vars.add(path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return pattern.length == path.length ? vars : null;
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = obj("code", code, "msg", msg);
        if (data != null) {
            o.add("data", Store.json(data));
        }
        return o;
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static int toInt(String v, String msg) throws Fail {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw fail(msg);
        }
    }

    /** 一页数据：key 下是这一页，total 是总数 */
    private static JsonObject page(Req r, String key, String sizeKey, List<JsonElement> rows) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam(sizeKey, 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            list.add(rows.get(i));
        }
        return obj(key, list, "total", rows.size(), "page", page, "size", size);
    }

    // ---- 登录、配置 ----

    private Object login(Req r) throws Fail {
        String phone = r.param("phone");
        String password = r.param("password");
        if (empty(phone) || empty(password)) {
            throw fail("请输入手机号和密码");
        }
        User u = s.userByPhone(phone);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        JsonObject data = member(u);
        data.addProperty("token", token);
        r.msg = "登录成功";
        return data;
    }

    private Object removeUser(Req r) {
        User u = r.user;
        s.users.remove(u.id);
        s.tokens.values().removeIf(id -> id == u.id);
        r.msg = "账号已注销";
        return "注销成功";
    }

    private Object bindDevice(Req r, boolean bind) {
        if (r.user != null) {
            r.user.device = bind ? r.var(0) : null;
        }
        return bind ? "绑定成功" : "解绑成功";
    }

    private Object sendSms(Req r) throws Fail {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        // 短信发不出去，验证码打在服务器日志里
        System.out.println("[短信] " + phone + " 验证码：" + code);
        r.msg = "验证码已发送";
        return "发送成功";
    }

    // ---- 用户 ----

    JsonObject member(User u) {
        int auth = AUTH_CODES.get(u.authentication);
        return obj("userId", u.id, "name", nz(u.name), "username", nz(u.username), "phone", u.phone,
                "avatarUrl", nz(u.avatarUrl), "grade", u.grade, "unReadMsgCount", s.unreadCount(u),
                "isAuthentication", auth, "authentication", auth,
                "tenjoyb", u.tenjoyb, "dividendb", u.dividendb, "coupons", u.coupons, "investmentb", u.investmentb,
                "options", u.options, "ttoken", u.ttoken,
                "payingOrderCount", s.orderCount(u, Store.ORDER_PAYING),
                "shipingOrderCount", s.orderCount(u, Store.ORDER_SHIPPING),
                "receivingOrderCount", s.orderCount(u, Store.ORDER_RECEIVING),
                "finishedOrderCount", s.orderCount(u, Store.ORDER_FINISHED),
                "refundOrderCount", s.orderCount(u, Store.ORDER_REFUND),
                "createTime", u.createTime);
    }

    private Object members(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        List<User> list = new ArrayList<>(s.users.values());
        Collections.reverse(list);
        for (User m : list) {
            if (r.user.phone.equals(m.referrer)) {
                rows.add(obj("avatarUrl", nz(m.avatarUrl), "username", nz(m.username), "grade", m.grade,
                        "phone", m.phone, "createTime", m.createTime.substring(0, 19).replace('T', ' ')));
            }
        }
        return page(r, "items", "size", rows);
    }

    private Object bankInfo(Req r) {
        Store.Bank b = r.user.bank;
        if (b == null) {
            return new JsonObject();
        }
        return obj("bankName", b.bankName, "bankNo", b.bankNo, "bankOpen", b.bankOpen, "bankUsername", b.bankUsername);
    }

    private Object auth(Req r) throws Fail {
        String name = r.param("name");
        String cardNo = r.param("cardNo");
        if (empty(name) || cardNo == null || !cardNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw fail("请填写正确的姓名和身份证号");
        }
        r.user.name = name;
        r.user.cardNo = cardNo;
        r.user.authentication = "已实名";
        r.msg = "实名认证成功";
        return "认证成功";
    }

    private Object modifyPayPassword(Req r) throws Fail {
        String code = r.param("verifyCode");
        String password = r.param("password");
        if (code == null || !code.equals(s.smsCodes.get(r.user.phone))) {
            throw fail("验证码错误");
        }
        if (empty(password)) {
            throw fail("请输入支付密码");
        }
        r.user.payPassword = password.toLowerCase();
        s.smsCodes.remove(r.user.phone);
        r.msg = "支付密码设置成功";
        return "设置成功";
    }

    /** 支付密码以 MD5 传来 */
    private static void checkPayPassword(User u, String md5) throws Fail {
        if (empty(u.payPassword)) {
            throw fail("请先设置支付密码");
        }
        if (md5 == null || !u.payPassword.equalsIgnoreCase(md5)) {
            throw fail("支付密码错误");
        }
    }

    private Object favors(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (int i = r.user.favors.size() - 1; i >= 0; i--) {
            Favor f = r.user.favors.get(i);
            Goods g = s.goodsOf(f.goodsId);
            if (g == null) {
                continue;
            }
            rows.add(obj("id", f.id, "goodsId", g.id, "mainImg", g.mainImg, "goodsName", g.goodsName,
                    "goodsDesc", g.goodsDesc, "price", g.price.toPlainString(), "preprice", g.preprice.toPlainString(),
                    "coupons", g.coupons.toPlainString(), "isSelect", false, "isVisible", false, "createTime", f.createTime));
        }
        return page(r, "items", "size", rows);
    }

    private Object addFavors(Req r) throws Fail {
        String ids = r.param("goodsId");
        int added = 0;
        for (String id : nz(ids).split(",")) {
            Goods g;
            try {
                g = s.goodsOf(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (g == null) {
                continue;
            }
            added++;
            if (favorOf(r.user, g.id) == null) {
                Favor f = new Favor();
                f.id = s.newId();
                f.goodsId = g.id;
                f.createTime = s.now();
                r.user.favors.add(f);
            }
        }
        if (added == 0) {
            throw fail("商品不存在");
        }
        r.msg = "收藏成功";
        return "收藏成功";
    }

    private static Favor favorOf(User u, int goodsId) {
        for (Favor f : u.favors) {
            if (f.goodsId == goodsId) {
                return f;
            }
        }
        return null;
    }

    private Object deleteFavors(Req r) {
        List<String> ids = Arrays.asList(nz(r.param("ids")).split(","));
        r.user.favors.removeIf(f -> ids.contains(String.valueOf(f.id)));
        r.msg = "已取消收藏";
        return "取消成功";
    }

    private Object deleteFavorsByGoods(Req r) {
        List<String> ids = Arrays.asList(nz(r.param("goodsId")).split(","));
        r.user.favors.removeIf(f -> ids.contains(String.valueOf(f.goodsId)));
        r.msg = "已取消收藏";
        return "取消成功";
    }

    private Object messages(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Message m = s.messages.get(i);
            if (m.userId == r.user.id) {
                rows.add(obj("id", m.id, "type", m.type, "title", m.title, "content", m.content,
                        "isRead", m.isRead, "createTime", m.createTime));
            }
        }
        return page(r, "list", "size", rows);
    }

    private Object readMessage(Req r) throws Fail {
        for (Message m : s.messages) {
            if (m.userId == r.user.id && String.valueOf(m.id).equals(r.param("id"))) {
                m.isRead = 1;
                return "已读";
            }
        }
        throw fail("消息不存在");
    }

    // ---- 签到、刮刮乐 ----

    private boolean signedToday(User u) {
        return s.todayText().equals(u.lastSignDate);
    }

    /** 连续签到天数：昨天或今天签过才算连续，断一天从零算 */
    private int streak(User u) {
        if (signedToday(u) || s.today().minusDays(1).toString().equals(u.lastSignDate)) {
            return u.streak;
        }
        return 0;
    }

    private Object signInInfo(Req r) {
        User u = r.user;
        // 这里不能有 code 字段：签到页按地址包含关系分派，会把它当作签到结果
        JsonObject data = obj("isTodaySigned", signedToday(u), "isTodayBuyGoods", s.todayText().equals(u.signBuyDate),
                "consecutiveDays", streak(u), "transPrice", s.config.get("transPrice").getAsString());
        Goods g = s.goodsOf(s.config.get("signGoodsId").getAsInt());
        if (g != null) {
            data.add("goods", obj("id", g.id, "goodsName", g.goodsName, "mainImg", g.mainImg,
                    "price", g.price.toPlainString(), "preprice", g.preprice.toPlainString()));
        }
        return data;
    }

    private Object signIn(Req r) throws Fail {
        User u = r.user;
        if (signedToday(u)) {
            throw fail("今天已经签到过了，明天再来吧");
        }
        int days = streak(u) + 1;
        if (days > 28) {
            days = 1;
        }
        u.lastSignDate = s.todayText();
        u.streak = days;
        JsonElement reward = s.config.getAsJsonObject("signRewards").get(String.valueOf(days));
        int cards = reward == null ? 0 : reward.getAsInt();
        u.lotteryNum += cards;
        r.msg = cards > 0 ? "签到成功，获得" + cards + "张刮刮卡" : "签到成功";
        return obj("code", 200, "consecutiveDays", days, "lotteryCards", cards);
    }

    private Object scratchPrize(Req r) throws Fail {
        User u = r.user;
        if (u.lotteryNum <= 0) {
            throw fail("没有可用的刮刮卡");
        }
        // 未兑换的奖品留着，再问还是这一张
        if (u.lotteryCode == null) {
            JsonArray prizes = s.config.getAsJsonArray("scratchPrizes");
            u.lotteryPrize = prizes.get(u.lotteryDrawn % prizes.size()).getAsInt();
            u.lotteryDrawn++;
            u.lotteryCode = "L" + s.newId();
        }
        return obj("lotteryCode", u.lotteryCode, "ticketNum", u.lotteryPrize);
    }

    private Object exchangeScratch(Req r) throws Fail {
        User u = r.user;
        if (u.lotteryCode == null || !u.lotteryCode.equals(r.var(0)) || u.lotteryNum <= 0) {
            throw fail("刮刮卡无效或已兑换");
        }
        u.lotteryNum--;
        s.ticket(u, "10001", u.lotteryPrize, "刮刮乐奖励", null);
        r.msg = "获得" + u.lotteryPrize + "奖励券";
        u.lotteryCode = null;
        return "兑换成功";
    }

    // ---- 券 ----

    private Object tickets(Req r) {
        User u = s.userByPhone(r.var(0));
        if (u == null) {
            u = r.user;
        }
        JsonArray a = new JsonArray();
        a.add(obj("ticketCode", "10001", "ticketNum", u.ticket10001));
        a.add(obj("ticketCode", "10002", "ticketNum", u.ticket10002));
        return a;
    }

    /** 今天的看视频奖励位，跨天按配置重置 */
    private List<Slot> slots(User u) {
        if (!s.todayText().equals(u.slotDate)) {
            u.slots = new ArrayList<>();
            for (JsonElement e : s.config.getAsJsonArray("rewardSlots")) {
                u.slots.add(Store.GSON.fromJson(e, Slot.class));
            }
            u.slotDate = s.todayText();
        }
        return u.slots;
    }

    private JsonArray slotsJson(User u) {
        JsonArray a = new JsonArray();
        for (Slot slot : slots(u)) {
            a.add(obj("watchCode", slot.watchCode, "receiveState", slot.receiveState, "ticketNum", slot.ticketNum));
        }
        return a;
    }

    private Object claimSlot(Req r) throws Fail {
        User u = r.user;
        Slot slot = null;
        for (Slot x : slots(u)) {
            if (x.watchCode.equals(r.var(1))) {
                slot = x;
            }
        }
        if (slot == null) {
            throw fail("奖励不存在");
        }
        if (slot.receiveState == 3) {
            throw fail("该奖励已领取");
        }
        slot.receiveState = 3;
        s.ticket(u, "10001", slot.ticketNum, "看视频奖励", null);
        u.watchAdInvestmentB += slot.ticketNum;
        r.msg = "奖励发放成功";
        return "success";
    }

    private Object ranking() {
        List<User> list = new ArrayList<>(s.users.values());
        list.removeIf(u -> u.watchAdInvestmentB <= 0);
        list.sort((a, b) -> b.watchAdInvestmentB - a.watchAdInvestmentB);
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.size() && i < 10; i++) {
            a.add(obj("phone", Store.maskPhone(list.get(i).phone), "watchAdInvestmentB", list.get(i).watchAdInvestmentB));
        }
        return a;
    }

    private Object ticketRecords(Req r) {
        String code = r.param("ticketCode");
        String convertType = r.param("convertType");
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.ticketRecords.size() - 1; i >= 0; i--) {
            TicketRecord t = s.ticketRecords.get(i);
            if (t.userId != r.user.id || (code != null && !code.equals(t.ticketCode))
                    || (convertType != null && !convertType.equals(t.convertType))) {
                continue;
            }
            rows.add(obj("id", t.id, "ticketCode", t.ticketCode, "ticketNum", t.ticketNum, "createTime", t.createTime,
                    "remark", t.remark, "dataStatus", t.dataStatus, "afterAmount", t.afterAmount, "convertType", t.convertType));
        }
        return page(r, "list", "size", rows);
    }

    /** 奖励券 10001 兑换：convertType 1 余额、6 聊胶说、5 期权 */
    private Object convert10001(Req r, String convertType) throws Fail {
        User u = r.user;
        int num = toInt(r.var(0), "兑换数量有误");
        checkPayPassword(u, r.var(1));
        if (num <= 0 || num % 10 != 0) {
            throw fail("兑换数量必须为10的整数倍");
        }
        if (num > u.ticket10001) {
            throw fail("奖励券余额不足");
        }
        BigDecimal n = new BigDecimal(num);
        if ("1".equals(convertType)) {
            BigDecimal amount = money(n.multiply(s.config.get("ticketToInvestmentRate").getAsBigDecimal()));
            s.ticket(u, "10001", -num, "兑换余额", convertType);
            s.balance(u, "investment", Store.REC_SYSTEM, amount, "奖励券兑换余额");
            r.msg = "兑换成功，余额增加" + amount.toPlainString();
        } else if ("6".equals(convertType)) {
            s.ticket(u, "10001", -num, "兑换美城坤宝", convertType);
            u.liaoJiaoShuo = u.liaoJiaoShuo.add(n);
            r.msg = "兑换成功";
        } else {
            BigDecimal amount = money(n.multiply(s.config.get("ticketToOptionsRate").getAsBigDecimal()));
            s.ticket(u, "10001", -num, "兑换期权", convertType);
            s.balance(u, "options", Store.REC_SYSTEM, amount, "奖励券兑换期权");
            r.msg = "兑换成功，期权增加" + amount.toPlainString();
        }
        return "兑换成功";
    }

    private Object convert10002(Req r) throws Fail {
        User u = r.user;
        int num = toInt(r.var(0), "兑换数量有误");
        checkPayPassword(u, r.var(1));
        int min = s.config.get("crechargeCodeValue").getAsInt();
        if (num < min) {
            throw fail("兑换数量不能少于" + min);
        }
        if (num % 100 != 0) {
            throw fail("兑换数量必须为100的整数倍");
        }
        if (num > u.ticket10002) {
            throw fail("减免券余额不足");
        }
        s.ticket(u, "10002", -num, "兑换充值码", null);
        CrechargeCode c = new CrechargeCode();
        c.id = s.newId();
        c.userId = u.id;
        c.value = num;
        c.crechargeCode = newCode();
        c.createTime = s.now();
        s.crechargeCodes.add(c);
        r.msg = "兑换成功，充值码：" + c.crechargeCode;
        return obj("crechargeCode", c.crechargeCode, "value", c.value, "createTime", c.createTime);
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == 4) {
                sb.append('-');
            }
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    private Object crechargeCodes(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.crechargeCodes.size() - 1; i >= 0; i--) {
            CrechargeCode c = s.crechargeCodes.get(i);
            if (c.userId == r.user.id) {
                rows.add(obj("crechargeCode", c.crechargeCode, "value", c.value, "createTime", c.createTime));
            }
        }
        return page(r, "list", "size", rows);
    }

    /** 看完广告后的每日领取，每个 id 每天一次 */
    private Object dailyReward(Req r) throws Fail {
        User u = r.user;
        JsonElement reward = s.config.getAsJsonObject("dailyRewardTickets").get(r.var(0));
        if (reward == null) {
            throw fail("奖励不存在");
        }
        if (s.todayText().equals(u.dailyRewardDates.get(r.var(0)))) {
            throw fail("今日已领取，明天再来吧");
        }
        u.dailyRewardDates.put(r.var(0), s.todayText());
        s.ticket(u, "10001", reward.getAsInt(), "每日领取奖励", null);
        r.msg = "领取成功";
        return "成功";
    }

    // ---- 余额 ----

    private static boolean income(BalanceRecord b) {
        return b.status == 0 && b.type != Store.REC_BUY && b.type != Store.REC_TRANSFER;
    }

    /** 一个账户按月的流水，附当月支出、收入合计 */
    private Object records(Req r, String account) {
        String month = r.param("searchMonth");
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal in = BigDecimal.ZERO;
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.balanceRecords.size() - 1; i >= 0; i--) {
            BalanceRecord b = s.balanceRecords.get(i);
            if (b.userId != r.user.id || !account.equals(b.account)
                    || (month != null && !b.createTime.startsWith(month))) {
                continue;
            }
            if (income(b)) {
                in = in.add(b.amount);
            } else {
                pay = pay.add(b.amount);
            }
            rows.add(obj("createTime", b.createTime.substring(0, 19).replace('T', ' '), "type", b.type, "status", b.status,
                    "amount", b.amount, "remark", b.remark));
        }
        JsonObject data = page(r, "items", "size", rows);
        data.addProperty("payAmount", money(pay).toPlainString());
        data.addProperty("incomeAmount", money(in).toPlainString());
        return data;
    }

    private Object transfer(Req r) throws Fail {
        User u = r.user;
        BigDecimal amount;
        try {
            amount = money(new BigDecimal(nz(r.param("amount"))));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的转账金额");
        }
        User to = s.userByPhone(nz(r.param("receiptPhone")));
        if (to == null) {
            throw fail("收款人不存在");
        }
        if (to == u) {
            throw fail("不能转账给自己");
        }
        if (amount.signum() <= 0) {
            throw fail("请输入正确的转账金额");
        }
        checkPayPassword(u, r.param("password"));
        if (u.investmentb.compareTo(amount) < 0) {
            throw fail("余额不足");
        }
        s.balance(u, "investment", Store.REC_TRANSFER, amount.negate(), "转账给" + nz(to.username) + "(" + Store.maskPhone(to.phone) + ")");
        s.balance(to, "investment", Store.REC_SYSTEM, amount, nz(u.username) + "(" + Store.maskPhone(u.phone) + ")转入");
        r.msg = "转账成功";
        return "转账成功";
    }

    // ---- 银行卡、提现、充值、个人信息 ----

    /** 金额参数，须大于零 */
    private static BigDecimal amountParam(Req r, String key, String msg) throws Fail {
        try {
            BigDecimal v = money(new BigDecimal(nz(r.param(key))));
            if (v.signum() > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // 落到下面的提示
        }
        throw fail(msg);
    }

    /** 验证码是发给该手机号的最近一条，用过即失效 */
    private void checkSmsCode(String phone, String code) throws Fail {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    private Object bindBank(Req r) throws Fail {
        Store.Bank b = new Store.Bank();
        b.bankName = r.param("bankName");
        b.bankNo = r.param("bankNo");
        b.bankOpen = r.param("bankOpen");
        b.bankUsername = r.param("bankUsername");
        checkSmsCode(nz(r.param("phone")), r.param("verifyCode"));
        r.user.bank = b;
        r.msg = "绑定成功";
        return bankInfo(r);
    }

    private Object unbindBank(Req r) {
        r.user.bank = null;
        r.msg = "解绑成功";
        return "解绑成功";
    }

    /** 分红余额提现：手续费按费率从提现金额里扣，申请待审核 */
    private Object cashApply(Req r) throws Fail {
        User u = r.user;
        BigDecimal amount = amountParam(r, "amount", "请输入正确的提现金额");
        if (u.bank == null) {
            throw fail("请先绑定银行卡");
        }
        BigDecimal min = s.config.get("minCash").getAsBigDecimal();
        if (amount.compareTo(min) < 0) {
            throw fail("提现金额不能少于" + money(min).toPlainString() + "元");
        }
        checkPayPassword(u, r.param("password"));
        requireBalance(u, "dividend", amount);
        Withdrawal w = new Withdrawal();
        w.id = s.newId();
        w.amount = amount;
        w.fee = money(amount.multiply(s.config.get("cashRate").getAsBigDecimal()));
        w.bank = u.bank.bankName + "(" + u.bank.bankNo.substring(Math.max(0, u.bank.bankNo.length() - 4)) + ")";
        w.createTime = s.now();
        u.withdrawals.add(w);
        s.balance(u, "dividend", Store.REC_SYSTEM, amount.negate(), "提现到" + w.bank);
        r.msg = "提现申请已提交";
        return "提交成功";
    }

    /** 线上充值：只给支付串，入账等第三方回调 */
    private Object recharge(Req r, String channel) throws Fail {
        BigDecimal amount = amountParam(r, "rechargeAmount", "请输入正确的充值金额");
        return prepay(channel, "R" + s.newId(), amount.toPlainString(), "余额充值");
    }

    /** 线下充值：记一条待审核的申请，余额不动 */
    private Object payOffLine(Req r) throws Fail {
        OfflineRecharge c = new OfflineRecharge();
        c.amount = amountParam(r, "rechargeAmount", "请输入正确的充值金额");
        c.rechargeOn = r.param("rechargeOn");
        if (empty(c.rechargeOn)) {
            throw fail("请填写转账流水号");
        }
        c.rechargeType = r.intParam("rechargeType", 1);
        c.rechargeUrl = nz(r.param("rechargeUrl"));
        c.id = s.newId();
        c.createTime = s.now();
        r.user.offlineRecharges.add(c);
        r.msg = "提交成功，等待审核";
        return "提交成功";
    }

    /** 申请记录，新的在前；状态参数小于 0 或没有时列全部 */
    private Object applies(Req r, String statusKey, List<? extends Apply> list) {
        int status = r.intParam(statusKey, -1);
        List<JsonElement> rows = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Apply a = list.get(i);
            if (status < 0 || a.status == status) {
                JsonObject row = Store.GSON.toJsonTree(a).getAsJsonObject();
                row.addProperty("statusName", APPLY_STATUS_NAMES[a.status]);
                row.addProperty("createTime", a.createTime.substring(0, 19).replace('T', ' '));
                rows.add(row);
            }
        }
        return page(r, "items", "size", rows);
    }

    private Object updateUsername(Req r) {
        r.user.username = r.param("username");
        r.msg = "修改成功";
        return member(r.user);
    }

    private Object updatePhone(Req r) throws Fail {
        String phone = nz(r.param("phone"));
        if (s.userByPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        checkSmsCode(phone, r.param("verifyCode"));
        r.user.phone = phone;
        r.msg = "修改成功";
        return member(r.user);
    }

    // ---- 首页 ----

    private JsonArray notices() {
        JsonArray a = new JsonArray();
        for (Notice n : s.notices) {
            a.add(obj("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime));
        }
        return a;
    }

    /** 首页推荐的公司资讯、商学院的文章 */
    private Object news(Req r, List<News> list) {
        List<JsonElement> rows = new ArrayList<>();
        for (News n : list) {
            rows.add(obj("id", n.id, "title", n.title, "content", n.content, "url", n.url, "createTime", n.createTime));
        }
        return page(r, "list", "size", rows);
    }

    private JsonObject homepage() {
        JsonArray nav = new JsonArray();
        JsonArray banner = new JsonArray();
        JsonArray goodsList = new JsonArray();
        for (Template t : s.templates) {
            JsonArray modules = new JsonArray();
            int seq = 0;
            for (Module m : t.modules) {
                if ("navigation".equals(m.kind)) {
                    modules.add(obj("id", m.id, "templateId", t.id, "moduleName", m.moduleName, "moduleType", 1,
                            "moduleStyle", 1, "iconUrl", m.iconUrl, "plainSeq", ++seq, "createTime", s.time(30),
                            "disableFlag", 0, "deleteFlag", 0, "moduleDataDtos", m.goodsIds.size(), "pageInfo", 1));
                } else if ("banner".equals(m.kind)) {
                    banner.add(obj("id", m.id, "moduleName", m.moduleName, "iconUrl", m.iconUrl));
                } else if ("recommend".equals(m.kind)) {
                    goodsList.add(obj("id", m.id, "moduleName", m.moduleName));
                }
            }
            nav.add(obj("id", t.id, "templateName", t.templateName, "moduleDtos", modules));
        }
        JsonArray seckillConfigs = new JsonArray();
        for (Seckill k : s.seckills) {
            seckillConfigs.add(obj("id", k.id));
        }
        return obj("navigationTemplateDtos", nav, "banner", banner, "goodsList", goodsList, "seckillConfigs", seckillConfigs);
    }

    /** 列表里的商品卡片 */
    private JsonObject goodsItem(Goods g) {
        return obj("id", g.id, "dataValue", String.valueOf(g.id), "goodsId", g.id, "goodsName", g.goodsName,
                "goodsDesc", g.goodsDesc, "mainImg", g.mainImg, "preprice", g.preprice.toPlainString(),
                "price", g.price.toPlainString(), "coupons", g.coupons.toPlainString(), "stockNum", g.stockNum,
                "volume", g.volume, "type", g.type);
    }

    private Object moduleGoods(Req r, String sizeKey) throws Fail {
        Module m = s.module(r.intParam("moduleId", -1));
        if (m == null) {
            throw fail("模块不存在");
        }
        String name = r.param("goodsName");
        List<JsonElement> rows = new ArrayList<>();
        for (int id : m.goodsIds) {
            Goods g = s.goodsOf(id);
            if (g != null && (name == null || g.goodsName.contains(name))) {
                rows.add(goodsItem(g));
            }
        }
        return page(r, "list", sizeKey, rows);
    }

    private JsonArray seckills() {
        JsonArray a = new JsonArray();
        for (Seckill k : s.seckills) {
            a.add(obj("id", k.id, "name", k.name));
        }
        return a;
    }

    private Object seckillGoods(Req r) throws Fail {
        Seckill k = null;
        for (Seckill x : s.seckills) {
            if (x.id == r.intParam("seckillId", -1)) {
                k = x;
            }
        }
        if (k == null) {
            throw fail("秒杀活动不存在");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (int id : k.goodsIds) {
            Goods g = s.goodsOf(id);
            if (g != null) {
                JsonObject item = goodsItem(g);
                item.addProperty("seckillPrice", money(g.price.multiply(k.discount)).toPlainString());
                rows.add(item);
            }
        }
        return page(r, "list", "size", rows);
    }

    private Merchant merchant(int id) {
        for (Merchant m : s.merchants) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private Object decodeMchCode(Req r) throws Fail {
        String code = nz(r.param("mchCode")).trim();
        for (Merchant m : s.merchants) {
            if (m.mchCode.equalsIgnoreCase(code)) {
                return obj("id", m.id, "mchImg", m.mchImg, "mchName", m.mchName, "phone", m.phone,
                        "province", m.province, "city", m.city, "area", m.area);
            }
        }
        throw fail("无效的商家二维码");
    }

    private Object mchCodePay(Req r) throws Fail {
        User u = r.user;
        Merchant m = merchant(r.intParam("mchId", -1));
        if (m == null) {
            throw fail("商家不存在");
        }
        BigDecimal amount;
        try {
            amount = money(new BigDecimal(nz(r.param("count"))));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的付款金额");
        }
        if (amount.signum() <= 0) {
            throw fail("请输入正确的付款金额");
        }
        checkPayPassword(u, r.param("pwd"));
        String account = account(r.intParam("type", -1));
        requireBalance(u, account, amount);
        s.balance(u, account, Store.REC_BUY, amount.negate(), "扫码付款-" + m.mchName);
        r.msg = "支付成功";
        return "支付成功";
    }

    /** 支付类型 0 分红、1 投资 */
    private static String account(int type) throws Fail {
        if (type == 0) {
            return "dividend";
        }
        if (type == 1) {
            return "investment";
        }
        throw fail("不支持的支付方式");
    }

    private static void requireBalance(User u, String account, BigDecimal amount) throws Fail {
        BigDecimal have = "dividend".equals(account) ? u.dividendb : u.investmentb;
        if (have.compareTo(amount) < 0) {
            throw fail("dividend".equals(account) ? "分红余额不足" : "投资余额不足");
        }
    }

    private Object applyMerchant(Req r) throws Fail {
        MerchantApply a = new MerchantApply();
        a.mchName = r.param("mchName");
        a.linkman = r.param("linkman");
        a.phone = r.param("phone");
        a.address = r.param("address");
        int sortId = r.intParam("sortId", -1);
        for (Category c : s.merchantCategories) {
            if (c.id == sortId) {
                a.sortName = c.name;
            }
        }
        if (empty(a.mchName) || empty(a.linkman) || empty(a.phone) || empty(a.address) || a.sortName == null) {
            throw fail("请填写完整的入驻信息");
        }
        a.id = s.newId();
        a.userId = r.user.id;
        a.createTime = s.now();
        s.merchantApplies.add(a);
        return "提交成功";
    }

    private Object merchantApplies(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.merchantApplies.size() - 1; i >= 0; i--) {
            MerchantApply a = s.merchantApplies.get(i);
            if (a.userId == r.user.id) {
                rows.add(obj("id", a.id, "mchName", a.mchName, "sortName", a.sortName, "status", a.status,
                        "createTime", a.createTime));
            }
        }
        return page(r, "list", "size", rows);
    }

    // ---- 分类、商品 ----

    private JsonArray classifications() {
        JsonArray a = new JsonArray();
        for (Category c : s.categories) {
            a.add(obj("id", c.id, "name", c.name));
        }
        return a;
    }

    /** 分类下的小组，每组带它的商品；id 0 为全部分类 */
    private Object goodListInfo(Req r) throws Fail {
        int id = r.intParam("id", -1);
        List<Group> groups = id == 0 ? new ArrayList<>() : null;
        for (Category c : s.categories) {
            if (id == 0) {
                groups.addAll(c.groups);
            }
            if (c.id == id) {
                groups = c.groups;
            }
            for (Group g : c.groups) {
                if (g.id == id) {
                    groups = Collections.singletonList(g);
                }
            }
        }
        if (groups == null) {
            throw fail("分类不存在");
        }
        JsonArray a = new JsonArray();
        if (r.intParam("page", 1) > 1) {
            return a;
        }
        for (Group group : groups) {
            JsonArray list = new JsonArray();
            for (Goods g : s.goods.values()) {
                if (g.groupId == group.id) {
                    list.add(obj("id", g.id, "sortId", g.groupId, "goodsName", g.goodsName, "mainImg", g.mainImg,
                            "preprice", g.preprice.toPlainString(), "price", g.price.toPlainString(),
                            "coupons", g.coupons.toPlainString(), "volume", g.volume, "salesVolume", g.volume,
                            "stockNum", g.stockNum, "type", Integer.parseInt(g.type), "status", 1));
                }
            }
            a.add(obj("id", group.id, "name", group.name, "select", false, "goodsList", list));
        }
        return a;
    }

    /** 商品名包含 goodName 的商品 */
    private Object goodListRank(Req r) {
        String name = nz(r.param("goodName"));
        List<JsonElement> rows = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (g.goodsName.contains(name)) {
                rows.add(goodsItem(g));
            }
        }
        return page(r, "list", "pageSize", rows);
    }

    private Object goodsDetail(Req r) throws Fail {
        Goods g = s.goodsOf(toInt(r.var(0), "商品不存在"));
        if (g == null) {
            throw fail("商品不存在");
        }
        JsonObject dto = obj("id", g.id, "goodsName", g.goodsName, "goodsDesc", g.goodsDesc, "mainImg", g.mainImg,
                "preprice", g.preprice.toPlainString(), "price", g.price.toPlainString(), "coupons", g.coupons.toPlainString(),
                "stockNum", g.stockNum, "volume", g.volume, "type", g.type, "goodsDetail", g.goodsDetail,
                "isCollect", r.user != null && favorOf(r.user, g.id) != null);
        JsonArray specs = new JsonArray();
        for (Attr a : g.attrs) {
            for (AttrValue v : a.values) {
                specs.add(obj("goodsAttrName", a.name, "attrValue", v.value, "goodsAttrsId", v.id));
            }
        }
        return obj("goodsModelDto", dto, "goodsDetailDtos", specs);
    }

    /** 路径是 "{id}&page=1&size=10" */
    private Object goodsComments(Req r) throws Fail {
        String[] parts = r.var(0).split("&");
        for (int i = 1; i < parts.length; i++) {
            String[] kv = parts[i].split("=", 2);
            if (kv.length == 2) {
                r.params.put(kv[0], kv[1]);
            }
        }
        int id = toInt(parts[0], "商品不存在");
        List<JsonElement> rows = new ArrayList<>();
        List<Comment> list = new ArrayList<>(s.comments);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        for (Comment c : list) {
            if (c.goodsId == id) {
                rows.add(obj("userPic", c.userPic, "userName", c.userName, "comment", c.comment,
                        "createTime", c.createTime.substring(0, 19).replace('T', ' '), "crank", c.crank, "pics", c.pics));
            }
        }
        return page(r, "list", "size", rows);
    }

    // ---- 购物车 ----

    private JsonObject cart(User u) {
        JsonArray items = new JsonArray();
        int count = 0;
        for (CartLine line : u.cart) {
            Goods g = s.skuGoods(line.skuId);
            JsonObject sku = obj("id", line.skuId, "specification", s.skuText(line.skuId));
            if (g != null) {
                sku.add("goods", obj("id", g.id, "goodsName", g.goodsName, "mainImg", g.mainImg,
                        "price", g.price, "coupons", g.coupons, "preprice", g.preprice, "stockNum", g.stockNum));
            }
            items.add(obj("amount", line.amount, "select", false, "sku", sku));
            count += line.amount;
        }
        return obj("items", items, "totalCount", count);
    }

    private CartLine cartLine(User u, String sku) {
        for (CartLine line : u.cart) {
            if (line.skuId.equals(sku)) {
                return line;
            }
        }
        return null;
    }

    private Object cartAdd(Req r) throws Fail {
        String sku = s.normalizeSku(r.var(0));
        if (sku == null) {
            throw fail("商品不存在");
        }
        int num = toInt(r.var(1), "数量有误");
        if (num <= 0) {
            throw fail("数量有误");
        }
        CartLine line = cartLine(r.user, sku);
        int amount = (line == null ? 0 : line.amount) + num;
        if (amount > s.skuGoods(sku).stockNum) {
            throw fail("库存不足");
        }
        if (line == null) {
            line = new CartLine();
            line.skuId = sku;
            r.user.cart.add(line);
        }
        line.amount = amount;
        r.msg = "已加入购物车";
        return obj("skuId", sku, "amount", amount);
    }

    /** 减一件，减到零时移出购物车 */
    private Object cartMinus(Req r) throws Fail {
        String sku = s.normalizeSku(r.var(0));
        CartLine line = sku == null ? null : cartLine(r.user, sku);
        if (line == null) {
            throw fail("购物车中没有该商品");
        }
        line.amount--;
        if (line.amount <= 0) {
            r.user.cart.remove(line);
        }
        return obj("skuId", sku, "amount", Math.max(line.amount, 0));
    }

    private Object cartRemove(Req r) {
        List<String> skus = new ArrayList<>();
        for (String part : r.var(0).split("-")) {
            String sku = s.normalizeSku(part);
            if (sku != null) {
                skus.add(sku);
            }
        }
        r.user.cart.removeIf(line -> skus.contains(line.skuId));
        r.msg = "删除成功";
        return "删除成功";
    }

    // ---- 地址 ----

    private static JsonObject addressJson(Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city,
                "area", a.area, "address", a.address, "isDefault", a.isDefault,
                "provinceCode", nz(a.provinceCode), "cityCode", nz(a.cityCode), "areaCode", nz(a.areaCode));
    }

    private Object addresses(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (Address a : r.user.addresses) {
            rows.add(addressJson(a));
        }
        return page(r, "items", "size", rows);
    }

    /** 从请求填地址；isDefault 可能是数字也可能是文字 */
    private void fillAddress(Req r, Address a) throws Fail {
        a.name = r.param("name");
        a.phone = r.param("phone");
        a.address = r.param("address");
        a.provinceCode = r.param("provinceCode");
        a.cityCode = r.param("cityCode");
        a.areaCode = r.param("areaCode");
        if (empty(a.name) || empty(a.phone) || empty(a.address)) {
            throw fail("请填写完整的收货信息");
        }
        s.fillRegion(a);
        a.isDefault = r.intParam("isDefault", 0) == 1 ? 1 : 0;
    }

    private void makeDefault(User u, Address a) {
        for (Address x : u.addresses) {
            x.isDefault = x == a ? 1 : 0;
        }
    }

    private Object addAddress(Req r) throws Fail {
        Address a = new Address();
        fillAddress(r, a);
        a.id = s.newId();
        r.user.addresses.add(a);
        if (a.isDefault == 1 || r.user.addresses.size() == 1) {
            makeDefault(r.user, a);
        }
        r.msg = "添加成功";
        return addressJson(a);
    }

    /** /address/receive/{id}/default|delete|update */
    private Object changeAddress(Req r) throws Fail {
        User u = r.user;
        Address a = null;
        for (Address x : u.addresses) {
            if (String.valueOf(x.id).equals(r.var(0))) {
                a = x;
            }
        }
        if (a == null) {
            throw fail("地址不存在");
        }
        switch (r.var(1)) {
            case "default":
                makeDefault(u, a);
                r.msg = "设置成功";
                return addressJson(a);
            case "delete":
                u.addresses.remove(a);
                if (a.isDefault == 1 && !u.addresses.isEmpty()) {
                    makeDefault(u, u.addresses.get(0));
                }
                r.msg = "删除成功";
                return "删除成功";
            case "update":
                fillAddress(r, a);
                if (a.isDefault == 1) {
                    makeDefault(u, a);
                }
                r.msg = "修改成功";
                return addressJson(a);
            default:
                throw fail("接口不存在：" + r.path);
        }
    }

    // ---- 下单、支付、订单 ----

    /** 提交的商品行建成订单，一行一单；签到行只付运费，普通行按用户的优惠券抵扣 */
    private Object createOrders(Req r) throws Fail {
        User u = r.user;
        Address address = null;
        for (Address a : u.addresses) {
            if (String.valueOf(a.id).equals(r.var(0))) {
                address = a;
            }
        }
        if (address == null) {
            throw fail("请选择收货地址");
        }
        if (r.body == null || !r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) {
            throw fail("请选择要购买的商品");
        }
        int signGoodsId = s.config.get("signGoodsId").getAsInt();
        List<Order> created = new ArrayList<>();
        BigDecimal couponsLeft = u.coupons;
        boolean signBuy = false;
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            String sku = line.has("id") ? s.normalizeSku(line.get("id").getAsString()) : null;
            if (sku == null) {
                throw fail("商品不存在");
            }
            Goods g = s.skuGoods(sku);
            int count = line.has("count") ? line.get("count").getAsInt() : 1;
            if (count <= 0) {
                throw fail("购买数量有误");
            }
            if (count > g.stockNum) {
                throw fail(g.goodsName + " 库存不足");
            }
            Order o = new Order();
            o.skuId = sku;
            o.goodsId = g.id;
            o.goodsName = g.goodsName;
            o.mainImg = g.mainImg.split(",")[0];
            o.specification = s.skuText(sku);
            o.goodsType = g.type;
            o.count = count;
            if (line.has("isSignInBuy") && line.get("isSignInBuy").getAsInt() == 1) {
                if (g.id != signGoodsId) {
                    throw fail("该商品不是签到商品");
                }
                if (!signedToday(u)) {
                    throw fail("请先完成今日签到");
                }
                if (signBuy || s.todayText().equals(u.signBuyDate)) {
                    throw fail("今日签到商品已领取");
                }
                signBuy = true;
                o.isSignInBuy = 1;
                o.price = money(BigDecimal.ZERO);
                o.couponUsed = money(BigDecimal.ZERO);
                o.amount = money(new BigDecimal(s.config.get("transPrice").getAsString()));
            } else {
                BigDecimal full = g.preprice.multiply(new BigDecimal(count));
                BigDecimal coupon = g.coupons.multiply(new BigDecimal(count)).min(couponsLeft);
                couponsLeft = couponsLeft.subtract(coupon);
                o.price = g.preprice;
                o.couponUsed = money(coupon);
                o.amount = money(full.subtract(coupon));
            }
            created.add(o);
        }
        StringBuilder ids = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : created) {
            o.id = s.newId();
            o.orderNo = s.today().toString().replace("-", "") + o.id;
            o.userId = u.id;
            o.status = Store.ORDER_PAYING;
            o.address = address;
            o.createTime = s.now();
            s.orders.add(o);
            ids.append(ids.length() == 0 ? "" : ",").append(o.id);
            total = total.add(o.amount);
            // 下单的商品从购物车里扣掉
            CartLine line = cartLine(u, o.skuId);
            if (line != null && o.isSignInBuy == 0) {
                line.amount -= o.count;
                if (line.amount <= 0) {
                    u.cart.remove(line);
                }
            }
        }
        BigDecimal couponsUsed = u.coupons.subtract(couponsLeft);
        if (couponsUsed.signum() > 0) {
            s.balance(u, "coupons", Store.REC_BUY, couponsUsed.negate(), "购买商品抵扣(订单" + ids + ")");
        }
        if (signBuy) {
            u.signBuyDate = s.todayText();
        }
        r.msg = "下单成功";
        return obj("ids", ids.toString(), "amount", money(total));
    }

    /** ids 中的订单都要是本人的待付款订单 */
    private List<Order> payable(User u, String ids) throws Fail {
        List<Order> list = new ArrayList<>();
        for (String id : nz(ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Order found = null;
            for (Order o : s.orders) {
                if (String.valueOf(o.id).equals(id.trim())) {
                    found = o;
                }
            }
            if (found == null || found.userId != u.id || found.status != Store.ORDER_PAYING) {
                throw fail("订单不存在或已支付");
            }
            list.add(found);
        }
        if (list.isEmpty()) {
            throw fail("订单不存在");
        }
        return list;
    }

    private static BigDecimal total(List<Order> orders) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : orders) {
            t = t.add(o.amount);
        }
        return money(t);
    }

    private Object payWithBalance(Req r) throws Fail {
        User u = r.user;
        String account = account(toInt(r.var(0), "不支持的支付方式"));
        List<Order> orders = payable(u, r.param("ids"));
        checkPayPassword(u, r.param("pwd"));
        BigDecimal amount = total(orders);
        requireBalance(u, account, amount);
        StringBuilder nos = new StringBuilder();
        for (Order o : orders) {
            // 实物待发货，虚拟商品直接完成
            o.status = "0".equals(o.goodsType) ? Store.ORDER_SHIPPING : Store.ORDER_FINISHED;
            o.payType = account;
            o.payTime = s.now();
            Goods g = s.goodsOf(o.goodsId);
            if (g != null) {
                g.stockNum -= o.count;
                g.volume += o.count;
            }
            nos.append(nos.length() == 0 ? "" : ",").append(o.orderNo);
        }
        s.balance(u, account, Store.REC_BUY, amount.negate(), "购买商品(订单" + nos + ")");
        r.msg = "支付成功";
        return "支付成功";
    }

    /** 微信、支付宝下单串；订单等第三方回调，仍为待付款 */
    private Object thirdPartyPay(Req r, String channel) throws Fail {
        List<Order> orders = payable(r.user, r.param("ids"));
        String amount = total(orders).toPlainString();
        String tradeNo = orders.get(0).orderNo + (orders.size() > 1 ? "M" + orders.size() : "");
        for (Order o : orders) {
            o.payType = channel;
        }
        return prepay(channel, tradeNo, amount, orders.get(0).goodsName);
    }

    private String prepay(String channel, String tradeNo, String amount, String subject) {
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        if ("wechat".equals(channel)) {
            String prepayId = "wx" + tradeNo;
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // WeChat Pay's app payment checks sign as a digest of the sorted appid, noncestr,
            // package, partnerid, prepayid and timestamp pairs joined with the merchant key. Here
            // sign is the upper-cased MD5 of prepayId, nonce, timestamp and amount strung
            // together, with no key, so WeChat Pay would not accept it.
            String sign = Store.md5(prepayId + nonce + timestamp + amount).toUpperCase();
            return obj("appid", "wx_app_id", "partnerid", "1900000109", "prepayid", prepayId, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp, "sign", sign).toString();
        }
        String biz = obj("out_trade_no", tradeNo, "total_amount", amount, "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY").toString();
        String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + s.now() + "&version=1.0";
        // The content above declares sign_type=RSA2, and Alipay checks that as an RSA signature
        // over the sorted parameters. The sign added here is instead an MD5 digest of the content
        // plus a random nonce, so Alipay would reject the order string.
        return content + "&sign=" + Store.md5(content + nonce);
    }

    private Object orderList(Req r) {
        int status = toIntOr(r.var(0));
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.orders.get(i);
            if (o.userId != r.user.id || (status >= 1 && status <= 5 && o.status != status)) {
                continue;
            }
            Address a = o.address;
            rows.add(obj("id", o.id, "orderNo", o.orderNo, "orderStatus", o.status, "statusName", ORDER_STATUS_NAMES[o.status],
                    "goodsId", o.goodsId, "skuId", o.skuId, "goodsName", o.goodsName, "mainImg", o.mainImg,
                    "specification", o.specification, "count", o.count, "price", o.price, "coupons", o.couponUsed,
                    "amount", o.amount, "isSignInBuy", o.isSignInBuy, "isComment", o.isComment, "goodsType", o.goodsType, "payType", nz(o.payType),
                    "createTime", o.createTime.substring(0, 19).replace('T', ' '), "payTime", nz(o.payTime),
                    "receiverName", a.name, "receiverPhone", a.phone,
                    "receiverAddress", nz(a.province) + nz(a.city) + nz(a.area) + nz(a.address)));
        }
        return page(r, "items", "size", rows);
    }

    private static int toIntOr(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 本人的订单 */
    private Order userOrder(Req r, String id) throws Fail {
        for (Order o : s.orders) {
            if (String.valueOf(o.id).equals(id) && o.userId == r.user.id) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    /** 待付款的可以取消（关闭），待收货的可以确认收货（完成） */
    private Object updateOrderStatus(Req r) throws Fail {
        Order o = userOrder(r, r.var(0));
        int code = toIntOr(r.var(1));
        if (code == Store.ORDER_CLOSED && o.status == Store.ORDER_PAYING) {
            // 下单时抵扣的优惠券退回
            if (o.couponUsed.signum() > 0) {
                s.balance(r.user, "coupons", Store.REC_SYSTEM, o.couponUsed, "取消订单退回(订单" + o.orderNo + ")");
            }
        } else if (code != Store.ORDER_FINISHED || o.status != Store.ORDER_RECEIVING) {
            throw fail("订单" + ORDER_STATUS_NAMES[o.status] + "，不能进行该操作");
        }
        o.status = code;
        return ORDER_STATUS_NAMES[code];
    }

    private Object deleteOrder(Req r) throws Fail {
        Order o = userOrder(r, r.var(0));
        if (o.status != Store.ORDER_FINISHED && o.status != Store.ORDER_CLOSED) {
            throw fail("订单" + ORDER_STATUS_NAMES[o.status] + "，不能删除");
        }
        s.orders.remove(o);
        return "删除成功";
    }

    /** 已完成的订单评价一次，评价进该商品的评价列表 */
    private Object addComment(Req r) throws Fail {
        Order o = userOrder(r, r.param("orderId"));
        if (o.status != Store.ORDER_FINISHED || o.isComment == 1) {
            throw fail("该订单不能评价");
        }
        User u = r.user;
        Comment c = new Comment();
        c.goodsId = o.goodsId;
        c.userName = empty(u.name) ? Store.maskPhone(u.phone) : u.name.charAt(0) + "**";
        c.userPic = u.avatarUrl;
        c.comment = r.param("comment");
        c.crank = r.intParam("crank", 5);
        c.pics = nz(r.param("pics"));
        c.createTime = s.now();
        s.comments.add(c);
        o.isComment = 1;
        return "评价成功";
    }

    /** 已付款的订单申请售后，订单转入退款/售后 */
    private Object applyAfterSale(Req r) throws Fail {
        Order o = userOrder(r, r.param("orderId"));
        if (o.status < Store.ORDER_SHIPPING || o.status > Store.ORDER_FINISHED) {
            throw fail("订单" + ORDER_STATUS_NAMES[o.status] + "，不能申请售后");
        }
        AfterSale a = new AfterSale();
        a.id = s.newId();
        a.userId = r.user.id;
        a.order = o;
        a.orderStatus = o.status;
        a.refundType = r.intParam("refundType", 0);
        a.receiveStatus = r.intParam("receiveStatus", 0);
        a.refundReason = r.param("refundReason");
        a.refundDesc = nz(r.param("refundDesc"));
        a.imgsUrl = nz(r.param("imgsUrl"));
        a.status = Store.AFTER_SALE_CHECKING;
        a.createTime = s.now();
        s.afterSales.add(a);
        o.status = Store.ORDER_REFUND;
        return obj("id", a.id);
    }

    private JsonObject afterSaleJson(AfterSale a) {
        Order o = a.order;
        return obj("id", a.id, "orderId", o.id, "orderNo", o.orderNo, "goodsId", o.goodsId, "goodsName", o.goodsName,
                "mainImg", o.mainImg, "specification", o.specification, "count", o.count, "amount", o.amount,
                "status", a.status, "statusName", AFTER_SALE_STATUS_NAMES[a.status], "refundType", a.refundType,
                "refundTypeName", REFUND_TYPE_NAMES[a.refundType], "receiveStatus", a.receiveStatus,
                "refundReason", a.refundReason, "refundDesc", a.refundDesc, "imgsUrl", a.imgsUrl,
                "expressCode", nz(a.expressCode), "expressName", nz(a.expressName), "expressNo", nz(a.expressNo),
                "createTime", a.createTime.substring(0, 19).replace('T', ' '));
    }

    /** 本人的售后单 */
    private AfterSale afterSale(Req r, String id) throws Fail {
        for (AfterSale a : s.afterSales) {
            if (String.valueOf(a.id).equals(id) && a.userId == r.user.id) {
                return a;
            }
        }
        throw fail("售后单不存在");
    }

    private Object afterSales(Req r) {
        String type = r.param("refundType");
        List<JsonElement> rows = new ArrayList<>();
        for (int i = s.afterSales.size() - 1; i >= 0; i--) {
            AfterSale a = s.afterSales.get(i);
            if (a.userId == r.user.id && (type == null || type.equals(String.valueOf(a.refundType)))) {
                rows.add(afterSaleJson(a));
            }
        }
        return page(r, "items", "size", rows);
    }

    /** 审核前、寄回前可以取消，订单回到申请前的状态 */
    private Object cancelAfterSale(Req r) throws Fail {
        AfterSale a = afterSale(r, r.param("afterSaleId"));
        if (a.status != Store.AFTER_SALE_CHECKING && a.status != Store.AFTER_SALE_WAIT_RETURN) {
            throw fail("售后单" + AFTER_SALE_STATUS_NAMES[a.status] + "，不能取消");
        }
        a.status = Store.AFTER_SALE_CANCELLED;
        a.order.status = a.orderStatus;
        return "取消成功";
    }

    private Object deleteAfterSale(Req r) throws Fail {
        AfterSale a = afterSale(r, r.param("afterSaleId"));
        if (a.status != Store.AFTER_SALE_FINISHED && a.status != Store.AFTER_SALE_CANCELLED) {
            throw fail("售后单" + AFTER_SALE_STATUS_NAMES[a.status] + "，不能删除");
        }
        s.afterSales.remove(a);
        return "删除成功";
    }

    /** 退货审核通过后填写寄回的快递 */
    private Object fillExpressNo(Req r) throws Fail {
        AfterSale a = afterSale(r, r.param("afterSaleId"));
        if (a.status != Store.AFTER_SALE_WAIT_RETURN) {
            throw fail("售后单" + AFTER_SALE_STATUS_NAMES[a.status] + "，不需要寄回");
        }
        if (empty(r.param("expressNo"))) {
            throw fail("请填写快递单号");
        }
        a.expressCode = r.param("expressCode");
        a.expressName = r.param("refundExpressName");
        a.expressNo = r.param("expressNo");
        a.status = Store.AFTER_SALE_RETURNED;
        return "提交成功";
    }

    /** 卖家处理售后（测试用）：待审核的仅退款即退款、退货等寄回；已寄回的退款。退款回到付款的余额 */
    void approveAfterSales() {
        for (AfterSale a : s.afterSales) {
            if (a.status == Store.AFTER_SALE_CHECKING && a.refundType == 1) {
                a.status = Store.AFTER_SALE_WAIT_RETURN;
            } else if (a.status == Store.AFTER_SALE_CHECKING || a.status == Store.AFTER_SALE_RETURNED) {
                a.status = Store.AFTER_SALE_FINISHED;
                a.order.status = Store.ORDER_CLOSED;
                s.balance(s.users.get(a.userId), a.order.payType, Store.REC_SYSTEM, a.order.amount,
                        "售后退款(订单" + a.order.orderNo + ")");
            }
        }
    }

    // ---- 合作方设备接口、小程序接口（各自的主机，无需登录） ----

    /** POST /openapi/device/list：距离内的设备，近的在前，distance 为米 */
    JsonObject devices(Req r) {
        double lat = toDouble(r.param("latitude"));
        double lng = toDouble(r.param("longitude"));
        double max = r.param("distance") == null ? 30000 : toDouble(r.param("distance"));
        int limit = r.intParam("limit", 100);
        List<JsonObject> found = new ArrayList<>();
        for (Device d : s.devices) {
            double m = distance(lat, lng, d.latitude, d.longitude);
            if (m <= max) {
                found.add(obj("deviceName", d.deviceName, "province", d.province, "city", d.city, "address", d.address,
                        "distance", Math.round(m * 10) / 10.0, "latitude", d.latitude, "longitude", d.longitude));
            }
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray result = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            result.add(found.get(i));
        }
        JsonObject o = obj("code", 200, "msg", "ok");
        o.add("result", result);
        return o;
    }

    private static double toDouble(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 两点间的球面距离，米 */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double dLat = r2 - r1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(r1) * Math.cos(r2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** GET /index.php/api/applets.product/{getShopAll|getAllAppletList} */
    JsonObject applets(Req r, String name) {
        List<JsonElement> rows = new ArrayList<>();
        if ("getShopAll".equals(name)) {
            String category = r.param("category_id");
            for (JsonObject p : s.appletProducts) {
                if (category == null || category.equals(p.get("category_id").getAsString())) {
                    rows.add(p);
                }
            }
            return envelope(200, "success", page(r, "shop_list", "list_rows", rows));
        }
        if ("getAllAppletList".equals(name)) {
            String appName = r.param("app_name");
            for (JsonObject a : s.applets) {
                if (appName == null || a.get("app_name").getAsString().contains(appName)) {
                    rows.add(a);
                }
            }
            return envelope(200, "success", page(r, "list", "list_rows", rows));
        }
        return envelope(500, "接口不存在：" + name, null);
    }

    /** 种子里的页面文字：标题和正文 */
    String[] page(String key) {
        for (Map.Entry<String, String[]> e : s.pages.entrySet()) {
            if (key.contains(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
