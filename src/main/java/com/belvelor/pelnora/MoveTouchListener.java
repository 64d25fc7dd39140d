package com.belvelor.pelnora;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener
{
    MoveTouchListener(KeypadFragment fragment) {}

    // Consumes move events only
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Other actions return false and reach the view's normal handling.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
