// Plain stand-in for zxing-lite's CaptureActivity (a camera scanner): finishes at once with RESULT_OK and "SCAN_RESULT" = the system property zcmj.scan.result.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** 扫码结果放在这个键下 */
    public static final String KEY_RESULT = "SCAN_RESULT";
    /** 替代摄像头：扫到的文字由这个系统属性给出 */
    public static final String PROPERTY_SCAN_RESULT = "zcmj.scan.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, System.getProperty(PROPERTY_SCAN_RESULT));
        setResult(RESULT_OK, data);
        finish();
    }
}
