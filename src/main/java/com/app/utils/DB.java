/*
 * Keeps a contact list in the default SharedPreferences as one JSON array string under PREF_ARRAY,
 * with each element an object holding a name and a number. Every write goes through addNumbers,
 * which replaces the whole stored array; addNumber and removeNumber read the list with getNumbers,
 * change it and write it back. The constructor registers the instance as a preference change
 * listener, so any write to PREF_ARRAY re-reads the list and hands it to the single listener set
 * with setContactUpdateLisnter. It also holds a one-shot first-run flag and a set of ids.
 */
package com.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.custom.contact.manager.lib.ContactData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data Handler
 */
public class DB implements Constatnts,
		SharedPreferences.OnSharedPreferenceChangeListener

{

	private SharedPreferences _preferences;
	private IOnContactUpdateLisnter contactUpdateLisnter;

	public DB(Context context)
	{

		_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// After this, every later commit to PREF_ARRAY reaches onSharedPreferenceChanged.
		// SharedPreferences holds its listeners weakly, so this only works while the DB object
		// stays referenced.
		_preferences.registerOnSharedPreferenceChangeListener(this);
	}

	public boolean isFirstTime()
	{
		// The flag defaults to true when absent and is set to false right after it is read. Only
		// the first call returns true, and later calls return false until clearDb runs.
		boolean isFirst = _preferences.getBoolean(PREF_IS_FIRST_TIME, true);
		_preferences.edit().putBoolean(PREF_IS_FIRST_TIME, false).commit();
		return isFirst;
	}

	public void addId(String id)
	{
		Set<String> strings = _preferences.getStringSet("key", null);
		if (strings == null)
		{
			strings = new HashSet<String>();
			
		}
		// the stored set must not be changed in place, so a copy is stored
		strings = new HashSet<String>(strings);
		strings.add(id);
		_preferences.edit().putStringSet("key", strings).commit();
	}

	public void clearDb()
	{

		// Removes every key, including the contact array, the first-run flag and the id set.
		_preferences.edit().clear().commit();

	}

	public void addNumber(ContactData data)
	{
		List<ContactData> datas = getNumbers();
		if (datas == null)
			datas = new ArrayList<>();
		datas.add(data);

		// The whole array is rewritten with the new entry appended. Duplicates are not checked, so
		// adding the same contact twice stores it twice.
		addNumbers(datas);

	}

	public void removeNumber(ContactData data)
	{
		List<ContactData> datas = getNumbers();
		// Matching relies on ContactData.equals, and remove deletes only the first match.
		if(datas.contains(data))
		datas.remove(data);
		addNumbers(datas);

	}

	/**
	 * Returns null when either field is missing, because getString throws; getNumbers drops those
	 * entries.
	 */
	private ContactData getNumber(JSONObject job)
	{
		ContactData data = null;
		try
		{
			String name = job.getString(KEY_CONTACT_NAME);
			String number = job.getString(KEY_CONTACT_NUMBER);
			data = new ContactData(number, name);
		} catch (Exception ex)
		{

		}

		return data;

	}

	public void addNumbers(List<ContactData> data)
	{
		// An empty or null list is stored as "[]" rather than removing the key, so getNumbers
		// reads it back as an empty list.
		if (data == null || data.size() == 0)
		{
			_preferences.edit().putString(PREF_ARRAY, "[]").commit();
			return;
		}

		JSONArray jor = new JSONArray();

		for (ContactData contactData : data)

		{

			if (contactData != null)
				jor.put(getJSONObject(contactData));
		}
		_preferences.edit().putString(PREF_ARRAY, jor.toString()).commit();
	}

	public JSONObject getJSONObject(ContactData data)
	{
		JSONObject job = new JSONObject();
		try
		{
			job.put(KEY_CONTACT_NAME, data.contact_name);
			job.put(KEY_CONTACT_NUMBER, data.contact_number);
		} catch (Exception ex)
		{
			// On failure the caller gets null instead of a partly filled object.
			job = null;

		}

		return job;

	}

	public List<ContactData> getNumbers()
	{
		// A missing key defaults to an empty array.
		String array = _preferences.getString(PREF_ARRAY, "[]");
		List<ContactData> data = new ArrayList<>();
		try
		{
			// Any exception ends the loop and returns the entries read so far. A string that fails
			// to parse gives an empty list.
			JSONArray jor = new JSONArray(array);

			for (int i = 0; i < jor.length(); i++)
			{
				JSONObject job = jor.getJSONObject(i);
				ContactData contactData = getNumber(job);

				if (contactData != null)
					data.add(contactData);

			}
		} catch (Exception ex)
		{

		}

		return data;

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key)
	{
		// Only changes to the contact array notify, the key comparison ignores case, and the
		// listener gets a freshly parsed list.
		if (sharedPreferences != null && key != null
				&& key.equalsIgnoreCase(PREF_ARRAY)
				&& contactUpdateLisnter != null)
		{
			contactUpdateLisnter.onContactListUpdated(getNumbers());
		}

	}

	public IOnContactUpdateLisnter getContactUpdateLisnter()
	{
		return contactUpdateLisnter;
	}

	public void setContactUpdateLisnter(
			IOnContactUpdateLisnter contactUpdateLisnter)
	{
		this.contactUpdateLisnter = contactUpdateLisnter;
	}

	public interface IOnContactUpdateLisnter
	{
		void onContactListUpdated(List<ContactData> data);
	}

}
