package com.solmelia.wifimaster;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows replace the framework's tab logic, and their getTabWidget()
 * gives null while HomePageWithTab builds its tabs. These empty shadows take their place, so the
 * framework's real TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
