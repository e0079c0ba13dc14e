// Small working replacement of Matisse's result reader: obtainPathResult reads the picked paths from a result Intent.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

public final class Matisse {

    /** 选择结果里图片路径列表的键 */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /**
     * 取出选中图片的路径
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
