/*
 * Builds the app's server endpoint URLs as string constants, once, when the class is initialized.
 * Base hosts are read from system properties with fallback defaults; the mode field apIType
 * decides which host getAbsoluteUrl puts in front of an API path, while getH5AbsoluteUrl always
 * uses the web host and APPLETS_HOST is joined directly. Java initializes static fields top to
 * bottom, so the mode and hosts are declared above every constant that reads them. Because the
 * constants are final, changing apIType or a host afterwards reaches only new calls to the two
 * helpers, never the values already built.
 */
package com.dalririo.zcmj.http;

import com.dalririo.zcmj.enums.ApIType;

/**
 * Holds only static members. Moving apIType or a host field below the first constant built from it
 * would break initialization order: the helper would read null, giving a URL that starts with the
 * text "null", or, for apIType, making the switch throw so that class initialization fails with
 * ExceptionInInitializerError.
 */
public class SeverUrl {
    /**
     * 正式环境地址
     */
    public static ApIType apIType = ApIType.正式;
    /**
     * Release API base used for the 正式 mode. System.getProperty reads "zcmj.api.release" only
     * once, during class initialization, so the property must be set before the class is first
     * touched; if it is absent the built-in default is used. The trailing slash is kept when
     * joining, so with the default every path that starts with "/" ends up with two slashes at the
     * join.
     */
    public static String API_RELEASE = System.getProperty("zcmj.api.release", "https://mall.example/shop/app/api/");
    /**
     * Base for the 开发 and 测试 modes and for the switch fallback. Unlike the other API bases it is a
     * fixed literal with no system-property override; being non-final it can be reassigned, but
     * only helper calls made afterwards see the new value.
     */
    public static String API_HOST = "http://192.168.1.106:8084/";

    /**
     * Web base prefixed by getH5AbsoluteUrl in every mode, since that helper never consults
     * apIType. Overridable through the "zcmj.api.h5" property, which is read once at class
     * initialization.
     */
    public static String API_HOSTH5 = System.getProperty("zcmj.api.h5", "https://mall.example/app/web/");
    /**
     * Read from "zcmj.api.fudaojia" like the other bases, but joined by neither helper here. It
     * carries an explicit port and no trailing slash, so a path appended to it must bring its own
     * leading slash.
     */
    public static String FUDAOJIA_API_URL = System.getProperty("zcmj.api.fudaojia", "https://partner.example:9022");
    /**
     * A fixed key string, not a URL: it is passed through neither helper and is the same in every
     * mode.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Final and read once from "zcmj.api.applets". The two APPLETS constants below concatenate it
     * directly rather than going through getAbsoluteUrl, so they ignore apIType entirely.
     */
    public static final String APPLETS_HOST = System.getProperty("zcmj.api.applets", "https://applets.example");
    /**
     * Since APPLETS_HOST has no trailing slash and the path starts with one, the join leaves
     * exactly one slash between the host and "/index.php".
     */
    public static final String APPLETS_GET_ALL_APPLET_LIST = APPLETS_HOST + "/index.php/api/applets.product/getAllAppletList";
    /**
     * Built the same way and from the same base as the list endpoint above, so both follow the
     * property if it is set before class initialization.
     */
    public static final String APPLETS_PRODUCT_INDEX = APPLETS_HOST + "/index.php/api/applets.product/getShopAll";

    /**
     * Joins an API path to the base chosen by apIType through plain string concatenation, with no
     * slash normalization or encoding. It reads apIType and the base fields at call time, so a
     * call made after they are reassigned uses the new values. Example: in 正式 with the default
     * base, "/auth/login" yields a URL ending in "/shop/app/api//auth/login", with both slashes
     * kept.
     */
    public static String getAbsoluteUrl(String action) {

        // Switching on an enum dereferences it, so if apIType has been set to null this throws
        // NullPointerException instead of reaching the fallback below.
        switch (apIType) {
            // 开发 and 测试 both resolve to API_HOST; only 正式 picks a different base.
            case 开发:
                return API_HOST + action;
            // Kept as its own case even though it returns the same value as 开发.
            case 测试:
                return API_HOST + action;
            // apIType is initialized to 正式 before any constant is built, and nothing in the static
            // initializer changes it. So every constant created through this helper takes this
            // branch and uses API_RELEASE; API_HOST is reached only by later calls made after
            // apIType is reassigned.
            case 正式:
                return API_RELEASE + action;
        }
        // Reached only when apIType is a non-null value matched by none of the cases above. Java
        // needs a return here because a switch statement is not checked for exhaustiveness.
        return API_HOST + action;
    }

