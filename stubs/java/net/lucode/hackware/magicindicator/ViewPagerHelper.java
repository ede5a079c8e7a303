/* Stand-in for MagicIndicator's ViewPagerHelper (not served on Maven Central): written from the app's
   callers. */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Connects a ViewPager to a MagicIndicator.
 */
public class ViewPagerHelper {

    /**
     * Forwards the pager's page events to the indicator from now on, and selects the pager's
     * current page right away.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // MagicIndicator's own bind only adds the listener; this stub also selects the current
        // page at once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
