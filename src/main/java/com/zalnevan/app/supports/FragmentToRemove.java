/*
 * Lists the contacts saved by DB and lets the user tick the ones to drop. onCreateView registers
 * the fragment as the DB's update listener and fills _toRemove from getNumbers. Each later write
 * to the stored array calls onContactListUpdated, which reloads the list in place and refreshes
 * the adapter. Removing works by saving the unselected entries back with addNumbers after a
 * confirmation dialog, and the resulting listener call redraws the view.
 */
package com.zalnevan.app.supports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andraskindler.quickscroll.QuickScroll;
import com.app.utils.DB;
import com.custom.contact.manager.lib.ContactData;
import com.quick.text.messenger.qtm.MainActivity;
import com.quick.text.messenger.qtm.QTMApplication;
import com.quick.text.messenger.qtm.R;
import com.quick.text.messenger.qtm.adapter.AdapterToRemove;

import java.util.ArrayList;
import java.util.List;

public class FragmentToRemove extends BaseFragment implements
		DB.IOnContactUpdateLisnter
{

	private AdapterToRemove adapter;
	public List<ContactData> _toRemove = new ArrayList<>();

	/**
	 * The index is only put in the arguments bundle.
	 */
	public static final FragmentToRemove newInstance(int i)
	{
		FragmentToRemove f = new FragmentToRemove();
		Bundle b = new Bundle();
		b.putInt("index", i);
		f.setArguments(b);
		return f;

	}

	public FragmentToRemove newInstance()
	{
		FragmentToRemove f = new FragmentToRemove();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.fragment_contactlist, container, false);
		// The DB holds a single listener field, so this replaces any listener set earlier on that
		// instance.
		QTMApplication.getAppicationInstanse().getDbInstanse(getActivity())
				.setContactUpdateLisnter(this);
		// Filled in place so the adapter keeps referring to this same list.
		_toRemove.clear();
		_toRemove.addAll(QTMApplication.getAppicationInstanse()
				.getDbInstanse(getActivity()).getNumbers());
		adapter = new AdapterToRemove(getActivity(), _toRemove);
		setListAdapter(adapter);
		ListView list = (ListView) layout.findViewById(android.R.id.list);
		QuickScroll quickscroll = (QuickScroll) layout
				.findViewById(R.id.quickscroll);
		quickscroll.init(3,
				list, adapter, 1);
		quickscroll.setFixedSize(1);
		quickscroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);

		return layout;
	}

	/**
	 * Nothing is done on focus; the list is kept current through onContactListUpdated.
	 */
	@Override
	public void onFocus()
	{

	}

	@Override
	public void onContactListUpdated(List<ContactData> data)
	{
		// This runs after every write to the stored array, including writes made from
		// FragmentToAdd, and reloads from the DB.
		_toRemove.clear();
		_toRemove.addAll(QTMApplication.getAppicationInstanse()
				.getDbInstanse(getActivity()).getNumbers());
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onMenuItemClicked()
	{
		if (_toRemove == null)
		{
			Toast.makeText(getActivity(), "No Contact Found", Toast.LENGTH_SHORT)
					.show();

		} else if (_toRemove.size() == 0)
		{
			Toast.makeText(getActivity(), "No Contact Found", Toast.LENGTH_SHORT)
					.show();
		} else
		{

			// keep the unselected contacts; saving them drops the selected ones
			boolean isToChange = false;
			final List<ContactData> listToAdd = new ArrayList<>();

			for (ContactData data : _toRemove)
			{
				if (!data.isSelected)
					listToAdd.add(data);
				// isToChange turns true at the first selected entry, while listToAdd gets every
				// unselected entry. For example, with A selected and B and C not, listToAdd is [B,
				// C] and isToChange is true.
				if (!isToChange)
				{
					if (data.isSelected)
						isToChange = true;

				}

			}

			// When nothing is selected, nothing is written.
			if (isToChange)
			{

				add(listToAdd);

			} else
				Toast.makeText(getActivity(),
						"Please select contact to remove from Quick Text Messenger",
						Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * On Yes, listSelected (the contacts to keep) replaces the stored array. If every entry was
	 * selected it is empty, and addNumbers stores "[]".
	 */
	private void add(final List<ContactData> listSelected)
	{
		new AlertDialog.Builder(getActivity())
				.setTitle("Remove")
				.setMessage(
						"Are you sure you want to remove selected contact from Quick Text Messenger?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// This write triggers onContactListUpdated, which reloads and redraws the
						// list.
						QTMApplication.getAppicationInstanse()
								.getDbInstanse(getActivity())
								.addNumbers(listSelected);
						((MainActivity) getActivity()).showFreeAd();

					}
				}).setNegativeButton("No", null).show();

	}

}
