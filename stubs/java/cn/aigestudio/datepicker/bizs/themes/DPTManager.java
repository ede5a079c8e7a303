/*
 * Stand-in for the aigestudio DatePicker's DPTManager (cn.aigestudio.datepicker, not served on
 * Maven Central): a singleton keeping the DPTheme that TApplication installs with initCalendar.
 */
package cn.aigestudio.datepicker.bizs.themes;

public final class DPTManager {
    private static DPTManager sManager;
    private DPTheme theme;

    private DPTManager() {
    }

    public static DPTManager getInstance() {
        if (sManager == null) {
            sManager = new DPTManager();
        }
        return sManager;
    }

    public void initCalendar(DPTheme theme) {
        this.theme = theme;
    }

    public DPTheme getTheme() {
        return theme;
    }
}
