/*
 * Backs a checkbox list of contacts where every row stays enabled and shows only
 * ContactData.isSelected. Tapping a row writes its checked state back into that contact on the
 * caller's list, so the owner reads the selection from the list itself. Rows are recycled through
 * a tag-held ViewHolderItem. Unlike AdapterContact, nothing is read from the DB and no row is
 * locked.
 */
package com.quick.text.messenger.qtm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.andraskindler.quickscroll.Scrollable;
import com.custom.contact.manager.lib.ContactData;
import com.quick.text.messenger.qtm.R;

import java.util.List;

/**
 * List view adapter to show the viewer's contacts. Implements interface
 * Scrollable to provide letters for QuickScroll.
 */
public class AdapterToRemove extends BaseAdapter implements Scrollable
{
	private final List<ContactData> mContacts;
	private LayoutInflater _infaltor;

	public AdapterToRemove(final Context context, final List<ContactData> listContacts)
	{
		// Keeps the caller's list itself, so selection changes made here are visible to its owner.
		mContacts = listContacts;
		_infaltor = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return mContacts.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return mContacts.get(position);
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View rowView = convertView;
		// reuse views
		ViewHolderItem viewHolder;
		if (rowView == null)
		{
			rowView = _infaltor.inflate(R.layout.row_item_normal, null);
			viewHolder = new ViewHolderItem(rowView);
		}
		else
		{
			viewHolder = (ViewHolderItem) rowView.getTag();
		}
		viewHolder.txt.setText(mContacts.get(position).contact_name);
		viewHolder.txt.setChecked(mContacts.get(position).isSelected);
		// A new listener per bind captures the current position, so a recycled row updates the
		// contact it now shows.
		viewHolder.txt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					CheckBox chb  = (CheckBox) v;
					mContacts.get(position).isSelected=chb.isChecked();
				}});
		return rowView;
	}

	@Override
	public String getIndicatorForPosition(final int childposition, final int groupposition)
	{
		// The indicator is the first character of the name as stored, with no case folding.
		return Character.toString(mContacts.get(childposition).contact_name.charAt(0));
	}

	@Override
	public int getScrollPosition(final int childposition, final int groupposition)
	{
		return childposition;
	}

	static class ViewHolderItem
	{
		final CheckBox txt;

		public ViewHolderItem(View parentView)
		{
			txt = (CheckBox) parentView.findViewById(R.id.txt_contact);
			// The tag links the row to its holder so getView can reuse it.
			parentView.setTag(this);
			
		}
	}
}
