package com.pelnora.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses pelnora-Regular.ttf from the app assets.
 */
public class PelnoraText extends TextView {
	
	
	public PelnoraText(Context context) {
		super(context);
		
		applyFont(null);
	}


	public PelnoraText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		applyFont(attrs);
	}

	public PelnoraText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		applyFont(attrs);
	}

	private void applyFont(AttributeSet attrs) {
		// Every view gets the font, whether inflated from XML or built in code, and it is loaded
		// again for each view.
		Typeface customFont = Typeface.createFromAsset(getContext()
				.getAssets(), "pelnora-Regular.ttf");
		this.setTypeface(customFont);
	}
}
