/*
 * Robolectric tests for MainActivity: the first screen, tab and pager sync, the ad counter and
 * network rotation, the drawer, back handling, and the location listener's lifecycle. Ads are
 * counted by log lines under each network's tag, as the AppBrain stub writes one instead of
 * showing an ad. setUp resets the application singleton and the activity's static ad counter and
 * threshold, which outlive any single activity, and registers two phone contacts.
 */
package com.quick.text.messenger.qtm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zalnevan.app.supports.HomeFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp()
	{
		QTMApplication.getAppicationInstanse().onDestroy();
		// count and TO_SHO_ADD_ON are static, so they carry over between tests in one process
		// unless they are set back here.
		MainActivity.count = 0;
		MainActivity.TO_SHO_ADD_ON = 5;
		PhoneContacts.register("Ann", "1", "Bob", "2");
	}

	private void launch()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ShadowLooper.idleMainLooper();
	}

	private int ads(String network)
	{
		return ShadowLog.getLogsForTag(network).size();
	}

	@Test
	public void start()
	{
		Location last = new Location(LocationManager.GPS_PROVIDER);
		last.setLatitude(48.1);
		last.setLongitude(11.6);
		last.setTime(1000);
		// The GPS provider gets a last known fix before launch, so the start code has a location
		// to read.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		launch();

		assertTrue(activity.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Add", ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText().toString());
		assertEquals("Remove", ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getText().toString());
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
		// These are the two contacts from setUp, read at start into the application's shared list.
		assertEquals(2, QTMApplication.getAppicationInstanse().getContactList().size());
		// The first log line under the empty tag is expected to be the location message.
		assertEquals("Setting Lat Long", ShadowLog.getLogsForTag("").get(0).msg);
		assertEquals("Add", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void tabChangeMovesPagerAndPageChangeMovesTab()
	{
		launch();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The tab moves the pager, and in the steps below the pager moves the tab and the title.
		tabHost.setCurrentTab(1);
		assertEquals(1, pager.getCurrentItem());

		pager.setCurrentItem(0, false);
		assertEquals(0, tabHost.getCurrentTab());
		assertEquals("Add", HomeFragment.TITLE);
		assertEquals("Add", activity.getSupportActionBar().getTitle());
		// Zeroing count here shows that the page change itself adds to the ad counter.
		MainActivity.count = 0;
		pager.setCurrentItem(1, false);
		assertEquals(1, tabHost.getCurrentTab());
		assertEquals("Remove", activity.getSupportActionBar().getTitle());
		assertTrue(MainActivity.count > 0);
	}

	@Test
	public void showAdOnFifthFifteenthAndFortyFifthCall()
	{
		launch();
		MainActivity.count = 0;
		int before = ads("StartApp") + ads("AppBrain");
		// adsAfter[n] holds the new ad log lines after call n. Index 0 is unused.
		int[] adsAfter = new int[46];
		for (int call = 1; call <= 45; call++)
		{
			activity.showAd();
			adsAfter[call] = ads("StartApp") + ads("AppBrain") - before;
		}
		// Ads come on calls 5, 15 and 45. The threshold starts at 5 and triples after each ad, as
		// the gaps of 10 and 30 show.
		assertEquals(0, adsAfter[4]);
		assertEquals(1, adsAfter[5]);
		assertEquals(1, adsAfter[14]);
		assertEquals(2, adsAfter[15]);
		assertEquals(2, adsAfter[44]);
		assertEquals(3, adsAfter[45]);

		// a new activity in the same process goes on with the same count and threshold
		controller.pause().stop().destroy();
		launch();
		// The new activity continues from 45 to 135, the next tripled threshold, which gives a
		// fourth ad in total.
		while (MainActivity.count < 135)
			activity.showAd();
		assertEquals(4, ads("StartApp") + ads("AppBrain") - before);
	}

	@Test
	public void showFreeAdRotatesNetworks()
	{
		launch();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Three calls alternate StartApp, AppBrain, StartApp and leave adIndex at 1, the index of
		// the next network.
		activity.showFreeAd();
		activity.showFreeAd();
		activity.showFreeAd();
		assertEquals(2, ads("StartApp"));
		assertEquals(1, ads("AppBrain"));
		assertEquals(1, prefs.getInt("adIndex", -1));

		// An out-of-range index of 7 falls back to StartApp and then stores 1, as if the index had
		// been 0.
		prefs.edit().putInt("adIndex", 7).commit();
		activity.showFreeAd();
		assertEquals(3, ads("StartApp"));
		assertEquals(1, prefs.getInt("adIndex", -1));
	}

	/** Runs the drawer's slide, which a device runs while it draws. */
	private void slideDrawer(DrawerLayout drawer)
	{
		for (int i = 0; i < 20; i++)
		{
			// Each step lets 50 ms of animation time pass and then runs one scroll step, so 20
			// steps cover one second.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
	}

	@Test
	public void homeButtonOpensAndClosesDrawer()
	{
		launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View left = activity.findViewById(R.id.left_drawer);
		// The home item toggles the drawer. While the drawer is open the title reads Menu and the
		// addContact item is hidden.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slideDrawer(drawer);
		assertEquals("Menu", activity.getSupportActionBar().getTitle());
		assertTrue(drawer.isDrawerOpen(left));
		assertFalse(activity.menu.findItem(R.id.addContact).isVisible());

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slideDrawer(drawer);
		assertEquals("Add", activity.getSupportActionBar().getTitle());
		assertFalse(drawer.isDrawerOpen(left));
		assertTrue(activity.menu.findItem(R.id.addContact).isVisible());

		// Opening and closing the drawer directly gives the same titles, so the titles follow the
		// drawer's own open and close events.
		drawer.openDrawer(left);
		slideDrawer(drawer);
		assertEquals("Menu", activity.getSupportActionBar().getTitle());
		drawer.closeDrawer(left);
		slideDrawer(drawer);
		assertEquals("Add", activity.getSupportActionBar().getTitle());
		assertTrue(activity.menu.findItem(R.id.addContact).isVisible());
	}

	private View drawerButton(int index)
	{
		return ((android.view.ViewGroup) activity.findViewById(R.id.left_drawer)).getChildAt(index);
	}

	@Test
	public void drawerButtons()
	{
		launch();
		// The first child shares a text that ends in the app's store details id, sent through a
		// chooser.
		drawerButton(0).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quick.text.messenger.qtm"));

		drawerButton(1).performClick();
		assertEquals("market://details?id=com.quick.text.messenger.qtm",
				shadowOf(activity).getNextStartedActivity().getDataString());
		drawerButton(2).performClick();
		assertEquals("market://search?q=pub:Example Developer",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The fourth and fifth children each request an AppBrain ad, giving two log lines.
		drawerButton(3).performClick();
		drawerButton(4).performClick();
		assertEquals(2, ads("AppBrain"));
	}

	@Test
	public void backAsksBeforeExit()
	{
		launch();
		// With an empty back stack, back asks for confirmation. No keeps the activity and Yes
		// finishes it.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backPopsAddedPageAndRestoresTitle()
	{
		launch();
		activity.addFragmnet(new Fragment(), new android.os.Bundle());
		ShadowLooper.idleMainLooper();
		// The title is changed by hand so the test shows that popping the page sets
		// HomeFragment.TITLE again.
		activity.setTitle("Page");
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(HomeFragment.TITLE, activity.getSupportActionBar().getTitle());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void locationFollowsActivity()
	{
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		launch();
		// Updates are registered while the activity is started and removed on both stop and
		// destroy.
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		controller.stop();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		controller.start();
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		controller.stop().destroy();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void secondActivityReadsContactsOnce()
	{
		launch();
		controller.pause().stop().destroy();
		launch();
		// The list holds two entries, not four: the second activity does not add the phone
		// contacts to the shared list again.
		assertEquals(2, QTMApplication.getAppicationInstanse().getContactList().size());
	}
}
