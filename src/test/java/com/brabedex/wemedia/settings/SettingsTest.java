package com.brabedex.wemedia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.FeedBackIdeaActivity;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.letters.LettersTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StubServer;

/** T1 settings, T3 feedback. */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class)
public class SettingsTest {

	@Before
	public void newProcess() throws Exception {
		LettersTest.newAdapterInflater();
	}

	/** The settings screen, from the Me tab's 设置. */
	static MoreSetActivity settings() throws Exception {
		return (MoreSetActivity) LettersTest.open(LettersTest.meTab(), "设置");
	}

	@Test
	public void t1t3SettingsRowsAndFeedback() throws Exception {
		MoreSetActivity settings = settings();
		assertTrue(Host.texts(settings.getWindow().getDecorView()).containsAll(
				List.of("推送通知", "意见反馈", "清除缓存", "分享给好友", "检查更新", "关于我们", "退出登录")));

		FeedBackIdeaActivity feedback = (FeedBackIdeaActivity) LettersTest.open(settings, "意见反馈");
		// empty feedback is refused without a request
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		Host.run(200);
		assertEquals("亲，你还没输入内容哦", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.lastRequest("feedback/add_feedback"));

		((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望能加夜间模式");
		Host.withText(feedback.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "感谢你的反馈".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> stored = StubServer.table("feedbacks");
		assertEquals("希望能加夜间模式", stored.get(stored.size() - 1).get("content"));
	}
}
