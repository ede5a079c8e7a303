/*
 * Stand-in for StepsView (com.anton46.stepsview). The served 0.0.2 names its colour setters
 * differently and needs an unserved support library, so this is our own view written from the
 * app's caller (fragment/historyimage/PhotographFragment). One column per label: a bar segment
 * on top, in the indicator colour for steps up to the completed position and in the bar colour
 * after it, and the label below in the label colour.
 */
package com.anton46.stepsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StepsView extends LinearLayout {
    private String[] labels = new String[0];
    private int colorIndicator = Color.BLUE;
    private int barColor = Color.GRAY;
    private int labelColor = Color.BLACK;
    private int completedPosition;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        refresh();
        return this;
    }

    public StepsView setColorIndicator(int color) {
        colorIndicator = color;
        refresh();
        return this;
    }

    public StepsView setBarColor(int color) {
        barColor = color;
        refresh();
        return this;
    }

    public StepsView setLabelColor(int color) {
        labelColor = color;
        refresh();
        return this;
    }

    public StepsView setCompletedPosition(int position) {
        completedPosition = position;
        refresh();
        return this;
    }

    private void refresh() {
        removeAllViews();
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < labels.length; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            View bar = new View(getContext());
            bar.setBackgroundColor(i <= completedPosition ? colorIndicator : barColor);
            column.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setTextColor(labelColor);
            label.setGravity(Gravity.CENTER);
            column.addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
