/*
 * Collects time picker settings into one PickerOptions through chained setters. build hands that
 * object to a new TimePickerView, which lays itself out from it at once. Repeated build calls
 * share the same options object.
 */
package function.widget.pickerview.builder;

import android.content.Context;

import function.widget.pickerview.configure.PickerOptions;
import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;
import function.widget.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器构建器
 */
public class TimePickerBuilder {

    /**
     * Created in the constructor with the context and listener, then written by every setter.
     */
    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * 初始选中的时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /**
     * 可选的起止时间
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both ends must be non-null, or the view falls back to the years 1900 through 2100.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 自定义顶部布局（放确定、取消按钮），加载后回调 customListener
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        // A nonzero res replaces the default layout. It must contain a ViewGroup with id
        // timepicker for the wheels. Its buttons are not wired by the view, so customListener gets
        // the content to wire them.
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * 年、月、日、时、分、秒的单位
     */
    public TimePickerBuilder setLabel(String label_year, String label_month, String label_day,
                                      String label_hours, String label_mins, String label_seconds) {
        mPickerOptions.labelYear = label_year;
        mPickerOptions.labelMonth = label_month;
        mPickerOptions.labelDay = label_day;
        mPickerOptions.labelHours = label_hours;
        mPickerOptions.labelMinutes = label_mins;
        mPickerOptions.labelSeconds = label_seconds;
        return this;
    }

    /**
     * True puts each label once beside the selected row; false appends it to every number.
     */
    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * 是否以对话框形式显示，否则从当前页面底部弹出
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 年、月、日、时、分、秒 各列是否显示
     */
    public TimePickerBuilder setType(boolean[] type) {
        // Read by index 0 to 5 in year, month, day, hour, minute, second order, so it needs at
        // least six entries.
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
