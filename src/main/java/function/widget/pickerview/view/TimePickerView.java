/*
 * Shows a time picker at the bottom of the screen, built from up to six WheelViews, and reports
 * the chosen moment. The constructor lays out the views from PickerOptions, fills each wheel
 * within the range and registers listeners. Those listeners copy each wheel index back into the
 * year to seconds fields. A new year refills the month wheel and a new month refills the day
 * wheel, which keeps both within the range and the real month length. Display is a Dialog or an
 * overlay on the Activity content, and returnData builds a Date from the fields.
 */
package function.widget.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dalririo.zcmj.R;

import function.widget.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：年、月、日、时、分、秒 六个滚轮（按 type 显示其中几个），从页面底部弹出
 */
public class TimePickerView {

    /**
     * Year bounds of the default range, used when start or end is missing.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final PickerOptions mPickerOptions;
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    /**
     * Set only in overlay mode; the dialog path leaves it null and never reads it.
     */
    private ViewGroup decorView;
    /**
     * Non-null only in dialog mode; show, dismiss and isShowing branch on it.
     */
    private Dialog mDialog;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMinutes;
    private final WheelView wvSeconds;

    private final Calendar startDate;
    private final Calendar endDate;
    //当前各列的取值
    private int year;
    private int month;
    private int day;
    private int hours;
    private int minutes;
    private int seconds;
    //年、月、日列当前可选的起始值
    private int monthMin;
    private int dayMin;

