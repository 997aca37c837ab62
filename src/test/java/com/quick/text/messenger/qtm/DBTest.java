/*
 * Robolectric tests for DB, the store that QTMApplication hands out. They cover the first-run
 * flag, saved contacts and their change listener, the id set, clearing, and reading stored JSON
 * that is broken or partly wrong. The last test checks that the application singleton keeps one DB
 * and one contact list until onDestroy.
 */
package com.quick.text.messenger.qtm;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.utils.DB;
import com.custom.contact.manager.lib.ContactData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBTest
{
	private Context context;
	private SharedPreferences prefs;
	private DB db;

	@Before
	public void setUp()
	{
		QTMApplication.getAppicationInstanse().onDestroy();
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		db = QTMApplication.getAppicationInstanse().getDbInstanse(context);
	}

	private String numbers()
	{
		StringBuilder text = new StringBuilder();
		for (ContactData data : db.getNumbers())
			text.append(data.contact_name).append('=').append(data.contact_number).append(' ');
		return text.toString().trim();
	}

	@Test
	public void savedContacts()
	{
		// isFirstTime is true only on its first call, so calling it records that the first run has
		// happened.
		assertTrue(db.isFirstTime());
		assertFalse(db.isFirstTime());

		final List<List<ContactData>> heard = new ArrayList<>();
		db.setContactUpdateLisnter(new DB.IOnContactUpdateLisnter()
		{
			@Override
			public void onContactListUpdated(List<ContactData> data)
			{
				heard.add(data);
			}
		});
		db.addNumber(new ContactData("1", "Ann"));
		db.addNumber(new ContactData("2", "Bob"));
		assertEquals("Ann=1 Bob=2", numbers());
		// Every addNumber calls the listener with the whole saved list, so the second call passes
		// two entries.
		assertEquals(2, heard.size());
		assertEquals(2, heard.get(1).size());

		db.removeNumber(new ContactData("1", "Ann"));
		assertEquals("Bob=2", numbers());
		// addNumbers replaces the saved list rather than appending to it, so Bob is gone
		// afterwards.
		db.addNumbers(Arrays.asList(new ContactData("3", "Cid"), new ContactData("4", "Dan")));
		assertEquals("Cid=3 Dan=4", numbers());

		db.addId("7");
		db.addId("8");
		// The ids are kept as a string set under the preference key named key.
		Set<String> ids = prefs.getStringSet("key", null);
		assertEquals(2, ids.size());
		assertTrue(ids.contains("7") && ids.contains("8"));

		// clearDb empties the contacts, resets the first-run flag and removes the id set.
		db.clearDb();
		assertEquals("", numbers());
		assertTrue(db.isFirstTime());
		assertNull(prefs.getStringSet("key", null));
	}

	@Test
	public void storedArrays()
	{
		// A null list is stored as an empty JSON array.
		db.addNumbers(null);
		assertEquals("[]", prefs.getString("array", null));
		// Text that is not JSON reads back as no contacts instead of failing.
		prefs.edit().putString("array", "not json").commit();
		assertEquals("", numbers());
		// Bob lacks a number and is skipped. The bare 5 ends the read, so Dan, who comes after it,
		// is lost while Ann and Cid are kept.
		prefs.edit().putString("array",
				"[{\"name\":\"Ann\",\"number\":\"1\"},{\"name\":\"Bob\"},{\"name\":\"Cid\",\"number\":\"3\"},5,"
						+ "{\"name\":\"Dan\",\"number\":\"4\"}]").commit();
		assertEquals("Ann=1 Cid=3", numbers());
	}

	@Test
	public void applicationKeepsOneInstanceAndDBUntilDestroyed()
	{
		QTMApplication app = QTMApplication.getAppicationInstanse();
		assertSame(app, QTMApplication.getAppicationInstanse());
		// The same DB comes back whatever context is passed, for as long as the instance lives.
		assertSame(db, app.getDbInstanse(context.getApplicationContext()));
		List<ContactData> list = new ArrayList<>(Arrays.asList(new ContactData("1", "Ann")));
		list.get(0).isSelected = true;
		app.setContactList(list);
		// The stored list comes back with isSelected cleared.
		assertFalse(app.getContactList().get(0).isSelected);

		// After onDestroy the next getAppicationInstanse builds a new instance with an empty list
		// and a new DB.
		app.onDestroy();
		QTMApplication fresh = QTMApplication.getAppicationInstanse();
		assertNotSame(app, fresh);
		assertTrue(fresh.getContactList().isEmpty());
		assertNotSame(db, fresh.getDbInstanse(context));
	}
}
