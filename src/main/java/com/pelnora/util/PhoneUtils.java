/*
 * Collects static helpers for telephony, contacts, settings, dialogs, notifications and
 * connectivity, each taking a Context from the caller. Some of them share static state:
 * checkSimState and checkSubscriberMatch both reset and then refill subscriberId and deviceId, and
 * isVpnConnected reuses the vpnFlags list. Most methods that use AppSettings call
 * AppSettings.init(con) first. showNotification reads the stored status without that call.
 */
package com.pelnora.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.belvelor.pelnora.HomeActivity;
import com.belvelor.pelnora.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

//This class manages all the phone details and general utility methods
public final class PhoneUtils
{
	public  static int simStateCode;
	public static int connectionState;
	/**
	 * Shared by all calls to isVpnConnected and cleared at the start of each one.
	 */
	private static ArrayList vpnFlags = new ArrayList<>();

	/**
	 * Both fields are refilled by checkSimState and checkSubscriberMatch. subscriberId is reset to
	 * empty at the start of each, while deviceId keeps its earlier value if reading the subscriber
	 * id throws first.
	 */
	public static String subscriberId 		 =  "";
	public static String deviceId 			 	 =  "";
	public static int    connectionStatus      =  1;

	/**
	 * This is the column read from the older Contacts API, used only when the reflective
	 * ContactsContract lookup below fails.
	 */
	private static final String NAME_COLUMN   = "name"; 

	// Looks up the contact name for a number; returns the number itself when no contact matches
	@SuppressWarnings ("deprecation")
	public static String getContactName ( Context con, String phoneNumber,String from )
	{

		Uri uri = Contacts.Phones.CONTENT_FILTER_URL;
		String projection[] = { NAME_COLUMN };

		try
		{

			// ContactsContract.PhoneLookup is looked up by reflection. If the class or field is
			// absent, uri and projection keep the older Contacts.Phones values set above.
			final Class<?> contactsContractPhoneLookupClass    = Class.forName ( "android.provider.ContactsContract$PhoneLookup" );
			final Field    contactsContractPhoneLookupCUriField = contactsContractPhoneLookupClass.getField ( "CONTENT_FILTER_URI" );

			uri = ( Uri ) contactsContractPhoneLookupCUriField.get ( uri );

			projection = new String[] { "display_name" };
		}
		catch ( Exception e )
		{

			// Ignore; the old contacts API is used instead
		}

		// The number is URI-encoded so characters such as + or spaces stay inside one path
		// segment.
		uri = Uri.withAppendedPath ( uri, Uri.encode ( phoneNumber ) );

		Cursor c = con.getContentResolver ( ).query ( uri, projection, null, null, null );

		// The result defaults to the number. With no matching row, a call whose from is "fromLog"
		// gets "unKnown" and any other call gets the number back unchanged. With a match, the
		// first column of the first row is returned.
		String name = phoneNumber;

		if ( c.getCount ( ) != 0 )
		{

			if ( c.moveToFirst ( ) )
				name = c.getString ( 0 );
			else
				name = "";
		}
		else if ( from.equals ( "fromLog" ) )
			name = "unKnown";

		c.close ( );

		return ( name );
	}

	public static void showErrorDialog ( final Context con, String message, final int event ) 
	{

		// Clicking OK hands event and con to a DialogEventListener. The dialog is shown at once on
		// con, so con must be an Activity context.
		new AlertDialog.Builder ( con )
		.setMessage ( message )
		.setPositiveButton ( android.R.string.ok, 
			new DialogEventListener ( event, con ) ).show ( );
	}

	// Reads the subscriber details and returns true if the subscriber id has the expected prefix
	public static boolean checkSimState ( Context con )
	{
		AppSettings.init ( con );
		subscriberId = "";
		try
		{
			
			TelephonyManager telephonyManager = (TelephonyManager)con.getSystemService ( Context.TELEPHONY_SERVICE );
			// getSubscriberId can return null or throw when the permission is missing. In either
			// case the catch below leaves an empty id.
			subscriberId	=	telephonyManager.getSubscriberId ( ).toString ();
			deviceId		=	telephonyManager.getDeviceId ();
			
			// The switch only logs the SIM state. The return value depends only on the subscriber
			// id prefix.
			switch (telephonyManager.getSimState ( ) )
			{
			    case  TelephonyManager.SIM_STATE_ABSENT:
			    	 Log.d ( "DDDDDDDDD", "SIM_STATE_ABSENT" );
				break;
			    case  TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			    	 Log.d ( "DDDDDDDDD", "SIM_STATE_NETWORK_LOCKED" );
			        break;
			       
			    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			    	 Log.d ( "DDDDDDDDD", "SIM_STATE_PIN_REQUIRED" );
			        break;
			       
			    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			    	Log.d ( "DDDDDDDDD", "SIM_STATE_PUK_REQUIRED" );
				break;
			    case TelephonyManager.SIM_STATE_READY:
			    	 Log.d ( "DDDDDDDDD", "SIM_STATE_READY" );
			        break;
			        
			    case TelephonyManager.SIM_STATE_UNKNOWN:
			    	Log.d ( "DDDDDDDDD", "SIM_STATE_UNKNOWN" );
				break;
			}
			
		}
		
		catch ( Exception e )
		{
			
			subscriberId =  "";
		}
		
		// For example, an id starting "422" gives true, while an id that failed to read is empty
		// and gives false.
		return subscriberId.startsWith ( "422" );
	}
	
