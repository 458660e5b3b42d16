/*
 * Plays the device's media store for tests. install registers it under MediaStore's authority with
 * Robolectric's resolver. add turns a file and album name into an image row, and query answers the
 * external images URI for every row, newest first, or for one id. Rows live in an in-memory list
 * whose position plus one is the row id; delete and update change nothing, so ids stay stable.
 */
package com.brabedex.wemedia.ugc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's part: its media store ("media" provider), holding the images that the test puts on
 * the device. Images answer by row or as the whole list (newest first); thumbnails: none.
 */
final class HostMediaStore extends ContentProvider {

	/**
	 * Rows in insertion order, each a map of column name to value, including _ID.
	 */
	private final List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();

	/** Installs an empty media store on the device. */
	static HostMediaStore install() {
		HostMediaStore store = new HostMediaStore();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
		return store;
	}

	/** An image file on the device, in an album (its folder), as the media scanner records it. */
	Uri add(File file, String album) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		// The bucket id comes from the album name's hashCode, so images in the same album share a
		// bucket.
		values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(album.hashCode()));
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
		// Adding the row count gives each later image a larger date even when files share a
		// timestamp; for example, two files at 1000 s get 1000 and 1001.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000 + images.size());
		return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// Any URI outside the external images path gets an empty cursor.
		if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath()))
			return cursor;
		// The bare collection URI lists every row; a longer path is read as a row id from its last
		// segment.
		String id = uri.getPath().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath()) ? null : uri.getLastPathSegment();
		// Walking backwards returns the newest first; selection, args and order are not applied.
		for (int i = images.size() - 1; i >= 0; i--) {
			Map<String, Object> image = images.get(i);
			if (id != null && !id.equals(String.valueOf(image.get(MediaStore.Images.Media._ID))))
				continue;
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++)
				row[c] = image.get(projection[c]);
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		// Ids start at 1 and follow the list size, since rows are never removed.
		long id = images.size() + 1;
		image.put(MediaStore.Images.Media._ID, Long.valueOf(id));
		for (String key : values.keySet())
			image.put(key, values.get(key));
		images.add(image);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
