/*
 * Gives every tab, whatever its tag, a new blank View built on the stored context, so the TabHost
 * gets content without any real page.
 */
package com.pelnora.util;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each home tab an empty view; the pages themselves live in the ViewPager.
 */
public class TabContentFactory implements TabHost.TabContentFactory
{
	private Context context;

	public TabContentFactory ( Context context )
	{
		this.context = context;
	}

	@Override
	public View createTabContent ( String tag )
	{
		return new View ( context );
	}
}
