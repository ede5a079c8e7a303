/*
 * A vertical LinearLayoutManager that measures each child at exactly half of the RecyclerView's
 * inner height, so two rows fill the view. It needs the RecyclerView, given through the second
 * constructor or setRecyclerView. Until then, children use the default measuring. Space taken by
 * item decorations is not counted here, as the class doc notes. The attrs, defStyleAttr and
 * defStyleRes values are accepted but not passed on.
 */
package com.zalnolor.CarManagementCommon.fragment.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 每一项高度为 RecyclerView 高度一半。
 * 如果在 RecyclerView 里设置了 decoration，要在这里处理 decoration 的大小，减去 decoration 占用的大小。
 */
 class VerticalHalfItemLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayoutManager(context, VERTICAL, false) {
    private var mRecyclerView: RecyclerView? = null

    constructor(context: Context, recyclerView: RecyclerView) : this(context) {
        mRecyclerView = recyclerView
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.mRecyclerView = recyclerView
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // Without a RecyclerView reference, the base class measures the child normally.
        mRecyclerView ?: return super.measureChildWithMargins(child, widthUsed, heightUsed)

        // 注意：这里要单独处理 decoration 的占用大小，更加健壮的方法请自己实现。
        val totalHeight = mRecyclerView!!.measuredHeight - mRecyclerView!!.paddingTop - mRecyclerView!!.paddingBottom
        var unUsedHeight = totalHeight - heightUsed
        // The height is clamped so the spec is never negative; for example, a height of 1000 with
        // top and bottom padding of 20 and nothing used gives 960, so each child is 480.
        unUsedHeight = if (unUsedHeight < 0) 0 else unUsedHeight
        val childHeightSpec = MeasureSpec.makeMeasureSpec(unUsedHeight / 2, MeasureSpec.EXACTLY)

        val totalWidth = mRecyclerView!!.measuredWidth - mRecyclerView!!.paddingLeft - mRecyclerView!!.paddingRight
        var unUsedWidth = totalWidth - widthUsed
        // If no width is left, the full inner width is used instead of zero; for example, a width
        // of 800 with no padding stays 800.
        unUsedWidth = if (unUsedWidth <= 0) totalWidth else unUsedWidth
        val childWidthSpec = MeasureSpec.makeMeasureSpec(unUsedWidth, MeasureSpec.EXACTLY)

        // Both specs are EXACTLY, so the sizes in the item layout are overridden.
        child.measure(childWidthSpec, childHeightSpec)
    }

}