    /**
     * Prefixes an H5 path with API_HOSTH5 through plain concatenation, regardless of apIType, so
     * the H5 constants stay on the same web base in every mode.
     */
    public static String getH5AbsoluteUrl(String action) {

        // With the default base, which ends in "/", the path "/#/txH5/about" gives a result
        // containing "web//#/txH5/about". A path without a leading slash, such as the one
        // PROTOCOLS uses, joins as "web/#/txH5/protocol".
        return API_HOSTH5 + action;
    }

    /**
     * 配置信息
     */
    public static final String SYS_PARAM_CONFIG = getAbsoluteUrl("/sys/config/getSysParam");

    /*
        关于我们
     */
    public static final String ABOUT_INFO = getAbsoluteUrl("/about/");

    //H5界面
    //消息
    public static final String TXH5_MESSAGE = getH5AbsoluteUrl("/txH5/message");

    //注册
    public static final String TXH5_REGISTER = getH5AbsoluteUrl("/#/txH5/register/");

    //领取优惠券
    public static final String TXH5_STRATEGY = getH5AbsoluteUrl("/#/txH5/strategy");

    //商品详情
    public static final String TXH5_GOODSDETIMG = getH5AbsoluteUrl("/#/txH5/goodsDetImg");

    //附近商家
    public static final String TXH5_NEARSHOP = getH5AbsoluteUrl("/#/txH5/nearShop/");

    /**
     * A hash-routed H5 page whose path ends with a slash, so anything a caller appends becomes the
     * last segment inside the fragment.
     */
    public static final String BussnessDetail = getH5AbsoluteUrl("/#/txH5/comCollege/");

    //物流详情
    public static final String TXH5_LOGISTICS = getH5AbsoluteUrl("/#/txH5/logistics");

    //我们的App
    public static final String TXH5_ABOUT = getH5AbsoluteUrl("/#/txH5/about");

    //用户协议
    public static final String TXH5_AGREEMENT = getH5AbsoluteUrl("/static/userAgreement.html");
    //隐私政策
    public static final String TXH5_PRIVACY = getH5AbsoluteUrl("/static/privacyPolicy.html");

    /**
     * Points at an HTML file under /static rather than at a route after "#". This pair and the _ST
     * pair below repeat the two unsuffixed pages above, differing only by the file-name suffix.
     */
    public static final String TXH5_AGREEMENT_ZD = getH5AbsoluteUrl("/static/userAgreement-zd.html");
    //隐私政策
    public static final String TXH5_PRIVACY_ZD = getH5AbsoluteUrl("/static/privacyPolicy-zd.html");

    /**
     * Same pattern as the _ZD pair, using the "-st" file-name suffix; the privacy comment above
     * the next line belongs to this pair.
     */
    public static final String TXH5_AGREEMENT_ST = getH5AbsoluteUrl("/static/userAgreement-st.html");
    //隐私政策
    public static final String TXH5_PRIVACY_ST = getH5AbsoluteUrl("/static/privacyPolicy-st.html");

    //协议
    public static final String PROTOCOLS = getH5AbsoluteUrl("#/txH5/protocol");

    /**
     * 七牛
     */
    public static final String QINIU = getAbsoluteUrl("/base/qiniu");

    /**
     * 发送验证码
     */
    public static final String SMS_SENDVERIFYCODE = getAbsoluteUrl("/sms/sendVerifyCode");
    /**
     * 校验验证码
     */
    public static final String SMS_CHECKVERIFYCODE = getAbsoluteUrl("/sms/checkVerifyCode");
    /**
     * 注册
     */
    public static final String AUTH_REGISTER = getAbsoluteUrl("/auth/register");
    /**
     * 登陆
     */
    public static final String AUTH_LOGIN = getAbsoluteUrl("/auth/login");

