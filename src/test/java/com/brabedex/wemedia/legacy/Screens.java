/*
 * Helpers that the older reader's tests share. They open a screen while keeping its
 * ActivityController, sign in through the login screen, read the message of the last alert, and
 * query the app's SQLite database. Tests call signIn after Host.server(), so the login request
 * reaches the stub store.
 */
package com.brabedex.wemedia.legacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.brabedex.wemedia.host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the older reader's tests read: its alert dialog and its local database. */
final class Screens {

	private Screens() {
	}

	/**
	 * Opens the screen as Host.launch does, keeping its controller, so that a test can take the
	 * user away from it and back (pause, resume).
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		// The choreographer is paused with 16 ms frames, so frames run only as the test lets the
		// clock move.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// One 16 ms frame's worth of time passes before the controller is handed back.
		Host.later(16);
		return controller;
	}

	/** Signs in on the old login screen with an e-mail account of the store. */
	static void signIn(String email, String password) {
		final LogInActivity login = Host.launch(LogInActivity.class, new Intent());
		((EditText) login.findViewById(R.id.login_account)).setText(email);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login).performClick();
		// Success means the login screen is finishing; if that does not happen within Host.until's
		// wait, the test stops with an AssertionError.
		if (!Host.until(() -> login.isFinishing()))
			throw new AssertionError("login failed");
	}

	/** The message of the alert that BaseActivity.showDialog shows last, or null. */
	static String alert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or the latest one has been dismissed.
		if (dialog == null || !dialog.isShowing())
			return null;
		// Null too when the dialog has no view with the alert text's id, such as a dialog of
		// another layout.
		TextView text = (TextView) dialog.findViewById(R.id.dialog_alert_text);
		return text == null ? null : text.getText().toString();
	}

	/** The rows of a query on the reader's database (WeMedia.db), each column as text. */
	static List<List<String>> rows(String sql, String... args) {
		// The database is opened read-only and closed on every call, so each query sees what the
		// app has written up to then.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("WeMedia.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<List<String>> rows = new ArrayList<List<String>>();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.add(cursor.getString(i));
			rows.add(row);
		}
		cursor.close();
		db.close();
		return rows;
	}
}
