/*
 * Runs under HostRunner with a Robolectric activity, so every layout is inflated against a real
 * themed Context. The test walks the public fields of R.layout by reflection, treats each static
 * int as a layout id, and inflates it. Failures are collected rather than stopping at the first,
 * so one run reports every broken layout. describe shortens each exception chain to a single line.
 */
package com.brabedex.wemedia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.brabedex.wemedia.host.HostRunner;

/**
 * Inflates every layout that the generated R.layout lists, with the LayoutInflater of an
 * Activity, and fails naming each layout that throws (with the innermost cause).
 */
@RunWith(HostRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Giving a parent with attachToRoot false lets the root's layout attributes be resolved
		// without adding the view anywhere.
		FrameLayout parent = new FrameLayout(activity);

		List<String> failures = new ArrayList<String>();
		int count = 0;
		for (Field field : R.layout.class.getFields()) {
			// Skips anything that is not a static int, so only layout ids are counted and
			// inflated.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
				continue;
			}
			count++;
			String name = field.getName();
			try {
				View view = inflater.inflate(field.getInt(null), parent, false);
				if (view == null) {
					failures.add(name + ": inflate returned null");
				}
			} catch (Throwable e) {
				failures.add(name + ": " + describe(e));
			}
		}

		// Prevents a silent pass if reflection finds no layout fields at all.
		assertTrue("R.layout lists no layouts", count > 0);
		if (!failures.isEmpty()) {
			StringBuilder message = new StringBuilder();
			// Reads like "2 of 40 layouts failed to inflate:", followed by one indented line per
			// failure.
			message.append(failures.size()).append(" of ").append(count).append(" layouts failed to inflate:");
			for (String failure : failures) {
				message.append("\n  ").append(failure);
			}
			fail(message.toString());
		}
	}

	/** The outer exception (it names the XML line) and the innermost cause. */
	private static String describe(Throwable e) {
		Throwable root = e;
		// Stops at a cause that names itself, so a throwable whose getCause returns itself cannot
		// trap the walk.
		while (root.getCause() != null && root.getCause() != root) {
			root = root.getCause();
		}
		String text = e.getClass().getSimpleName() + ": " + e.getMessage();
		// The root is appended only when it differs, with its full class name, while the outer
		// exception keeps its simple name.
		if (root != e) {
			text += " <- " + root.getClass().getName() + ": " + root.getMessage();
		}
		return text;
	}
}
