/*
 * Draws the strings as a vertical wheel around mCurrentSelected, shifted by the drag offset
 * mMoveLen. onTouchEvent adds finger movement to mMoveLen and moves the selection one row each
 * time the offset passes half a row, which keeps the offset within half a row of zero. On release,
 * goBackToCenter animates the offset back to zero and reports the text. Row height and text sizes
 * come from onSizeChanged, so nothing is drawn before the view has a size.
 */
package com.zalnolor.CarManagementCommon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直排列文字，选中项在中间、字最大；上下拖动切换，松手后对齐到最近的一项并回调所选文字。
 * Five rows are visible; rows further from the middle are drawn smaller and fainter. The list does
 * not wrap around: it stops at the first and the last item.
 */
public class PickerView extends View {

    /**
     * 可见行数
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mDataList = new ArrayList<String>();
    /**
     * Index into mDataList of the row drawn at the vertical centre; setData resets it to 0.
     */
    private int mCurrentSelected;
    private Paint mPaint;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * 拖动偏移量，向下拖为正
     */
    private float mMoveLen = 0;
    private float mLastDownY;
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第 selected 项（不回调监听）
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a view 500 px tall gives 100 px rows, 60 px text in the middle and 35 px text
        // at the edge.
        mItemHeight = h / (float) VISIBLE_ROWS;
        mMaxTextSize = mItemHeight * 0.6f;
        mMinTextSize = mItemHeight * 0.35f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList == null || mDataList.isEmpty() || mItemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // Each row sits a whole number of rows from the selected one, shifted by the drag.
            // With 100 px rows and mMoveLen 20, the row after the selected one is drawn 120 px
            // below centre.
            float y = centerY + mMoveLen + (i - mCurrentSelected) * mItemHeight;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // 离中间越远，字越小越淡
            float scale = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (VISIBLE_ROWS / 2f)));
            // Trace: with 100 px rows, a row 100 px from centre gives scale 100 / 250 = 0.4, text
            // 60 − 25 × 0.4 = 50 px and alpha 255 − 175 × 0.4 = 185. At 250 px or more the scale
            // stops at 1, giving 35 px text and alpha 80.
            mPaint.setTextSize(mMaxTextSize - (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (255 - 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Moves the baseline so that the middle of the glyph box, not the baseline, lands on
            // y.
            float baseline = y - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList == null || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap-back, so the drag continues from the current
                // offset.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 偏移超过半行就换一项
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    // Example: an offset of 60 with 100 px rows moves to the previous item and
                    // leaves an offset of −40, so the text stays under the finger.
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                // 到头后不再继续拖动
                mMoveLen = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                goBackToCenter();
                break;
            default:
                break;
        }
        // Returning true makes the later MOVE and UP events of the gesture keep coming to this
        // view.
        return true;
    }

    /**
     * 松手后回到对齐位置，然后回调选中项
     */
    private void goBackToCenter() {
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener runs right after the animation starts, not when it ends; the index was
        // already settled during the drag.
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
