/*
 * Hosts the home screen inside a navigation drawer layout, puts a HomeFragment into
 * R.id.content_frame through a FragmentBackTracker, and wires drawer buttons to sharing, store
 * links and interstitial ads. onCreate loads the shared contact book and starts the ad SDKs, then
 * inflates the layout and sets up the action bar, drawer and fragment flow, which need the
 * inflated views. While the drawer is open the action bar shows "Menu"; the previous title is kept
 * in _title_action_bar and put back on close. The home button and swipe callbacks share
 * _drawer_state_is_open to stay in step. Ads rotate between two networks through an index stored
 * in shared preferences.
 */
package com.quick.text.messenger.qtm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainUserData;
import com.zalnevan.app.supports.HomeFragment;
import com.my.staticadd.introduction.FusedLocationManager;
import com.my.staticadd.introduction.ShareIntent;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.model.AdPreferences;

public class MainActivity extends ActionBarActivity implements SearchView.OnCloseListener, DrawerLayout.DrawerListener
{
	private ActionBar _action_bar;
	private DrawerLayout _navigation_drawer;
	private LinearLayout _drawer_list;
	/**
	 * Title to restore when the drawer closes; updated by both setTitle overloads and captured
	 * when the drawer opens.
	 */
	private String _title_action_bar = "";
	private HomeFragment _home_fragment;
	/**
	 * True while the drawer is open, whether by the home button or a swipe; decides whether the
	 * home button opens or closes it and whether onDrawerOpened must capture the title.
	 */
	private boolean _drawer_state_is_open = false;
	private FragmentBackTracker _flow;
	private AdPreferences _adpreference;
	private StartAppAd startAppAd;
	private SharedPreferences prefrence;
	
	@Override
	protected void onPause()
	{
		super.onPause();

		if (startAppAd != null)
		{
			startAppAd.onPause();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefrence=PreferenceManager.getDefaultSharedPreferences(this);
		// Loads device contacts into the process-wide QTMApplication list that fragments and
		// adapters read; onDestroy drops that instance so the next activity reloads it.
		QTMApplication.getAppicationInstanse().initContactBook(this);
		intiAllAd();
		setContentView(R.layout.action_bar_activity_main);
		initActionBar();
		initDrawer();
		initFlowOfFragment();

	}

	private void initFlowOfFragment()
	{
		_home_fragment = new HomeFragment();
		_flow = new FragmentBackTracker(this, R.id.content_frame);
		// Home goes in with replace while other screens come in through addFragmnet with add(...,
		// true), so onBackPressed treats an empty back stack as being on home.
		_flow.replace(_home_fragment);
	}

	private void initActionBar()
	{
		_action_bar = getSupportActionBar();
		_action_bar.setHomeButtonEnabled(true);
	}

	private void initDrawer()
	{
		_navigation_drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		_drawer_list = (LinearLayout) findViewById(R.id.left_drawer);
		// Starts closed to match _drawer_state_is_open being false.
		_navigation_drawer.closeDrawer(_drawer_list);

		// The activity receives drawer events so swipes update the title, the flag and the
		// addContact item the same way the home button does.
		_navigation_drawer.setDrawerListener(this);
	}

	public void addFragmnet(Fragment fragment, Bundle args)
	{
		_flow.add(fragment, args, true);
	}

	public void showShare()
	{

	}

	/**
	 * Kept from onCreateOptionsMenu so the drawer callbacks can show or hide addContact; null
	 * until the options menu has been created.
	 */
	Menu menu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_home, menu);
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	public static void hideSoftKeyboard(Activity activity)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token, so a view in the activity must have focus when
		// this is called.
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public boolean onClose()
	{
		// Closing the search view is handled as a back press.
		onBackPressed();
		return false;
	}

	public void onShare(View view)
	{
		if (_navigation_drawer != null)
		{
			_navigation_drawer.closeDrawer(_drawer_list);
		}
		ShareIntent.shareText(this,
							  "Via " + getString(R.string.app_name),
							  "Hey I'm using QTM and this is awesome, you can also try it from the link https://play.google.com/store/apps/details?id=" + getPackageName());
	}

	public void setTitle(String title)
	{
		_title_action_bar = title;
		_action_bar.setTitle(title);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// Overrides the framework setTitle so titles set through either overload are remembered
		// for restoring after the drawer closes.
		_title_action_bar = title.toString();
		_action_bar.setTitle(title);
	}

	public void rateUs(View view)
	{
		if (_navigation_drawer != null)
		{
			_navigation_drawer.closeDrawer(_drawer_list);
			startActivity(new Intent(Intent.ACTION_VIEW,
									 Uri.parse("market://details?id=" + getPackageName())));
		}
	} 

	public void moreApps(View view)
	{
		if (_navigation_drawer != null)
		{
			_navigation_drawer.closeDrawer(_drawer_list);
			String PublisherID = "pub:Example Developer";
			Uri marketUri = Uri.parse("market://search?q=" + PublisherID);
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(marketIntent);
		}
	}
	
	public void freeApps(View view){
		if (_navigation_drawer != null)
		{
			_navigation_drawer.closeDrawer(_drawer_list);
			
		}
		// The interstitial is shown even when the drawer is null, whereas rateUs and moreApps open
		// the store only when it exists.
		AppBrain.getAds().showInterstitial(this);
	}
	
	public void freeGames(View view){
		if (_navigation_drawer != null)
		{
			_navigation_drawer.closeDrawer(_drawer_list);
			
		}
		AppBrain.getAds().showInterstitial(this);
	}

