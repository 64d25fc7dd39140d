package com.pelnora.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pelnora.models.DrawerMenuItem;
import com.pelnora.views.PelnoraText;
import com.belvelor.pelnora.R;

// Custom list adapter showing an icon and a label for each item
public final class IconListAdapter extends ArrayAdapter
{
	
	/**
	 * Must be an Activity; getView casts it to obtain the layout inflater.
	 */
	private Context context;

	// The items of this adapter
	private DrawerMenuItem[] items = null;

	// The layout ID of a row
	private int layoutId = R.layout.view_icon_list_item;

	// Constructor; the resource argument is not used, the row layout is fixed
	public IconListAdapter ( Context con, int resource, DrawerMenuItem[] items ) {
	    
		// Call the base constructor
		super ( con, R.layout.view_icon_list_item, items );

		this.context = con;
		
		// Store the items list
		this.items = items;
	}

	/*
	 * The mandatory method getView ( ... ) Each row of the list will be drawn by
	 * this method Instantiates the layout XML file into View objects
	 */
	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		// Throws ClassCastException if the adapter was built with a non-Activity context, such as
		// the application context.
		Activity     activity = ( Activity ) this.context;
		LayoutInflater inflater = activity.getLayoutInflater ( );

		// Inflate the layout
		View item = inflater.inflate ( this.layoutId, parent, false );

		// Get the assigned views IDs and associate them corresponding object
		ImageView icon = ( ImageView ) item.findViewById ( R.id.imgHomeMenu );
		// The row layout must contain views with both ids, or the calls below get null views.
		PelnoraText name = ( PelnoraText ) item.findViewById ( R.id.txtHomeMenu );

		// Get the item for the given position
		DrawerMenuItem menuItem = this.items[position];

		// The position indexes the stored array directly, so it must be below items.length.
		icon.setImageResource( menuItem.iconRes );
		name.setText ( menuItem.label );

		// Return the item
		return ( item );
	}
	
	
	
}
