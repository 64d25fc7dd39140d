/*
 * Registers a shadow for TabHost and its TabSpec that adds nothing over ShadowViewGroup, in place
 * of Robolectric's default TabHost shadow.
 */
package com.belvelor.pelnora;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets Android's own TabHost run (Robolectric's default shadow keeps the tab widget empty). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
