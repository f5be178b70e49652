/*
 * Gives TabHost and TabSpec shadows that declare no methods of their own, so no method of either
 * class is intercepted beyond what ShadowViewGroup does.
 */
package com.brivinia.brivinia.brivinia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost and TabSpec shadows, which keep tabs in lists of their own and
 * find the TabWidget only in an activity, so that TabHost runs its own code as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
