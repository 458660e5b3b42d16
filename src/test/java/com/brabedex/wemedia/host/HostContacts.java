/*
 * Answers every query with one row per entry of ROWS, whatever the URI, selection or sort order,
 * and fills each requested column by its name: CONTACT_ID as a Long parsed from the first field,
 * DISPLAY_NAME and NUMBER from the second and third, and any other column as Long 0. Writes change
 * nothing: insert returns null, and delete and update report zero rows.
 */
package com.brabedex.wemedia.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The device's contacts (phone numbers): the rows a test puts in ROWS, answered as the contacts provider does. */
public class HostContacts extends ContentProvider {

	/** {contact id, display name, number}, in display-name order. */
	public static final String[][] ROWS = { { "1", "大熊", "13900000011" }, { "2", "小美", "13900000022" },
			{ "3", "胖虎", "13900000033" } };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] row : ROWS) {
			// The cursor's columns are exactly the projection, so a caller must name its columns;
			// projection.length is read for every row. For example, a projection of {CONTACT_ID,
			// "photo_id"} gives {1L, 0L} for the first row.
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
					values[i] = Long.valueOf(row[0]);
				else if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
					values[i] = row[1];
				else if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER))
					values[i] = row[2];
				else
					values[i] = Long.valueOf(0);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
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
