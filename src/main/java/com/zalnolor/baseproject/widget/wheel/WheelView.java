/*
 * A vertical number picker drawn by hand. onDraw paints the current item and its neighbours around
 * the centre, shifted by scrollOffset, and touch input moves that offset. Drags go through
 * doScroll, which turns each full itemHeight of offset into a change of currentItem via
 * changeCurrentItem, notifying listeners with the old and new index. A fling runs the Scroller
 * through scrollRunnable, which feeds doScroll each frame and then calls snap; snap runs a second
 * short Scroller pass that settles the offset at zero. Touches and drawing do nothing until
 * setAttribute supplies an adapter.
 */
package com.zalnolor.baseproject.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 NumericWheelAdapter 的若干项，拖动/快速滑动后吸附到某一项，
 * 当前项变化时通知 OnWheelChangedListener（参数为变化前后的下标）。
 */
public class WheelView extends View {

    /**
     * 可见的行数
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * 吸附动画时长（毫秒）
     */
    private static final int SNAP_DURATION = 200;

    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private String label = "";
    /**
     * Zero-based index into the adapter, kept within range by normalize.
     */
    private int currentItem;
    /**
     * 拖动中偏离当前项的距离（像素），向下为正
     */
    private float scrollOffset;
    /**
     * Row height in pixels (40 dp), and also the unit in which scrolling changes items.
     */
    private int itemHeight;

    private Paint itemPaint;
    private Paint centerPaint;
    private Paint linePaint;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * The Scroller y already applied, so each frame passes only the difference to doScroll.
     */
    private int lastScrollerY;
    /**
     * scroller 正在做吸附动画（而不是惯性滑动）
     */
    private boolean snapping;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);

        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(15 * scaledDensity);
        itemPaint.setColor(0xFF999999);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(17 * scaledDensity);
        centerPaint.setColor(0xFF333333);

        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);

        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context);
    }

    /**
     * 设置滚轮
     *
     * @param cyclic   是否循环滚动
     * @param position 当前项的位置，从 1 开始（第 position 项，即下标 position - 1）；
     *                 循环时越界的位置绕回，不循环时取最近的一端
     * @param label    当前项后面显示的单位，如 “年”
     * @param adapter  数据
     */
    public void setAttribute(boolean cyclic, int position, String label, NumericWheelAdapter adapter) {
        this.cyclic = cyclic;
        this.label = label;
        this.adapter = adapter;
        // Stops any fling or snap in progress and clears the offset, so the new item is drawn
        // centred.
        scroller.forceFinished(true);
        scrollOffset = 0;
        // position is 1-based. With 12 items, position 1 gives index 0; position 14 gives index 1
        // when cyclic and 11 otherwise. Listeners are not notified here.
        currentItem = normalize(position - 1);
        invalidate();
    }

    /**
     * 当前项的下标（从 0 开始）
     */
    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 下标按是否循环绕回或限制在范围内
     */
    private int normalize(int index) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            // The double modulo keeps negative indexes in range, e.g. index -1 with count 12 gives
            // ((-1 % 12) + 12) % 12 = 11.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void changeCurrentItem(int index) {
        index = normalize(index);
        // Listeners fire only on a real change, so wrapping back to the same index or clamping at
        // an end stays silent.
        if (index != currentItem) {
            int oldItem = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, currentItem);
            }
        }
    }

    /**
     * 内容移动 delta 像素，每满一行换一项
     */
    private void doScroll(float delta) {
        scrollOffset += delta;
        // The int cast truncates toward zero, so steps counts whole rows in either direction. For
        // example, an offset of 90 with itemHeight 40 gives steps 2, leaves an offset of 10 and
        // lowers currentItem by 2.
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            scrollOffset -= steps * itemHeight;
            // 向下拖动显示前面的项
            changeCurrentItem(currentItem - steps);
        }
        if (!cyclic) {
            // 两端不能再拖出去
            int count = adapter.getItemsCount();
            if ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0)) {
                scrollOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * 停止后吸附到最近的一项
     */
    private void snap() {
        // An offset past half a row first moves to the neighbour. For example, an offset of 25
        // with itemHeight 40 becomes -15 and currentItem goes back one, so the animation covers 15
        // px instead of 25.
        if (Math.abs(scrollOffset) > itemHeight / 2f) {
            int step = scrollOffset > 0 ? 1 : -1;
            scrollOffset -= step * itemHeight;
            changeCurrentItem(currentItem - step);
        }
        int distance = Math.round(-scrollOffset);
        if (distance == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        snapping = true;
        lastScrollerY = 0;
        // The Scroller animates y from 0 to distance over SNAP_DURATION, and each frame adds the
        // change to scrollOffset, bringing it to about zero. snapping tells scrollRunnable to zero
        // the offset when done instead of snapping again.
        scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        postOnAnimation(scrollRunnable);
    }

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // While the Scroller still runs, each frame applies only its movement since the last
            // frame and schedules the next one.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollerY);
                lastScrollerY = y;
                postOnAnimation(this);
            } else if (snapping) {
                snapping = false;
                scrollOffset = 0;
                invalidate();
            } else {
                snap();
            }
        }
    };

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling or snap and drops the queued frame, so the finger takes
            // over.
            scroller.forceFinished(true);
            removeCallbacks(scrollRunnable);
            snapping = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is positive when the finger moves up, so it is negated to match
            // scrollOffset, where downward is positive.
            doScroll(-distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            snapping = false;
            lastScrollerY = 0;
            // The fling starts at y 0 with the gesture velocity and bounds of half of
            // Integer.MAX_VALUE each way, so the Scroller's own limits do not cut the motion
            // short. lastScrollerY is reset to the same start.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postOnAnimation(scrollRunnable);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling started by this ACTION_UP has already left the
        // Scroller busy. In that case, scrollRunnable snaps once the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits five digits of the centre text and height fits VISIBLE_ITEMS rows, each plus
        // padding. resolveSize then applies the parent's constraints.
        int width = (int) centerPaint.measureText("00000") + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // half is 3, one more than the two rows drawn on each side of the centre, so a row sliding
        // in from the edge during a drag is drawn as well.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= adapter.getItemsCount()) {
                // When the list is not cyclic, rows past either end are skipped, leaving blank
                // space near the first and last items.
                continue;
            }
            Paint paint = i == 0 ? centerPaint : itemPaint;
            // Only the centre row carries the label, appended after the formatted number.
            String text = i == 0 ? adapter.getItem(index) + label : adapter.getItem(index);
            float y = centerY + i * itemHeight + scrollOffset;
            // 文字竖直居中于 y
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // 当前项上下的分隔线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /**
     * 当前项变化的监听
     */
    public interface OnWheelChangedListener {

        /**
         * @param wheel    滚轮
         * @param oldValue 变化前的下标
         * @param newValue 变化后的下标
         */
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
