/*
 * Robolectric tests for the two contact pages in MainActivity's pager: page 0 lists phone contacts
 * to add, and page 1 lists saved contacts to remove. Each test resets the application singleton,
 * may save contacts, registers fake phone contacts and launches the activity. It then ticks rows,
 * presses done, answers the dialog, and checks rows, toasts, saved names and ad log lines.
 */
package com.quick.text.messenger.qtm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.app.utils.DB;
import com.custom.contact.manager.lib.ContactData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest
{
	private MainActivity activity;

	@Before
	public void setUp()
	{
		// Dropping the application singleton gives each test a fresh DB and contact list.
		QTMApplication.getAppicationInstanse().onDestroy();
	}

	/** With no contacts no provider is registered, so the query gives no cursor. */
	private void launch(String... contacts)
	{
		if (contacts.length > 0)
			PhoneContacts.register(contacts);
		// setup drives the activity to resumed. Idling the looper then runs the fragment commits
		// and the work posted during start.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	private DB db()
	{
		return QTMApplication.getAppicationInstanse().getDbInstanse(activity);
	}

	private void save(String... nameNumberPairs)
	{
		List<ContactData> list = new ArrayList<>();
		// Arguments come as name then number, while ContactData takes the number first, so each
		// pair is passed reversed.
		for (int i = 0; i < nameNumberPairs.length; i += 2)
			list.add(new ContactData(nameNumberPairs[i + 1], nameNumberPairs[i]));
		QTMApplication.getAppicationInstanse().getDbInstanse(RuntimeEnvironment.getApplication())
				.addNumbers(list);
	}

	private Fragment page(int index)
	{
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Selecting the page makes the pager create it. FragmentPagerAdapter tags each page as
		// android:switcher:<pager id>:<position>.
		pager.setCurrentItem(index, false);
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
	}

	private ListView list(int index)
	{
		return layout((ListView) page(index).getView().findViewById(android.R.id.list));
	}

	private ListView layout(ListView list)
	{
		// Measuring and laying out at 480 by 800 makes the list build the row views that row
		// reads.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private CheckBox row(ListView list, int position)
	{
		// Only visible rows have child views, so the position is offset by the first visible one:
		// position 12 with row 10 first visible is child 2.
		return (CheckBox) list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String names(ListView list)
	{
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			names.append(((ContactData) list.getItemAtPosition(i)).contact_name).append(' ');
		return names.toString().trim();
	}

	private void pressDone()
	{
		// The addContact item is the done action for whichever page is showing.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.addContact));
		ShadowLooper.idleMainLooper();
	}

	private void answer(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private List<String> savedNames()
	{
		List<String> names = new ArrayList<>();
		for (ContactData data : db().getNumbers())
			names.add(data.contact_name);
		return names;
	}

	/**
	 * The saved Bob comes ticked and disabled. After the sort the provider gives ann 1, Ann 9, Bob
	 * 2, Bobby 2, Cid, Eve. The page is expected to drop Ann and Bobby, each of which repeats the
	 * name (ignoring case) or the number of the row before it.
	 */
	@Test
	public void addPageListsPhoneContactsWithoutNeighbours()
	{
		save("Bob", "2");
		launch("Cid", "3", "ann", "1", "Ann", "9", "Bob", "2", "Bobby", "2", "Eve", "5");
		ListView list = list(0);
		assertEquals("ann Bob Cid Eve", names(list));
		assertTrue(row(list, 1).isChecked());
		assertFalse(row(list, 1).isEnabled());
		assertFalse(row(list, 0).isChecked());
		assertTrue(row(list, 0).isEnabled());
	}

	@Test
	public void quickScrollDragMovesList()
	{
		String[] contacts = new String[80];
		for (int i = 0; i < 40; i++)
		{
			// The names run Aname0, Aname1, Bname0 and so on up to Tname1, with numbers 0 to 39,
			// so no row repeats the one before and all 40 are listed.
			contacts[2 * i] = (char) ('A' + i / 2) + "name" + i % 2;
			contacts[2 * i + 1] = "" + i;
		}
		launch(contacts);
		ListView list = list(0);
		QuickScroll bar = (QuickScroll) page(0).getView().findViewById(R.id.quickscroll);
		bar.layout(0, 0, 20, 800);
		long now = SystemClock.uptimeMillis();
		// In the QuickScroll stub a touch at height y picks row y * count / height, so the move to
		// 200 gives 200 * 40 / 800 = 10. The page is expected to map row 10 to list position 10.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200, 0));
		layout(list);
		assertEquals(10, list.getFirstVisiblePosition());
	}

	/**
	 * Ticking Ann and Cid and confirming saves only those two and shows one ad. Afterwards their
	 * rows on the add page are disabled.
	 */
	@Test
	public void addTickedContacts()
	{
		launch("Ann", "1", "Bob", "2", "Cid", "3");
		ListView list = list(0);
		row(list, 0).performClick();
		row(list, 2).performClick();
		pressDone();
		assertEquals("Add", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("Ann", "Cid"), savedNames());
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("StartApp").size());
		list = list(0);
		assertFalse(row(list, 0).isEnabled());
		assertTrue(row(list, 1).isEnabled());
		assertFalse(row(list, 2).isEnabled());
	}

	/**
	 * With nothing ticked, done only shows a toast. With a tick, answering No saves nothing.
	 */
	@Test
	public void addAsksForTicksAndKeepsNothingOnNo()
	{
		launch("Ann", "1", "Bob", "2");
		pressDone();
		assertEquals("Please select contact for Quick Text Messenger", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		row(list(0), 1).performClick();
		pressDone();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(db().getNumbers().isEmpty());
	}

	/**
	 * With no registered contacts the query gives no cursor, so the add page is empty.
	 */
	@Test
	public void addWithNoContacts()
	{
		launch();
		pressDone();
		assertEquals("No Contact Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeTickedContacts()
	{
		save("Ann", "1", "Bob", "2", "Cid", "3");
		launch("Ann", "1", "Bob", "2", "Cid", "3");
		ListView list = list(1);
		assertEquals("Ann Bob Cid", names(list));
		row(list, 1).performClick();
		pressDone();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("Ann", "Cid"), savedNames());
		// The same ListView, without being fetched again, shows the removal, so the remove page
		// updates its adapter in place.
		assertEquals("Ann Cid", names(list));
		assertEquals(1, ShadowLog.getLogsForTag("StartApp").size());
	}

	@Test
	public void removeAsksForTicksKeepsAllOnNoAndNeedsSavedContacts()
	{
		launch("Ann", "1");
		list(1);
		pressDone();
		assertEquals("No Contact Found", ShadowToast.getTextOfLatestToast());

		save("Ann", "1", "Bob", "2");
		ListView list = list(1);
		pressDone();
		assertEquals("Please select contact to remove from Quick Text Messenger",
				ShadowToast.getTextOfLatestToast());
		row(list, 0).performClick();
		pressDone();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("Ann", "Bob"), savedNames());
	}
}
