package com.pelnora.models;

// Class describing a menu item with an icon and a label
public final class DrawerMenuItem
{

	// The resource id of the drawable to show as the icon next to the menu option
	public int iconRes = 0;

	// The label text describing the option
	public String label = null;

	// Constructor
	public DrawerMenuItem ( int iconRes, String label ) {
	    
		// Store the parameter values
		this.iconRes = iconRes;
		// A null label makes the row's text empty.
		this.label = label;
	}
}
