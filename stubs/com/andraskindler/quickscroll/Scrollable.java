// Stand-in for the QuickScroll library's Scrollable interface, which no registry here serves:
// written from this app's adapters, the members they implement only.
package com.andraskindler.quickscroll;

public interface Scrollable
{
	/** The letter QuickScroll shows while the touch is on this row. */
	String getIndicatorForPosition(int childposition, int groupposition);

	/** The list row to scroll to for this position. */
	int getScrollPosition(int childposition, int groupposition);
}
