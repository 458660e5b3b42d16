/*
 * Brings a square test to the square tab. tab() starts the app as a returning user and clicks the
 * third entry of the main tab grid, then returns the activity hosted there. open() builds on
 * tab(): it waits for the square grid to fill, clicks one entry, and returns the screen that click
 * started.
 */
package com.brabedex.wemedia.square;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.MainTabSquareActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;

/** The square tests' way in: the program's start, the square tab, one of its entries. */
final class Square {

	private Square() {
	}

	/** Starts the app as a returning user and opens the square tab. */
	static MainTabSquareActivity tab() {
		Host.returningUser();
		MainTabActivity main = Host.launch(MainTabActivity.class, new Intent());
		Host.later(1000);
		GridView tabs = (GridView) main.findViewById(R.id.tabgrid);
		// Position 2 is the third tab, the square; the id argument is also 2.
		tabs.performItemClick(tabs.getChildAt(2), 2, 2);
		Host.run(300);
		// The square screen runs inside the main activity's local activity manager, so it is read
		// from there rather than from a started intent.
		return (MainTabSquareActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Starts the app, opens the square tab and taps its entry at position (0 = first), then follows it. */
	static Activity open(int position) throws Exception {
		MainTabSquareActivity square = tab();
		GridView grid = (GridView) square.findViewById(R.id.square_pager);
		// The grid fills asynchronously; until it has more than position children,
		// getChildAt(position) would be null.
		assertTrue(Host.until(() -> grid.getChildCount() > position));
		grid.performItemClick(grid.getChildAt(position), position, 0);
		return Host.follow(square);
	}
}
