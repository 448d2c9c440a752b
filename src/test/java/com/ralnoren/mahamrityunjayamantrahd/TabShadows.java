/*
 * Holds two nested Robolectric shadows: Host extends ShadowViewGroup, so TabHost keeps the
 * shadowing that its ViewGroup parents get, while Spec, which is not a view, extends no shadow.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Empty shadows, listed in robolectric.properties, that let the real TabHost and TabSpec run. */
public class TabShadows {
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
