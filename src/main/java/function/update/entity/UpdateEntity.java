/*
 * Holds the outcome of one update check: whether a newer version exists, plus its version code,
 * version name, release notes and download address. Each setter returns the same instance, so a
 * parser can fill it in one chained expression, such as new
 * UpdateEntity().setHasUpdate(true).setVersionName(name).setDownloadUrl(url).
 */
package function.update.entity;

/**
 * 版本更新信息
 */
public class UpdateEntity {

    /**
     * 是否有新版本
     */
    private boolean mHasUpdate;
    /**
     * The version code is kept as text, not as an int.
     */
    private String mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setVersionCode(String versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }
}
