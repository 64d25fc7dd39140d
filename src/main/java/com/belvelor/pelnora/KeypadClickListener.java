/*
 * Handles a tap on a keypad cell by editing the fragment's shared phone input and its digits list.
 * Position 13 dials, and positions 12 and 14 do nothing. Every other key inserts its label, or "0"
 * for position 10, through one of three paths: starting over when the text is empty but the list
 * is not, rebuilding the list from the text when the two disagree, or inserting after the cursor.
 * Each path rebuilds the text by joining the list and then moves the selection. The text is held
 * under 20 characters, and a message dialog appears when that limit is reached.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

final class KeypadClickListener implements AdapterView.OnItemClickListener
{
    private KeypadFragment dialer;

    KeypadClickListener(KeypadFragment fragment)
    {
        this.dialer = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position 13 is the call cell that KeypadAdapter gives the call icon.
        if (position == 13) {
            dialer.dial();
        }

        else if (position != 12 && position != 14)
        {
            // The text was emptied but stale entries remain, so the list is cleared and the key
            // starts a fresh number.
            if ((KeypadFragment.phoneInput.getText().length() == 0) && (KeypadFragment.digits.size() > 0))
            {
                KeypadFragment.digits.clear();
                dialer.cursorPosition = KeypadFragment.phoneInput.getSelectionStart();

                // Position 10 enters "0" here; a long press on the same cell enters "+" instead.
                if (position == 10)
                    KeypadFragment.digits.add(dialer.cursorPosition, "0");
                else
                    KeypadFragment.digits.add(dialer.cursorPosition, dialer.keypadLabels[position]);

                // The text is always rebuilt by joining every list entry in order, so the list,
                // not the text, holds the edit.
                String number = "";
                Iterator it = KeypadFragment.digits.iterator();
                while (it.hasNext())
                {
                    number += (String)it.next();
                }
                KeypadFragment.phoneInput.setText(number);
                // Puts the cursor after the single character just entered.
                KeypadFragment.phoneInput.setSelection(1);
                return ;
            }
            // The list is expected to hold one more entry than the text, with index 0 in front of
            // the first character. Any mismatch below 20 characters rebuilds the list from the text
            // and appends at the end.
            if (KeypadFragment.phoneInput.getText().length() != KeypadFragment.digits.size() - 1
                    && KeypadFragment.phoneInput.getText().length() < 20)
            {
                KeypadFragment.digits.clear();
                // Example: text "12" yields list ["", "1", "2"], and the cursor is set to 3. Empty
                // text yields only [""], and the cursor is set to 1.
                String[] digitArray = KeypadFragment.phoneInput.getText().toString().split("");
                // split("") gives no leading empty entry for a non-empty text; index 0 needs one
                if (digitArray[0].length() != 0)
                    KeypadFragment.digits.add("");
                for (int j = 0; j < digitArray.length; j++)
                    KeypadFragment.digits.add(digitArray[j]);

                // Setting the cursor to the list size appends the key at the end, whatever the
                // selection was.
                dialer.cursorPosition = KeypadFragment.digits.size();

                if (position == 10)
                    KeypadFragment.digits.add(dialer.cursorPosition, "0");
                else
                    KeypadFragment.digits.add(dialer.cursorPosition, dialer.keypadLabels[position]);

                String number = "";
                Iterator it = KeypadFragment.digits.iterator();
                while (it.hasNext()) {
                    number += (String)it.next();
                }
                KeypadFragment.phoneInput.setText(number);
                // With list ["", "1", "2", "5"] the text is "125" and the selection is 3, just
                // after the new digit.
                KeypadFragment.phoneInput.setSelection(KeypadFragment.digits.size() - 1);
                return ;
            }
            // Inserts only while the text is shorter than 20 characters; otherwise the limit
            // message is shown.
            if (KeypadFragment.phoneInput.getText().length() < 20)
            {
                // Selection start counts characters, and list index 0 is the empty entry, so the
                // insert goes at index cursor + 1. For example, text "12" with the cursor between
                // the digits (1) puts "5" at index 2, giving "152".
                dialer.cursorPosition = KeypadFragment.phoneInput.getSelectionStart();

                if (position == 10)
                    KeypadFragment.digits.add(dialer.cursorPosition + 1, "0");
                else
                    KeypadFragment.digits.add(dialer.cursorPosition + 1, dialer.keypadLabels[position]);

                String number = "";
                Iterator it = KeypadFragment.digits.iterator();
                while (it.hasNext())
                {
                    number += (String)it.next();
                }

                KeypadFragment.phoneInput.setText(number);

                // After a successful insert the text is never empty, so the cursor always moves
                // past the new character; the selection becomes 2 in the example.
                if (KeypadFragment.phoneInput.getText().toString().length() != 0)
                {
                    dialer.cursorPosition += 1;
                    KeypadFragment.phoneInput.setSelection(dialer.cursorPosition);
                }
                return ;
            }
            // Reached only when the list matches the text and the text already has 20 or more
            // characters.
            KeypadFragment.showMessageDialog(dialer, "Maximum 20 digits allowed!");
        }
    }
}
