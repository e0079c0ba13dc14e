/*
 * Carries the reason an update flow stopped, as one of the integer codes below plus a message and
 * an optional cause. The codes are grouped by stage: 2000s while checking for an update, 3000s
 * while prompting, and 4000s while downloading. Because it extends Throwable, it can be thrown and
 * caught, or handed to OnUpdateFailureListener.
 */
package function.update.entity;

/**
 * 版本更新出错，code 区分原因
 */
public class UpdateError extends Throwable {

    /**
     * 查询更新的网络请求失败
     */
    public static final int CHECK_NET_REQUEST = 2000;
    /**
     * 只在 wifi 下检查更新，当前不是 wifi
     */
    public static final int CHECK_NO_WIFI = 2001;
    /**
     * 上一次检查还没结束
     */
    public static final int CHECK_UPDATING = 2003;
    /**
     * 已经是最新版本
     */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /**
     * 接口返回内容为空
     */
    public static final int CHECK_JSON_EMPTY = 2005;
    /**
     * 解析版本信息失败
     */
    public static final int CHECK_PARSE = 2006;
    /**
     * 弹出提示时页面已经关闭
     */
    public static final int PROMPT_ACTIVITY_DESTROY = 3001;
    /**
     * 打不开下载地址
     */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int mCode;

    public UpdateError(int code, String message) {
        super(message);
        mCode = code;
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Appends the code to the message, so the message "no wifi" with CHECK_NO_WIFI prints as
        // "no wifi(2001)", and a null message prints as "null(2001)".
        return getMessage() + "(" + mCode + ")";
    }
}
