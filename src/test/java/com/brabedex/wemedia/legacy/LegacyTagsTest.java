package com.brabedex.wemedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.MainTabSubscriptionActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The older reader's tags, topics and my lists (L5 subscriptions). */
@RunWith(HostRunner.class)
public class LegacyTagsTest {

	/** Taps the shown text (a tab) and lets the pages slide. */
	static void tapTab(android.app.Activity activity, String text) {
		View tab = Host.withText(activity.getWindow().getDecorView(), text);
		View item = tab;
		while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView))
			item = (View) item.getParent();
		if (item.getParent() instanceof android.widget.AdapterView) {
			tab = item;
			android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) tab.getParent();
			int position = grid.getPositionForView(tab);
			grid.performItemClick(tab, position, position);
		} else {
			tab.performClick();
		}
		Host.frames(activity, 1000);
	}

	/**
	 * L5: the subscriptions tab shows the hot tags' banner and every class's tags; my
	 * subscriptions come from the local database (filled at login); the subscribed tags' new
	 * papers come from the server; removing a subscribed tag removes it on both sides.
	 */
	@Test
	public void subscriptionsTab() throws Exception {
		Host.server();
		Host.returningUser();
		Screens.signIn("xiaodiao@mail.example", "diaobao123");
		final MainTabSubscriptionActivity tab = Host.launch(MainTabSubscriptionActivity.class, new Intent());
		final View root = tab.getWindow().getDecorView();
		assertTrue(Host.until(() -> Host.texts(root).contains("科技前沿")));
		List<String> texts = Host.texts(root);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("#手机", "科技", "手机", "数码")));
		tapTab(tab, "我的订阅");
		assertTrue(Host.texts(root).contains("手机"));
		assertFalse(Host.texts(root).contains("数码"));
		tapTab(tab, "订阅文章");
		assertTrue(Host.until(() -> Host.texts(root).contains("同人创作入门")));
		assertEquals("[11]", ((Map<?, ?>) StubServer.lastRequest("paper/get_user_new_articles").get("query")).get("tag_0"));

		tapTab(tab, "我的订阅");
		View tag = Host.withText(root, "手机");
		while (tag.findViewById(R.id.item_delete_tag_button) == null)
			tag = (View) tag.getParent();
		tag.findViewById(R.id.item_delete_tag_button).performClick();
		assertTrue(Host.until(() -> StubServer.find("tag_subscriptions", "uid", "10001") == null));
		assertEquals(0, Screens.rows("select tagID from SubscriberInfo").size());
	}
}
