/*
 * Long-pressing clears the shared phone input and resets the digit list, the fragment's stored
 * text and its cursor, so the next key press starts an empty number.
 */
package com.belvelor.pelnora;

import android.view.View;

final class ClearLongClickListener implements View.OnLongClickListener
{
    private KeypadFragment dialer;

    ClearLongClickListener(KeypadFragment fragment)
    {
        this.dialer = fragment;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        KeypadFragment.phoneInput.setText("");
        dialer.lastNumber = KeypadFragment.phoneInput.getText().toString();
        KeypadFragment.digits.clear();
        dialer.cursorPosition = 0;
        // Returning false leaves the long press unconsumed, so the view may still deliver its
        // normal click afterwards.
        return false;
    }
}
