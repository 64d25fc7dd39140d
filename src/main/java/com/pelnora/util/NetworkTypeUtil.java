package com.pelnora.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeUtil
{

	// The integer id for an unknown network type
	private static int unknownType = 0;

	// The integer id for a wifi network type
	private static int wifiType = 1;

	// The integer id for a mobile network type
	private static int mobileType = 2;

	// Returns 1 for wifi, 2 for mobile and 0 otherwise
	public static int getNetworkType ( Context con )
	{

		int networkType = unknownType, type = unknownType;

		ConnectivityManager manager = ( ConnectivityManager ) con.getSystemService ( Context.CONNECTIVITY_SERVICE );

		// Null when no network is active, which gives 0.
		NetworkInfo netinfo = manager.getActiveNetworkInfo ( );

		// Get the type
		if ( netinfo != null )
		{
			// Only wifi and mobile are recognised; ethernet, VPN and other types give 0.
			if ( netinfo.getType ( ) == ConnectivityManager.TYPE_WIFI )
				type = wifiType;
			else if ( netinfo.getType ( ) == ConnectivityManager.TYPE_MOBILE )
				type = mobileType;
		}

		// Map the type to the returned network type
		if ( type == wifiType )
			networkType = wifiType;
		else if ( type == mobileType )
			networkType = mobileType;

		// Example: active mobile data sets type 2, which maps to a return value of 2.
		return ( networkType );
	}
}