	// Returns true if the subscriber id matches the stored one, otherwise stores the new id
	public static boolean checkSubscriberMatch ( Context con )
	{
		AppSettings.init ( con );
		subscriberId = "";
		
		try
		{
			
			TelephonyManager telephonyManager = (TelephonyManager)con.getSystemService ( Context.TELEPHONY_SERVICE );
			subscriberId	=	telephonyManager.getSubscriberId ( ).toString ();
			deviceId		=	telephonyManager.getDeviceId ();
		}
		
		catch ( Exception e )
		{
			
			subscriberId =  "";
		}
		
		// If the stored id is empty and the read gives a non-empty id, the new id is stored and
		// false is returned. An immediate second call then finds the two equal and returns true. A
		// failed read stores the empty id in the same way.
		if(!AppSettings.getImsi ( ).equals ( subscriberId ))
		{
		    AppSettings.setImsi ( subscriberId );
		    return	false;
		}
		else return true;
	}
	
	// Checks whether the stored settings value is non-empty
	public static boolean hasAccount ( Context con )
	{

		AppSettings.init ( con );

		return ( ( AppSettings.getAccount ( ).length ( ) == 0 ? false : true ) );
	}

	// Checks whether airplane mode is on
	public static boolean isAirplaneModeOn ( Context con )
	{

		// The setting is read with a default of 0, so a missing value counts as off.
		return ( ( Settings.System.getInt ( con.getContentResolver ( ), Settings.System.AIRPLANE_MODE_ON, 0 ) != 0 ) );
	}

	// Toggles the stored server address between the two hosts
	public static void toggleServerAddress ( Context con )
	{

		AppSettings.init ( con );

		// Any stored value other than the first host, including an unset one, switches to the
		// first host. Repeated calls therefore alternate between the two hosts.
		if ( AppSettings.getServer ( ).equals ( "203.0.113.64" ) )
		{

			AppSettings.setServer ( "203.0.113.100" );
		}
		else
		{

			AppSettings.setServer ( "203.0.113.64" );
		}
	}

	// The method for showing a status bar notification
	@SuppressWarnings ("deprecation") 
	public static void showNotification ( Context con ) 
	{

		// The stored status picks the icon. "Connected" and "Disconnected" each have their own
		// icon, and any other status, such as an empty one, falls back to the call icon.
		int iconResId =0;
		// Pick the icon for the connection state
		if ( AppSettings.getStatus ( ).equals ( "Connected" ) )
			iconResId    = R.drawable.ic_notification_icon;
		else if ( AppSettings.getStatus ( ).equals ( "Disconnected" ) )
			iconResId    = R.drawable.stat_notify_odialog;
		else
			iconResId    = R.drawable.stat_notify_call;

		Notification notification =	new Notification (iconResId,"Example Voice",System.currentTimeMillis ( ) );

		NotificationManager notificationManager = ( NotificationManager ) 
		con.getSystemService ( Context.NOTIFICATION_SERVICE );


		RemoteViews notificationViews = new RemoteViews ( 
			con.getPackageName ( ), R.layout.view_notification_bar );

		// Set image and text 
		notificationViews.setImageViewResource ( R.id.statusbar_icon, iconResId );
		notificationViews.setTextViewText ( R.id.statusbar_text, "Example Voice" );
		notificationViews.setTextViewText ( R.id.statusText, AppSettings.getStatus ( ) );	

		// Set the notification views
		notification.contentView = notificationViews;

		Intent homeIntent = new Intent ( con, HomeActivity.class );

		homeIntent.putExtra ( "launchStatus", 1 );

		// Tapping the notification opens HomeActivity with launchStatus 1. With request code 0 and
		// no flags, repeated calls reuse one matching PendingIntent.
		notification.contentIntent = PendingIntent.getActivity ( con, 0, homeIntent, 0 );

		notification.flags|= Notification.FLAG_NO_CLEAR;

		// The fixed id 1 makes each call replace the previous notification instead of adding
		// another.
		notificationManager.notify ( 1, notification );
	}

	// Get the network operator code (MCC+MNC)
	public static String getNetworkOperator(Context con){

		String networkOperator = null;

        TelephonyManager manager = 
        		(TelephonyManager) con.getSystemService ( Context.TELEPHONY_SERVICE );

        // The MCC and MNC digits come back as one string, which may be empty when the device is
        // not registered on a network.
        networkOperator = manager.getNetworkOperator ( ) ;

        return networkOperator;
	}

	// Checks whether a VPN network is connected
	public static boolean isVpnConnected ( Context con ) 
	{
		vpnFlags.clear ( );		
		ConnectivityManager connManager = ( ConnectivityManager ) con.getSystemService ( Context.CONNECTIVITY_SERVICE );
		
		// From Lollipop on, every network is checked through its capabilities. Older releases fall
		// through to the legacy TYPE_VPN query below.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			Network[] networkList = connManager.getAllNetworks ( );
	        
			for (int i = 0; i < networkList.length; i++) 
	        {

	            NetworkCapabilities netCaps = connManager.getNetworkCapabilities ( networkList[i]);
	            // Flags are stored as strings. With a Wi-Fi network plus a VPN the list becomes
	            // ["false", "true"], and contains("true") then returns true.
	            vpnFlags.add ( String.valueOf (netCaps.hasTransport ( NetworkCapabilities.TRANSPORT_VPN )) );
	        }
			if(vpnFlags.contains ( "true" ))
				return true;
			else
				return false;
		}
		
	    NetworkInfo vpnInfo = connManager.getNetworkInfo ( ConnectivityManager.TYPE_VPN );
	    
	    if ( vpnInfo!= null && vpnInfo.isConnected ( ) )
	    {
			return true;
	    }
	    return false;
	}

}