    //账号注销
    public static final String AUTH_USER_REMOVE = getAbsoluteUrl("/auth/user/remove");

    /**
     * 微信登陆
     */
    public static final String AUTH_LOGIN_WECHAT = getAbsoluteUrl("/wx/auth/app/login");
    /**
     * 微信绑定手机号
     */
    public static final String AUTH_BIND_USER = getAbsoluteUrl("/wx/auth/bindUser");
    /**
     * 注册协议
     */
    public static final String AUTH_GETREGISTERPROTOCOL = getAbsoluteUrl("/auth/getRegisterProtocol");

    /**
     * 重置密码
     */
    public static final String AUTH_PWD_RESET = getAbsoluteUrl("/auth/pwd/reset");

    /**
     * 用户信息
     */
    public static final String USER_INFO = getAbsoluteUrl("/user/info");

    /**
     * The userTicket endpoints from here on have no doc comments. Like the rest, they are fixed at
     * class load through getAbsoluteUrl, so each one resolves against API_RELEASE.
     */
    public static final String USER_TICKET_ADD = getAbsoluteUrl("/userTicket/addTicket");

    /**
     * Differs from USER_WATCH_AD_REWARD_HANDLE below in both its prefix (/userTicket rather than
     * /userData) and its final segment, so the two address separate endpoints.
     */
    public static final String USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET = getAbsoluteUrl("/userTicket/userWatchAdAppRewardHandleAndAddTicket");

    /**
     * The number in the path is a fixed literal sent as written. Three constants in this group
     * share this prefix segment and differ only in the target after "To".
     */
    public static final String USER_TICKET_TICKET10001_TO_INVESTMENTB = getAbsoluteUrl("/userTicket/ticket10001ToInvestmentB");

    /**
     * The only constant in the group with this other numeric segment; like its neighbours it has
     * no trailing slash.
     */
    public static final String USER_TICKET_TICKET10002_TO_CRECHARGECODE = getAbsoluteUrl("/userTicket/ticket10002ToCrechargeCode");

    /**
     * The GET_ prefix belongs only to the constant name. The value is just a URL string, and the
     * HTTP method is chosen wherever it is requested.
     */
    public static final String GET_CRECHARGE_CODE_VALUE = getAbsoluteUrl("/userTicket/getCrechargeCodeValue");

    /**
     * A paged record listing under the same /userTicket prefix as the code-value lookup above.
     */
    public static final String GET_USER_CRECHARGE_CODE_RECORD_PAGE = getAbsoluteUrl("/userTicket/getUserCrechargeCodeRecordPage");

    /**
     * Shares the ticket10001 segment with USER_TICKET_TICKET10001_TO_INVESTMENTB and differs only
     * in the target after "To".
     */
    public static final String USER_TICKET_TICKET10001_TO_LIAOJIAOSHUO = getAbsoluteUrl("/userTicket/ticket10001ToLiaoJiaoShuo");

    /**
     * The third constant in the ticket10001 group, built the same way.
     */
    public static final String USER_TICKET_TICKET10001_TO_OPTIONS = getAbsoluteUrl("/userTicket/ticket10001ToOptions");

    /**
     * Sits under /userData rather than /userTicket, unlike the ticket endpoints around it.
     */
    public static final String USER_WATCH_APP_REWARD = getAbsoluteUrl("/userData/watchAppReward");

    /**
     * Also under /userData; compare the /userTicket variant
     * USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET above.
     */
    public static final String USER_WATCH_AD_REWARD_HANDLE = getAbsoluteUrl("/userData/userWatchAdRewardHandle");

    /**
     * Back under /userTicket, even though its name follows the watch-ad constants.
     */
    public static final String GET_WATCH_AD_INVESTMENTB_TOP = getAbsoluteUrl("/userTicket/getWatchAdInvestmentbTop");

    /**
     * A query endpoint paired with the paged record list on the next line; neither has a trailing
     * slash.
     */
    public static final String USER_TICKET_QUERY = getAbsoluteUrl("/userTicket/queryUserTicket");