	@Override
	public void onBackPressed()
	{
		// An empty back stack means home is showing, so back asks before exiting instead of
		// leaving at once.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			exitDialog();
		}
		else
		{
			super.onBackPressed();
			// After popping the last added fragment, the home title is restored.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0)
			{
				setTitle(HomeFragment.TITLE);
			}
		}
	}

	private void exitDialog()
	{
		new AlertDialog.Builder(this)
				.setTitle("Exit")
				.setMessage("Are you sure you want to exit from the app?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						if (startAppAd != null)
						{
							// Passes the back press to the StartApp ad object before the activity
							// finishes.
							startAppAd.onBackPressed();
						}
						MainActivity.this.finish();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			if (!_drawer_state_is_open)
			{
				// Save the current title before replacing it with "Menu" so closing the drawer can
				// restore it.
				_title_action_bar = _action_bar.getTitle().toString();
				_action_bar.setTitle("Menu");
				_navigation_drawer.openDrawer(_drawer_list);
				_drawer_state_is_open = true;
			}
			else
			{
				_action_bar.setTitle(_title_action_bar);
				_navigation_drawer.closeDrawer(_drawer_list);
				_drawer_state_is_open = false;
			}
		}
		// addContact is forwarded to the home fragment; every item, handled or not, still goes to
		// the super call.
		if (item.getItemId() == R.id.addContact)
		{
			if (_home_fragment != null)
			{
				_home_fragment.onMenuItemClick();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		_action_bar.setTitle(_title_action_bar);
		_navigation_drawer.closeDrawer(_drawer_list);
		_drawer_state_is_open = false;
		// Relies on menu having been set by onCreateOptionsMenu before any drawer event arrives.
		menu.findItem(R.id.addContact).setVisible(true);
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		// The home button has already saved the title and shown "Menu"; a swipe has not.
		if (!_drawer_state_is_open)
			_title_action_bar = _action_bar.getTitle().toString();
		_action_bar.setTitle("Menu");
		_navigation_drawer.openDrawer(_drawer_list);
		_drawer_state_is_open = true;
		menu.findItem(R.id.addContact).setVisible(false);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{

	}

	@Override
	public void onDrawerStateChanged(int newState)
	{

	}
	public static int TO_SHO_ADD_ON=5;
	public static int count=0;
	private FusedLocationManager locationManager;
	/**
	 * count and the threshold are static and never reset, and the threshold triples after each ad.
	 * An ad is shown on the 5th call, then the 15th, then the 45th, also across activities.
	 */
	public void showAd()
	{
		count++;
		if( count==TO_SHO_ADD_ON){
			showFreeAd();
			TO_SHO_ADD_ON=TO_SHO_ADD_ON*3;
		}
		
	}

	private AdPreferences adPreference=null;
	
	/**
	 * Shows the ad already loaded and then starts loading the next one, with location when
	 * intiAllAd found one.
	 */
	private void showStartAppAd()
	{
		startAppAd.showAd();
		if(adPreference!=null){
			startAppAd.loadAd(adPreference);
		}else{
			startAppAd.loadAd();
		}
	}
	
	public void showFreeAd()
	{
		// The stored index alternates networks: 0 shows StartApp and stores 1, 1 shows AppBrain
		// and stores 2, and 2 falls to default, which stores 0 and calls again, showing StartApp
		// and storing 1, so calls go StartApp, AppBrain, StartApp, AppBrain.
		int adIndex=prefrence.getInt("adIndex", 0);
		switch (adIndex)
		{
			case 0:
				showStartAppAd();
				break;
			case 1:
				AppBrain.getAds().showInterstitial(this);
				break;

			default:
				// unknown index: restart the rotation from the first network
				adIndex=0;
				// Writing 0 before recursing makes the recursive call take case 0, so it recurses
				// only once.
				prefrence.edit().putInt("adIndex", adIndex).commit();
				showFreeAd();
				return;
		}
		adIndex++;
		prefrence.edit().putInt("adIndex", adIndex).commit();
	}

	private void intiAllAd()
	{
		// Created here and then driven by onStart, onStop and onDestroy.
		locationManager=new FusedLocationManager(this);
		//Application ID
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		AppBrain.init(this);
		startAppAd = new StartAppAd(this);
		// When a location is available it goes to both ad networks and into the first StartApp
		// load; otherwise StartApp loads without it.
		Location locations = FusedLocationManager.getLatitude(this);
		if(locations!=null){
			//Latitude and Longitude
			Log.e("", "Setting Lat Long");
			adPreference = new AdPreferences();
			adPreference.setLatitude(
								 locations.getLatitude());
			adPreference.setLongitude(
								  locations.getLongitude());
			AppBrain.getAds().
				setUserData(AppBrainUserData.create().
							setLocation(locations));
			startAppAd.loadAd(adPreference);
		}else{
			// AppId only
			startAppAd.loadAd();
		}
	}
	@Override
	protected void onStart()
	{
		if(locationManager!=null){
			locationManager.onStart();
		}
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		if(locationManager!=null){
			locationManager.onStop();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy()
	{
		if(locationManager!=null){
			locationManager.onDestroy();
		}
		// Dropping the singleton means the contact list and DB object are rebuilt on the next
		// getAppicationInstanse call.
		QTMApplication.getAppicationInstanse().onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A fresh StartApp ad is requested on resume only when location preferences exist; the
		// SDK's onResume is called either way.
		if (startAppAd != null){
			if(adPreference!=null){
				startAppAd.loadAd(adPreference);
			}
			startAppAd.onResume();
		}
		
	}
	
	
}
