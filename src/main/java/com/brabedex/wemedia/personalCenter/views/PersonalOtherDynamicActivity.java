/*
 * Profile page of another user: a header with the avatar, name and follow and fan counts, above
 * that user's activity feed. Data comes either as a PersonalCardInfo in the "data" extra, which
 * binds the header at once, or as only a "uid" extra, in which case the card is built from the
 * first feed response. Feed pages are requested through MsgCenterManager.requestOtherActivities
 * with the saved lastId cursor, on focus and on each load-more, and are handled in onResponse
 * under id 1109. The avatar bitmap is a static field shared with PersonalOtherInfoActivity and
 * cleared on finish. The user id is saved to preferences on stop and read back when the intent
 * brings none.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.effect.blur.util.ImageUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.beans.PersonalDynamicBean;
import com.brabedex.wemedia.personalCenter.views.adapters.DynamicListAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ImageUtils;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.PullToRefreshListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 他人动态
 * 
 */
@SuppressLint("NewApi")
public class PersonalOtherDynamicActivity extends BaseActivity implements
		ResponseCallback, PullToRefreshListener {

	// 和他人有关的个人动态
	PullToRefreshListView listView;
	ImageView avatarImage;
	TextView nameText;
	/**
	 * Card of the shown user, from the intent or built from the first feed response. Its following
	 * field drives the like label and the follow toggle.
	 */
	PersonalCardInfo cardInfo;
	DynamicListAdapter adapter;
	/**
	 * Feed cursor from the last response's last field; it stays 0 until the first page arrives.
	 */
	int lastId;
	private ImageView likeIcon;
	private TextView attentionsText;
	private TextView fansText;

	private TextView likeText;
	/**
	 * True when the real avatar must still be fetched, either because no card came in or because
	 * no static bitmap was ready. The feed response then loads the image from the card's head
	 * image URL.
	 */
	boolean needsAvatarLoad;

	private NetworkImageView bigAvatar;

	/**
	 * Static and public, so it outlives this instance. onCreate keeps any bitmap already set,
	 * showOtherPersonInfo hands it to PersonalOtherInfoActivity, and finish sets it to null.
	 */
	public static Bitmap avatarBitmap;
	private String userId;
	int smallMargin = ScreenInfo.dpToPx(30);
	int largeMargin = ScreenInfo.dpToPx(45);
	/**
	 * Follow state captured when the card is loaded; back compares it with the card's current
	 * following value to decide whether to ask for a refresh.
	 */
	String followedState;
	View headerView;
	/**
	 * Sets the label and icon, then adjusts the fan count parsed from the text after the "粉丝"
	 * prefix. For example, "粉丝12" becomes "粉丝13" when liked and "粉丝11" when not. If the text has
	 * no such prefix, split yields one element and index 1 throws. The catch then leaves the count
	 * unchanged, but the label and icon are already set.
	 */
	final void updateLikeState(boolean liked) {
		try {
			if (liked) {
				likeText.setText("我喜欢");
				likeIcon.setImageResource(R.drawable.adv_like1);

				int i = CommonUtils.parseIntSafe(fansText.getText().toString()
						.split("粉丝")[1]);
				fansText.setText("粉丝" + (i + 1));
			} else {
				likeText.setText("喜欢");
				likeIcon.setImageResource(R.drawable.adv_like2);
				int i = CommonUtils.parseIntSafe(fansText.getText().toString()
						.split("粉丝")[1]);
				fansText.setText("粉丝" + (i - 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 头部和布局

	View titleView;
	View footerView;

	View bottomView;
	LinearLayout headerLayout;
	int titleY;
	int maxOffset;
	int avatarY;

	/**
	 * Fills the header from cardInfo and avatarBitmap, then attaches the header layout, adapter
	 * and listeners to the list. The small image gets a copy of the same bitmap blurred with
	 * radius 50. onResponse adds feed items only when adapter is non-null, so rows appear only
	 * after this has run.
	 */
	final void bindCard() {

		try {
			// Only "1" counts as following. A null value throws and is caught below, which skips
			// the rest of the binding.
			// The fan count already holds the user's follow, so only the label and icon change.
			if (cardInfo.getFollowing().equals("1")) {
				likeText.setText("我喜欢");
				likeIcon.setImageResource(R.drawable.adv_like1);
			}
			String name = cardInfo.getNickname();
			nameText.setText(name);
			bigAvatar.setImageBitmap(avatarBitmap);
			avatarImage.setImageBitmap(ImageUtil.blur(avatarBitmap,
					50, false));
			adapter = new DynamicListAdapter(name,avatarBitmap, this);
			listView.addHeaderView(headerLayout);

			listView.setOnLoadAndRefreshListener(this);

			listView.setAdapter(adapter);
			listView.setOnScrollListener(new OtherDynamicScrollListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onResponse(int id, ApiResponse response) {

		switch (id) {
		case 1109:
			try {
				if (response.getStatus() == 0) {
					JSONObject json = ((JSONObject) response.getData());
					JSONArray jsonArray = json.getJSONArray("list");
					// The cursor is saved before the rows are added, so it advances even when no
					// adapter exists yet.
					lastId = ((JSONObject) response.getData()).getInt("last");
					// Without a card at open, adapter is still null here and this page's rows are
					// not added; the raw array is passed to the avatar callback below instead.
					if (adapter != null) {
						adapter.addAll(CommonUtils
								.toBeanList(PersonalDynamicBean.class, jsonArray));
					}
					// An empty page marks the list full.
					if (jsonArray.length() == 0) {
						listView.setFull(true);
					}
					JSONObject userInfo = null;
					// The user block is optional. Without it, the counts keep their old text and a
					// card built below gets a null JSON object.
					if(json.has("user")){
						userInfo = json.getJSONObject("user");
						attentionsText.setText("关注 "
								+ CommonUtils.parseIntSafe(userInfo
										.getString("attentions_counts")));
						fansText.setText("粉丝"
								+ CommonUtils.parseIntSafe(userInfo
										.getString("fans_counts")));
					}
					System.out.println("11>>>>>>>>>"+cardInfo);
					// Builds the card only from a response that arrives while none exists, so
					// later pages never overwrite it. Here followedState comes from the following
					// field, the same field back compares against.
					if(cardInfo==null){
						cardInfo = new PersonalCardInfo();
						cardInfo.setJson(userInfo);
						cardInfo.setFollowed(json.getString("followed"));
						cardInfo.setFollowing(json.getString("following"));
						followedState = json.getString("following");
					}
					// Fetches the real avatar from the card's head image URL and hands this page's
					// list to the callback.
					if (needsAvatarLoad) {
						
						ImageLoader.showImageWithCallback(bigAvatar,
								cardInfo.getUser_head_img(),new OtherDynamicBitmapCallback(
								this,jsonArray));
					}
				} else {
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
				// Ends the loading state after success and after an error status; an exception
				// thrown earlier skips it.
				listView.onLoadComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Toggles following and requires cardInfo to be set. When following is "1", a confirm dialog
	 * guards the unfollow; otherwise the follow request goes out at once, and results come back
	 * through the listener objects. Logged-out users get the login page instead.
	 */
	public void addAttention(View view) {

		if (AccountManager.getInstance().isLoggedIn()) {
			if (cardInfo.getFollowing().equals("1")) {
				UiUtils.showConfirmDialog(this, "确定取消关注？", new OtherDynamicUnfollowConfirmListener(this));

			} else {
				MsgCenterManager.getInstance().addAttention(
						cardInfo.getUid(), new OtherDynamicFollowResultListener(this),this);
			}
		} else {
			AccountManager.getInstance().openLoginPage();
		}
	}

	@Override
	public void onLoadComplete() {
		loadDynamics();
	}

	// 返回
	public void back(View view) {
		// Asks the message center to refresh only when the follow state changed while this page
		// was open; a null followedState skips the check.
		if (followedState!=null && ! followedState.equals(cardInfo.getFollowing())) {
			MsgCenterManager.getInstance().setRefreshing(true);
		}
		onBackPressed();
	}

	/**
	 * Requests the feed page for userId that starts at lastId; the answer arrives in onResponse
	 * under id 1109.
	 */
	public void loadDynamics() {
		MsgCenterManager.getInstance().requestOtherActivities(userId,
				lastId, this);
	}

	@Override
	public void finish() {
		avatarBitmap = null;
		super.finish();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_other_dynamic);
		listView = (PullToRefreshListView) findViewById(R.id.dynamic_list);
		// Pull-down refresh is off and load-more is on, so paging happens only through
		// onLoadComplete.
		listView.setRefreshable(false);
		listView.setLoadmoreable(true);
		avatarImage = (ImageView) findViewById(R.id.user_image_small);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		bigAvatar = (NetworkImageView) findViewById(R.id.user_image);
		nameText = (TextView) findViewById(R.id.user_name);
		fansText = (TextView) findViewById(R.id.fans);
		likeText = (TextView) findViewById(R.id.like_text);
		attentionsText = (TextView) findViewById(R.id.attention);
		titleView = findViewById(R.id.title_view);
		footerView = findViewById(R.id.footer_view);
		headerView = findViewById(R.id.header_view);
		bottomView = findViewById(R.id.bottom_view);

		// 头部布局
		headerLayout = new LinearLayout(this);
		// An empty 221dp-tall layout that bindCard adds as the list header, which reserves that
		// much space above the first feed row.
		headerLayout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, ScreenInfo.dpToPx(221)));

		cardInfo = (PersonalCardInfo) getIntent().getSerializableExtra("data");
		System.out.println(">>>>>>wolege qu"+cardInfo);
		if (cardInfo != null) {
			// Keeps a bitmap already placed in the static field. Otherwise it shows the default
			// head image and flags the real one for loading.
			if (avatarBitmap == null) {

				avatarBitmap = ImageUtils.drawableToBitmap(getResources()
						.getDrawable(R.drawable.default_header));
				needsAvatarLoad = true;
			}
			if (cardInfo != null) {
				userId = cardInfo.getUid();
				followedState = cardInfo.getFollowed();
			}
			bindCard();
		} else {
			// No card: only a uid extra is used, and the card, counts and avatar come from the
			// first feed response.
			needsAvatarLoad = true;
			userId = (String) getIntent().getStringExtra("uid");
		}
		// Falls back to the uid that onStop last saved to preferences.
		if (TextUtils.isEmpty(userId)) {
			needsAvatarLoad = true;
			userId = preferences.getString("uid", null);
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	@Override
	protected void onStop() {
		// PersonalOtherInfoActivity also writes the key "uid" in its onStop, so the value from
		// whichever screen stopped last wins.
		preferences.edit().putString("uid", userId).commit();
		super.onStop();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Without a card, a page is requested on every focus change, gained or lost, until a
		// response builds the card. With a card, a page is requested only on gaining focus while
		// the adapter has no items.
		if (cardInfo == null) {

			loadDynamics();
		} else if (adapter != null && hasFocus
				&& adapter.getItems() == null) {

			loadDynamics();
		}
	}

	/**
	 * Runs only when headerView sits at y 0. It moves the title, bottom bar, small image and
	 * header back to their offsets, restores full opacity and 20sp name text, and scrolls the list
	 * to the top.
	 */
	public void rest(View view) {

		if (headerView.getY() == 0) {

			titleView.setY(titleY);
			bottomView.setY(0);

			avatarImage.setY(0);
			headerView.setY(avatarY);
			headerView.setAlpha(1.0f);
			nameText.setTextSize(20);

			headerView.setAlpha(1.0f);

			listView.smoothScrollToPosition(0);
		}

	}

	/**
	 * Opens a chat with the shown user, passing the uid as fromId and the nickname as name. It
	 * needs a logged-in account and a loaded card.
	 */
	public void sendMessage(View view) {

		if (AccountManager.getInstance().isLoggedIn()) {

			Intent intent = new Intent(PersonalOtherDynamicActivity.this,
					ChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fromId", cardInfo.getUid());
			intent.putExtra("name", cardInfo.getNickname());
			startActivity(intent);
		} else {

			AccountManager.getInstance().openLoginPage();
		}
	}

	/**
	 * This and showOtherFans pass userId rather than the card, so they work before the card
	 * exists.
	 */
	public void showOtherAttentions(View view) {

		Intent intent = new Intent(this, PersonalAttentionsActivity.class);

		intent.putExtra("userId", userId);
		startActivity(intent);

	}

	public void showOtherFans(View view) {
		Intent intent = new Intent(this, PersonalFansActivity.class);

		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	// 显示详情
	public void showOtherPersonInfo(View view) {

		// The avatar goes over through the static field, not the intent; the card goes as the
		// "data" extra.
		Intent intent = new Intent(PersonalOtherDynamicActivity.this,
				PersonalOtherInfoActivity.class);
		PersonalOtherInfoActivity.avatarBitmap = avatarBitmap;
		intent.putExtra("data", cardInfo);
		startActivity(intent);
	}
}