    /**
     * Despite GET in its name, the path is the paged ticket-record action,
     * getUserTicketRecordPage.
     */
    public static final String USER_TICKET_GET = getAbsoluteUrl("/userTicket/getUserTicketRecordPage");


    /**
     * 下级用户
     */
    public static final String USER_MEMBERS = getAbsoluteUrl("/user/members");

    /**
     * 消息列表
     */
    public static final String USER_MESSAGE_LIST = getAbsoluteUrl("/user/message/list");

    /**
     * 读取消息
     */
    public static final String USER_MESSAGE_READ = getAbsoluteUrl("/user/message/read");

    /**
     * 修改支付密码
     */
    public static final String USER_MODIFYPAYPASSWORD = getAbsoluteUrl("/user/modifyPayPassWord");

    /**
     * 解绑银行卡
     */
    public static final String USER_UNBINDBANK = getAbsoluteUrl("/user/unbindBank");

    /**
     * 用户认证（微信,支付宝）
     */
    public static final String USER_AUTH = getAbsoluteUrl("/user/auth");


    /**
     * 用户实名信息
     */
    public static final String USERREALINFO = getAbsoluteUrl("/user/userRealInfo");

    /**
     * 银行信息
     */
    public static final String USER_BANKINFO = getAbsoluteUrl("/user/bankInfo");
    /**
     * 绑定银行卡
     */
    public static final String USER_BINDBANK = getAbsoluteUrl("/user/bindBank");

    /**
     * 收藏列表
     */
    public static final String USER_FAVORS = getAbsoluteUrl("/user/favors");

    /**
     * 增加收藏
     */
    public static final String USER_FAVORS_ADD = getAbsoluteUrl("/user/favors/add");

    /**
     * 根据好物取消收藏
     */
    public static final String USER_FAVORS_DELETEBYGOODID = getAbsoluteUrl("/user/favors/deleteByGoodId");
    /**
     * 取消收藏
     */
    public static final String USER_FAVORS_DELETE = getAbsoluteUrl("/user/favors/delete");

    /**
     * 讲师列表
     */
    public static final String ENTRYCOURSE_QUERYPAGE = getAbsoluteUrl("/entryCourse/queryPage");

    /**
     * 讲师详情
     */
    public static final String ENTRYCOURSE_INFO = getAbsoluteUrl("/entryCourse/info/");


    /**
     * The only /address constant without a doc comment. It ends without a slash, unlike
     * ADDRESS_RECEIVE further down, so anything appended to it needs its own leading slash.
     */
    public static final String REGION = getAbsoluteUrl("/address/getRegionInfo");

    /**
     * 增加收货地址
     */
    public static final String ADDRESS_RECEIVE_ADD = getAbsoluteUrl("/address/receive/add");
    /**
     * 收货地址列表
     */
    public static final String ADDRESS_RECEIVE_LIST = getAbsoluteUrl("/address/receive/list");

    /**
     * 收货地址
     */
    public static final String ADDRESS_RECEIVE = getAbsoluteUrl("/address/receive/");

    /**
     * 好物分类
     */
    public static final String GOODSCLASSIFICATION_LIST = getAbsoluteUrl("/goodsClassification/list");

    /**
     * 好物详情
     */
    public static final String GOODLIST_GETGOODLISTINFO = getAbsoluteUrl("/goodlist/getGoodListInfo");

    /**
     * 好物排行
     */
    public static final String GOODLIST_GETGOODLISTRANK = getAbsoluteUrl("/goodlist/getGoodListRank");

    /**
     * The path keeps the spelling "serach" and ends with a slash, like GOODCOMMENT_SERACH below,
     * so a value appended to it forms the last path segment.
     */
    public static final String GOODSHOW_SERACH = getAbsoluteUrl("/goodshow/serach/");

    /**
     * 商品评论分页
     */
    public static final String GOODCOMMENT_SERACH = getAbsoluteUrl("/goodcomment/serach/");

    /**
     * 首页商品分页
     */
    public static final String HOMEPAGEGOODSPAGE_SERACH = getAbsoluteUrl("/template/homePageGoodsPage/");


