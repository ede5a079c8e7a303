/* Stand-in for MagicIndicator's IPagerNavigator (not served on Maven Central): written from the app's
   callers. */
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is told when it is attached or detached and about the pager's
 * page changes.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /**
     * The adapter's data changed; the navigator rebuilds its views.
     */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
