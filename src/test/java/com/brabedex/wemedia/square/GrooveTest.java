package com.brabedex.wemedia.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** SQ6, SQ7: the rant board (hot and new lists, posting, commenting) and one rant's comments. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SavedLoginApplication.class)
public class GrooveTest {

	@Test
	public void rantBoard() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		View newList = groove.findViewById(R.id.groove_new_list);
		int rants = StubServer.table("grooves").size();
		assertTrue(Host.until(() -> rows(newList).size() == rants));
		// the new list: newest first
		assertEquals(content(newest()), rows(newList).get(0));

		// the hot tab: most comments first
		groove.findViewById(R.id.home_segment_hot).performClick();
		View hotList = groove.findViewById(R.id.groove_hot_list);
		assertTrue(Host.until(() -> rows(hotList).size() == rants));
		assertEquals(content(StubServer.find("grooves", "id", "1")), rows(hotList).get(0));

		// post a rant
		groove.findViewById(R.id.groovy_comment_button).performClick();
		EditText input = (EditText) groove.findViewById(R.id.tucao_input_edit);
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		input.setText("楼上装修又开始了");
		groove.findViewById(R.id.input_send_button).performClick();
		assertTrue(Host.until(() -> StubServer.table("grooves").size() == rants + 1));
		assertEquals("楼上装修又开始了", newest().get("content"));
		assertTrue(Host.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, groove.findViewById(R.id.input_panel).getVisibility());

		// comment on the first hot rant
		int comments = StubServer.table("groove_comments").size();
		row(hotList, 0).findViewById(R.id.news_tucao_comment_holder).performClick();
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		input.setText("顶一下");
		groove.findViewById(R.id.input_send_button).performClick();
		assertTrue(Host.until(() -> StubServer.table("groove_comments").size() == comments + 1));
		Map<String, Object> comment = StubServer.table("groove_comments").get(comments);
		assertEquals("1", comment.get("groove_id"));
		assertEquals("顶一下", comment.get("comment_content"));
		assertTrue(Host.until(() -> "吐槽成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void blankRantRefused() throws Exception {
		GrooveActivity groove = (GrooveActivity) Square.open(2);
		int rants = StubServer.table("grooves").size();
		int requests = StubServer.requests("groove/add_groove").size();
		groove.findViewById(R.id.groovy_comment_button).performClick();
		((EditText) groove.findViewById(R.id.tucao_input_edit)).setText("   ");
		groove.findViewById(R.id.input_send_button).performClick();
		assertEquals("吐槽不能为空", ShadowToast.getTextOfLatestToast());
		Host.run(300);
		assertEquals(View.VISIBLE, groove.findViewById(R.id.input_panel).getVisibility());
		assertEquals(requests, StubServer.requests("groove/add_groove").size());
		assertEquals(rants, StubServer.table("grooves").size());
	}

	static Map<String, Object> newest() {
		Map<String, Object> newest = null;
		for (Map<String, Object> g : StubServer.table("grooves"))
			if (newest == null || Long.parseLong((String) g.get("time")) > Long.parseLong((String) newest.get("time"))
					|| g.get("time").equals(newest.get("time")) && Long.parseLong((String) g.get("id")) > Long.parseLong((String) newest.get("id")))
				newest = g;
		return newest;
	}

	/** How a rant's text is shown: "#title#content", or the content alone. */
	static String content(Map<String, Object> groove) {
		String title = (String) groove.get("title");
		return title.isEmpty() ? (String) groove.get("content") : "#" + title + "#" + groove.get("content");
	}

	/** The texts of the rant cards shown in the list, in order. */
	static List<String> rows(View list) {
		List<String> out = new ArrayList<String>();
		ViewGroup group = (ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView title = (TextView) group.getChildAt(i).findViewById(R.id.news_tucao_content_title);
			if (title != null && title.getText().length() > 0)
				out.add(title.getText().toString());
		}
		return out;
	}

	/** The rant card at index among the list's cards. */
	static View row(View list, int index) {
		ViewGroup group = (ViewGroup) list;
		int n = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).findViewById(R.id.news_tucao_content_title) != null && n++ == index)
				return group.getChildAt(i);
		}
		return null;
	}
}
