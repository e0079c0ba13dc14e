/*
 * Builds one server request per public method and hands it to the inherited callApi. Each method
 * creates a fresh BaseRestApi from a SeverUrl constant, an HTTP method and sometimes a request
 * type, then attaches its data and calls callApi with the inherited callback. Data travels in one
 * of four forms: a JSONObject body, a string Map of query parameters, an OkGo HttpParams object,
 * or, for buyerpay_pay only, a JSONArray. Every method overwrites the inherited baseRestApi field
 * before sending, so that field holds the most recent request built on this instance. Some
 * identifiers go into the URL path instead, so their position in the string concatenation decides
 * the final address.
 */
package com.dalririo.zcmj.http.method;

import android.content.Context;

import com.dalririo.zcmj.BuildConfig;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.bean.PayInfo;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.RestApi.HttpMethod;
import com.dalririo.zcmj.http.RestApi.RequestType;
import com.dalririo.zcmj.http.SeverUrl;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import function.callback.ICallback1;
import function.utils.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用接口
 */
public class AppApi extends BaseRequestApi {
    /**
     * Both arguments go straight to BaseRequestApi. No request is built or sent until one of the
     * methods below runs, and each of them reads the inherited callback field when it calls
     * callApi.
     */
    public AppApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 服道家设备查询
     */
    public void getFuDaoJiaDevice(double latitude, double longitude, int distance, int limit) {
        // FUDAOJIA_API_URL is a different base constant from every other request here, with the
        // path appended in place. The method takes latitude before longitude, but the body is
        // keyed by name, so argument order does not reach the server.
        baseRestApi = new BaseRestApi(SeverUrl.FUDAOJIA_API_URL + "/openapi/device/list", HttpMethod.POST);
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put(String, double) throws JSONException for NaN or infinite values. In
            // that case setJsonObject is skipped and the stack trace is printed, but callApi below
            // still runs without the body built here.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("distance", distance);
            jsonObject.put("limit", limit);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 获得关于我们信息
     */
    public void getAboutInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.ABOUT_INFO, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 获得短信验证码
     */
    public void getSMSCode(String phone, String type) {
        // The three-argument constructor with RequestType.ParamsQuest is the form used wherever
        // values travel in a Map through setRequestParams rather than in a JSON body.
        baseRestApi = new BaseRestApi(SeverUrl.SMS_SENDVERIFYCODE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // Concatenating with "" turns a null phone or type into the literal text "null" instead of
        // leaving a null map value.
        requestParams.put("phone", "" + phone);
        requestParams.put("type", "" + type);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取系统参数配置
     */
    public void getSysParamConfig(String key, String groups) {
        // groups comes first in the path even though key is the first parameter. For example,
        // groups "a" and key "b" produce SYS_PARAM_CONFIG + "/a/b".
        baseRestApi = new BaseRestApi(SeverUrl.SYS_PARAM_CONFIG + "/" + groups + "/" + key, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取注册服务协议
     */
    public void getRegisterService() {
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_GETREGISTERPROTOCOL, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取个人用户信息
     */
    public void getUserInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_INFO, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 红包广告进入app
     */
    public void addTicket() {
        // This no-argument overload posts to USER_TICKET_ADD with nothing attached. The two other
        // addTicket overloads post to a different constant and add path segments.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_ADD, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }

    /**
     * 用户兑换码获得B券
     */
    public void getUserTicketNum(String ticketCode) {
        // The redemption code becomes a path segment exactly as passed. A code containing "/"
        // would therefore add extra path levels.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_QUERY + "/" + ticketCode, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }

    /**
     * 用户看广告获得B券
     */
    public void addTicket(String adPosition, String appId) {
        // Constants.APP_TYPE is joined by string concatenation, which calls toString().
        // loginWechat, getHomeBanner and getHomeGongGao call name() instead, and for an enum the
        // two agree unless toString is overridden. The segments here run APP_TYPE, then
        // adPosition, then appId.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET + "/" + Constants.APP_TYPE + "/" + adPosition + "/" + appId, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }

    /**
     * 用户看广告获得B券
     */
    public void addTicket(String rewardScene) {
        // This goes to the same endpoint as the two-argument overload. The two overloads differ
        // only in the number of path segments after APP_TYPE: one here against two there.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET + "/" + Constants.APP_TYPE + "/" + rewardScene, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }


    /**
     * 用户看广告获得奖励
     */
    public void getUserWatchReward() {
        // Only APP_TYPE is appended to the URL. No body or parameters are attached.
        baseRestApi = new BaseRestApi(SeverUrl.USER_WATCH_APP_REWARD + "/" + Constants.APP_TYPE, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }


    /**
     * 分页查询用户券记录
     */
    public void getUserTicketRecordPage(String ticketCode, int page, int size, String convertType) {
        // page and size are stringified, so page 2 and size 20 become "2" and "20".
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_GET, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        // ticketCode and convertType are put without "" +. A null argument therefore stays a null
        // map value rather than becoming "null", unlike the page and size entries.
        requestParams.put("ticketCode", ticketCode);
        requestParams.put("convertType", convertType);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 注册
     */
    public void register(String password, String phone, String referrer, String validateCode) {
        // This uses the single-argument constructor, so the HTTP method and request type come from
        // BaseRestApi's defaults; this class does not set them.
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_REGISTER);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("phone", phone);
            // The referrer argument is sent under the key "userPhone" and validateCode under
            // "verifyCode". A null referrer makes JSONObject.put drop the key from the body
            // entirely.
            jsonObject.put("userPhone", referrer);
            jsonObject.put("verifyCode", validateCode);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 绑定
     */
    public void bindUser(String password, String phone, String referrer, String validateCode) {
        // Unlike register, this names POST explicitly. It also adds the platform "android" and
        // BuildConfig.VERSION_NAME, the same two fields that login and loginWechat send.
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_BIND_USER, HttpMethod.POST);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("phone", phone);
            jsonObject.put("userPhone", referrer);
            jsonObject.put("verifyCode", validateCode);
            jsonObject.put("platform", "android");
            jsonObject.put("appVersion", BuildConfig.VERSION_NAME);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }


    /**
     * The body carries password, phone and verifyCode through the default-method constructor. The
     * password goes out exactly as passed, without the Md5Util step that modifyPayPsw applies.
     */
    public void reSetPsw(String password, String phone, String validateCode) {
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_PWD_RESET);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("phone", phone);
            jsonObject.put("verifyCode", validateCode);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 登录接口(账号密码)
     */
    public void login(String password, String phone) {
        // The password is placed in the body as given, with no Md5Util step here. It is followed
        // by the same platform and version fields as bindUser.
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_LOGIN);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("phone", phone);
            jsonObject.put("platform", "android");
            jsonObject.put("appVersion", BuildConfig.VERSION_NAME);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 微信登录接口
     */
    public void loginWechat(String code) {
        // APP_TYPE is added with name(), so the path ends in the constant's declared name. The
        // single code value is the only caller-supplied field in the body.
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_LOGIN_WECHAT + "/" + Constants.APP_TYPE.name(), HttpMethod.POST);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("platform", "android");
            jsonObject.put("appVersion", BuildConfig.VERSION_NAME);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 获取登录人名下用户的信息
     */
    public void getMyFriends(int page, int size) {
        // This has the same paging shape as getMessage, getMyFavors and getAddressList: page and
        // size as query strings, with nothing else sent.
        baseRestApi = new BaseRestApi(SeverUrl.USER_MEMBERS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * The request is identical in shape to getMyFriends apart from the URL constant.
     */
    public void getMessage(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_MESSAGE_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 注销账户
     */
    public void deleteUser() {
        // This is a POST with no body or parameters, so only the URL selects the action.
        baseRestApi = new BaseRestApi(SeverUrl.AUTH_USER_REMOVE, HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 设置已读
     */
    public void readMessage(int id, String type) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_MESSAGE_READ, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        // An id of 0 leaves the map empty, so neither id nor type is sent. With id 5 and type "x",
        // both go out as "5" and "x". The empty map is still passed to setRequestParams.
        if (id != 0) {
            requestParams.put("id", "" + id);
            requestParams.put("type", "" + type);
        }
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 实名认证
     */
    public void toAuth(String cardAddressProvinceCode, String cardAddressCityCode, String cardAddressAreaCode
            , String currentAddressProvinceCode, String currentAddressCityCode, String currentAddressAreaCode
            , String cardAddress, String cardBackUrl, String cardFrontUrl, String cardNo, String name) {
        // Fields are copied one to one into the body. The ID-card address codes go under
        // provinceCode, cityCode and areaCode, and the current address goes under the
        // user-prefixed keys. JSONObject.put leaves out any argument that is null.
        baseRestApi = new BaseRestApi(SeverUrl.USER_AUTH);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provinceCode", cardAddressProvinceCode);
            jsonObject.put("cityCode", cardAddressCityCode);
            jsonObject.put("areaCode", cardAddressAreaCode);
            jsonObject.put("areaCode", cardAddressAreaCode);
            jsonObject.put("userProvinceCode", currentAddressProvinceCode);
            jsonObject.put("userCityCode", currentAddressCityCode);
            jsonObject.put("userAreaCode", currentAddressAreaCode);
            jsonObject.put("cardAddress", cardAddress);
            jsonObject.put("cardBack", cardBackUrl);
            jsonObject.put("cardFront", cardFrontUrl);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("name", name);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 获取用户的银行卡信息
     */
    public void getBankInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_BANKINFO, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    //提B
    public void outRmb(String amount, String pws) {
        // amount stays a String in the body and the password is sent unhashed. withDraw, by
        // contrast, hashes its password and sends a double.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENTB_APPLY);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("password", pws);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 用户绑定银行卡
     *
     * @param bankNo         银行卡号
     * @param bankOpen       开户行
     * @param bankUsername   持卡人姓名
     * @param phone          手机号
     * @param phoneVerifyNum 验证码
     */
    public void bindCard(String bankName, String bankNo, String bankOpen, String bankUsername, String phone, String phoneVerifyNum) {
        // bankName is sent along with the documented fields, and phoneVerifyNum goes out under the
        // key "verifyCode". Null values are dropped from the body by JSONObject.put.
        baseRestApi = new BaseRestApi(SeverUrl.USER_BINDBANK);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankName", bankName);
            jsonObject.put("bankNo", bankNo);
            jsonObject.put("bankOpen", bankOpen);
            jsonObject.put("bankUsername", bankUsername);
            jsonObject.put("phone", phone);
            jsonObject.put("verifyCode", phoneVerifyNum);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * This is a paged favorites list with page and size as query strings.
     */
    public void getMyFavors(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FAVORS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }


    /**
     * The request is a PUT marked ParamsQuest but carries no parameters at all, so the URL alone
     * describes it.
     */
    public void unBindCard() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_UNBINDBANK, RequestType.ParamsQuest, HttpMethod.PUT);
        callApi(baseRestApi, callback);
    }

    /**
     * This uses OkGo's HttpParams and setRequestHttpParams rather than a Map, as all three
     * favorite calls do. Here "" + turns a null goodsId into "null".
     */
    public void addFavors(String goodsId) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FAVORS_ADD, RequestType.ParamsQuest, HttpMethod.POST);
        HttpParams requestParams = new HttpParams();
        requestParams.put("goodsId", "" + goodsId);
        baseRestApi.setRequestHttpParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * This sends the same goodsId parameter as addFavors, but with DELETE and to a different
     * constant.
     */
    public void deleteByGoods(String goodsId) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FAVORS_DELETEBYGOODID, RequestType.ParamsQuest, HttpMethod.DELETE);
        HttpParams requestParams = new HttpParams();
        requestParams.put("goodsId", "" + goodsId);
        baseRestApi.setRequestHttpParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * ids is passed through unchanged as one parameter. Any joining of several ids happens before
     * this call.
     */
    public void deleteFavors(String ids) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_FAVORS_DELETE, RequestType.ParamsQuest, HttpMethod.DELETE);
        HttpParams requestParams = new HttpParams();
        requestParams.put("ids", "" + ids);
        baseRestApi.setRequestHttpParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取行政区域信息
     */
    public void getRegionInfo() {
        // OkGo's IF_NONE_CACHE_REQUEST uses a cached response when one exists and goes to the
        // network only otherwise. This is the only call in the class that sets a cache mode.
        baseRestApi = new BaseRestApi(SeverUrl.REGION, HttpMethod.GET);
        baseRestApi.setCacheMode(CacheMode.IF_NONE_CACHE_REQUEST);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取收货地址列表
     */
    public void getAddressList(int page, int size) {
        // Only page and size are sent. The page size comes entirely from the caller.
        baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 添加新地址
     */
    public void addAddress(String address, String areaCode, String cityCode, int isDefault, String name, String phone, String provinceCode) {
        // address is forced to a string, so a null address becomes "null". isDefault stays an int
        // here, whereas setAddress sends it as a string.
        baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE_ADD);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", "" + address);
            jsonObject.put("areaCode", areaCode);
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("isDefault", isDefault);
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("provinceCode", provinceCode);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }
    /**
     * 地址操作
     *
     * @param type 1：设置默认收货地址   2：删除收货地址  其他：编辑收货地址
     */
    public void setAddress(int addressId, int type, String address, String areaCode, String cityCode, int isDefault
            , String name, String phone, String provinceCode) {
        // type picks the action: 1 sets the default address with PUT, 2 deletes with DELETE, and
        // any other value edits with a JSON body via PUT. The address fields are read only in the
        // edit branch. addressId is joined with no separator, so 7 with type 1 gives
        // ADDRESS_RECEIVE + "7/default".
        if (type == 1) {
            baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE + addressId + "/default", RequestType.ParamsQuest, HttpMethod.PUT);
        } else if (type == 2) {
            baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE + addressId + "/delete", RequestType.ParamsQuest, HttpMethod.DELETE);
        } else {
            // This is the only request in the class that passes RequestType.JsonQuest explicitly
            // together with a method.
            baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE + addressId + "/update", RequestType.JsonQuest, HttpMethod.PUT);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("address", address);
                jsonObject.put("areaCode", areaCode);
                jsonObject.put("cityCode", cityCode);
                // isDefault goes out as a string, so 1 becomes "1". addAddress puts the int
                // instead.
                jsonObject.put("isDefault", "" + isDefault);
                jsonObject.put("name", name);
                jsonObject.put("phone", phone);
                jsonObject.put("provinceCode", provinceCode);
                baseRestApi.setJsonObject(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        callApi(baseRestApi, callback);
    }
    /**
     * 设置默认收货地址
     */
    public void setDefaultAddress(int addressId) {
        // This builds the same URL and method as setAddress with type 1.
        baseRestApi = new BaseRestApi(SeverUrl.ADDRESS_RECEIVE + addressId + "/default", RequestType.ParamsQuest, HttpMethod.PUT);

        callApi(baseRestApi, callback);
    }
    /**
     * 修改支付密码
     */
    public void modifyPayPsw(String verifyCode, String pwd) {
        // The new pay password is passed through Md5Util.getMD5Str before it enters the query map,
        // so the raw text is not put into this request. verifyCode is sent as given.
        baseRestApi = new BaseRestApi(SeverUrl.USER_MODIFYPAYPASSWORD, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("verifyCode", "" + verifyCode);
        requestParams.put("password", Md5Util.getMD5Str(pwd));
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取商品分类菜单
     */
    public void getClassfyMenu() {
        baseRestApi = new BaseRestApi(SeverUrl.GOODSCLASSIFICATION_LIST, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取分类商品列表
     *
     * @param id        商品分类表主键
     * @param page      页码数
     * @param sotrField 排序字段
     */
    public void getClassfyMenuGoodsList(String id, int page, String sotrField) {
        // The sort field goes under the key "sotrName", and page is a JSON number. No page size is
        // sent, unlike getHotGoodsList.
        baseRestApi = new BaseRestApi(SeverUrl.GOODLIST_GETGOODLISTINFO);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("page", page);
            jsonObject.put("sotrName", sotrField);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }
    /**
     * 获取商品列表
     *
     * @param id        商品分类表主键
     * @param page      页码数
     * @param goodsName 商品名
     * @param sotrField 排序字段
     */
    public void getHotGoodsList(String goodsName, String id, int page, String sotrField) {
        // The page size is fixed at 10 in the body, and goodsName is sent under "goodName". A null
        // name or id is dropped by JSONObject.put.
        baseRestApi = new BaseRestApi(SeverUrl.GOODLIST_GETGOODLISTRANK);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("goodName", goodsName);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 10);
            jsonObject.put("sotrName", sotrField);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }
    /**
     * 分页查询首页商品
     *
     * @param params   查询参数
     * @param page     页码
     * @param rankType 排名类型
     */
    public void getHomePageList(String params, int page, String rankType) {
        // size is fixed at "10" under the key "size". getModuleGoodsInfoPageList sends the same
        // fixed value under "pageSize".
        baseRestApi = new BaseRestApi(SeverUrl.HOMEPAGEGOODSPAGE_SERACH, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("params", params);
        requestParams.put("rankType", rankType);
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + 10);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取模块下商品
     *
     * @param moduleId  模板id
     * @param goodsName 商品名称(查询参数)
     * @param page      页码
     * @param rankType  排名类型
     */
    public void getModuleGoodsInfoPageList(String moduleId, String goodsName, int page, String rankType) {
        // moduleId, rankType and goodsName are put as given, so null values stay null in the map.
        baseRestApi = new BaseRestApi(SeverUrl.MODULEGOODSINFOPAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("moduleId", moduleId);
        requestParams.put("rankType", rankType);
        requestParams.put("goodsName", goodsName);
        requestParams.put("page", "" + page);
        requestParams.put("pageSize", "" + 10);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取商品详情
     */
    public void getGoodsDetail(int id) {
        // id is appended directly with no separator, so 42 gives GOODSHOW_SERACH + "42".
        baseRestApi = new BaseRestApi(SeverUrl.GOODSHOW_SERACH + id, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取商品评论
     */
    public void getGoodsComment(int id, int page, int size) {
        // The query string is built by hand without a map. For example, id 42, page 1 and size 10
        // give GOODCOMMENT_SERACH + "42&page=1&size=10". How the id attaches depends on how that
        // constant ends.
        baseRestApi = new BaseRestApi(SeverUrl.GOODCOMMENT_SERACH + id + "&page=" + page + "&size=" + size, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取附近商家
     */
    public void getNearShops(double longitude, double latitude, int page, int size, String keywords) {
        // Coordinates become text through Double.toString, so 120.15 becomes "120.15" and 120.0
        // becomes "120.0". Longitude comes first in this signature, the reverse of
        // getFuDaoJiaDevice.
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_NEARBYLIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("longitude", "" + longitude);
        requestParams.put("latitude", "" + latitude);
        // A null keywords becomes the word "null" here rather than being left out.
        requestParams.put("keywords", "" + keywords); //模糊查询
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }
    /**
     * 获得附近商家分类
     */
    public void getCategory() {
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_CATEGORY, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 申请入驻生活馆
     */
    public void applyStore(JSONObject jsonObject) {
        // The caller builds the whole body. It is attached as is, with no fields added or checked
        // here.
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_APPLY, HttpMethod.POST);
        baseRestApi.setJsonObject(jsonObject);

        callApi(baseRestApi, callback);
    }
    /**
     * 查询某类的所有附近商家列表
     */
    public void getCategoryList(String sort, int page, int size) {
        // sort is sent under the key "sortId", and page and size are stringified.
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_LIST_BY_SORTID, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("sortId", sort);
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 查询某用户的所有申请入驻生活馆列表
     */
    public void getApplyList(int page, int size, String userid) {
        // userid is sent under "userId" exactly as given, null included.
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_APPLY_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", userid);
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取附近商家详情
     */
    public void getNearbyShopDetail(int id) {
        // id is appended with no separator, unlike getNearbyGoodsDetail, which inserts "/".
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_NEARBY + id, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 查询附近商家商品列表
     */
    public void getNearbyShopDetailList(int mchCode, int page, int size) {
        // The int mchCode is sent under the key "mchId" via String.valueOf.
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_GOODSLIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mchId", String.valueOf(mchCode));
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取附近商家的商品详情
     *
     * @param id 商品id
     */
    public void getNearbyGoodsDetail(int id) {
        // A "/" is added before the id here, so 15 gives MERCHANT_NEARBYGOODS + "/15".
        baseRestApi = new BaseRestApi(SeverUrl.MERCHANT_NEARBYGOODS + "/" + id, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取首页轮播图
     */
    public void getHomeBanner() {
        // APP_TYPE.name() forms the last path segment, exactly as in getHomeGongGao.
        baseRestApi = new BaseRestApi(SeverUrl.BANNER_HOMEPAGE + "/" +
                Constants.APP_TYPE.name(), HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取首页公告
     */
    public void getHomeGongGao() {
        baseRestApi = new BaseRestApi(SeverUrl.ANNOUNCEMENT_GETALL + "/" +
                Constants.APP_TYPE.name(), HttpMethod.GET);

        callApi(baseRestApi, callback);
    }
    /**
     * 每日签到
     */
    public void dailySignIn(String id) {
        // id becomes a path segment after "/". userDailySignIn, by contrast, posts to another
        // constant with no id.
        baseRestApi = new BaseRestApi(SeverUrl.DAILY_SIGN_IN + "/" + id, HttpMethod.POST);

        callApi(baseRestApi, callback);
    }
    /**
     * 获取首页下方模块入口
     */
    public void getHomeActivty() {
        baseRestApi = new BaseRestApi(SeverUrl.TEMPLATE_HOMEPAGEACTIVITY, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 查询首页看广告得B券
     */
    public void getWatchAdInvestmentbTop() {
        baseRestApi = new BaseRestApi(SeverUrl.GET_WATCH_AD_INVESTMENTB_TOP, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取秒杀商品
     *
     * @param seckillId 秒杀商品Id
     */
    public void getSecKillGoods(int seckillId, int page, int pageSize) {
        // rankType is fixed to "complex", and pageSize is sent under "size". For example, page 1
        // and pageSize 20 give page "1" and size "20".
        baseRestApi = new BaseRestApi(SeverUrl.SEC_KILL_GOODS_INFO_PAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("seckillId", seckillId + "");
        requestParams.put("page", page + "");
        requestParams.put("size", pageSize + "");
        requestParams.put("rankType", "complex");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取秒杀配置信息
     */
    public void getSecKillConfig() {
        baseRestApi = new BaseRestApi(SeverUrl.SEC_KILL_CONFIG_INFO, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }


    /**
     * 获取模板商品列表
     *
     * @param page     页码数
     * @param moduleId 模板id
     */
    public void getHomeTuiJianList(int moduleId, int page, int pageSize) {
        // This has the same shape as getSecKillGoods without rankType: moduleId, page and size,
        // all as strings.
        baseRestApi = new BaseRestApi(SeverUrl.TEMPLATE_RECOMMENDGOODSPAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("moduleId", moduleId + "");
        requestParams.put("page", page + "");
        requestParams.put("size", pageSize + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 查询T享明细
     */
    public void getTXiangList(String searchMonth, int page, int size) {
        // searchMonth + "" turns null into "null". The month text is not checked or formatted
        // here.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_TENJOY_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("searchMonth", searchMonth + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 查询分红明细
     */
    public void getFenHongList(String searchMonth, int page, int size) {
        // This sends the same parameters as getTXiangList; only the URL constant differs.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_DIVIDEND_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("searchMonth", searchMonth + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取费率信息
     *
     * @param type 费率类型
     */
    public void getUserFeiLv(int type) {
        // type is the only parameter, stringified, so 2 becomes "2".
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_DIVIDEND_RATE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("type", type + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 分红提现申请
     */
    public void withDraw(double amount, String password) {
        // amount goes into the body as a JSON number, so 12.5 stays 12.5. A NaN or infinite amount
        // makes put throw, and then nothing is attached. The password is passed through
        // Md5Util.getMD5Str first.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_DIVIDEND_CASH_APPLY);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("password", Md5Util.getMD5Str(password));
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 查询提现记录
     */
    public void getWithDrawList(int status, int page, int size) {
        // status, page and size are all sent as strings, with no special value for status.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_CASH_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("status", status + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * The body holds amount, receiptName, receiptPhone and the password passed through
     * Md5Util.getMD5Str. touZiTransfor sends the same four fields to a different constant.
     */
    public void fenHongTransfor(double amount, String receiptName, String receiptPhone, String password) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_DIVIDEND_TRANSFERACCOUNT);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("receiptName", receiptName);
            jsonObject.put("receiptPhone", receiptPhone);
            jsonObject.put("password", Md5Util.getMD5Str(password));
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * This is a paged list with page and size only. touZiTransforList mirrors it against another
     * constant.
     */
    public void fenHongTransforList(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_DIVIDEND_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * This is the same request shape as fenHongTransforList with the USERDATA_INVESTMENT_LIST
     * constant.
     */
    public void touZiTransforList(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENT_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }


    /**
     * searchMonth is stringified here, so null becomes "null", unlike qiQuanDetailList.
     */
    public void getCounponList(String searchMonth, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_COUPONS_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("searchMonth", searchMonth + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * This uses the same parameter handling as getCounponList, including the "null" text for a
     * null month.
     */
    public void getTouZiList(String searchMonth, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENT_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("searchMonth", searchMonth + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 查询付款线下充值明细
     */
    public void touZiChongZhiDetailList(int restatus, int page, int size) {
        // restatus is sent under the key "rechargeStatus".
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENT_PAYOFFLINE_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("rechargeStatus", restatus + "");
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * The body layout is identical to fenHongTransfor, including the hashed password; only the URL
     * constant differs.
     */
    public void touZiTransfor(double amount, String receiptName, String receiptPhone, String password) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENT_TRANSFERACCOUNT);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("receiptName", receiptName);
            jsonObject.put("receiptPhone", receiptPhone);
            jsonObject.put("password", Md5Util.getMD5Str(password));
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 期权明细查询
     */
    public void qiQuanDetailList(String searchMonth, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_OPTION_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // searchMonth is put without conversion, so null stays a null map value, unlike
        // getTXiangList.
        requestParams.put("searchMonth", searchMonth);
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }


    /**
     * This uses the same parameters and handling as qiQuanDetailList, including the unconverted
     * searchMonth.
     */
    public void TTokenDetailList(String searchMonth, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_TOKEN_RECORDS, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("searchMonth", searchMonth);
        requestParams.put("page", page + "");
        requestParams.put("size", size + "");
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取购物车列表
     */
    public void getShopCarList() {
        // This uses the callApi overload with a leading boolean and passes false. payShopCar is
        // the only other method that does so, and the flag's effect is defined inside callApi.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERCART_SHOPPING_TOCART, HttpMethod.GET);
        callApi(false, baseRestApi, callback);
    }

    /**
     * 添加商品到购物车
     */
    public void addShopCar(String goodsId, int num) {
        // goodsId is appended with no separator, then "/" and num. For example, goods "88" with
        // num 2 gives BUYERCART_ADD + "88/2".
        baseRestApi = new BaseRestApi(SeverUrl.BUYERCART_ADD + goodsId + "/" + num, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 删除购物车的商品
     *
     * @param isSpu 是否批量移除spu
     */
    public void deleteShopCar(String goodsId, int isSpu) {
        // isSpu is the last segment, so goods "88" with isSpu 1 gives BUYERCART_DELETE + "88/1".
        baseRestApi = new BaseRestApi(SeverUrl.BUYERCART_DELETE + goodsId + "/" + isSpu, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 购物车结算
     */
    public void payShopCar(int num) {
        // num is appended directly to the constant. Like getShopCarList, this call passes false to
        // callApi.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERCART_BUYER_TRUEBUY + num, HttpMethod.GET);
        callApi(false, baseRestApi, callback);
    }


    /**
     * 修改用户头像
     *
     * @param avatarUrl 用户头像
     */
    public void updateUserHead(String avatarUrl) {
        // The avatar URL is sent as a PUT parameter, and "" + turns null into "null".
        baseRestApi = new BaseRestApi(SeverUrl.USER_UPDATEAVATAR, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("avatarUrl", "" + avatarUrl);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 修改用户手机号
     *
     * @param verifyCode 验证码
     * @param phone      手机号
     */
    public void updateUserPhone(String verifyCode, String phone) {
        // Both values are stringified, so a null phone or code is sent as "null".
        baseRestApi = new BaseRestApi(SeverUrl.USER_UPDATEPHONE, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("verifyCode", "" + verifyCode);
        requestParams.put("phone", "" + phone);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 修改用户性别
     *
     * @param sex 性别
     */
    public void updateSex(int sex) {
        // sex is sent as its decimal text, so 1 becomes "1"; no range is checked here.
        baseRestApi = new BaseRestApi(SeverUrl.USER_UPDATESEX, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("sex", "" + sex);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 修改用户昵称
     */
    public void updateUserNickName(String username) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_UPDATEUSERNAME, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        // The nickname is sent under "username", stringified.
        requestParams.put("username", "" + username);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }


    /**
     * 获取推荐资讯列表
     */
    public void getRecommend(int page, int size) {
        // This sends page and size only, with the same shape as getTacticRecommend.
        baseRestApi = new BaseRestApi(SeverUrl.NEWSTACTIC_NEWS_GETRECOMMEND, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 根据资讯类型获取资讯
     *
     * @param newsId 资讯类型id
     * @param page   页码
     * @param size   数量
     */
    public void getQuerybytype(int newsId, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.NEWSTACTIC_NEWS_QUERYBYTYPE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // newsId is sent under the key "type".
        requestParams.put("type", "" + newsId);
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取推荐策略列表
     */
    public void getTacticRecommend(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.NEWSTACTIC_TACTIC_GETRECOMMEND, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 根据策略类型获取策略
     *
     * @param newsType 策略类型
     * @param page     页码
     * @param size     数量
     */
    public void getTacticQueryByType(int newsType, int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.NEWSTACTIC_TACTIC_QUERYBYTYPE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // newsType is also sent under "type", matching getQuerybytype but against the tactic
        // constant.
        requestParams.put("type", "" + newsType);
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }


    /**
     * 获取售后单分页
     */
    public void getAfterSaleList(int page, int size, int refundType) {
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_PAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        // A refundType of 100 means no filter: the key is left out. So page 1, size 10 and 100
        // send only page and size, while 2 also adds refundType "2".
        if (refundType != 100) {
            requestParams.put("refundType", "" + refundType);
        }
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 获取售后单详情
     *
     * @param afterSaleId 售后单id
     */
    public void getAfterSaleDetail(int afterSaleId) {
        // afterSaleId is appended with no separator.
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_INFO + afterSaleId, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 取消售后申请
     *
     * @param afterSaleId 售后单id
     */
    public void applyCancle(int afterSaleId) {
        // afterSaleId travels as a PUT parameter, not in the path as in getAfterSaleDetail.
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_CANCEL, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("afterSaleId", "" + afterSaleId);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 删除售后单
     *
     * @param afterSaleId 售后单id
     */
    public void deleteAapply(int afterSaleId) {
        // This sends the same afterSaleId parameter as applyCancle, using DELETE.
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_DELETE, RequestType.ParamsQuest, HttpMethod.DELETE);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("afterSaleId", "" + afterSaleId);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 售后发货，填写快递单号
     *
     * @param afterSaleId 售后单id
     * @param expressNo   快递单号
     */
    public void fillExpressNo(int afterSaleId, String expressNo, String expressCodes, String refundExpressCompany) {
        // expressCodes goes out under "expressCode" and refundExpressCompany under
        // "refundExpressName". Every value passes through "" +, so nulls become "null".
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_FILLEXPRESSNO, RequestType.ParamsQuest, HttpMethod.PUT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("afterSaleId", "" + afterSaleId);
        requestParams.put("expressNo", "" + expressNo);
        requestParams.put("expressCode", "" + expressCodes);
        requestParams.put("refundExpressName", "" + refundExpressCompany);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 售后完成
     *
     * @param afterSaleId 售后单id
     */
    public void afterSaleDetail(int afterSaleId) {
        // This uses the same base constant as fillExpressNo, but appends afterSaleId to the path
        // and sends no parameters.
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_FILLEXPRESSNO + afterSaleId, HttpMethod.PUT);

        callApi(baseRestApi, callback);
    }

    /**
     * 支付宝获取订单号、签名
     *
     * @param amount 支付金额
     * @param ids    订单id
     */
    public void toAliPay(double amount, String ids) {
        // This names POST explicitly. toWechatPay sends the same amount and ids body through the
        // default-method constructor.
        baseRestApi = new BaseRestApi(SeverUrl.ALI_PAY, HttpMethod.POST);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("ids", ids);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    public void toWechatPay(double amount, String ids) {
        // The body matches toAliPay: amount as a JSON number and ids as given.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERPAY_WXPAY);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("ids", ids);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 分红和投资支付
     *
     * @param type 支付类型
     */
    public void toFenhongOrTouZiPay(int type, double amount, String ids, String pwd) {
        // type is appended straight after BUYERPAY_OTHERPAY, so 2 gives BUYERPAY_OTHERPAY + "2".
        // pwd goes into the body without the Md5Util step that buyerpayMchcodepay applies.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERPAY_OTHERPAY + type);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("ids", ids);
            jsonObject.put("pwd", pwd);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 购买商品支付的商品信息
     *
     * @param isSignInBuy 是否为签到购买
     */
    public void buyerpay_pay(int addressId, ArrayList<PayInfo> data, Integer isSignInBuy) {
        // addressId is appended straight after BUYERPAY_PAY with no separator added. Address 2
        // yields BUYERPAY_PAY + "2".
        baseRestApi = new BaseRestApi(SeverUrl.BUYERPAY_PAY + addressId);
        // The array comes from the request object and is filled in place. Each PayInfo becomes one
        // object with amount, count and id, and every object gets the same isSignInBuy. A null
        // isSignInBuy is dropped from each object by JSONObject.put. An empty list yields an empty
        // array, and a null list throws NullPointerException before anything is sent.
        JSONArray jsonArray = baseRestApi.requestJsonArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                PayInfo payInfo = data.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("amount", payInfo.getAmount());
                jsonObject.put("count", payInfo.getCount());
                jsonObject.put("id", payInfo.getId());
                jsonObject.put("isSignInBuy", isSignInBuy);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws partway through, the objects already added stay in the array, and it is
        // still attached and sent.
        baseRestApi.setJSONArray(jsonArray);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取订单列表
     *
     * @param orderStatus 订单状态
     */
    public void getOrderList(int page, int size, int orderStatus) {
        // orderStatus is appended with no separator, so status 3 gives GOODORDER_LIST + "3". page
        // and size travel as query parameters.
        baseRestApi = new BaseRestApi(SeverUrl.GOODORDER_LIST + orderStatus,
                RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(int orderId) {
        // Deletion goes out as a GET, with orderId joined directly to the constant.
        baseRestApi = new BaseRestApi(SeverUrl.GOODORDER_DELETE_ORDER + orderId, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 修改订单状态
     */
    public void upDataOrderStatus(int orderId, int orderStatusCode) {
        // orderId and the new status are path segments, so order 9 moving to status 4 gives
        // UPDATE_ORDER_STATUS + "9/4".
        baseRestApi = new BaseRestApi(SeverUrl.UPDATE_ORDER_STATUS + orderId + "/" + orderStatusCode, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取发货物流编码列表
     */
    public void getCompany() {
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_EXPRESSCODES, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取售后原因列表
     */
    public void afterSaleReason() {
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_REFUNDREASONS, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取商品学习详情
     */
    public void getGoodsAcademy(int id) {
        // id is appended directly to ENTRYCOURSE_INFO.
        baseRestApi = new BaseRestApi(SeverUrl.ENTRYCOURSE_INFO + id, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 删除购物车商品
     */
    public void removeShopCar(String ids) {
        // ids is placed as given after a "/". deleteShopCar, by contrast, joins its id with no
        // leading slash.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERCART_BATCHDELETE + "/" + ids, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取订单信息
     */
    public void getOrderDetail(int orderId) {
        baseRestApi = new BaseRestApi(SeverUrl.GOODORDER_ORDERINFO + orderId, HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 添加商品评论
     */
    public void addElva(String comment, float crank, int goodsId, String pics, int orderId) {
        // crank is a float widened to double by JSONObject.put, so 4.5f stays 4.5. pics is a
        // single string, and orderId is sent alongside goodsId.
        baseRestApi = new BaseRestApi(SeverUrl.GOODCOMMENT_ADD);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment", comment);
            jsonObject.put("crank", crank);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("orderId", orderId);
            jsonObject.put("pics", pics);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 申请售后单
     */
    public void applyAfterSale(String imgs, int orderid, int isget, String desc, String Reason, int type) {
        // isget is sent as receiveStatus, desc as refundDesc, Reason as refundReason and type as
        // refundType. imgs goes out as one imgsUrl string.
        baseRestApi = new BaseRestApi(SeverUrl.AFTERSALE_APPLY);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imgsUrl", imgs);
            jsonObject.put("orderId", orderid);
            jsonObject.put("receiveStatus", isget);
            jsonObject.put("refundDesc", desc);
            jsonObject.put("refundReason", Reason);
            jsonObject.put("refundType", type);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 投资线下账户充值
     */
    public void touZiUnderLine(double amount, String rechargeOn, int type, String imgs) {
        // amount is sent as rechargeAmount, type as rechargeType and imgs as rechargeUrl.
        // rechargeOn keeps its name.
        baseRestApi = new BaseRestApi(SeverUrl.USERDATA_INVESTMENT_PAYOFFLINE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rechargeAmount", amount);
            jsonObject.put("rechargeOn", rechargeOn);
            jsonObject.put("rechargeType", type);
            jsonObject.put("rechargeUrl", imgs);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    /**
     * 投资线上支付宝入账
     */
    public void touZiOnLineAlipay(double amount) {
        // The amount becomes text through Double.toString, so 100 becomes "100.0" and ten million
        // becomes "1.0E7", and that exact text is sent.
        baseRestApi = new BaseRestApi(SeverUrl.INVESTMENT_PAY_ALIPAY, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("rechargeAmount", "" + amount);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 投资线上微信入账
     */
    public void touZiOnLineWechat(double amount) {
        // This uses the same rechargeAmount conversion as touZiOnLineAlipay, so 0.1 becomes "0.1".
        baseRestApi = new BaseRestApi(SeverUrl.INVESTMENTPAY_WX_PREPAY, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("rechargeAmount", "" + amount);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 解析mch二维码
     */
    public void buyerpayDecodemchcode(String info) {
        baseRestApi = new BaseRestApi(SeverUrl.BUYERPAY_DECODEMCHCODE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // info is sent unchanged under mchCode, null included.
        requestParams.put("mchCode", info);
        baseRestApi.setRequestParams(requestParams);

        callApi(baseRestApi, callback);
    }

    /**
     * 购买mchB券
     */
    public void buyerpayMchcodepay(double count, int mchId, String pws, int type) {
        // count is a double in the body, and the password is passed through Md5Util.getMD5Str.
        // mchId and type stay ints.
        baseRestApi = new BaseRestApi(SeverUrl.BUYERPAY_MCHCODEPAY);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("mchId", mchId);
            jsonObject.put("pwd", Md5Util.getMD5Str(pws));
            jsonObject.put("type", type);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }

    public void userGetmincash() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_GETMINCASH, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 转换C券为B券接口
     */
    public void ticket10001ToInvestmentB(int num, String pws) {
        // num and the hashed password both become path segments: num 3 gives
        // USER_TICKET_TICKET10001_TO_INVESTMENTB + "/3/" followed by the hash. The three
        // conversion calls below build their URLs the same way.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_TICKET10001_TO_INVESTMENTB + "/" + num + "/" + Md5Util.getMD5Str(pws), HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 转换C券为聊脚说接口
     */
    public void ticket10001ToLiaoJiaoShuo(int num, String pws) {
        // This uses the same path layout as ticket10001ToInvestmentB: "/", num, "/", then the
        // hashed password.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_TICKET10001_TO_LIAOJIAOSHUO + "/" + num + "/" + Md5Util.getMD5Str(pws), HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 转换C券为期权接口
     */
    public void ticket10001ToOptions(int num, String pws) {
        // This follows the same num-then-hash path layout, against the options constant.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_TICKET10001_TO_OPTIONS + "/" + num + "/" + Md5Util.getMD5Str(pws), HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 转换B券为C消费券接口
     */
    public void ticket10002ToCrechargeCode(int num, String pws) {
        // This follows the same num-then-hash path layout, against the B-to-C conversion constant.
        baseRestApi = new BaseRestApi(SeverUrl.USER_TICKET_TICKET10002_TO_CRECHARGECODE + "/" + num + "/" + Md5Util.getMD5Str(pws), HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 领取标准
     */
    public void getCrechargeCodeValue() {
        baseRestApi = new BaseRestApi(SeverUrl.GET_CRECHARGE_CODE_VALUE, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 查询商家端领取用户兑换码明细
     */
    public void getUserCrechargeCodeRecordPage(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.GET_USER_CRECHARGE_CODE_RECORD_PAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 查询签到信息
     */
    public void getUserDailySignInInfo() {
        // ParamsQuest is chosen but no parameters are set, so the URL alone defines this GET.
        baseRestApi = new BaseRestApi(SeverUrl.USER_DAILYSIGNININFO, RequestType.ParamsQuest, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 签到
     */
    public void userDailySignIn() {
        // This is a POST without a body; unlike dailySignIn, it carries no id in the path.
        baseRestApi = new BaseRestApi(SeverUrl.USER_DAILYSIGNIN, HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 用户刮刮乐
     */
    public void userLotteryScratchPrize() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_LOTTERYSCRATCHPRIZE, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 刮刮乐兑换
     */
    public void userExchangeScratchPrice(String cardId) {
        // cardId is added after "/" exactly as passed.
        baseRestApi = new BaseRestApi(SeverUrl.USER_EXCHANGESCRATCHPRICE + "/" + cardId, HttpMethod.POST);
        callApi(baseRestApi, callback);
    }

    /**
     * 用户刮刮乐剩余次数
     */
    public void userLotteryNum() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_LOTTERYNUM, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 用户刮刮乐中奖记录
     */
    public void userLotteryRecordPage(int page, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.USER_LOTTERYRECORDPAGE, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        // page and size are sent as strings, the same paging shape used throughout.
        requestParams.put("page", "" + page);
        requestParams.put("size", "" + size);
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取小程序商品
     */
    public void getAppletsProduct(int page, int list_rows, Integer category_id) {
        // This call goes to the applets host, not the API base, and always asks for type "sell".
        baseRestApi = new BaseRestApi(SeverUrl.APPLETS_PRODUCT_INDEX, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("type", "sell");
        requestParams.put("page", "" + page);
        requestParams.put("list_rows", "" + list_rows);
        // A null category_id leaves the key out, while category 5 adds category_id "5".
        if (category_id != null) {
            requestParams.put("category_id", "" + category_id);
        }
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }

    public void getAllAppletList(int page, int listRows, String appName) {
        // The same applets host as getAppletsProduct. The page size is sent under list_rows.
        baseRestApi = new BaseRestApi(SeverUrl.APPLETS_GET_ALL_APPLET_LIST, RequestType.ParamsQuest, HttpMethod.GET);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("list_rows", "" + listRows);
        // A null appName omits app_name. For non-null values, the "" + changes nothing.
        if (appName != null) {
            requestParams.put("app_name", "" + appName);
        }
        baseRestApi.setRequestParams(requestParams);
        callApi(baseRestApi, callback);
    }
}