    /**
     * 商家列表
     */
    public static final String MERCHANT_NEARBYLIST = getAbsoluteUrl("/merchant/nearbyList");

    /**
     * 商家详情
     */
    public static final String MERCHANT_NEARBY = getAbsoluteUrl("/merchant/nearby/");

    /**
     * 商家分类
     */
    public static final String MERCHANT_CATEGORY = getAbsoluteUrl("/merchatClassification/list");

    /**
     * 申请入驻
     */
    public static final String MERCHANT_APPLY = getAbsoluteUrl("/merchant/apply");

    /**
     * 按分类查询商家
     */
    public static final String MERCHANT_LIST_BY_SORTID = getAbsoluteUrl("/merchant/listBySortId");

    /**
     * 商家商品列表
     */
    public static final String MERCHANT_GOODSLIST = getAbsoluteUrl("/merchant/goodsList");

    /**
     * 附近商品
     */
    public static final String MERCHANT_NEARBYGOODS = getAbsoluteUrl("/merchant/nearbyGoods");

    /**
     * 查询用户商家申请信息
     */
    public static final String MERCHANT_APPLY_LIST = getAbsoluteUrl("/merchant/apply/detail");

    /**
     * 获取广告
     */
    public static final String BANNER_HOMEPAGE = getAbsoluteUrl("/banner/homePage");

    /**
     * 公告
     */
    public static final String ANNOUNCEMENT_GETALL = getAbsoluteUrl("/announcement/getAll");

    /**
     * 每日签到
     */
    public static final String DAILY_SIGN_IN = getAbsoluteUrl("/userTicket/dailySignIn");

    /**
     * 招财好物
     */
    public static final String TEMPLATE_HOMEPAGEACTIVITY = getAbsoluteUrl("/template/homepageActivity");

    /**
     * 每日限时秒杀
     */
    public static final String MODULEGOODSINFOPAGE = getAbsoluteUrl("/template/moduleGoodsInfoPage");

    /**
     * 每日限时秒杀-分页
     */
    public static final String SEC_KILL_GOODS_INFO_PAGE = getAbsoluteUrl("/seckillgoods/seckillGoodsInfoPage");

    /**
     * 秒杀商品配置信息
     */
    public static final String SEC_KILL_CONFIG_INFO = getAbsoluteUrl("/seckill/selectAllInfo");

    /**
     * 热销好物
     */
    public static final String TEMPLATE_RECOMMENDGOODSPAGE = getAbsoluteUrl("/template/recommendGoodsPage");

    /**
     * 查询投资B_记录
     */
    public static final String USERDATA_TENJOY_RECORDS = getAbsoluteUrl("/userData/tenjoy/records");

    /**
     * 申请投资B分成
     */
    public static final String USERDATA_INVESTMENTB_APPLY = getAbsoluteUrl("/userData/dividend/investmentB/apply");

    /**
     * 查询分红记录
     */
    public static final String USERDATA_DIVIDEND_RECORDS = getAbsoluteUrl("/userData/dividend/records");

    /**
     * 申请提现
     */
    public static final String USERDATA_DIVIDEND_CASH_APPLY = getAbsoluteUrl("/userData/dividend/cash/apply");

    /**
     * 查询分红利率
     */
    public static final String USERDATA_DIVIDEND_RATE = getAbsoluteUrl("/userData/dividend/rate");

    /**
     * 提现记录列表
     */
    public static final String USERDATA_CASH_LIST = getAbsoluteUrl("/userData/cash/list");

    /**
     * 分红转账
     */
    public static final String USERDATA_DIVIDEND_TRANSFERACCOUNT = getAbsoluteUrl("/userData/dividend/transferAccount");

    /**
     * 分红记录列表
     */
    public static final String USERDATA_DIVIDEND_LIST = getAbsoluteUrl("/userData/dividend/list");


    /**
     * 查询优惠券记录分页表
     */
    public static final String USERDATA_COUPONS_RECORDS = getAbsoluteUrl("/userData/coupons/records");
    /**
     * 查询投资记录分页表
     */
    public static final String USERDATA_INVESTMENT_RECORDS = getAbsoluteUrl("/userData/investment/records");

