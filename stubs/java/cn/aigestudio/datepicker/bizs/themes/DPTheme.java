/*
 * Stand-in for the aigestudio DatePicker's DPTheme (cn.aigestudio.datepicker, not served on Maven
 * Central), written from the app's caller (TApplication, which subclasses it anonymously). The
 * stand-in DatePicker uses colorBG, colorTitleBG, colorTitle, colorToday, colorG, colorF and
 * colorWeekend; colorBGCircle (a resource id in the app) and colorHoliday are not drawn.
 */
package cn.aigestudio.datepicker.bizs.themes;

public abstract class DPTheme {
    public abstract int colorBG();

    public abstract int colorBGCircle();

    public abstract int colorTitleBG();

    public abstract int colorTitle();

    public abstract int colorToday();

    public abstract int colorG();

    public abstract int colorF();

    public abstract int colorWeekend();

    public abstract int colorHoliday();
}
