/*
 * Turns an update-check JSON response into an UpdateEntity by comparing the version number in its
 * "data" object with the installed app's version. When that object is present, the optional
 * listener is told whether an update exists.
 */
package com.dalririo.zcmj.custom;

import function.BaseAppContext;
import function.update.Update;
import function.update.entity.UpdateEntity;
import function.update.proxy.IUpdateParser;
import function.update.utils.UpdateUtils;
import function.update.utils.VersionManagementUtil;
import function.utils.JSONUtils;

import org.json.JSONObject;

public class XUpdateServiceParser implements IUpdateParser {
    /**
     * Stays null unless setUpdateListener is called; parseJson then skips the notification.
     */
    UpdateListener updateListener;
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // Malformed JSON throws JSONException, which leaves parseJson as declared.
        JSONObject jsonObjectSrc = new JSONObject(json);
        UpdateEntity updateEntity = null;
        // If there is no "data" object, updateEntity stays null, so null is returned and the
        // listener is not called.
        JSONObject jsonObject = JSONUtils.getJSONObject(jsonObjectSrc, "data", null);
        String version = VersionManagementUtil.getVersion(BaseAppContext.getInstance());
        if (jsonObject != null){
            AppVersionInfo info  = JSONUtils.getObject(jsonObject,AppVersionInfo.class);
            updateEntity = new UpdateEntity();

            // Only a result of exactly 1 counts as an update; any other value goes to the
            // no-update branch.
            int result = VersionManagementUtil.versionComparison(info.getVersionNum(), version);
            if (result == 1){
                updateEntity.setHasUpdate(true);
                // The regex matches the literal text backslash-r-backslash-n and replaces it with
                // a real CRLF, so escaped breaks in the notes display as line breaks.
                String content = info.getVersionContent().replaceAll("\\\\r\\\\n", "\r\n");
                // The version number string fills both the version code and the version name.
                updateEntity.setUpdateContent(content)
                        .setVersionCode(info.getVersionNum())
                        .setVersionName(info.getVersionNum())
                        .setDownloadUrl(info.getVersionUrl());
            }else {
                updateEntity.setHasUpdate(false);
            }
            if (updateListener != null){
                updateListener.onSusccess(updateEntity.isHasUpdate());
            }
        }
        return updateEntity;
    }

    private AppVersionInfo doLocalCompare(AppVersionInfo appVersionInfo){

        //对比版本号，本地不低于给到的，则不给出升级
        if (appVersionInfo.getVersionCode() <= UpdateUtils.getVersionCode(Update.getContext())){
            appVersionInfo.setUpdateStatus(0);
        }
        return appVersionInfo;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
