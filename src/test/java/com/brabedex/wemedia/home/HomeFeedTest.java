/*
 * Checks the home feed against the running StubServer: the first page shown, a pull-down refresh,
 * paging at the list's end, and the fallback to the cached first page while the server is down.
 * serverTitles replays the app's last recorded feed request over HTTP, so expected titles always
 * come from the server's own answer and are never written into the test. Request counts taken
 * before each gesture show that exactly one new feed request followed it.
 */
package com.brabedex.wemedia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.view.HomeListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.StubServer;

/** H1: the home feed shows the server's posts, refreshes, pages on, and falls back to its cache. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedTest {

	/**
	 * The path the feed requests are recorded under, used with StubServer.requests and
	 * lastRequest.
	 */
	private static final String FEED = "v2/Index/index";

	@Test
	public void feedRefreshMoreAndOffline() throws Exception {
		Host.server();
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView list = (HomeListView) home.findViewById(R.id.homeList);
		HomeTopListAdapter adapter = (HomeTopListAdapter) list.getAdapter();
		assertTrue(Host.until(() -> adapter.getCount() > 0));
		List<String> page0 = serverTitles(StubServer.lastRequest(FEED));
		assertEquals(page0, titles(adapter));
		assertTrue("row shown", Host.texts(list).contains(page0.get(0)));
		// Assumes the first row has at least one image; the wait then shows its path was requested
		// from the stub.
		String firstImage = adapter.getBean(0).getImages()[0].getPath();
		assertTrue("image fetched", Host.until(() -> !StubServer.requests(firstImage).isEmpty()));

		// pull down: page 0 again
		int asked = StubServer.requests(FEED).size();
		// Dragging from y 10 down to 500 is a pull-down, which must send one more feed request.
		Host.drag(list, 100, 10, 100, 500);
		assertTrue(Host.until(() -> StubServer.requests(FEED).size() == asked + 1));
		// A refresh asks again from the start, with begin 0.
		assertEquals("0", param(StubServer.lastRequest(FEED), "begin"));

		// scroll to the end: the next page is added
		for (int i = 0; i < 20 && StubServer.requests(FEED).size() == asked + 1; i++) {
			Host.drag(list, 100, 400, 100, 40);
			Host.frames(home, 500);
		}
		assertEquals(asked + 2, StubServer.requests(FEED).size());
		// The next page starts at the size of the first; for example, ten rows give begin 10.
		assertEquals(String.valueOf(page0.size()), param(StubServer.lastRequest(FEED), "begin"));
		List<String> all = new ArrayList<String>(page0);
		all.addAll(serverTitles(StubServer.lastRequest(FEED)));
		assertTrue(Host.until(() -> titles(adapter).equals(all)));

		// without the server, a new home tab shows the cached first page
		StubServer.stop();
		try {
			MainHomeTabActivity offline = Host.launch(MainHomeTabActivity.class, new Intent());
			HomeTopListAdapter cached = (HomeTopListAdapter) ((HomeListView) offline.findViewById(R.id.homeList)).getAdapter();
			assertTrue(Host.until(() -> page0.equals(titles(cached))));
		} finally {
			// Restarted in finally, so the server is running again even if the offline check
			// fails.
			StubServer.start();
		}
	}

	private static List<String> titles(HomeTopListAdapter adapter) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(adapter.getBean(i).getTitle());
		return out;
	}

	private static String param(Map<String, Object> request, String name) {
		return (String) ((Map) request.get("params")).get(name);
	}

	/** The titles of the "main" list the server answers to the same request. */
	private static List<String> serverTitles(Map<String, Object> request) throws Exception {
		// Rebuilds the query string from the recorded map. Each Map.Entry prints as key=value,
		// joined by ? before the first and & after.
		StringBuilder query = new StringBuilder();
		for (Object entry : ((Map) request.get("query")).entrySet())
			query.append(query.length() == 0 ? "?" : "&").append(entry);
		URL url = new URL("http://" + request.get("host") + request.get("path") + query);
		InputStream in = url.openStream();
		// The \A delimiter matches only at the input's start, so next() returns the whole body as
		// one token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		JSONArray main = new JSONObject(body).getJSONObject("data").getJSONArray("main");
		// An empty main list would let the title comparisons pass with nothing checked.
		assertFalse(main.length() == 0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < main.length(); i++)
			out.add(main.getJSONObject(i).getString("title"));
		return out;
	}
}
