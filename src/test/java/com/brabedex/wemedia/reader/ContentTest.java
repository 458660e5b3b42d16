/*
 * Drives the app's content screens (image album, single-image, GIF, joke and voice posts) end to
 * end against the StubServer tables, checking both what each screen shows and what it writes back.
 * Most tests open a post the way a user does: openFromFeed launches the home tab, finds the post's
 * row in the feed adapter and clicks it, and popup() reads whichever popup window opened last.
 * Screens load asynchronously, so every check on loaded data waits through Host.until before
 * asserting. Report and favourite checks compare the server's tables before and after a tap.
 */
package com.brabedex.wemedia.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainHomeTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.view.HomeListView;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.host.SavedLoginApplication;
import com.brabedex.wemedia.view.HackyViewPager;
import com.brabedex.wemedia.contents.views.ImageDetailViewActivity;
import com.brabedex.wemedia.contents.views.SegmentsActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.contents.views.SingleVoiceActivity;
import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The content screens: image album (R7), with its "more" popup (R12, R13, R14). */
@RunWith(HostRunner.class)
@Config(application = SavedLoginApplication.class, shadows = ShadowLoadingWebView.class)
public class ContentTest {

	/** Taps the home feed's row of the post, as the user does, and starts the screen it asks for. */
	static Activity openFromFeed(String id) throws Exception {
		// Every call launches a fresh home tab, so a test that opens two posts builds two feeds.
		MainHomeTabActivity home = Host.launch(MainHomeTabActivity.class, new Intent());
		HomeListView list = (HomeListView) home.findViewById(R.id.homeList);
		HomeTopListAdapter adapter = (HomeTopListAdapter) list.getAdapter();
		// The adapter fills only after the feed request returns, so the loop below would find
		// nothing without this wait.
		assertTrue(Host.until(() -> adapter.getCount() > 0));
		// Stays -1 when no bean has the id, which fails the next assertion; with duplicate ids the
		// last matching row wins.
		int row = -1;
		for (int i = 0; i < adapter.getCount(); i++)
			if (id.equals(adapter.getBean(i).getId()))
				row = i;
		assertTrue(row >= 0);
		// The click goes to child and position row + 2, the adapter row shifted past the list's
		// two leading positions; for example adapter row 3 is clicked as child 5 at position 5.
		list.performItemClick(list.getChildAt(row + 2), row + 2, 0);
		// Returns the activity the click started, which callers cast to the screen they expect for
		// that post type.
		return Host.follow(home);
	}

