/*
 * Main screen: dialer, call log and contacts pages in a ViewPager mirrored by a three-tab TabHost,
 * with a navigation drawer of account actions and a status label for the calling service. Page
 * scrolls set the current tab, and the scrolled page decides whether the title, the status label
 * or the search view is shown. Service state is read from AppSettings. onResume starts or stops
 * PelnoraService based on that status, the VPN check and the SIM check. ConnectionEvents posted on
 * EventBus refresh the label on the main thread. Drawer positions 1 to 8 act only after a passing
 * SIM check.
 */
package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.pelnora.adapters.IconListAdapter;
import com.pelnora.events.ConnectionEvent;
import com.pelnora.events.ConnectionManager;
import com.pelnora.events.PelnoraService;
import com.pelnora.models.DrawerMenuItem;
import com.pelnora.util.PhoneUtils;
import com.pelnora.util.TabContentFactory;
import com.pelnora.views.PelnoraText;

import de.greenrobot.event.EventBus;
import com.pelnora.util.AppSettings;

public class HomeActivity
  extends AppCompatActivity
  implements OnPageChangeListener
{
  public static int callLogLoaded = 0;
  public static int signalStrength = 0;
  ImageView searchButton;
  SearchView searchView;
  ProgressDialog progressDialog;
  Typeface boldTypeface;
  private ImageView menuButton;
  private Toolbar toolbar;
  Context appContext;
  TextView titleText;
  PelnoraText statusText;
  TabHost tabHost;
  ViewPager viewPager;
  DrawerLayout drawerLayout;
  int reRegisterPending = 0;
  private ListView drawerList;
  private View drawerHeader;
  private SignalStrengthListener phoneStateListener;
  BroadcastReceiver statusReceiver = new LoginStatusReceiver(this);
  
  /**
   * number must be non-null. An empty string is ignored; otherwise spaces are removed, so "12 34"
   * is sent to OutGoingActivity as callee_number "1234".
   */
  public static void startOutgoingCall(Context context, String number)
  {
    if (number.length() != 0)
    {
      number = number.replace(" ", "").trim();
      Intent intent = new Intent(context, OutGoingActivity.class);
      intent.putExtra("callee_number", number);
      context.startActivity(intent);
    }
  }
  
  // Positions start at 1 because the drawer list has a header view at position 0.
  static void onDrawerItemSelected(HomeActivity activity, int position)
  {
    // Positions 1 to 8 run only when checkSimState passes; when it fails, an error dialog is shown
    // instead for any position. Position 9 is outside this check, so its exit dialog still follows
    // the SIM error dialog.
    if (PhoneUtils.checkSimState(activity.appContext))
    {
      switch (position)
      {
      // Each case matches menuItems[position - 1] from onCreate; for example, 3 opens
      // RechargeActivity for "Recharge".
      case 1: 
        activity.startActivity(new Intent(activity, BalancecheckActivity.class));
        break;
      case 2: 
        activity.startActivity(new Intent(activity, CallRateActivity.class));
        break;
      case 3: 
        activity.startActivity(new Intent(activity, RechargeActivity.class));
        break;
      case 4: 
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        break;
      case 5: 
        activity.startActivity(new Intent(activity, MessagesActivity.class));
        break;
      case 6: 
        activity.startActivity(new Intent(activity, LatestOffersActivity.class));
        break;
      case 7: 
        activity.startActivity(new Intent(activity, SupportActivity.class));
        break;
      case 8: 
        // Re-registering asks first. ReRegisterClickListener gets the activity for the Yes action,
        // and No just dismisses.
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Re-register Vantel Talk?").setPositiveButton("Yes", new ReRegisterClickListener(activity)).setNegativeButton("No", new HomeDismissListener(activity)).show();
        break;
      default: 
        break;
      }
    }
    else
    {
      PhoneUtils.showErrorDialog(activity, "Please insert valid Vantel Oman sim card to use this service", 0);
    }
    if (position == 9) {
      // Exit is confirmed in a dialog; ExitConfirmListener handles Yes.
      new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Exit Vantel Talk?").setPositiveButton("Yes", new ExitConfirmListener(activity)).setNegativeButton("No", new HomeDismissListener(activity)).show();
    }
    // The drawer closes after every selection, including one that only opened a dialog.
    activity.drawerLayout.closeDrawers();
  }
  
  private static void addTab(HomeActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec)
  {
    // TabHost.addTab throws if a spec has no content, so each spec gets a TabContentFactory first.
    tabSpec.setContent(new TabContentFactory(activity));
    tabHost.addTab(tabSpec);
  }
  
  static void showResponseDialog(HomeActivity activity, String message)
  {
    // Requires progressDialog to be set; it is dismissed before the reply message appears in an OK
    // dialog.
    activity.progressDialog.dismiss();
    new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, new HomeDismissListener(activity)).show();
  }
  
  /**
   * Sets the status text and the ConnectionManager state from AppSettings.getStatus(). Any value other than
   * "Connected" or "Disconnected" shows "Registering " and still disconnects.
   */
  private void updateStatus()
  {
    if (AppSettings.getStatus().equals("Connected"))
    {
      this.statusText.setText("Online");
      ConnectionManager.getInstance();
      ConnectionManager.connect();
    }
    else if (AppSettings.getStatus().equals("Disconnected"))
    {
      this.statusText.setText("Offline");
      ConnectionManager.getInstance();
      ConnectionManager.disconnect();
    }
    else
    {
      this.statusText.setText("Registering ");
      ConnectionManager.getInstance();
      ConnectionManager.disconnect();
    }
  }
  
  static void showNetworkErrorDialog(HomeActivity activity)
  {
    activity.progressDialog.dismiss();
    // Follows the same pattern as showResponseDialog, but with a fixed network-settings message.
    new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Please check your network settings.").setPositiveButton(android.R.string.ok, new HomeDismissListener(activity)).show();
  }
  
  /**
   * Left empty; tab and toolbar syncing is done in onPageScrolled.
   */
  public final void onPageSelected(int position) {}
  
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // The tab follows getCurrentItem(), while the branches below use the scrolled position, which
    // is the leftmost visible page. Dragging from page 2 toward page 1 reports position 1.
    this.tabHost.setCurrentTab(this.viewPager.getCurrentItem());
    // Any scroll callback, even a slight drag, clears the keypad digits and its input text.
    KeypadFragment.digits.clear();
    if (KeypadFragment.phoneInput != null) {
      KeypadFragment.phoneInput.setText("");
    }
    // Pages 0 and 1 show the title and the status label. Page 2, matching the Contacts tab,
    // replaces the status label with the search view.
    if (position == 0)
    {
      this.titleText.setVisibility(View.VISIBLE);
      this.searchView.setVisibility(View.GONE);
      this.searchButton.setVisibility(View.GONE);
      this.statusText.setVisibility(View.VISIBLE);
    }
    if (position == 1)
    {
      this.tabHost.setId(1);
      this.searchButton.setVisibility(View.GONE);
      this.titleText.setVisibility(View.VISIBLE);
      this.searchView.setVisibility(View.GONE);
      this.statusText.setVisibility(View.VISIBLE);
    }
    if (position == 2)
    {
      this.tabHost.setId(2);
      // Runs on every scroll callback with position 2, so the query is cleared and the listeners
      // are re-attached repeatedly during a drag.
      this.searchView.setQuery("", false);
      this.searchView.clearFocus();
      this.searchButton.setVisibility(View.GONE);
      this.searchView.setVisibility(View.VISIBLE);
      this.statusText.setVisibility(View.GONE);
      setupSearchView();
    }
  }
  
  public final void onPageScrollStateChanged(int state) {}
  
  public final void setupSearchView()
  {
    // Collapses the search view to its icon, then wires three listeners: one on a child view of
    // the search view, the query-text listener, and the search button.
    this.searchView.onActionViewCollapsed();
    this.titleText.setVisibility(View.VISIBLE);
    this.searchView.setIconifiedByDefault(true);
    this.searchView.findViewById(2131427422).setOnClickListener(new HomeSearchOpenListener(this));
    this.searchView.setOnQueryTextListener(new HomeSearchQueryListener(this));
    this.searchButton.setOnClickListener(new HomeSearchCloseListener(this));
  }
  
  /**
   * Stops the service, then posts the subscriber IMSI to the reset endpoint; ResetResponseCallback
   * handles the reply. getSubscriberId() must be non-null, or toString() throws.
   */
  public final void resetRegistration()
  {
    // Across this class, the switch value "on" goes with each stopService call and "off" with the
    // single startService call.
    AppSettings.setServiceSwitch("on");
    stopService(new Intent(this, PelnoraService.class));
    String imsi = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId().toString();
    // The request is asynchronous: the method returns before any reply, and ResetResponseCallback
    // runs later with the result.
    Ion.with(this).load("https://voipauth.example/spiderman/accreset.php").setLogging("SIP", Log.DEBUG).setBodyParameter("IMSI", imsi).asString().setCallback(new ResetResponseCallback(this));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903070);
    this.appContext = getBaseContext();
    // init runs before any other AppSettings call, including updateStatus in onResume.
    AppSettings.init(this.appContext);
    // Registering lets onEventMainThread receive ConnectionEvent posts; onDestroy unregisters it.
    EventBus.getDefault().register(this);
    // The signal listener registered here is removed in onDestroy with LISTEN_NONE.
    this.phoneStateListener = new SignalStrengthListener(this, (byte)0);
    ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    this.toolbar = ((Toolbar)findViewById(2131427432));
    this.searchView = ((SearchView)this.toolbar.findViewById(2131427441));
    this.titleText = ((TextView)this.toolbar.findViewById(2131427440));
    this.menuButton = ((ImageView)this.toolbar.findViewById(2131427571));
    this.searchButton = ((ImageView)findViewById(2131427442));
    this.statusText = ((PelnoraText)this.toolbar.findViewById(2131427572));
    this.viewPager = ((ViewPager)findViewById(2131427447));
    this.drawerLayout = ((DrawerLayout)findViewById(2131427446));
    this.drawerList = ((ListView)findViewById(2131427448));
    this.tabHost = ((TabHost)findViewById(16908306));
    // setup() must run before addTab on a TabHost obtained through findViewById.
    this.tabHost.setup();
    addTab(this, this.tabHost, this.tabHost.newTabSpec("Dialer").setIndicator("Dialer"));
    addTab(this, this.tabHost, this.tabHost.newTabSpec("Log").setIndicator("Log"));
    addTab(this, this.tabHost, this.tabHost.newTabSpec("Contacts").setIndicator("Contacts"));
    this.boldTypeface = Typeface.createFromAsset(getAssets(), "pelnora-Bold.ttf");
    int i = 0;
    // Runs after the three addTab calls, so all three indicator views exist to be recoloured and
    // set in bold.
    while (i < this.tabHost.getTabWidget().getChildCount())
    {
      TextView tabTitle = (TextView)this.tabHost.getTabWidget().getChildAt(i).findViewById(16908310);
      tabTitle.setTextColor(Color.parseColor("#eee0e2"));
      tabTitle.setTypeface(this.boldTypeface);
      i += 1;
    }
    this.tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
    // Posts HomeServiceStarter once, 20000 ms (20 seconds) after creation, on the main looper.
    new Handler(Looper.getMainLooper()).postDelayed(new HomeServiceStarter(this), 20000L);
    this.toolbar.inflateMenu(2131689479);
    setSupportActionBar(this.toolbar);
    this.drawerHeader = getLayoutInflater().inflate(2130903106, this.drawerList, false);
    this.drawerList.addHeaderView(this.drawerHeader);
    // Nine items fill drawer positions 1 to 9 after the header. Any reordering must be matched in
    // onDrawerItemSelected's switch and exit check.
    DrawerMenuItem[] menuItems = new DrawerMenuItem[9];
    menuItems[0] = new DrawerMenuItem(2130837826, "Balance Check");
    menuItems[1] = new DrawerMenuItem(2130837827, "Call Rates");
    menuItems[2] = new DrawerMenuItem(2130837831, "Recharge");
    menuItems[3] = new DrawerMenuItem(2130837831, "Subscription");
    menuItems[4] = new DrawerMenuItem(2130837829, "Messages");
    menuItems[5] = new DrawerMenuItem(2130837830, "Latest Offers");
    menuItems[6] = new DrawerMenuItem(2130837833, "Support");
    menuItems[7] = new DrawerMenuItem(2130837832, "Re-register");
    menuItems[8] = new DrawerMenuItem(2130837828, "Exit");
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setHomeButtonEnabled(true);
    this.drawerList.setAdapter(new IconListAdapter(this, 2130903104, menuItems));
    this.drawerList.setOnItemClickListener(new HomeItemClickListener(this, (byte)0));
    this.viewPager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));
    // The activity itself receives the pager's page callbacks.
    this.viewPager.addOnPageChangeListener(this);
    this.menuButton.setOnClickListener(new HomeNavClickListener(this));
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
  }
  
  public void onEventMainThread(ConnectionEvent event)
  {
    // EventBus delivers this on the main thread, so updateStatus may touch views directly.
    updateStatus();
  }
  
  protected void onPause()
  {
    super.onPause();
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.statusReceiver);
  }
  
  protected void onRestart()
  {
    super.onRestart();
    // Clears any search query and focus left over from before the activity was stopped.
    this.searchView.setQuery("", false);
    this.searchView.clearFocus();
  }
  
  protected void onResume()
  {
    super.onResume();
    // updateStatus runs before the checks below. A status changed to Disconnected here reaches the
    // label only through the direct setText calls.
    updateStatus();
    PhoneUtils.simStateCode = 0;
    // Any status other than Connected starts PelnoraService when no VPN is found; with a VPN, the
    // status is set to Disconnected instead.
    if (!AppSettings.getStatus().equals("Connected"))
    {
      // When isVpnConnected is true, the VPN toast shows and the service stops. The service
      // is started only when it returns false.
      if (PhoneUtils.isVpnConnected(this.appContext))
      {
        this.statusText.setText("Offline");
        Toast.makeText(this.appContext, "Please make sure your VPN is turned off and you are connected to mobile network.", Toast.LENGTH_SHORT).show();
        AppSettings.setServiceSwitch("on");
        AppSettings.setStatus("Disconnected");
        stopService(new Intent(this, PelnoraService.class));
      }
      else
      {
        AppSettings.setServiceSwitch("off");
        startService(new Intent(this, PelnoraService.class));
      }
    }
    else
    {
      // Even while "Connected", a true isVpnConnected or a failed SIM check forces the same
      // "Disconnected" state and stops the service.
      if (PhoneUtils.isVpnConnected(this.appContext))
      {
        this.statusText.setText("Offline");
        Toast.makeText(this.appContext, "Please make sure your VPN is turned off and you are connected to mobile network.", Toast.LENGTH_SHORT).show();
        AppSettings.setServiceSwitch("on");
        AppSettings.setStatus("Disconnected");
        stopService(new Intent(this, PelnoraService.class));
      }
      // Runs even after the VPN branch above, so both checks may set Disconnected; the result is
      // the same either way.
      if (!PhoneUtils.checkSimState(this.appContext))
      {
        this.statusText.setText("Offline");
        AppSettings.setServiceSwitch("on");
        AppSettings.setStatus("Disconnected");
        stopService(new Intent(this, PelnoraService.class));
      }
      AppSettings.getServiceSwitch().equals("off");
    }
  }
  
  protected void onStart()
  {
    super.onStart();
  }
}
