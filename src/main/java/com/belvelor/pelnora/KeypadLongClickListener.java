/*
 * Handles a long press on a keypad cell with the same three paths as KeypadClickListener. Position
 * 13 dials, positions 12 and 14 do nothing, and position 10 enters "+" where a tap enters "0". The
 * rebuild path here has no 20-character check. When the list and text already agree, only position
 * 10 inserts, placing "+" after the cursor. Every path returns true, so the long press is consumed
 * and the item click listener does not also fire for it.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

final class KeypadLongClickListener implements AdapterView.OnItemLongClickListener
{
    private KeypadFragment dialer;

    KeypadLongClickListener(KeypadFragment fragment)
    {
        this.dialer = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        if (position == 13) {
            dialer.dial();
        }

        else if (position != 12 && position != 14)
        {
            // The text is empty but old entries remain: the list is cleared and the pressed key
            // becomes the first character.
            if (KeypadFragment.phoneInput.getText().length() == 0 && KeypadFragment.digits.size() > 0)
            {
                KeypadFragment.digits.clear();
                dialer.cursorPosition = KeypadFragment.phoneInput.getSelectionStart();

                if (position == 10) {
                    KeypadFragment.digits.add(dialer.cursorPosition, "+");
                }
                else
                    KeypadFragment.digits.add(dialer.cursorPosition, dialer.keypadLabels[position]);

                String number = "";
                Iterator it = KeypadFragment.digits.iterator();
                while (it.hasNext())
                    number += (String)it.next();

                KeypadFragment.phoneInput.setText(number);
                // The cursor lands after the single character just entered.
                KeypadFragment.phoneInput.setSelection(1);
                return true;
            }


            // Unlike the tap handler, this rebuild runs at any text length. For example, text "12"
            // becomes ["", "1", "2"], and "+" is appended to give "12+".
            if (KeypadFragment.phoneInput.getText().length() != KeypadFragment.digits.size() - 1)
            {
                KeypadFragment.digits.clear();
                String[] digitArray = KeypadFragment.phoneInput.getText().toString().split("");
                // split("") gives no leading empty entry for a non-empty text; index 0 needs one
                if (digitArray[0].length() != 0)
                    KeypadFragment.digits.add("");
                for (int j = 0; j < digitArray.length; j++)
                    KeypadFragment.digits.add(digitArray[j]);

                // Using the list size as the cursor puts the new entry at the end, regardless of
                // the current selection.
                dialer.cursorPosition = KeypadFragment.digits.size();

                if (position == 10)
                    KeypadFragment.digits.add(dialer.cursorPosition, "+");
                else
                    KeypadFragment.digits.add(dialer.cursorPosition, dialer.keypadLabels[position]);

                String number = "";
                Iterator it = KeypadFragment.digits.iterator();

                while (it.hasNext())
                    number += (String)it.next();

                KeypadFragment.phoneInput.setText(number);
                // The selection size - 1 equals the new text length, so the cursor sits at the
                // end.
                KeypadFragment.phoneInput.setSelection(KeypadFragment.digits.size() - 1);
                return true;
            }

            if (KeypadFragment.phoneInput.getText().length() < 20) {
                if (position == 10) {
                    dialer.cursorPosition = KeypadFragment.phoneInput.getSelectionStart();
                    // The +1 skips the leading empty entry; text "12" with the cursor at 0 gives
                    // index 1 and the text "+12".
                    KeypadFragment.digits.add(dialer.cursorPosition + 1, "+");
                    String number = "";
                    Iterator it = KeypadFragment.digits.iterator();
                    while (it.hasNext())
                        number += (String)it.next();

                    KeypadFragment.phoneInput.setText(number);
                    if (KeypadFragment.phoneInput.getText().toString().length() != 0)
                    {
                        dialer.cursorPosition += 1;
                        // The cursor moves past the inserted "+".
                        KeypadFragment.phoneInput.setSelection(dialer.cursorPosition);
                    }
                    return true;
                }
            }
            else
                KeypadFragment.showMessageDialog(dialer, "No more than 20 digits !");
        }

        // Every path ends by consuming the long press.
        return true;
    }
}
