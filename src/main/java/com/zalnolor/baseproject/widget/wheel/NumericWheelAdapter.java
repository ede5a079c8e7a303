package com.zalnolor.baseproject.widget.wheel;

/**
 * 数字滚轮的数据：min 到 max（含）的整数，按 format 格式化显示
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    /**
     * @param minValue 第一项的值
     * @param maxValue 最后一项的值
     * @param format   String.format 的格式，如 "%02d"
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * 第 index 项的显示文字，index 越界返回 null
     */
    public String getItem(int index) {
        // If minValue is greater than maxValue, the count is 0 or less, so every index returns
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.format(format, minValue + index);
    }

    public int getItemsCount() {
        // Both ends are included. For example, 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }
}
