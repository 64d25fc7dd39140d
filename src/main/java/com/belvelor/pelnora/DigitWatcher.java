/*
 * Watches the phone input field and keeps the delete button shown while it holds text and hidden
 * once it is empty. Only onTextChanged acts, and it reads the shared static
 * KeypadFragment.phoneInput rather than the sequence it is passed.
 */
package com.belvelor.pelnora;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DigitWatcher implements TextWatcher {
	DigitWatcher(KeypadFragment dialer) {
		fragment = dialer;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		
		if (KeypadFragment.phoneInput.getText().length() != 0) {
			fragment.deleteButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's layout space, so the input row does not shift as the
			// first digit is typed or the last is deleted.
			fragment.deleteButton.setVisibility(View.INVISIBLE);
		}

	}

	private KeypadFragment fragment;
}
