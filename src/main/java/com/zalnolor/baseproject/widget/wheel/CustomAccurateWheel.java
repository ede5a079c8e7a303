/*
 * Date-and-time picker built from six wheels inflated from one layout: year, month, day, hour,
 * minute, and a seconds wheel that init hides. Wheel positions are indexes, and getCurrentTime and
 * its siblings turn them into values by adding fixed offsets: 1900 for the year, 1 for month and
 * day, and none for hour and minute. Every wheel's change listener reports getCurrentTime to the
 * TimeChangeListener, which none of them checks for null, so setTimeChangeListener must be called
 * before the user can turn a wheel. Year and month changes also rebuild the day wheel so its range
 * fits the chosen month.
 */
package com.zalnolor.baseproject.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.baseproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CustomAccurateWheel extends LinearLayout {
    private Context context;
    private View view_Parent;
    public WheelView view_hours, view_mins, view_secs;
    private WheelView view_years, view_months, view_days;
    /**
     * Static, so every instance shares this calendar; init resets it to now and the month listener
     * moves it, both in the GMT+08:00 zone.
     */
    private static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    private WheelView.OnWheelChangedListener onYearChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The time is reported before the day wheel's range is rebuilt below, so it reflects
            // the day wheel as it stood.
            timeChangeListener.onTimeChange(getCurrentTime());
            int year = view_years.getCurrentItem() + 1900;
            // A fresh calendar at today's date, not the selected date, supplies the day to keep;
            // its year stays the current year.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            // Moving to day 1 first stops the month change from rolling over: from the 31st,
            // setting February would otherwise land in March. The day is then clamped to the new
            // month's length.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, view_months.getCurrentItem());
            c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not. February gets 29 or
            // 28 days from the selected year, while other months take their length from c, which
            // does not depend on the year for them.
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                if ((view_months.getCurrentItem() + 1) == 2) {
                    view_days.setAttribute(true, c.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, 29, "%02d"));
                } else {
                    view_days.setAttribute(true, c.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
                }
            } else {
                if ((view_months.getCurrentItem() + 1) == 2) {
                    view_days.setAttribute(true, c.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, 28, "%02d"));
                } else {
                    view_days.setAttribute(true, c.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
                }
            }
            view_days.invalidate();

        }
    };

    private String year, moth, day, hour, min;
    private TimeChangeListener timeChangeListener;

    public void setTimeChangeListener(TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    private WheelView.OnWheelChangedListener onMonthChangedListener = new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            timeChangeListener.onTimeChange(getCurrentTime());

            // Same clamp as the year listener, but on the shared calendar, with newValue used
            // directly as the month because index 0 matches Calendar.JANUARY. Example: on 31
            // January, turning to index 1 sets February and clamps the day to February's length.
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, newValue);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // getActualMaximum above uses the calendar's own year, which init sets to now, so
            // February's range comes from this explicit 29/28 branch on the year wheel.
            int year = view_years.getCurrentItem() + 1900;
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                if ((view_months.getCurrentItem() + 1) == 2) {
                    view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, 29, "%02d"));
                } else {
                    view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
                }
            } else {
                if ((view_months.getCurrentItem() + 1) == 2) {
                    view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, 28, "%02d"));
                } else {
                    view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
                }
            }
            view_days.invalidate();
        }

    };

    private WheelView.OnWheelChangedListener onDayChangedListener = new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Day, hour, minute and second changes only report the new time and change no other
            // wheel.
            timeChangeListener.onTimeChange(getCurrentTime());
        }

    };

    private WheelView.OnWheelChangedListener onHourChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            timeChangeListener.onTimeChange(getCurrentTime());
        }
    };

    private WheelView.OnWheelChangedListener onMinChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            timeChangeListener.onTimeChange(getCurrentTime());
        }
    };
    private WheelView.OnWheelChangedListener onSecChangedListener = new WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            timeChangeListener.onTimeChange(getCurrentTime());
        }
    };

    public CustomAccurateWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAccurateWheel(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no root, then added below with full width and content height.
        view_Parent = inflate(context, R.layout.view_wheel_accurate, null);
        view_years = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate1);
        view_months = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate2);
        view_days = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate3);
        view_hours = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate4);
        view_mins = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate5);
        view_secs = (WheelView) view_Parent.findViewById(R.id.view_wheel_accurate6);
        // The seconds wheel is hidden but still set up and listened to.
        view_secs.setVisibility(GONE);
        year = context.getString(R.string.years);
        moth = context.getString(R.string.moths);
        day = context.getString(R.string.days);
        hour = context.getString(R.string.hours);
        min = context.getString(R.string.mins);

        calendar.setTime(new Date());
        // The year adapter covers 1900 to 2099, so index 0 is 1900 and getCurrentTime adds 1900
        // back.
        view_years.setAttribute(true, calendar.get(Calendar.YEAR) - 1900 + 1, year, new NumericWheelAdapter(1900, 2099, "%02d"));
        view_months.setAttribute(true, calendar.get(Calendar.MONTH) + 1, moth, new NumericWheelAdapter(1, 12, "%02d"));
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        view_days.setAttribute(true, calendar.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, maxDays, "%02d"));
        view_hours.setAttribute(true, calendar.get(Calendar.HOUR_OF_DAY) + 1, hour, new NumericWheelAdapter(0, 23, "%02d"));
        view_mins.setAttribute(true, calendar.get(Calendar.MINUTE) + 1, min, new NumericWheelAdapter(0, 59, "%02d"));
        view_secs.setAttribute(true, calendar.get(Calendar.SECOND), "", new NumericWheelAdapter(0, 59, "%02d"));

        // Listeners are attached only after the initial positions are set, so any change event
        // that setup raises reaches none of them and needs no TimeChangeListener yet.
        view_years.addChangingListener(onYearChangedListener);
        view_months.addChangingListener(onMonthChangedListener);
        view_days.addChangingListener(onDayChangedListener);
        view_hours.addChangingListener(onHourChangedListener);
        view_mins.addChangingListener(onMinChangedListener);
        view_secs.addChangingListener(onSecChangedListener);

        LayoutParams parentPrams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view_Parent, parentPrams);
    }

    /**
     * Null or empty input leaves every wheel as it is.
     */
    public void setCurrentDate(String time) {
        if (!TextUtils.isEmpty(time)) {
            // A device-default-zone calendar at now. If parsing fails, the stack trace is printed
            // and the wheels are still reset to this current time.
            Calendar c = Calendar.getInstance();
            // Expects e.g. "2024-03-15 09:05:00"; SimpleDateFormat is lenient by default, so month
            // 13 rolls into the next year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                c.setTime(simpleDateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            view_years.setAttribute(true, c.get(Calendar.YEAR) - 1900 + 1, year, new NumericWheelAdapter(1900, 2099, "%02d"));
            view_months.setAttribute(true, c.get(Calendar.MONTH) + 1, moth, new NumericWheelAdapter(1, 12, "%02d"));
            int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            view_days.setAttribute(true, c.get(Calendar.DAY_OF_MONTH), day, new NumericWheelAdapter(1, maxDays, "%02d"));
            view_hours.setAttribute(true, c.get(Calendar.HOUR_OF_DAY) + 1, hour, new NumericWheelAdapter(0, 23, "%02d"));
            view_mins.setAttribute(true, c.get(Calendar.MINUTE) + 1, min, new NumericWheelAdapter(0, 59, "%02d"));
            view_secs.setAttribute(true, c.get(Calendar.SECOND), "", new NumericWheelAdapter(0, 59, "%02d"));
        }

    }

    /**
     * Example: year index 124, month index 2, day index 14, hour 9 and minute 5 give "2024-03-15
     * 09:05:00"; each part below 10 gets one leading zero.
     */
    public String getCurrentTime() {
        int currentMoth = view_months.getCurrentItem() + 1;
        int currentDay = view_days.getCurrentItem() + 1;
        int currentHour = view_hours.getCurrentItem();
        int currentMin = view_mins.getCurrentItem();

        String currentMothStr = currentMoth < 10 ? "0" + currentMoth : String.valueOf(currentMoth);
        String currentDayStr = currentDay < 10 ? "0" + currentDay : String.valueOf(currentDay);
        String currentHourStr = currentHour < 10 ? "0" + currentHour : String.valueOf(currentHour);
        String currentMinStr = currentMin < 10 ? "0" + currentMin : String.valueOf(currentMin);
        // Seconds are always written as 00, because the seconds wheel is never read.
        return (view_years.getCurrentItem() + 1900) + "-" + currentMothStr + "-" + currentDayStr + " " + currentHourStr + ":" + currentMinStr + ":" + "00";
    }

    /**
     * Same as getCurrentTime without the seconds part, e.g. "2024-03-15 09:05".
     */
    public String getCurrentTimeNoSec() {
        int currentMoth = view_months.getCurrentItem() + 1;
        int currentDay = view_days.getCurrentItem() + 1;
        int currentHour = view_hours.getCurrentItem();
        int currentMin = view_mins.getCurrentItem();

        String currentMothStr = currentMoth < 10 ? "0" + currentMoth : String.valueOf(currentMoth);
        String currentDayStr = currentDay < 10 ? "0" + currentDay : String.valueOf(currentDay);
        String currentHourStr = currentHour < 10 ? "0" + currentHour : String.valueOf(currentHour);
        String currentMinStr = currentMin < 10 ? "0" + currentMin : String.valueOf(currentMin);
        return (view_years.getCurrentItem() + 1900) + "-" + currentMothStr + "-" + currentDayStr + " " + currentHourStr + ":" + currentMinStr;
    }

    /**
     * No zero padding: month index 2 and day index 4 give "3/5".
     */
    public String getCurrentDate() {
        return (view_months.getCurrentItem() + 1) + "/" + (view_days.getCurrentItem() + 1);
    }

    /**
     * Hour and minute indexes without padding: 9 and 5 give "9:5".
     */
    public String getCurrentClock() {
        return view_hours.getCurrentItem() + ":" + view_mins.getCurrentItem();
    }

    /**
     * Receives the string from getCurrentTime after each wheel change.
     */
    public interface TimeChangeListener {
        void onTimeChange(String newTime);
    }
}
