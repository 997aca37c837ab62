/*
 * A fake contacts provider for Robolectric. register keeps name and number pairs in a static array
 * and installs this class under the contacts authority, and query returns the pairs in the columns
 * asked for. Inserts, updates, deletes and type lookups change nothing.
 */
package com.quick.text.messenger.qtm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for a test: Robolectric has no contacts provider.
 */
public class PhoneContacts extends ContentProvider
{
	/**
	 * The array is static, so the pairs reach the provider instance that Robolectric creates. It
	 * stays empty until register runs.
	 */
	private static String[] rows = {};

	/** Name and number pairs, in the order the provider gives them. */
	public static void register(String... nameNumberPairs)
	{
		rows = nameNumberPairs;
		// Installing under ContactsContract.AUTHORITY routes queries on Phone.CONTENT_URI to this
		// class.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
	{
		// The uri, selection and sort are ignored, and every pair is returned in registration
		// order.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < rows.length; i += 2)
		{
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++)
				row[c] = Phone.DISPLAY_NAME.equals(projection[c]) ? rows[i] : rows[i + 1];
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}