    public TimePickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (pickerOptions.isDialog) {
            rootView = new FrameLayout(context);
        } else {
            // Overlay mode casts the context to Activity, so it needs an Activity context.
            decorView = ((Activity) context).findViewById(android.R.id.content);
            //半透明背景，点背景关闭
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.setBackgroundColor(Color.parseColor("#60000000"));
            rootView.setClickable(true);
            rootView.setOnClickListener(v -> dismiss());
        }
        //内容布局：自定义布局或默认布局，里面的 @id/timepicker 放滚轮
        int layoutRes = pickerOptions.layoutRes != 0 ? pickerOptions.layoutRes : R.layout.function_pickerview_time;
        // The parent is passed only for layout params; addView attaches the panel below, after its
        // params are replaced with full width and bottom gravity.
        contentContainer = (ViewGroup) inflater.inflate(layoutRes, rootView, false);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Clickable so taps on the panel are consumed and do not reach the root, which dismisses.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer);
        ViewGroup timePicker = contentContainer.findViewById(R.id.timepicker);
        // The wheels are inflated into the timepicker container, which both the default and a
        // custom layout must provide.
        inflater.inflate(R.layout.function_pickerview_wheels, timePicker, true);
        if (pickerOptions.layoutRes != 0) {
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(contentContainer);
            }
        } else {
            contentContainer.findViewById(R.id.function_btn_cancel).setOnClickListener(v -> dismiss());
            contentContainer.findViewById(R.id.function_btn_submit).setOnClickListener(v -> {
                returnData();
                dismiss();
            });
        }

        wvYear = contentContainer.findViewById(R.id.function_year);
        wvMonth = contentContainer.findViewById(R.id.function_month);
        wvDay = contentContainer.findViewById(R.id.function_day);
        wvHours = contentContainer.findViewById(R.id.function_hour);
        wvMinutes = contentContainer.findViewById(R.id.function_min);
        wvSeconds = contentContainer.findViewById(R.id.function_second);
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds};
        String[] labels = {pickerOptions.labelYear, pickerOptions.labelMonth, pickerOptions.labelDay,
                pickerOptions.labelHours, pickerOptions.labelMinutes, pickerOptions.labelSeconds};
        for (int i = 0; i < wheels.length; i++) {
            // Hidden wheels keep their values: with hours hidden, the initial hour still goes into
            // the result.
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setDividerColor(pickerOptions.dividerColor);
            // Without a centered label, numbers() appends the label to every item instead.
            if (pickerOptions.isCenterLabel) {
                wheels[i].setLabel(labels[i]);
            }
        }

        //可选范围，没给时用 1900-01-01 到 2100-12-31
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        if (pickerOptions.startDate != null && pickerOptions.endDate != null) {
            startDate.setTime(pickerOptions.startDate.getTime());
            endDate.setTime(pickerOptions.endDate.getTime());
        } else {
            startDate.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
            endDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // An initial date outside the range is replaced by the nearer end; for example, a date in
        // 1850 starts at the range start.
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        if (date.before(startDate)) {
            date = startDate;
        } else if (date.after(endDate)) {
            date = endDate;
        }
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);
        hours = date.get(Calendar.HOUR_OF_DAY);
        minutes = date.get(Calendar.MINUTE);
        seconds = date.get(Calendar.SECOND);

        // The year index is the offset from the start year; for example, start 2020 with year 2023
        // gives index 3.
        wvYear.setItems(numbers(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), pickerOptions.labelYear));
        wvYear.setCurrentItem(year - startDate.get(Calendar.YEAR));
        updateMonths();
        wvHours.setItems(numbers(0, 23, pickerOptions.labelHours));
        wvHours.setCurrentItem(hours);
        wvMinutes.setItems(numbers(0, 59, pickerOptions.labelMinutes));
        wvMinutes.setCurrentItem(minutes);
        wvSeconds.setItems(numbers(0, 59, pickerOptions.labelSeconds));
        wvSeconds.setCurrentItem(seconds);

        //年、月变化时，月、日的可选范围跟着变
        wvYear.setOnItemSelectedListener(index -> {
            year = startDate.get(Calendar.YEAR) + index;
            updateMonths();
        });
        wvMonth.setOnItemSelectedListener(index -> {
            month = monthMin + index;
            updateDays();
        });
        wvDay.setOnItemSelectedListener(index -> day = dayMin + index);
        wvHours.setOnItemSelectedListener(index -> hours = index);
        wvMinutes.setOnItemSelectedListener(index -> minutes = index);
        wvSeconds.setOnItemSelectedListener(index -> seconds = index);

        if (pickerOptions.isDialog) {
            // Dialog mode uses the bare rootView as content, with the window stretched full width
            // and pinned to the bottom.
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 按选中的年份重排月份，月份超出范围时取最近的一个
     */
    private void updateMonths() {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        // Example: for a range from 2020-05 to 2023-03, the year 2020 gives months 5 to 12. The
        // year 2023 gives 1 to 3, and a held month 8 is clamped to 3.
        monthMin = year == startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int monthMax = year == endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(monthMin, Math.min(monthMax, month));
        // setItems keeps the old index if it fits, then setCurrentItem moves to the clamped month.
        wvMonth.setItems(numbers(monthMin, monthMax, mPickerOptions.labelMonth));
        wvMonth.setCurrentItem(month - monthMin);
        // New month bounds can change the day bounds, so days are always rebuilt.
        updateDays();
    }

    /**
     * 按选中的年月重排日期（大小月、闰年）
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so only the year and month set below count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives the month length, e.g. 29 for February 2024 and 28 for February
        // 2023.
        int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean isStartMonth = year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1;
        boolean isEndMonth = year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1;
        // Example: with a start of 2020-05-17, May 2020 offers days 17 to 31, so a held day 3
        // becomes 17; a held day 31 in a 30-day month becomes 30.
        dayMin = isStartMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        if (isEndMonth) {
            dayMax = endDate.get(Calendar.DAY_OF_MONTH);
        }
        day = Math.max(dayMin, Math.min(dayMax, day));
        wvDay.setItems(numbers(dayMin, dayMax, mPickerOptions.labelDay));
        wvDay.setCurrentItem(day - dayMin);
    }

    /**
     * Gives every value from from to to inclusive; 0 to 23 with label h and no centered label
     * yields "0h" to "23h".
     */
    private List<String> numbers(int from, int to, String label) {
        List<String> list = new ArrayList<>();
        //label 不居中时每一项都带单位
        String suffix = mPickerOptions.isCenterLabel || label == null ? "" : label;
        for (int i = from; i <= to; i++) {
            list.add(i + suffix);
        }
        return list;
    }

    /**
     * Dialog mode just shows the dialog. Overlay mode adds rootView once and slides the panel up
     * from one panel height below over 250 ms.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        // Skips a second addView, which would throw because rootView already has a parent.
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(250);
        contentContainer.startAnimation(in);
    }

    private boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    /**
     * The overlay is removed at once, without an exit animation.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    /**
     * 把当前选中的时间交给 OnTimeSelectListener
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), null);
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the milliseconds, so the Date holds whole seconds.
        calendar.clear();
        calendar.set(year, month - 1, day, hours, minutes, seconds);
        return calendar.getTime();
    }
}
