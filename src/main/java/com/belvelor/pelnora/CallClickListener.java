/*
 * Click listener for the keypad's call button; the constructor keeps no reference to the fragment
 * and onClick has an empty body.
 */
package com.belvelor.pelnora;

import android.view.View;

final class CallClickListener implements View.OnClickListener {
	CallClickListener(KeypadFragment dialerFragment) {

	}

	@Override
	public final void onClick(final View view) {
	}


}
