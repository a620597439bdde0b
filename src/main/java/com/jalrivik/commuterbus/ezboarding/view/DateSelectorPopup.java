/*
 * Shows a bottom popup with a month wheel from 1 to 12 and a year wheel that holds years as
 * offsets from 2000, and reports the chosen pair with a caller-supplied tag through
 * DateSelectedListener when the done button is tapped. show stores the activity, hides the
 * keyboard, inflates the layout and calls initPickers, so setDate works only after show has
 * assigned m and y. selectedMonth and selectedYear mirror the wheels. onValueChange and setDate
 * both keep the month at or after the current month whenever the current year is chosen.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DateSelectorPopup implements NumberPicker.OnValueChangeListener, NumberPicker.Formatter {
    /**
     * Set in show before initPickers runs, because the color lookups in setDividerColor and
     * setPickerTextColor read resources through it.
     */
    private Context context;
    private DateSelectedListener listener = null;
    private int selectedMonth;
    /**
     * Year as years since 2000; for example, 2024 is held as 24, and the done button reports this
     * offset, not the full year.
     */
    private int selectedYear = 0;
    private NumberPicker m = null;
    private NumberPicker y = null;
    /**
     * Captured once when the popup object is created, so the minimum year and month stay fixed at
     * that moment.
     */
    private Calendar c = Calendar.getInstance();

    /**
     * ①刷新月.
     * ②刷新年.
     * ③取得月、年的当前值.
     */
    private void initPickers(View view) {
        // ①刷新月
        this.m = (NumberPicker) view.findViewById(R.id.month);
        // Blocks focus on the wheel's inner text field, so the value changes only by scrolling and
        // cannot be typed.
        m.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(m);
        setPickerTextColor(m);

        // ②刷新年
        this.y = (NumberPicker) view.findViewById(R.id.year);
        y.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(y);
        setPickerTextColor(y);

        /* 刷新月 */
        m.setFormatter(this);
        m.setOnValueChangedListener(this);
        m.setMaxValue(12);
        m.setMinValue(1);
        m.setValue(1);
        this.selectedMonth = 1;

        /* 刷新年 */
        selectedYear = c.get(Calendar.YEAR) - 2000;
        AppLog.log("initDateSelector: this.year = " + selectedYear);
        y.setFormatter(this);
        y.setOnValueChangedListener(this);
        y.setMaxValue(selectedYear + 10);
        y.setMinValue(selectedYear);
        y.setValue(selectedYear + 1);
        selectedYear += 1;
    }

    /**
     * 设置分割线颜色.
     */
    private void setDividerColor(NumberPicker picker) {
        // Uses reflection on the platform NumberPicker's private divider drawable; if no field has
        // this name, the loop ends and the default divider stays.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.theme_color)));
                } catch (Exception e) {
                    AppLog.logException(e.getMessage(), e);
                }
                break;
            }
        }
    }

    /**
     * 设置字体颜色.
     */
    private void setPickerTextColor(NumberPicker picker) {
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            // The wheel draws the surrounding values with its own Paint and the centered value
            // through its inner EditText, so both are recolored to match.
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = picker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(picker)).setColor(context.getResources().getColor(R.color.theme_color));
                    ((EditText) child).setTextColor(context.getResources().getColor(R.color.theme_color));
                    picker.invalidate();
                } catch (Exception e) {
                    AppLog.logException(e.getMessage(), e);
                }
            }
        }

    }

    /**
     * 显示选日期控件.
     */
    public DateSelectorPopup show(Activity activity, DateSelectedListener listener, final String tag) {
        this.context = activity;
        this.listener = listener;

        // peekDecorView returns null before the window has a decor view, and in that case the
        // keyboard step is skipped.
        View decorview = activity.getWindow().peekDecorView();
        if (decorview != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputmanger != null) {
                inputmanger.hideSoftInputFromWindow(decorview.getWindowToken(), 0);
            }
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_card_date_selector, null);

        initPickers(contentView);

        final PopupWindow popWnd = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popWnd.setAnimationStyle(R.style.PopupAnimation);
        popWnd.update();
        popWnd.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparency));
        popWnd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        ImageView btnDone = (ImageView) contentView.findViewById(R.id.done_btn);
        btnDone.setOnClickListener((arg) -> {
            // Reports the year offset and the tag given to show, so one listener can tell several
            // callers apart; only done notifies, while the close button and mark layout just
            // dismiss.
            this.listener.onDateSelected(selectedMonth, selectedYear, tag);

            popWnd.dismiss();
        });
        ImageView btnClose = (ImageView) contentView.findViewById(R.id.card_dismiss_btn);
        btnClose.setOnClickListener((v) -> popWnd.dismiss());
        RelativeLayout mark = (RelativeLayout) contentView.findViewById(R.id.mark_layout);
        mark.setOnClickListener((v) -> popWnd.dismiss());

        popWnd.setTouchable(true);
        popWnd.setTouchInterceptor((v, event) -> {
            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        });

        return this;
    }

    /**
     * 日期设定
     *
     * @param month 指定月
     * @param year  指定年
     */
    public void setDate(String month, String year) {
        // A non-numeric string makes Integer.parseInt throw NumberFormatException; numbers outside
        // 1 to 12 are ignored.
        if (month != null && !"".equals(month)) {
            int date = Integer.parseInt(month);
            if (date > 0 && date < 13) {
                m.setValue(date);
                this.selectedMonth = date;
            }
        }

        if (year != null && !"".equals(year)) {
            int date = Integer.parseInt(year);
            // The year must already be in offset form and within the wheel's range; in 2024, "25"
            // is accepted and "2025" is dropped.
            if (date >= y.getMinValue() && date <= y.getMaxValue()) {
                y.setValue(date);
                this.selectedYear = date;

                // Repeats the current-year rule from onValueChange, because NumberPicker.setValue
                // does not call the value-change listener.
                if (this.selectedYear == c.get(Calendar.YEAR) - 2000) {
                    int minMonth = c.get(Calendar.MONTH) + 1;
                    if (this.selectedMonth < minMonth) {
                        m.setValue(minMonth);
                        this.selectedMonth = minMonth;
                    }
                }
            }
        }
    }

    /* Formatter */
    @Override
    public String format(int value) {
        // Pads single digits, so month 3 shows as 03 and a year offset of 5 as 05.
        String fmt = String.valueOf(value);
        if (value < 10) {
            fmt = "0" + fmt;
        }
        return fmt;
    }

    /* OnValueChangeListener */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Both pickers share this listener, so the source picker is found by reference.
        if (this.m == picker) {
            this.selectedMonth = newVal;

        } else {
            this.selectedYear = newVal;
            // Example: when the current month is April, Calendar.MONTH is 3 and minMonth is 4, so
            // a selected February is raised to April once the current year is picked.
            if (this.selectedYear == c.get(Calendar.YEAR) - 2000) {
                int minMonth = c.get(Calendar.MONTH) + 1;
                if (this.selectedMonth < minMonth) {
                    m.setValue(minMonth);
                    this.selectedMonth = minMonth;
                }
            } else {

                // Any other year resets the month to January and drops the earlier month choice.
                m.setValue(1);
                this.selectedMonth = 1;
            }
        }
    }

    /**
     * Implemented by callers of show; it receives a month from 1 to 12, the year offset from 2000
     * and the tag.
     */
    public interface DateSelectedListener {
        void onDateSelected(int month, int year, String tag);
    }
}