    /**
     * 查询USERDATA_INVESTMENT_LIST分页表
     */
    public static final String USERDATA_INVESTMENT_LIST = getAbsoluteUrl("/userData/investment/list");

    /**
     * 投资转账
     */
    public static final String USERDATA_INVESTMENT_TRANSFERACCOUNT = getAbsoluteUrl("/userData/investment/transferAccount");

    /**
     * 投资挂单分页表
     */
    public static final String USERDATA_INVESTMENT_PAYOFFLINE_LIST = getAbsoluteUrl("/userData/investment/payOffLine/list");

    /**
     * 查询记权记录分页表
     */
    public static final String USERDATA_OPTION_RECORDS = getAbsoluteUrl("/userData/option/records");

    /**
     * 查询token记录分页表
     */
    public static final String USERDATA_TOKEN_RECORDS = getAbsoluteUrl("/userData/token/records");
    /**
     * 购物车
     */
    public static final String BUYERCART_SHOPPING_TOCART = getAbsoluteUrl("/buyercart/shopping/toCart");

    /**
     * 购物车增加商品
     */
    public static final String BUYERCART_ADD = getAbsoluteUrl("/buyercart/add/");

    /**
     * 删除购物车商品
     */
    public static final String BUYERCART_DELETE = getAbsoluteUrl("/buyercart/delete/");

    /**
     * 真买
     */
    public static final String BUYERCART_BUYER_TRUEBUY = getAbsoluteUrl("/buyercart/buyer/trueBuy/");

    /**
     * 上传头像
     */
    public static final String USER_UPDATEAVATAR = getAbsoluteUrl("/user/updateAvatar");

    /**
     * 更换手机号
     */
    public static final String USER_UPDATEPHONE = getAbsoluteUrl("/user/updatePhone");

    /**
     * 修改性别
     */
    public static final String USER_UPDATESEX = getAbsoluteUrl("/user/updateSex");

    /**
     * 修改昵称
     */
    public static final String USER_UPDATEUSERNAME = getAbsoluteUrl("/user/updateUsername");

    /**
     * 推荐新闻
     */
    public static final String NEWSTACTIC_NEWS_GETRECOMMEND = getAbsoluteUrl("/newsTactic/news/getRecommend");
    /**
     * 按类型新闻
     */
    public static final String NEWSTACTIC_NEWS_QUERYBYTYPE = getAbsoluteUrl("/newsTactic/news/queryByType");
    /**
     * 推荐活动
     */
    public static final String NEWSTACTIC_TACTIC_GETRECOMMEND = getAbsoluteUrl("/newsTactic/tactic/getRecommend");
    /**
     * 按类型活动
     */
    public static final String NEWSTACTIC_TACTIC_QUERYBYTYPE = getAbsoluteUrl("/newsTactic/tactic/queryByType");

    /**
     * 获取售后单
     */
    public static final String AFTERSALE_PAGE = getAbsoluteUrl("/afterSale/page");
    /**
     * 查看售后单详情
     */
    public static final String AFTERSALE_INFO = getAbsoluteUrl("/afterSale/info/");
    /**
     * 取消售后申请
     */
    public static final String AFTERSALE_CANCEL = getAbsoluteUrl("/afterSale/cancel");
    /**
     * 删除售后单
     */
    public static final String AFTERSALE_DELETE = getAbsoluteUrl("/afterSale/delete");
    /**
     * 填写退货物流单号
     */
    public static final String AFTERSALE_FILLEXPRESSNO = getAbsoluteUrl("/afterSale/fillExpressNo");


    /**
     * 支付订单
     */
    public static final String ALI_PAY = getAbsoluteUrl("/buyerpay/zfbpay/");

    /**
     * 购物车直接选物品
     */
    public static final String BUYERPAY_OTHERPAY = getAbsoluteUrl("/buyerpay/otherpay/");
    /**
     * 微信支付
     */
    public static final String BUYERPAY_WXPAY = getAbsoluteUrl("/buyerpay/wxpay");

    /**
     * 余额支付
     */
    public static final String BUYERPAY_PAY = getAbsoluteUrl("/buyerpay/pay/");

