/*
 * Dialer screen: it inflates the keypad layout, wires a separate listener object from this package
 * to each input, and places calls through HomeActivity once the input and the device checks pass.
 * The input field and digit list are static, so DeleteClickListener, DigitWatcher and
 * OutGoingActivity reach them without a fragment reference. Connection events from
 * ConnectionManager show or hide an overlay and enable or disable the keypad, and they record the
 * state in PhoneUtils.connectionStatus so the next created view starts out matching it.
 * onCreateView must run before the visibility hint or the connection callbacks touch the views.
 */
package com.belvelor.pelnora;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelnora.events.ConnectionListener;
import com.pelnora.events.ConnectionManager;
import com.pelnora.util.PhoneUtils;
import com.pelnora.views.CustomEditText;

import java.util.ArrayList;

public final class KeypadFragment extends android.support.v4.app.Fragment implements ConnectionListener {
	/**
	 * Fifteen labels: twelve key captions followed by three empty strings, with index 9 built from
	 * a single Unicode code point.
	 */
	String[] keypadLabels = {"1", "2", "3", "4", "5", "6",
            "7", "8", "9", new String(Character.toChars(0x2731)), "0 +", "#", "", "",""};
	/**
	 * Static and reassigned on every onCreateView, so it always refers to the most recently
	 * created dialer view.
	 */
	public static CustomEditText phoneInput;
	ImageView callButton, deleteButton;
	int measuredGridWidth, gridHeight, gridWidth;

	GridView keypadGrid;
	/**
	 * Rebuilt one character per entry by DeleteClickListener and cleared here whenever the page
	 * becomes visible.
	 */
	static ArrayList<String> digits = new ArrayList<String>();
	String lastNumber;
	private RelativeLayout callOverlay;
	/**
	 * Stays false until onCreateView has run, so setUserVisibleHint never clears an input that
	 * this instance has not created yet.
	 */
	private Boolean ready = false;

	Typeface typeface;

	// shows a non-cancelable message dialog with an OK button
	static void showMessageDialog(KeypadFragment fragment, String message) {
		// Cannot be cancelled, so OK (through DismissListener) is the only way to close the
		// dialog.
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(fragment.getActivity()).setCancelable(false).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DismissListener(fragment));
		// An exception from show, such as one raised when the activity is no longer usable, is
		// printed and swallowed, so no dialog appears and nothing crashes.
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void refreshKeypadAdapter(KeypadFragment fragment) {
		// A fresh adapter makes the grid rebuild every key cell from this fragment's current
		// state.
		fragment.keypadGrid.setAdapter(new KeypadAdapter(fragment));
	}

	/**
	 * The checks run in a fixed order: non-empty input, SIM state, account and network operator,
	 * then airplane mode. Only when all pass is the call started; a failed SIM check gets the SIM
	 * message, and the other two failures share the network message.
	 */
	public final void dial() {
		if (phoneInput.getText().toString().length() != 0) {
			if (PhoneUtils.checkSimState(getActivity()) == true) {
				if (PhoneUtils.hasAccount(getActivity())
						&& PhoneUtils.getNetworkOperator(getActivity()).length() != 0) {
					if (!PhoneUtils.isAirplaneModeOn(getActivity())) {
						HomeActivity.startOutgoingCall(getActivity(), phoneInput.getText()
								.toString());
					} else {
						PhoneUtils
								.showErrorDialog(
										getActivity(),
										"Please ensure your device is  connected to a mobile network",
										0);
					}
				} else {
					PhoneUtils
							.showErrorDialog(
									getActivity(),
									"Please ensure your device is  connected to a mobile network",
									0);
				}

			} else {
				PhoneUtils
						.showErrorDialog(
								getActivity(),
								"Please insert valid Nimbus Mobile sim card to use this service",
								0);
			}
		} else {
			// The button stays unclickable until the CallButtonReenabler posted below runs 1000 ms
			// later, on a Handler bound to the calling thread's looper.
			callButton.setClickable(false);

			Toast.makeText(getActivity(), "Please Enter the number", Toast.LENGTH_SHORT)
					.show();
			new Handler().postDelayed(new CallButtonReenabler(this), 1000);
		}
	}

