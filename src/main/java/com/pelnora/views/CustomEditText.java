/*
 * EditText that still reports itself as a text editor but hides the soft keyboard each time
 * onCheckIsTextEditor is called.
 */
package com.pelnora.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CustomEditText extends EditText{

	    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
    }   
    
    @Override
    public boolean onCheckIsTextEditor() {

        InputMethodManager imm =
            (InputMethodManager)getContext().getSystemService(
                      Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was shown. Returning true keeps the view treated as
        // editable.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        return true;
    }
    
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

}
