/*
 * Holds one contact's name, number and a selection flag. Equality and hashing use only name and
 * number, so ticking an entry never changes how it compares.
 */
package com.custom.contact.manager.lib;

import android.text.TextUtils;

/**
 * One phone contact: a name and a number. Two entries with the same name and number are equal.
 */
public class ContactData
{
	public String contact_name;
	public String contact_number;
	public boolean isSelected;

	public ContactData(String number, String name)
	{
		contact_number = number;
		contact_name = name;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ContactData))
			return false;
		ContactData other = (ContactData) o;
		return TextUtils.equals(contact_name, other.contact_name)
				&& TextUtils.equals(contact_number, other.contact_number);
	}

	@Override
	public int hashCode()
	{
		// The newline keeps the split between the two fields, so ("ab", "c") and ("a", "bc") hash
		// differently. A null field becomes the text null, which still agrees with
		// TextUtils.equals treating two nulls as equal.
		return (contact_name + "\n" + contact_number).hashCode();
	}
}
