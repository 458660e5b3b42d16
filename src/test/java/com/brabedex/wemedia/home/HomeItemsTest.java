/*
 * Taps every row of the first feed page and checks that each opens the screen its object type
 * calls for, carrying the row's id. expected maps a bean's object type, image count and topic type
 * to a screen class, with null meaning no screen. idOf takes the id from whichever extra the
 * opened screen uses. Each opened screen is then launched with the same intent to show it stays
 * open, and the distinct screens are counted at the end.
 */
package com.brabedex.wemedia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.VideoViewObjectActivity;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.contents.views.SegmentsActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.view.HomeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.brabedex.wemedia.host.HostRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** H2: a tap on a feed row opens the screen of its type with the row's id. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeItemsTest {

	@Test
	public void eachTypeOpensItsScreen() throws Exception {
		Host.server();
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView list = (HomeListView) home.findViewById(R.id.homeList);
		HomeTopListAdapter adapter = (HomeTopListAdapter) list.getAdapter();
		assertTrue(Host.until(() -> adapter.getCount() > 0));

		// Distinct screens reached. The final check needs eight, so the first page must hold rows
		// that lead to eight different screens.
		Set<Class<?>> opened = new HashSet<Class<?>>();
		for (int i = 0; i < adapter.getCount(); i++) {
			HomeTopBean item = adapter.getBean(i);
			String type = item.getObject_type();
			if (type.equals("3"))
				continue; // plays inside the row (H3)
			// Builds a fresh row view for adapter row i and clicks it at list position i plus the
			// header count.
			list.performItemClick(adapter.getView(i, null, list), i + list.getHeaderViewsCount(), i);
			Intent intent = shadowOf(home).getNextStartedActivity();
			String what = "row " + i + " type " + type + "/" + item.getTopic_type();
			// For rows that open nothing, no start may have been recorded.
			if (expected(item) == null) {
				assertNull(what, intent);
				continue;
			}
			Class<?> screen = Class.forName(intent.getComponent().getClassName());
			assertEquals(what, expected(item), screen);
			assertEquals(what, item.getId(), idOf(intent));
			// Launching the named class with the same intent shows the screen accepts its extras;
			// isFinishing being false means it did not close itself on start.
			Activity opened1 = Host.launch((Class<Activity>) screen, intent);
			assertFalse(what, opened1.isFinishing());
			opened.add(screen);
		}
		assertEquals(8, opened.size());
	}

	/**
	 * Types 2 and 9 depend on imgNum being "1". For type 5, topic_type 1 gives TopicActivity, 3
	 * gives VideoViewObjectActivity and any other value gives UGCTopicActivity. Unlisted types
	 * give null, like type 4. A non-numeric type throws NumberFormatException.
	 */
	private static Class<?> expected(HomeTopBean item) {
		boolean oneImage = "1".equals(item.getImgNum());
		switch (Integer.parseInt(item.getObject_type())) {
		case 1:
			return ReaderActivity.class;
		case 2:
			return oneImage ? SingleImageActivity.class : ImagePagerActivity.class;
		case 9:
			return oneImage ? SingleImageActivity.class : ReaderActivity.class;
		case 4:
			return null; // the feed shows it as a text row that opens nothing
		case 5:
			String topic = item.getTopic_type();
			return topic.equals("1") ? TopicActivity.class
					: topic.equals("3") ? VideoViewObjectActivity.class : UGCTopicActivity.class;
		case 6:
			return SegmentsActivity.class;
		case 7:
			return GroupSingleActivity.class;
		}
		return null;
	}

	/**
	 * Checks the extras in a fixed order and falls back to the data bean's id. An intent with none
	 * of them throws NullPointerException on the missing bean.
	 */
	private static String idOf(Intent intent) {
		if (intent.hasExtra("article_id"))
			return intent.getStringExtra("article_id");
		if (intent.hasExtra("articleId"))
			return intent.getStringExtra("articleId");
		if (intent.hasExtra("videoId"))
			return intent.getStringExtra("videoId");
		if (intent.hasExtra("group"))
			return ((GroupInfoBean) intent.getSerializableExtra("group")).getCommunity_id();
		return ((HomeTopBean) intent.getSerializableExtra("data")).getId();
	}
}
