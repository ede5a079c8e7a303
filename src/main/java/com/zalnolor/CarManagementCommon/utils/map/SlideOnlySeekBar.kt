/*
 * Extends the app-compat SeekBar so a gesture moves the progress only when it starts on the thumb.
 * onTouchEvent tracks the gesture with isSliding and touchX, and isInThumb decides where the press
 * landed.
 */
package com.zalnolor.CarManagementCommon.utils.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.abs

/**
 * 这是一个自定义的 SeekBar，只允许通过滑动滑块来改变进度，点击轨道无效。
 */
class SlideOnlySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchX = 0f
    private var isSliding = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isInThumb(event)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isSliding = true
                    touchX = event.x
                    return super.onTouchEvent(event)
                } else {
                    // Returning false on the down event stops the rest of this gesture reaching
                    // the bar, so a tap on the track changes nothing.
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within touchSlop of the down point are consumed without changing progress.
                if (isSliding && abs(event.x - touchX) > touchSlop) {
                    return super.onTouchEvent(event)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isSliding = false
                parent.requestDisallowInterceptTouchEvent(false)
                return super.onTouchEvent(event)
            }
        }

        return super.onTouchEvent(event)
    }

    private fun isInThumb(event: MotionEvent): Boolean {
        val thumb = thumb ?: return false
        // The thumb's bounds already hold its place for the current progress; the bar draws them
        // shifted by paddingLeft - thumbOffset.
        val thumbStart = paddingLeft - thumbOffset
        val thumbBounds = thumb.copyBounds()

        // Example: bounds 100..140 with paddingLeft 16 and thumbOffset 20 shift to 96..136. They
        // are then widened to 76..156, so a touch at x 80 counts.
        thumbBounds.offset(thumbStart, height / 2 - thumb.intrinsicHeight / 2)
        thumbBounds.inset(-20, -20) // 扩大触摸区域
        // The y test uses height / 2 rather than the touch y, so only the touch x decides.
        return thumbBounds.contains(event.x.toInt(), height / 2)
    }
}
