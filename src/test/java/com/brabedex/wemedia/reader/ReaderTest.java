package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.brabedex.wemedia.view.TTWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.Map;

import server.StubServer;

/** R1 and the reader's menus: an article read in ReaderActivity. */
@RunWith(HostRunner.class)
@Config(shadows = ShadowLoadingWebView.class)
public class ReaderTest {

	/** A new user taps an article push; the reader loads the article into its page. */
	@Test
	public void readArticleFromPush() throws Exception {
		Host.server();
		Application app = RuntimeEnvironment.getApplication();
		Map<String, Object> post = StubServer.find("posts", "id", "1004");
		JSONObject article = new JSONObject();
		article.put("object_type", "1");
		article.put("id", 1004);
		article.put("title", post.get("title"));
		Intent push = new Intent(PushMessageReceiver.ACTION);
		push.setPackage(app.getPackageName());
		push.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_MESSAGE);
		push.putExtra(PushMessageReceiver.EXTRA_CONTENT, article.toString());
		push.putExtra(PushMessageReceiver.EXTRA_NOTIFIED, true);
		app.sendBroadcast(push);
		Host.later(16);
		Intent next = shadowOf(app).getNextStartedActivity();
		int reads = Integer.parseInt(String.valueOf(post.get("read_times")));

		ReaderActivity reader = Host.launch(ReaderActivity.class, next);
		TTWebView web = (TTWebView) reader.findViewById(R.id.webContentView);
		ShadowLoadingWebView page = Shadow.extract(web);
		assertTrue(Host.until(() -> page.getLastLoadDataWithBaseURL() != null
				&& reader.headerLayout.getVisibility() == View.GONE));
		String html = page.getLastLoadDataWithBaseURL().data;
		assertEquals("file:///android_asset/", page.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(html.contains("<h1>" + post.get("title") + "</h1>"));
		assertTrue(html.contains((String) post.get("content")));
		assertTrue(html.contains((String) StubServer.find("users", "uid", (String) post.get("uid")).get("nickname")));
		assertEquals(String.valueOf(comments("1004")),
				((TextView) reader.findViewById(R.id.mediaCommentButton)).getText().toString());
		assertEquals(View.GONE, reader.findViewById(R.id.errorLayout).getVisibility());
		assertTrue(Host.texts(reader.getWindow().getDecorView()).indexOf("网络不给力") < 0);
		// the read is counted, the images in the page are made tappable
		assertTrue(Host.until(() -> String.valueOf(reads + 1).equals(String.valueOf(post.get("read_times")))));
		assertTrue(page.scripts.get(0).contains("window.imagelistner.openImage"));
	}

	/** The post's comments on the server. */
	static int comments(String id) {
		int n = 0;
		for (Map<String, Object> c : StubServer.table("comments"))
			if (id.equals(String.valueOf(c.get("article_id"))))
				n++;
		return n;
	}
}
