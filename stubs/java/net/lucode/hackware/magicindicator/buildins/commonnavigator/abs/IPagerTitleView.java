/* Stand-in for MagicIndicator's IPagerTitleView (not served on Maven Central): written from the app's
   callers. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of CommonNavigator; it is told when its page becomes selected or stops being so.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
