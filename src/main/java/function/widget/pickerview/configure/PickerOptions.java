/*
 * Plain holder of time picker settings in public fields, written by TimePickerBuilder and read by
 * TimePickerView.
 */
package function.widget.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器的配置，由 TimePickerBuilder 填写
 */
public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    /**
     * Zero selects the built-in layout with its own cancel and confirm buttons.
     */
    public int layoutRes;

    /**
     * 年、月、日、时、分、秒 各列是否显示
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Null means the current time; startDate and endDate apply only when both are set.
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String labelYear = "";
    public String labelMonth = "";
    public String labelDay = "";
    public String labelHours = "";
    public String labelMinutes = "";
    public String labelSeconds = "";

    /**
     * true 时单位只在中间选中行显示一次，false 时每一项都带单位
     */
    public boolean isCenterLabel = true;
    public int dividerColor = Color.parseColor("#D5D5D5");
    /**
     * False by default, so the picker is overlaid on the Activity content.
     */
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
