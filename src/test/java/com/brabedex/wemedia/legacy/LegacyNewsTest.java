package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.wemedia.MainTabNewsActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.StubServer;

/** The older reader's news and media pages (L1 news). */
@RunWith(HostRunner.class)
public class LegacyNewsTest {

	/** The shown list (a ListView) under the view that holds a row with the text, or null. */
	static ListView listWith(View view, String text) {
		if (view instanceof ListView && view.isShown() && Host.withText(view, text) != null)
			return (ListView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = listWith(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Taps the list row that shows the text, as a finger would. */
	static void tapRow(View root, String text) {
		ListView list = listWith(root, text);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (Host.withText(row, text) != null) {
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	/** The next screen the app started from its application context. */
	static Intent nextFromApp() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * L1: the headline page shows the chosen topics' banner and the chosen papers, newest first;
	 * a channel tab shows that channel's papers; a tap opens the paper in the reader.
	 */
	@Test
	public void headlinesAndChannels() throws Exception {
		Host.server();
		Host.returningUser();
		final MainTabNewsActivity news = Host.launch(MainTabNewsActivity.class, new Intent());
		final View root = news.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("夜宵地图")));
		List<String> texts = Host.texts(root);
		assertTrue(texts.toString(), texts.contains("美食:夏日冷饮大比拼"));
		assertTrue(texts.indexOf("夏日出游指南") < texts.indexOf("宅家必备的十部动画"));
		assertTrue(texts.indexOf("宅家必备的十部动画") < texts.indexOf("手办保养小知识"));
		assertFalse(texts.contains("同人创作入门"));

		Host.withText(root, "宅").performClick();
		Host.frames(news, 1000);
		assertTrue(Host.until(() -> Host.texts(root).contains("同人创作入门")));
		assertEquals("36", ((Map<?, ?>) StubServer.lastRequest("paper/get_channel_paper_latest").get("query")).get("channel_id"));
		assertTrue(Host.texts(root).contains(":晒出你的书桌"));
		tapRow(root, "同人创作入门");
		Intent reader = nextFromApp();
		assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(1024, reader.getIntExtra("paper_id", 0));
	}
}
