/*
 * Restores the keypad's call button to clickable; KeypadFragment.dial posts it 1000 ms after an
 * empty-number tap disabled the button.
 */
package com.belvelor.pelnora;

final class CallButtonReenabler implements Runnable {
	private KeypadFragment fragment;
	CallButtonReenabler(KeypadFragment dialer) {
		fragment = dialer;
	}

	@Override
	public final void run() {
		
		fragment.callButton.setClickable(true);
	
	}
}
