/* Stand-in for MagicIndicator's TriangularPagerIndicator (not served on Maven Central): written from
   the app's callers. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A thin line along the bottom with a small triangle rising from it under the selected title; the
 * triangle follows the pager while it scrolls between pages.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int lineHeight;
    private final int triangleHeight;
    private final int triangleWidth;
    private int lineColor;
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 1);
        triangleHeight = UIUtil.dip2px(context, 4);
        triangleWidth = UIUtil.dip2px(context, 8);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    @Override
    public void setTitleBounds(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(lineColor);
        int bottom = getHeight();
        canvas.drawRect(0, bottom - lineHeight, getWidth(), bottom, paint);
        if (titleBounds.isEmpty()) {
            return;
        }
        Rect current = titleBounds.get(Math.min(position, titleBounds.size() - 1));
        Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        float centerX = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * positionOffset;
        path.reset();
        path.moveTo(centerX - triangleWidth / 2f, bottom - lineHeight);
        path.lineTo(centerX + triangleWidth / 2f, bottom - lineHeight);
        path.lineTo(centerX, bottom - lineHeight - triangleHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}
