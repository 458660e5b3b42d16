/*
 * Drives three flows from the feed against StubServer: the special topic 1009 checks its header
 * and article order, the video topic 1010 plays, favourites and describes video 1032, and home
 * feed row 1014 plays its video inline. Each step waits with Host.until for the asynchronous load
 * before asserting. The player's source is read from the static VideoView.videoUri and compared
 * with the post's play_url on the server.
 */
package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.VideoViewObjectActivity;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.view.TTVideoListView;
import com.group.video.VideoView;
import com.brabedex.wemedia.adapter.HomeTopAdapter;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.view.HomeListView;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.view.TTTopicArticlesListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.StubServer;

/** Topics and videos: the special topic (R10), the video topic (R11), a feed video (H3). */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class, shadows = ShadowLoadingWebView.class)
public class TopicVideoTest {

	/** R10: a special topic from the feed shows its header and its articles, newest first; a row opens the reader. */
	@Test
	public void specialTopic() throws Exception {
		Map<String, Object> topic = StubServer.find("posts", "id", "1009");
		TopicActivity page = (TopicActivity) ContentTest.openFromFeed("1009");
		assertEquals(topic.get("title"), ((TextView) page.findViewById(R.id.activity_top_article_title)).getText().toString());
		assertEquals(topic.get("des"), ((TextView) page.findViewById(R.id.top_topic_details_intro)).getText().toString());
		TTTopicArticlesListView list = (TTTopicArticlesListView) page.findViewById(R.id.topic_articles_listview);
		// Waits for the adapter and a second article, so the order checks below never run on a
		// half-loaded list.
		assertTrue(Host.until(() -> list.getTTTopicArticlesAdapter() != null && list.getTTTopicArticlesAdapter().getTop(1) != null));
		HomeTopAdapter adapter = list.getTTTopicArticlesAdapter();
		// Newest first means 1031 comes before 1030; a null third item shows the topic has exactly
		// these two.
		assertEquals("1031", adapter.getTop(0).getId());
		assertEquals("1030", adapter.getTop(1).getId());
		assertEquals(null, adapter.getTop(2));

		// the first article's row (after the list's own header and the topic header)
		list.performItemClick(null, 2, 0);
		// getNextStartedActivity takes the intent the click queued, so the reader is checked
		// without being launched.
		Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("1031", reader.getStringExtra("article_id"));
	}

	/**
	 * R11 + R13: a video topic from the feed lists its videos; tapping one starts the player with
	 * its source and shows its comment count; the "more" popup favourites it.
	 */
	@Test
	public void videoTopic() throws Exception {
		// The favourite step below writes to the logged-in user's record, so the saved login must
		// be restored first.
		assertTrue(Host.until(() -> AccountManager.getInstance().isLoggedIn()));
		VideoViewObjectActivity page = (VideoViewObjectActivity) ContentTest.openFromFeed("1010");
		TTVideoListView videos = (TTVideoListView) page.findViewById(R.id.videolist_home_videos);
		assertTrue(Host.until(() -> videos.getAdapter().getCount() == 1));
		// The first video sits right after the list's headers, so the header count serves both as
		// its position for the click and as the index read from the adapter.
		int row = videos.getHeaderViewsCount();
		assertEquals("1032", videos.getAdapter().getItemAt(row).getId());
		videos.performItemClick(videos.getChildAt(row), row, 0);
		VideoView player = (VideoView) page.findViewById(R.id.video_view);
		// Polls until the static player URI equals the post's play_url, which only happens once
		// the tap has reached the player.
		assertTrue(Host.until(() -> StubServer.find("posts", "id", "1032").get("play_url").equals(String.valueOf(VideoView.videoUri))));
		assertEquals(String.valueOf(ReaderTest.comments("1032")),
				((TextView) page.findViewById(R.id.comment_count_text)).getText().toString());

		Map<String, Object> user = StubServer.find("users", "uid", SavedLoginApplication.UID);
		page.findViewById(R.id.video_more).performClick();
		ContentTest.popup().findViewById(R.id.ll_collect_video).performClick();
		// Waits for the saved user's server-side favourites to hold 1032 before reopening the
		// popup.
		assertTrue(Host.until(() -> ReaderTest.favorites(user).contains("1032")));
		page.findViewById(R.id.video_more).performClick();
		// When reopened, the popup must label the video as already favourited.
		assertEquals("已收藏", ((TextView) ContentTest.popup().findViewById(R.id.tv_collect_video_name)).getText().toString());

		// the 相关 tab shows the topic's description
		((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
		// Runs frames so the pager has built the chosen page before its text view is looked up.
		Host.frames(page, 100);
		assertEquals(StubServer.find("posts", "id", "1010").get("des"),
				((TextView) page.findViewById(R.id.textview_tab_content)).getText().toString());
	}

	/** H3: a video row of the home feed plays inline: its container shows and the player opens the row's source. */
	@Test
	public void feedVideoPlaysInline() throws Exception {
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView list = (HomeListView) home.findViewById(R.id.homeList);
		HomeTopListAdapter adapter = (HomeTopListAdapter) list.getAdapter();
		assertTrue(Host.until(() -> adapter.getCount() > 0));
		// Scans the whole adapter for 1014; with duplicates the last match wins, and if it is
		// missing item stays -1.
		int item = -1;
		for (int i = 0; i < adapter.getCount(); i++)
			if ("1014".equals(adapter.getBean(i).getId()))
				item = i;
		// Two list headers come before the adapter's rows, so bean 3 sits at list position 5.
		int position = item + 2;
		list.setSelection(position);
		Host.frames(home, 100);
		// Child views are counted from the first visible position, so that position is subtracted
		// to turn the list position into a child index.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, 0);
		assertTrue(Host.until(() -> row.findViewById(R.id.home_list_video_container).getVisibility() == View.VISIBLE
				&& StubServer.find("posts", "id", "1014").get("play_url").equals(String.valueOf(VideoView.videoUri))));
	}
}
