package com.brabedex.wemedia.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The device's address book for the tests: two contacts with a phone number each. */
public class PhoneBook extends ContentProvider {

	static final String[][] CONTACTS = { { "1", "张三", "13911112222" }, { "2", "李四", "13933334444" } };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] contact : CONTACTS) {
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection) {
				if (column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
					row.add(Long.valueOf(contact[0]));
				else if (column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
					row.add(contact[1]);
				else if (column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER))
					row.add(contact[2]);
				else
					row.add(Long.valueOf(0));
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
