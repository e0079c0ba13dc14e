/*
 * Receives the picked time; TimePickerView passes null as the view.
 */
package function.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 选好时间后回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
