package com.zalnolor.CarManagementCommon;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list beside the TabWidget and never selects
 * the first tab, so MainActivity's fragments never show. This empty shadow, named in
 * robolectric.properties with its nested one, lets the framework's TabHost run as it does on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tab specs, whose indicators Robolectric's shadow keeps to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
