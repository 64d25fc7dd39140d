/*
 * Sizes the keypad once, just before its first draw. The listener reads the grid's measured height
 * and width, sets the grid width from the height, stores both sizes on the fragment for
 * KeypadAdapter, and then refreshes the adapter so the cells take those sizes.
 */
package com.belvelor.pelnora;

import android.view.ViewTreeObserver;

final class KeypadSizeListener implements ViewTreeObserver.OnPreDrawListener
{
    private KeypadFragment dialer;

    KeypadSizeListener(KeypadFragment fragment)
    {
        this.dialer = fragment;
    }

    @Override
    public final boolean onPreDraw()
    {
        // Removing itself first makes this run only once, so later draws don't resize the grid
        // again.
        dialer.keypadGrid.getViewTreeObserver().removeOnPreDrawListener(this);

        dialer.gridHeight = dialer.keypadGrid.getMeasuredHeight();
        dialer.measuredGridWidth = dialer.keypadGrid.getMeasuredWidth();

        // The width is three quarters of the height plus 60dp; a grid 800 pixels high gets 600
        // pixels plus dpToPx(60). The same value goes into gridWidth for the cells.
        dialer.keypadGrid.getLayoutParams().width = 3 * (dialer.gridHeight / 4) + dialer.dpToPx(60);
        dialer.gridWidth = 3 * (dialer.gridHeight / 4) + dialer.dpToPx(60);

        KeypadFragment.refreshKeypadAdapter(dialer);

        // Returning true lets the current draw go ahead.
        return true;
    }
}