    /**
     * 订单列表
     */
    public static final String GOODORDER_LIST = getAbsoluteUrl("/goodorder/list/");
    /**
     * 删除订单
     */
    public static final String GOODORDER_DELETE_ORDER = getAbsoluteUrl("/goodorder/delete-order/");

    /**
     * 更新订单状态
     */
    public static final String UPDATE_ORDER_STATUS = getAbsoluteUrl("/goodorder/update-order-status/");


    /**
     * 填写售后单需要用到的物流
     */
    public static final String AFTERSALE_EXPRESSCODES = getAbsoluteUrl("/afterSale/expressCodes");
    /**
     * 批量删除购物车内商品
     */
    public static final String BUYERCART_BATCHDELETE = getAbsoluteUrl("/buyercart/batchdelete/");
    /**
     * 订单详情
     */
    public static final String GOODORDER_ORDERINFO = getAbsoluteUrl("/goodorder/orderInfo/");
    /**
     * 增加评价
     */
    public static final String GOODCOMMENT_ADD = getAbsoluteUrl("/goodcomment/add");

    /**
     * 申请退换货
     */
    public static final String AFTERSALE_APPLY = getAbsoluteUrl("/afterSale/apply");

    /**
     * 退款原因
     */
    public static final String AFTERSALE_REFUNDREASONS = getAbsoluteUrl("/afterSale/refundReasons");

    /**
     * 免费投资，线下挂单
     */
    public static final String USERDATA_INVESTMENT_PAYOFFLINE = getAbsoluteUrl("/userData/investment/payOffLine");
    /**
     * 支付宝充值
     */
    public static final String INVESTMENT_PAY_ALIPAY = getAbsoluteUrl("/investment/pay/aliPay");
    /**
     * 微信充值
     */
    public static final String INVESTMENTPAY_WX_PREPAY = getAbsoluteUrl("/investment/pay/wx/prePay");

    /**
     * 解析被扫的付款码
     */
    public static final String BUYERPAY_DECODEMCHCODE = getAbsoluteUrl("/buyerpay/decodeMchCode");

    /**
     * 付款至被扫付款码
     */
    public static final String BUYERPAY_MCHCODEPAY = getAbsoluteUrl("/buyerpay/mchCodePay");

    /**
     * 判断用户是否实名认证
     */
    public static final String USER_ISAUTHENTICATION = getAbsoluteUrl("/user/isAuthentication");

    /**
     * 判断用户支付密码是否设置
     */
    public static final String USER_USERPAYPASSSTATUS = getAbsoluteUrl("/buyerpay/userPayPassStatus");

    /**
     * 提现
     */
    public static final String USERDATA_CASH = getAbsoluteUrl("/userData/cash/");


    /**
     * 绑定机器码
     */
    public static final String BIND_DEVICE = getAbsoluteUrl("/base/bind/");

    /**
     * 机器码解绑
     */
    public static final String UNBIND_DEVICE = getAbsoluteUrl("/base/unbind/");

    /**
     * 提现额度
     */
    public static final String USER_GETMINCASH = getAbsoluteUrl("/user/getMinCash");

    /**
     * 检查版本
     */
    public static final String CHECK_VERSION = getAbsoluteUrl("/base/version/0");

    /**
     * 用户签到
     */
    public static final String USER_DAILYSIGNIN = getAbsoluteUrl("/user/dailySignIn");

    /**
     * 签到记录
     */
    public static final String USER_DAILYSIGNININFO = getAbsoluteUrl("/user/dailySignInInfo");

    /**
     * 刮刮乐
     */
    public static final String USER_LOTTERYSCRATCHPRIZE = getAbsoluteUrl("/user/lotteryScratchPrize");

    /**
     * 兑换刮卡
     */
    public static final String USER_EXCHANGESCRATCHPRICE = getAbsoluteUrl("/user/exchangeScratchPrice");

    /**
     * 刮卡数量
     */
    public static final String USER_LOTTERYNUM = getAbsoluteUrl("/user/lotteryNum");

    /**
     * 刮卡奖品
     */
    public static final String USER_LOTTERYRECORDPAGE = getAbsoluteUrl("/user/lotteryRecordPage");
}