	public final int dpToPx(final int dp) {
		// Scales by the horizontal dpi over 160 rather than by the density bucket. For example, an
		// xdpi of 320 gives a scale of 2, so dpToPx(30) returns 60.
		final float scale = getActivity().getResources().getDisplayMetrics().xdpi / 160.0f;

		return Math.round(scale * dp);
	}
	
	int cursorPosition = 0;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View phoneView = inflater.inflate(R.layout.fragment_dialer, container,
				false);

		phoneInput = (CustomEditText) phoneView.findViewById(R.id.fdPhoneInput);
		callButton = (ImageView) phoneView.findViewById(R.id.fdCallButton);
		deleteButton = (ImageView) phoneView.findViewById(R.id.fdDeleteButton);
		keypadGrid = (GridView) phoneView.findViewById(R.id.fdKeypadGrid);

		phoneView.findViewById(R.id.fdNumberKeypad);
		callOverlay =  (RelativeLayout) phoneView
				.findViewById(R.id.callOverlay);
		
		keypadGrid.setVerticalScrollBarEnabled(false);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "pelnora-Bold.ttf");
		phoneInput.setTypeface(typeface);
		 DisplayMetrics metrics = new DisplayMetrics();
		  getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Registers for connection events; onConnect and onDisconnect dereference callOverlay and
		// keypadGrid, which are set just above.
		ConnectionManager.getInstance().setListener(this);
		// PhoneUtils.connectionStatus is 0 after onConnect and 1 after onDisconnect, so a newly
		// created view starts in the last known connection state.
		if(PhoneUtils.connectionStatus==0){
			
			callOverlay.setVisibility(View.GONE);
			keypadGrid.setEnabled(true);
	    }
	    else{
	    	
	    	callOverlay.setVisibility(View.VISIBLE);
	    	keypadGrid.setEnabled(false);
	    	
	    }
		final int SDK_INT = Build.VERSION.SDK_INT;
		// dialer state listener

		phoneInput.addTextChangedListener(new DigitWatcher(this));
		callButton.setOnClickListener(new CallClickListener(this));

		deleteButton.setOnClickListener(new DeleteClickListener(this));

		deleteButton.setOnLongClickListener(new ClearLongClickListener(this));

		// view tree observer
		ready = true;
		// The pre-draw listener is called on every pass before the grid is drawn, not only on the
		// first.
		keypadGrid.getViewTreeObserver().addOnPreDrawListener(
				new KeypadSizeListener(this));
		keypadGrid.setOnTouchListener(new MoveTouchListener(this));
		
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		  getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		  int screenHeight = displaymetrics.heightPixels;
		  int screenWidth = displaymetrics.widthPixels;
		  dpToPx(30);
		  keypadGrid.getLayoutParams();

	
		  // Short and long presses on grid cells go to separate listener objects, each given this
		  // fragment.
		  keypadGrid.setOnItemClickListener(new KeypadClickListener(this));
		keypadGrid
		        .setOnItemLongClickListener(new KeypadLongClickListener(this));

		return phoneView;
	}

	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
	

	@Override
	public final void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Clears the whole dialer state each time the page becomes visible after its views exist,
		// so both the list and the field start over empty.
		if (ready && isVisibleToUser) {
			// clear dialer state
			digits.clear();
			phoneInput.setText("");
		}
	}

	@Override
	public final void onConnect() {
		// Records the state that the next onCreateView reads, then applies it to the current view.
		PhoneUtils.connectionStatus=0;
		callOverlay.setVisibility(View.GONE);
		keypadGrid.setEnabled(true);
		
	}

	@Override
	public final void onDisconnect() {
		PhoneUtils.connectionStatus=1;
		callOverlay.setVisibility(View.VISIBLE);
		keypadGrid.setEnabled(false);
		
	}

}