	static View popup() {
		// The application shadow keeps only the most recent popup, so each call sees the popup
		// opened by the tap just before it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** R7: the album loads from the server and swipes; its popup favourites, saves and reports. */
	@Test
	public void imageAlbum() throws Exception {
		// Favourite and report need the saved login to be active before the album opens.
		assertTrue(Host.until(() -> AccountManager.getInstance().isLoggedIn()));
		ImagePagerActivity pager = (ImagePagerActivity) openFromFeed("1006");
		HackyViewPager view = (HackyViewPager) pager.findViewById(R.id.pager);
		TextView index = (TextView) pager.findViewById(R.id.image_pager_text);
		// The counter reads current/total, so "1/3" means the album holds three images and shows
		// the first.
		assertTrue(Host.until(() -> "1/3".equals(index.getText().toString())));
		ImageView image = (ImageView) view.getChildAt(0).findViewById(R.id.image);
		assertTrue(Host.until(() -> image.getDrawable() != null));
		// Swiping to the second page moves the counter to "2/3"; the save below writes the image
		// of this shown page.
		view.setCurrentItem(1);
		assertTrue(Host.until(() -> "2/3".equals(index.getText().toString())));

		// favourite, then save the shown image, then report
		Map<String, Object> user = StubServer.find("users", "uid", SavedLoginApplication.UID);
		// The popup's favourite label is read before the tap so the flip to the favourited label
		// can be seen afterwards.
		pager.findViewById(R.id.image_pager_more_layout).performClick();
		assertEquals("收藏", ((TextView) popup().findViewById(R.id.article_favorite_text)).getText().toString());
		popup().findViewById(R.id.article_favorite_layout).performClick();
		// The favourite is confirmed on the server user's own favourites list, not only in the
		// popup.
		assertTrue(Host.until(() -> ReaderTest.favorites(user).contains("1006")));
		pager.findViewById(R.id.image_pager_more_layout).performClick();
		// The popup from this reopen stays showing and is the one the save tap below uses.
		assertEquals("已收藏", ((TextView) popup().findViewById(R.id.article_favorite_text)).getText().toString());

		// The second page's image must have finished loading, or the save would have nothing to
		// write.
		assertTrue(Host.until(() -> ((ImageView) view.getChildAt(1).findViewById(R.id.image)).getDrawable() != null));
		// The save cell keeps the id article_font_size_layout; the toast text is checked straight
		// after the tap.
		popup().findViewById(R.id.article_font_size_layout).performClick();
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		// The saved file must be the only file in this directory under external storage and a
		// non-empty .jpg.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DiaoBao").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

		// The report table's size before the tap is also the index the new report will take.
		int reports = StubServer.table("reports").size();
		pager.findViewById(R.id.image_pager_more_layout).performClick();
		popup().findViewById(R.id.article_message_close).performClick();
		assertTrue(Host.until(() -> StubServer.table("reports").size() == reports + 1));
		// The report appended at index reports carries the album's post id.
		assertEquals("1006", StubServer.table("reports").get(reports).get("id"));
	}

	/**
	 * R6 + R15: a single-image post from the feed shows its picture, text, group and comments;
	 * the picture opens full size; the author and the group open their screens.
	 */
	@Test
	public void singleImagePost() throws Exception {
		// The post row gives the author uid and community_id that the screen's labels are checked
		// against.
		Map<String, Object> post = StubServer.find("posts", "id", "1005");
		SingleImageActivity single = (SingleImageActivity) openFromFeed("1005");
		// the device gives the shown window focus
		single.onWindowFocusChanged(true);
		TextView user = (TextView) single.findViewById(R.id.text_user_name);
		String author = (String) StubServer.find("users", "uid", (String) post.get("uid")).get("nickname");
		assertTrue(Host.until(() -> author.equals(user.getText().toString())));
		// The group row is looked up by the post's community_id; its name is the group label's
		// expected text.
		Map<String, Object> group = StubServer.find("groups", "community_id", (String) post.get("community_id"));
		assertEquals(group.get("name"), ((TextView) single.findViewById(R.id.text_group_name)).getText().toString());
		// The comment label shows the count of the server's comment rows for this post.
		assertEquals(String.valueOf(ReaderTest.comments("1005")), ((TextView) single.findViewById(R.id.label_cmt_num)).getText().toString());
		ListView list = (ListView) single.findViewById(R.id.list_view);
		// The adapter count includes header and footer views, so it equals headers + comments +
		// footers only once every comment row has loaded.
		assertTrue(Host.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + ReaderTest.comments("1005") + list.getFooterViewsCount()));
		// Position getHeaderViewsCount() is the first comment row, the first comment after the
		// headers.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("好美", ((TextView) row.findViewById(R.id.item_talk_little_content)).getText().toString());
		ImageView image = (ImageView) single.findViewById(R.id.image);
		assertTrue(Host.until(() -> image.getDrawable() != null));

		// the picture opens full size with zoom, from the image cache
		Application app = RuntimeEnvironment.getApplication();
		image.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ImageDetailViewActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets a file path in the "data" extra; its bytes must equal the served
		// feed/7.png, showing it reads the already cached picture.
		assertArrayEquals(StubServer.file("feed/7.png"), Files.readAllBytes(Paths.get(detail.getStringExtra("data"))));
		ImageDetailViewActivity full = Host.launch(ImageDetailViewActivity.class, detail);
		assertNotNull(((ImageView) full.findViewById(R.id.imageView)).getDrawable());

		// the author (the user himself: his own page), the group
		user.performClick();
		assertEquals(PersonalDynamicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		single.findViewById(R.id.img_community_bar_ll).performClick();
		Intent groupPage = shadowOf(app).getNextStartedActivity();
		assertEquals(GroupSingleActivity.class.getName(), groupPage.getComponent().getClassName());
		// The group screen receives the whole GroupInfoBean as a serializable extra, matched here
		// by its community_id.
		assertEquals(group.get("community_id"), ((GroupInfoBean) groupPage.getSerializableExtra("group")).getCommunity_id());
	}

	/** R6: a GIF picture post and a voice post with a GIF cover fetch the GIF; the picture's loading popup then goes. */
	@Test
	public void gifPosts() throws Exception {
		// Copied into a new map so the new post gets its own id and images without changing post
		// 1005's row.
		Map<String, Object> picture = new LinkedHashMap<String, Object>(StubServer.find("posts", "id", "1005"));
		picture.put("id", "1410");
		// One GIF image; its path is the request path counted below.
		picture.put("images", List.of(Map.of("path", "feed/anim.gif", "width", "1", "height", "1")));
		// older than the home feed's first page, whose rows would fetch the picture too
		picture.put("publish_time", "1500000000");
		StubServer.table("posts").add(picture);
		Map<String, Object> voicePost = new LinkedHashMap<String, Object>(StubServer.find("posts", "id", "1036"));
		voicePost.put("id", "1411");
		// The voice post shares the same images list, so both screens request the same
		// /feed/anim.gif.
		voicePost.put("images", picture.get("images"));
		voicePost.put("publish_time", "1500000000");
		StubServer.table("posts").add(voicePost);
		// Launching the home tab first gives the post screens the setup the running app has when
		// they open.
		Host.launch(MainHomeTabActivity.class, new Intent());

		// Opened directly by id as an int extra rather than from the feed, so the GIF request
		// comes only from this screen.
		SingleImageActivity single = Host.launch(SingleImageActivity.class, new Intent().putExtra("article_id", 1410));
		single.onWindowFocusChanged(true);
		assertTrue(Host.until(() -> StubServer.requests("/feed/anim.gif").size() == 1));
		// Taken right after the GIF request, the latest popup is the picture screen's loading
		// popup.
		PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The loading popup must close once the GIF has loaded, and the GIF view must be shown.
		assertTrue(Host.until(() -> !loading.isShowing()));
		assertEquals(View.VISIBLE, single.findViewById(R.id.gif).getVisibility());

		HomeTopBean bean = new HomeTopBean();
		// The voice screen is given only the id and object_type "4" in its list bean.
		bean.setJson(new JSONObject().put("id", "1411").put("object_type", "4"));
		SingleVoiceActivity voice = Host.launch(SingleVoiceActivity.class, new Intent().putExtra("data", bean));
		voice.onWindowFocusChanged(true);
		// The count reaching 2 shows the voice screen issued its own request for the GIF cover.
		assertTrue(Host.until(() -> StubServer.requests("/feed/anim.gif").size() == 2));
	}

	/** X2: a picture comes from the image host once; the next screen that shows it takes it from the disk cache. */
	@Test
	public void picturesComeFromTheCache() throws Exception {
		SingleImageActivity first = (SingleImageActivity) openFromFeed("1005");
		first.onWindowFocusChanged(true);
		assertTrue(Host.until(() -> ((ImageView) first.findViewById(R.id.image)).getDrawable() != null));
		// The number of picture requests after the first open, at least one, is the baseline the
		// second open must not raise.
		int fetched = StubServer.requests("/feed/7.png").size();
		assertTrue(fetched > 0);
		// Finishing the first screen and clearing the memory cache leave the disk cache as the
		// only copy of the picture.
		first.finish();
		// as after a restart: only the disk cache keeps it
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
		SingleImageActivity second = (SingleImageActivity) openFromFeed("1005");
		second.onWindowFocusChanged(true);
		assertTrue(Host.until(() -> ((ImageView) second.findViewById(R.id.image)).getDrawable() != null));
		// An equal count means neither the new feed nor the second screen fetched the picture
		// again.
		assertEquals(fetched, StubServer.requests("/feed/7.png").size());
	}

	/** R9 + R14 + R15: a joke post from the feed shows its text, author and comments; its popup reports it; the author opens his page. */
	@Test
	public void jokePost() throws Exception {
		// Reporting needs the saved login to be active first.
		assertTrue(Host.until(() -> AccountManager.getInstance().isLoggedIn()));
		// The post row supplies the text and author the joke screen is checked against.
		Map<String, Object> post = StubServer.find("posts", "id", "1012");
		SegmentsActivity joke = (SegmentsActivity) openFromFeed("1012");
		joke.onWindowFocusChanged(true);
		TextView content = (TextView) joke.findViewById(R.id.content);
		// The content view must show the post's text exactly.
		assertTrue(Host.until(() -> post.get("content").equals(content.getText().toString())));
		String author = (String) StubServer.find("users", "uid", (String) post.get("uid")).get("nickname");
		TextView authorText = (TextView) joke.findViewById(R.id.author_text);
		assertEquals(author, authorText.getText().toString());
		assertEquals(String.valueOf(ReaderTest.comments("1012")), ((TextView) joke.findViewById(R.id.comment_count)).getText().toString());
		ListView list = (ListView) joke.findViewById(R.id.segments_list);
		// At least one comment row must have loaded beyond the header and footer views.
		assertTrue(Host.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("哈哈哈哈", ((TextView) row.findViewById(R.id.item_talk_little_content)).getText().toString());

		// The size before the tap is the index the new report will take.
		int reports = StubServer.table("reports").size();
		joke.findViewById(R.id.segments_more).performClick();
		// The report cell in the joke popup keeps the id layout_reserch.
		popup().findViewById(R.id.layout_reserch).performClick();
		assertTrue(Host.until(() -> StubServer.table("reports").size() == reports + 1));
		assertEquals("1012", StubServer.table("reports").get(reports).get("id"));

		authorText.performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The joke's author is the saved login user, so his own dynamic page opens.
		assertEquals(PersonalDynamicActivity.class.getName(), page.getComponent().getClassName());
	}

	/**
	 * R8 + R13 + R14 + R15: a voice post, opened with the list bean its callers put, shows its
	 * cover, text and author; the play button fetches the Speex audio from the server into the
	 * cache and plays it; its popup favourites and reports it; the author and the group open
	 * their screens.
	 */
	@Test
	public void voicePost() throws Exception {
		Map<String, Object> post = StubServer.find("posts", "id", "1036");
		// The bean carries only these six fields of the post row, the fields a list row hands to
		// the screen.
		JSONObject row = new JSONObject();
		for (String field : new String[] { "id", "object_type", "title", "des", "play_url", "length" })
			row.put(field, post.get(field));
		HomeTopBean bean = new HomeTopBean();
		bean.setJson(row);
		// the app is running (its home feed set up the image loader); a list row opens the post
		Host.launch(MainHomeTabActivity.class, new Intent());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVoiceActivity.class);
		intent.putExtra("data", bean);
		SingleVoiceActivity voice = Host.launch(SingleVoiceActivity.class, intent);
		// The screen loads author and cover after gaining window focus.
		voice.onWindowFocusChanged(true);
		TextView author = (TextView) voice.findViewById(R.id.main_picture_author);
		String name = (String) StubServer.find("users", "uid", (String) post.get("uid")).get("nickname");
		assertTrue(Host.until(() -> name.equals(author.getText().toString())));
		// The description label shows the post's des field as is.
		assertEquals(post.get("des"), ((TextView) voice.findViewById(R.id.article_header_desc)).getText().toString());
		ImageView cover = (ImageView) voice.findViewById(R.id.image);
		assertTrue(Host.until(() -> cover.getDrawable() != null));

		AudioPlayButton play = (AudioPlayButton) voice.findViewById(R.id.article_header_voice_play);
		String url = (String) post.get("play_url");
		// The cache file name is the cache directory string joined with the play URL's hashCode,
		// so the same URL always maps to the same file.
		File cached = new File(StoragePaths.audioCacheDir + url.hashCode());
		play.performClick();
		// AudioPlayButton.currentPlaying is static; it points at this button once playback has
		// started.
		assertTrue(Host.until(() -> AudioPlayButton.currentPlaying == play));
		assertTrue(cached.isFile());
		// The cached bytes must equal the served Speex file, so the audio was downloaded into the
		// cache before playing.
		assertArrayEquals(StubServer.file("audio/1036.speex"), java.nio.file.Files.readAllBytes(cached.toPath()));

		// R13 + R14 from its popup
		Map<String, Object> user = StubServer.find("users", "uid", SavedLoginApplication.UID);
		// This popup's favourite and report cells keep the ids share_dynamic2_share and
		// share_dynamic2_report.
		voice.findViewById(R.id.voice_more).performClick();
		popup().findViewById(R.id.share_dynamic2_share).performClick();
		assertTrue(Host.until(() -> ReaderTest.favorites(user).contains("1036")));
		// Taken before reopening the popup; the new report will sit at this index.
		int reports = StubServer.table("reports").size();
		voice.findViewById(R.id.voice_more).performClick();
		// The reopened popup shows the favourited label for the post favourited just above.
		assertEquals("已收藏", ((TextView) popup().findViewById(R.id.share_dynamic2_share_text)).getText().toString());
		popup().findViewById(R.id.share_dynamic2_report).performClick();
		assertTrue(Host.until(() -> StubServer.table("reports").size() == reports + 1));
		assertEquals("1036", StubServer.table("reports").get(reports).get("id"));

		// R15: the author (another user) and the group
		Application app = RuntimeEnvironment.getApplication();
		// This post's author is another user, so his page gets the author's uid as the "uid"
		// extra.
		author.performClick();
		Intent other = shadowOf(app).getNextStartedActivity();
		assertEquals(PersonalOtherDynamicActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(post.get("uid"), other.getStringExtra("uid"));
		voice.findViewById(R.id.article_header_group_layout).performClick();
		Intent group = shadowOf(app).getNextStartedActivity();
		assertEquals(GroupSingleActivity.class.getName(), group.getComponent().getClassName());
		// The group screen receives a GroupInfoBean whose community_id must be the post's.
		assertEquals(post.get("community_id"), ((GroupInfoBean) group.getSerializableExtra("group")).getCommunity_id());
	}
}
