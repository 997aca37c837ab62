/*
 * Queries the contacts provider for each phone row's display name and number and skips rows where
 * either is null. It closes the cursor in finally and then sorts the entries by name, ignoring
 * case. Duplicates are kept as they come.
 */
package com.custom.contact.manager.lib;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the phone's contacts that have a number.
 */
public class MyContactManager
{
	/**
	 * Sorted by name, ignoring case, so entries for one person stand next to each other. Empty when
	 * the provider gives no cursor.
	 */
	public List<ContactData> getContactArrayList(ContentResolver resolver)
	{
		List<ContactData> list = new ArrayList<>();
		// The rows are read by index below, so this projection order puts the name in column 0 and
		// the number in column 1.
		Cursor cursor = resolver.query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (cursor == null)
			return list;
		try
		{
			while (cursor.moveToNext())
			{
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				if (name != null && number != null)
					list.add(new ContactData(number, name));
			}
		} finally
		{
			cursor.close();
		}
		// Collections.sort is stable, so names that are equal ignoring case, such as ann and Ann,
		// keep the provider's order.
		Collections.sort(list, new Comparator<ContactData>()
		{
			@Override
			public int compare(ContactData a, ContactData b)
			{
				return a.contact_name.compareToIgnoreCase(b.contact_name);
			}
		});
		return list;
	}
}
