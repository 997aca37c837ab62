/*
 * Shows the application's cached contact list with a fast-scroll bar, and lets the user tick
 * contacts and save them. _data is static, so all instances share it; onCreateView and onFocus
 * both reload it from QTMApplication and build a new adapter over it. LoadContacts reads contacts
 * from the content resolver on a background thread, skips repeats of the last kept entry, stores
 * the result back in QTMApplication and refreshes the adapter. onMenuItemClicked collects the
 * selected entries and, after a confirmation dialog, writes them with DB.addNumbers, which
 * replaces the stored list.
 */
package com.zalnevan.app.supports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andraskindler.quickscroll.QuickScroll;
import com.custom.contact.manager.lib.ContactData;
import com.custom.contact.manager.lib.MyContactManager;
import com.quick.text.messenger.qtm.MainActivity;
import com.quick.text.messenger.qtm.QTMApplication;
import com.quick.text.messenger.qtm.R;
import com.quick.text.messenger.qtm.adapter.AdapterContact;

import java.util.ArrayList;
import java.util.List;

public class FragmentToAdd extends BaseFragment
{

	public static List<ContactData> _data = new ArrayList<>();
	private AdapterContact adapter;

	/**
	 * The index is only put in the arguments bundle and nothing here reads it back.
	 */
	public static final FragmentToAdd newInstance(int i)
	{
		FragmentToAdd f = new FragmentToAdd();
		Bundle b = new Bundle();
		b.putInt("index", i);
		f.setArguments(b);
		return f;

	}

	public FragmentToAdd newInstance()
	{
		FragmentToAdd f = new FragmentToAdd();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.fragment_contactlist, container, false);
		// The adapter wraps _data itself, so later in-place changes to that list show after
		// notifyDataSetChanged.
		_data = QTMApplication.getAppicationInstanse().getContactList();
		adapter = new AdapterContact(getActivity(), _data);
		setListAdapter(adapter);
		ListView list = (ListView) layout.findViewById(android.R.id.list);
		QuickScroll quickscroll = (QuickScroll) layout
				.findViewById(R.id.quickscroll);
		quickscroll.init(3,
				list, adapter, 1);
		quickscroll.setFixedSize(1);
		quickscroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

		if (QTMApplication.getAppicationInstanse() == null)
			new LoadContacts().execute();
		return layout;
	}

	public class LoadContacts extends AsyncTask<String, String, List<ContactData>>
	{

		@Override
		protected List<ContactData> doInBackground(String... params)
		{
			MyContactManager _contact_manager = new MyContactManager();
			List<ContactData> _parent_list = _contact_manager
					.getContactArrayList(getActivity().getContentResolver());
			return _parent_list;

		}

		@Override
		protected void onPostExecute(List<ContactData> result)
		{

			super.onPostExecute(result);
			if (result != null)
			{
				// Clearing in place keeps the adapter bound to the same list object.
				_data.clear();
				String temp_name = "";
				String temp_number = "";

				// skip entries repeating the previous name and number
				for (ContactData lContact_data : result)
				{
					// An entry is kept only when both its name and its number differ, ignoring
					// case, from the last kept entry. For example, after Ann/123 is kept, Ann/456
					// and Bob/123 are both skipped while Bob/456 is kept. Repeats further apart
					// than the last kept entry pass through.
					if (!lContact_data.contact_name
							.equalsIgnoreCase(temp_name)
							&& !lContact_data.contact_number
									.equalsIgnoreCase(temp_number))
					{
						_data.add(lContact_data);
						temp_name = lContact_data.contact_name;
						temp_number = lContact_data.contact_number;
					}
				}

				// Publishes the filtered list so the next onFocus or onCreateView loads it.
				QTMApplication.getAppicationInstanse().setContactList(_data);

				adapter.notifyDataSetChanged();

			}
		}

	}

	@Override
	public void onMenuItemClicked()
	{
		// A null list and an empty list give the same message.
		if (_data == null)
		{
			Toast.makeText(getActivity(), "No Contact Found", Toast.LENGTH_SHORT)
					.show();

		} else if (_data.size() == 0)
		{
			Toast.makeText(getActivity(), "No Contact Found", Toast.LENGTH_SHORT)
					.show();
		} else
		{
			// Only entries with isSelected set are collected; if none are, a prompt is shown
			// instead of the dialog.
			final List<ContactData> listToAdd = new ArrayList<>();

			for (ContactData data : _data)
			{
				if (data.isSelected)
					listToAdd.add(data);

			}

			if (listToAdd.size() > 0)
			{

				add(listToAdd);

			} else
				Toast.makeText(getActivity(),
						"Please select contact for Quick Text Messenger",
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nothing is written until the user confirms; choosing No just closes the dialog.
	 */
	private void add(final List<ContactData> listSelected)
	{
		new AlertDialog.Builder(getActivity())
				.setTitle("Add")
				.setMessage(
						"Are you sure you want to add selected contact to Quick Text Messenger?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// addNumbers replaces the stored array with just the selected contacts, so
						// contacts saved earlier and not selected now are no longer stored. The
						// write also fires DB's change listener.
						QTMApplication.getAppicationInstanse()
								.getDbInstanse(getActivity())
								.addNumbers(listSelected);
						// Rebuilds the adapter from the application list.
						onFocus();
						// The cast on the next call requires the hosting activity to be a
						// MainActivity.
						Toast.makeText(getActivity(), "Added",
								Toast.LENGTH_SHORT).show();
						((MainActivity) getActivity()).showFreeAd();

					}
				}).setNegativeButton("No", null).show();

	}

	@Override
	public void onFocus()
	{

		// The selection position is read before the adapter is replaced and restored after it.
		int index = getSelectedItemPosition();

		_data = QTMApplication.getAppicationInstanse().getContactList();
		adapter = new AdapterContact(getActivity(), _data);
		setListAdapter(adapter);
		setSelection(index);

	}

}
