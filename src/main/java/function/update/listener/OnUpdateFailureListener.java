/*
 * Callback that receives an UpdateError whose code tells why no update went ahead.
 */
package function.update.listener;

import function.update.entity.UpdateError;

/**
 * 版本更新失败（包括没有新版本）
 */
public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
