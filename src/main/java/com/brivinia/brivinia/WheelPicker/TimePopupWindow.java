/*
 * Builds its whole view in code: a bar of two buttons over three wheels of equal width. Year and
 * month share one change listener, which rebuilds the day wheel for the month picked. The date is
 * read back from the wheels' indices only when OK is pressed.
 */
package com.brivinia.brivinia.WheelPicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A date picker: wheels of year, month and day under a bar with cancel and OK. The day wheel
 * follows the length of the month picked; OK hands the date picked to the OnDateSetListener.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnDateSetListener {
        void onDateSet(Date date);
    }

    /**
     * Item i of the year wheel is START_YEAR + i, and the range runs up to the current year.
     */
    private static final int START_YEAR = 1900;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnDateSetListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        yearWheel = new WheelView(context, null);
        monthWheel = new WheelView(context, null);
        dayWheel = new WheelView(context, null);
        yearWheel.setAdapter(new WheelAdapter<Integer>(numbers(START_YEAR, Calendar.getInstance().get(Calendar.YEAR))));
        // Month index 0..11 matches Calendar.MONTH, which counts from zero, while the labels show
        // 1..12.
        monthWheel.setAdapter(new WheelAdapter<Integer>(numbers(1, 12)));
        WheelChangeListener monthChange = new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The year matters too, because February has 29 days in a leap year and 28 otherwise.
        yearWheel.setOnChangeListener(monthChange);
        monthWheel.setOnChangeListener(monthChange);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The day wheel's index plus one is the day of the month.
                    listener.onDateSet(picked(dayWheel.getCurrentItem() + 1).getTime());
                }
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup with the wheels turned to date.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Runs after year and month are set, so the day list has the chosen month's length before
        // the day is turned to.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        showAtLocation(parent, gravity, x, y);
    }

    private Calendar picked(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time of day, so the result is midnight of the picked date instead of
        // carrying the current time.
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), day);
        return calendar;
    }

    private void updateDays() {
        // The first of the picked month gives the month's length. setAdapter then clamps the day,
        // so day 31 turned to a 30-day month becomes index 29, the 30th.
        dayWheel.setAdapter(new WheelAdapter<Integer>(numbers(1, picked(1).getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    private static ArrayList<Integer> numbers(int from, int to) {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        // Both ends are included, so numbers(1, 12) gives twelve items.
        for (int i = from; i <= to; i++) {
            numbers.add(i);
        }
        return numbers;
    }
}
