/* Stand-in for MagicIndicator's IPagerIndicator (not served on Maven Central): written from the app's
   callers. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark CommonNavigator draws over its titles to show the selected page. It gets the titles'
 * bounds (in the title container) after each layout, and the page events.
 */
public interface IPagerIndicator {

    void setTitleBounds(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
