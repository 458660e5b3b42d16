package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.MainTabSquareActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.activity.RecommendAppActivity;
import com.brabedex.wemedia.activity.SelectDateActivity;
import com.brabedex.wemedia.activity.ShakeActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.square.views.RankingActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** SQ1: the square tab's feature grid (from the server, cached) and the screens its entries open. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class SquareTest {

	@Test
	public void squareGridOpensFeatures() throws Exception {
		MainTabSquareActivity square = Square.tab();
		GridView grid = (GridView) square.findViewById(R.id.square_pager);

		List<String> titles = new ArrayList<String>();
		for (Map<String, Object> entry : StubServer.table("square"))
			titles.add((String) entry.get("title"));
		assertTrue(Host.until(() -> grid.getChildCount() == titles.size()));
		assertEquals(titles, Host.texts(grid));
		JSONArray cached = CacheFileUtil.readJsonArray(CacheFiles.getSquareFile());
		assertEquals(titles.size(), cached.length());
		assertEquals(titles.get(4), cached.getJSONObject(4).getString("title"));

		// each entry opens its feature by its model
		Class<?>[] screens = { ShakeActivity.class, SelectDateActivity.class, GrooveActivity.class,
				RecommendAppActivity.class, RankingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, 0);
			Intent next = shadowOf(square).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}

		// offline: a new square screen shows the cached entries before any answer
		MainTabSquareActivity again = Robolectric.buildActivity(MainTabSquareActivity.class, new Intent()).create().get();
		GridView cachedGrid = (GridView) again.findViewById(R.id.square_pager);
		assertEquals(titles.size(), cachedGrid.getAdapter().getCount());
	}
}
