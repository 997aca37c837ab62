/*
 * Shared string keys for the stored contact JSON, preference entries and intent extras, plus store
 * and account identifiers; DB implements this interface so it can use them unqualified.
 */
package com.app.utils;

public interface Constatnts
{

	String KEY_CONTACT_NAME = "name";
	String KEY_CONTACT_NUMBER = "number";

	String PREF_IS_FIRST_TIME = "fristTime";
	String PREF_ARRAY = "array";

	// play store url
	String URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=";

	// intent keys
	String EXTRA_NAME = "name";
	String EXTRA_NUMBER = "number";
	String EXTRA_MESSAGE = "message";

	String START_DEV_ID = "YOUR_START_DEV_ID";
	String START_APP_ID = "YOUR_START_APP_ID";
	String ACCOUNT_NAME = "Sample Publisher";

}
