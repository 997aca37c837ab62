/*
 * Process-wide holder, created lazily by getAppicationInstanse, for the device contact list and a
 * lazily created DB object. initContactBook fills the list from MyContactManager, dropping
 * consecutive near-duplicates. getContactList clears every contact's isSelected flag and returns
 * the same list, so callers share the objects but start each selection empty. onDestroy drops the
 * instance so the next access builds a fresh one with an empty list.
 */
package com.quick.text.messenger.qtm;

import android.content.Context;

import com.app.utils.DB;
import com.custom.contact.manager.lib.ContactData;
import com.custom.contact.manager.lib.MyContactManager;

import java.util.ArrayList;
import java.util.List;

public class QTMApplication
{
	private static QTMApplication _qtmApplication;
	private DB _db;
	private List<ContactData> _contactList = new ArrayList<ContactData>();
	
	public static QTMApplication getAppicationInstanse(){
		if(_qtmApplication==null){
			_qtmApplication = new QTMApplication();
		}
		return _qtmApplication;
	}
	
	public void initContactBook(Context c)
	{
		
		// Each contact is compared only with the last one added, case-insensitively, and kept only
		// when both name and number differ, so A/111 then A/222 keeps just the first; calling
		// again appends to the existing list.
		String lastName="",lastNum="";
		 
		MyContactManager _contact_manager = new MyContactManager();
		List<ContactData> result = _contact_manager.getContactArrayList(c.getContentResolver());
		for(ContactData data:result){
			if(data.contact_name.equalsIgnoreCase(lastName)==false&&data.contact_number.equalsIgnoreCase(lastNum)==false){
				_contactList.add(data);
				lastName=data.contact_name;
				lastNum=data.contact_number;
			}
		}
	}
	
	
	
	public void onDestroy(){
		_qtmApplication= null;
	}
	
	public DB getDbInstanse(Context c){
		if(_db==null){
			_db= new DB(c);
		}
		return _db;
	}
	
	public List<ContactData> getContactList(){
		if(_contactList!=null){
		for(ContactData data:_contactList){
			data.isSelected=false;
		}
		}
		return _contactList;
	}
	
	public void setContactList(List<ContactData> contactList){
		_contactList = contactList;
	}
	
}
