package com.belvelor.pelnora;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private KeypadFragment fragment;
	
	DeleteClickListener(KeypadFragment dialer) {
		this.fragment = dialer;
		
	}
	@Override
    public final void onClick(final View view) {
		// Nothing is removed when the input is empty or the cursor is at the start.
		if(KeypadFragment.phoneInput.getText().toString().length()==0){
			 return;
		} else{
			if(KeypadFragment.phoneInput.getSelectionStart()==0)
				return;
			else{
			// rebuild the text without the character before the cursor
			KeypadFragment.digits.clear();
			KeypadFragment.digits.add("");
    	   String[] letters = KeypadFragment.phoneInput.getText().toString().split("");
    	   for(int i=0;i<letters.length;i++){
			   KeypadFragment.digits.add(letters[i]);
       }
    	   fragment.cursorPosition = KeypadFragment.phoneInput.getSelectionStart();
    	   fragment.cursorPosition--;
    	   // With the empty element added first (split gives none), the character before the cursor sits
    	   // at the cursor's index. Example: "123" with cursor 3 gives ["","1","2","3"]; removing
    	   // index 3 leaves "12", with the cursor at 2.
    	   KeypadFragment.digits.remove(fragment.cursorPosition+1);
    	   
    	  String number = "";
		for (String digit : KeypadFragment.digits) {
			number = number + digit;
			
		}
      
		KeypadFragment.phoneInput.setText(number);
		
		KeypadFragment.phoneInput.setSelection(fragment.cursorPosition);
	}}}}
