/*
 * Declares shadows with no methods for TabHost and TabHost.TabSpec, so each call runs the
 * framework's own tab code instead of Robolectric's lookup.
 */
package com.quick.text.messenger.qtm;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run its own framework code. Robolectric's shadow looks the tab widget up in the
 * activity, where HomeFragment's view is not yet while it is being created.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec
	{
	}
}
