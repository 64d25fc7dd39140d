/*
 * Base class for call screens. A subclass calls setupKeypad with the active CallSession to wire
 * the mute, speaker and keypad buttons, the DTMF keypad grid and the sliding keypad drawer to
 * their listeners. The static callState picks which screen the ongoing-call notification reopens.
 * onPause cancels notification 1 and posts a non-clearable notification 2 that shows the
 * connection status from AppSettings. Back presses are ignored, so pressing back does not leave
 * the screen.
 */
package com.belvelor.pelnora;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SlidingDrawer;

import com.huawei.rcs.call.CallSession;

import java.util.ArrayList;
import com.pelnora.util.AppSettings;

/**
 * Activity which represents an SIP call in progress.
 * 
 */
public abstract class CallActivity extends ActionBarActivity {

    public static int callState = 0;

    /**
     * Must run after the subclass has set its content view, since every view is looked up by id.
     * Fields are bound to ids as written: btn_mute goes to speakerButton, btn_endcall to
     * muteButton and btn_speaker to keypadButton. To change a listener, follow the field, not the
     * id name.
     */
    protected final void setupKeypad(final CallSession call) {
        speakerButton = (ImageView) findViewById(R.id.btn_mute);
        muteButton = (ImageView) findViewById(R.id.btn_endcall);
        keypadButton = (ImageView) findViewById(R.id.btn_speaker);
        keypadDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
        numberInput = (EditText) findViewById(R.id.number);
        keypadGrid = (GridView) findViewById(R.id.keypadGrid);
        hideButton = (Button) findViewById(R.id.callButton);
        typeface = Typeface.createFromAsset(getAssets(),
                "pelnora-Bold.ttf");
        numberInput.setTypeface(typeface);
        hideButton.setTypeface(typeface);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // The grid is made as tall as the full screen height in pixels, and the adapter receives
        // the screen width and height.
        ViewGroup.LayoutParams params = keypadGrid.getLayoutParams();
        params.height = height;
        keypadGrid.setLayoutParams(params);

        keypadGrid.setAdapter(new CallKeypadAdapter(this, width, height));

        // The mute and DTMF listeners get the session so they can act on the call; the drawer
        // listeners get only the activity.
        speakerButton.setOnClickListener(new SpeakerToggleListener(this));
        keypadGrid.setOnItemClickListener(new DtmfKeyListener(this, call));
        muteButton.setOnClickListener(new MuteToggleListener(this, call));
        keypadButton.setOnClickListener(new DrawerOpenListener(this));
        hideButton.setOnClickListener(new DrawerCloseListener(this));
    }

    /**
     * Initial audio state: microphone on, speaker off.
     */
    boolean micOn = true;
    boolean speakerOn = false;
    ImageView speakerButton, muteButton;
    private ImageView keypadButton;
    SlidingDrawer keypadDrawer;
    EditText numberInput;
    private GridView keypadGrid;
    private Button hideButton;
    Typeface typeface;

    private static final ArrayList KEY_CODES = new ArrayList();
    private Intent intent;

    /**
     * Labels of the twelve keypad cells in grid order: digits 1 to 9, then a symbol built from a
     * code point, then 0 and #.
     */
    String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
            new String(Character.toChars(10033)), "0", "#" };

    /**
     * Empty override, so the back key does not close the call screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appends twelve codes to the shared static list in this order: 1 to 9, then 0, 11 and 10.
        KEY_CODES.add(1);
        KEY_CODES.add(2);
        KEY_CODES.add(3);
        KEY_CODES.add(4);
        KEY_CODES.add(5);
        KEY_CODES.add(6);
        KEY_CODES.add(7);
        KEY_CODES.add(8);
        KEY_CODES.add(9);
        KEY_CODES.add(0);
        KEY_CODES.add(11);
        KEY_CODES.add(10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Notification 1 is cancelled before notification 2 is posted below.
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager1 = (NotificationManager) getSystemService(ns);
        mNotificationManager1.cancel(1);

        // The icon follows the status string: green for "Connected", red for "Disconnected", gray
        // for anything else. getStatus must not return null here, since equals is called on its
        // result.
        int icon;
        if (AppSettings.getStatus().equals("Connected"))
            icon = R.drawable.status_green;
        else if (AppSettings.getStatus().equals("Disconnected"))
            icon = R.drawable.status_red;
        else
            icon = R.drawable.dot_gray;
        CharSequence tickerText = "Nimbus Talk";
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        CharSequence contentTitle = "Nimbus Talk";
        CharSequence contentText = AppSettings.getStatus();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.call_notification);
        contentView.setImageViewResource(R.id.image, icon);
        contentView.setTextViewText(R.id.title, contentTitle);
        contentView.setTextViewText(R.id.text1, contentText);

        notification.contentView = contentView;

        // callState 1, 2 and 3 select the outgoing, incoming and in-call activity. Any other value
        // leaves intent as an earlier pause set it, or null if no pause has set it.
        if (callState == 1)
        {
        	intent = new Intent(this, OutGoingActivity.class);
        
        }
        else if (callState == 2)
        {
        	intent = new Intent(this, IncomingCallActivity.class);
        	
        	}
        else if (callState == 3)
        {
        	intent = new Intent(this, PelnoraTalkActivity.class);
        }

        notification.contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification, which is
        // posted under id 2.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(2, notification);

    }

}
