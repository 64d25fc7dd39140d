package com.pelnora.adapters;

import android.view.View;

// Click listener for child rows that does nothing
final class NoOpClickListener implements View.OnClickListener
{
	/**
	 * The adapter argument is accepted but not stored.
	 */
	NoOpClickListener ( GroupedListAdapter adapter )
	{
	}

	@Override
	public void onClick ( View v )
	{
	}
}
