/*
 * Stand-in for the aigestudio DatePicker view (cn.aigestudio.datepicker, not served on Maven
 * Central), written from the app's caller (view/DataDilogView). A LinearLayout built in code: a
 * title bar "yyyy年M月" with buttons for the previous and next month, a week header starting on
 * Sunday, and a grid of day cells for the month given to setDate(year, month) (month 1-12).
 * Tapping a day calls OnDatePickedListener with the date as "yyyy-M-d" (no zero padding, e.g.
 * "2024-1-5"); the callers parse it with SimpleDateFormat("yyyy-MM-dd"). Colours come from the
 * DPTheme kept by DPTManager.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;
import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int year;
    private int month;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        build();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    private int color(int which) {
        DPTheme theme = DPTManager.getInstance().getTheme();
        switch (which) {
            case 0: return theme != null ? theme.colorBG() : Color.WHITE;
            case 1: return theme != null ? theme.colorTitleBG() : Color.DKGRAY;
            case 2: return theme != null ? theme.colorTitle() : Color.WHITE;
            case 3: return theme != null ? theme.colorToday() : Color.BLUE;
            case 4: return theme != null ? theme.colorG() : Color.BLACK;
            case 5: return theme != null ? theme.colorF() : Color.GRAY;
            default: return theme != null ? theme.colorWeekend() : Color.RED;
        }
    }

    private TextView cell(String text, int textColor) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private LinearLayout row(int height) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private void build() {
        removeAllViews();
        setBackgroundColor(color(0));
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LayoutParams weight = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        LinearLayout title = row(cellHeight);
        title.setBackgroundColor(color(1));
        TextView prev = cell("<", color(2));
        TextView name = cell(year + "年" + month + "月", color(2));
        TextView next = cell(">", color(2));
        title.addView(prev, new LayoutParams(weight));
        title.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 5));
        title.addView(next, new LayoutParams(weight));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
            }
        });

        LinearLayout week = row(cellHeight);
        for (String w : WEEK) {
            week.addView(cell(w, color(5)), new LayoutParams(weight));
        }

        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        for (int slot = 0; slot < firstColumn + days; slot++) {
            if (slot % 7 == 0) {
                line = row(cellHeight);
            }
            if (slot < firstColumn) {
                line.addView(cell("", color(4)), new LayoutParams(weight));
                continue;
            }
            final int day = slot - firstColumn + 1;
            int column = slot % 7;
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            int textColor = isToday ? color(3) : (column == 0 || column == 6) ? color(6) : color(4);
            // A day cell holds only its number, unlike the library's view, which can also show
            // festivals and holidays under the days.
            TextView dayView = cell(String.valueOf(day), textColor);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == DPMode.SINGLE && onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(year + "-" + month + "-" + day);
                    }
                }
            });
            line.addView(dayView, new LayoutParams(weight));
        }
        if (line != null) {
            for (int pad = (firstColumn + days) % 7; pad != 0 && pad < 7; pad++) {
                line.addView(cell("", color(4)), new LayoutParams(weight));
            }
        }
    }
}
