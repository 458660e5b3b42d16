/*
 * Plays one video and shows three pager tabs below it: info, comments and related. onCreate sets
 * the layout, then setupVideo sizes the player, resolves videoId from the intent or from saved
 * preferences, builds the tabs and loads the first one; setupMorePopup then builds the "more"
 * menu. homeTopBean, once set, gates commenting, sharing, the more menu and loading of the comment
 * tab. Comments switch between plain and reply mode through setReplyTarget and the back key.
 * onResponse applies favourite and report results back onto homeTopBean and the UI.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.video.VideoPlayerController;
import com.group.video.VideoView;
import com.brabedex.common.slidingtabbar.PagerSlidingVideoBar;
import com.brabedex.common.slidingtabbar.TabChangeListener;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabPagerAdapter;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.widget.refresh.OnRefreshListener;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.TabContentController;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ResizeLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.util.ArrayList;
import java.util.List;

public class VideoViewObjectActivity extends BaseActivity implements
		TabChangeListener, ReplyTargetListener, ResponseCallback {
	private View emojiButton;
	/**
	 * Set in onPause when playback was running, so that onStart can resume it and then clear the
	 * flag.
	 */
	private boolean wasPlaying;
	public RelativeLayout videoContainer;
	VideoView videoView;
	EditText commentInput;
	TextView commentCountText;
	View commentEntryButton, replyPublishButton;
	/**
	 * true after setReplyTarget; publishComment then sends a reply instead of a new comment, and
	 * the back key cancels it.
	 */
	boolean replyMode;
	CommentAdapter commentAdapter;
	PopupWindow morePopup;
	ImageView favIcon, coverView;
	TextView favText;
	boolean favorited;
	private RelativeLayout tabContainer;
	private PagerSlidingVideoBar tabBar;
	private TTViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private int coverHeight = 0;
	HomeTopBean homeTopBean;
	private UserBean replyUser;
	String replyId;
	/**
	 * Starts empty so the first switch to the comment tab always loads; afterwards it holds the id
	 * last loaded there.
	 */
	private String lastLoadedId = "";
	CommentDataBean replyTarget;
	public HomeTopLoadListener topLoadListener;
	private String videoId;
	VideoPlayerController videoController;
	/**
	 * Called when the video view is tapped. Nothing sets it, so the tap does nothing.
	 */
	OnRefreshListener refreshListener;
	private List<TabContentController> tabControllers = new ArrayList<TabContentController>();
	/**
	 * Static, so the 45 dp offset for the share popup is converted to pixels once per process.
	 */
	private static int shareOffsetY = ScreenInfo.dpToPx(45.0F);
	public String[] moreOptions = {"举报", "收藏"};

	private String videoDesc = "";
	

	private void setupVideo() {
			// screenWidth is a shared static on MainTabActivity, filled here only if nothing has
			// set it yet.
			if (MainTabActivity.screenWidth == 0) {
				MainTabActivity.screenWidth = ScreenInfo
						.refreshScreenWidth(this);
			}
				// Fixes the player at a 9:5 width-to-height ratio using integer math. For example,
				// 1080 px wide gives 600 px high, and 1000 px gives 555 because the remainder is
				// dropped.
				coverHeight = MainTabActivity.screenWidth * 5 / 9;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, coverHeight);
				coverView = (ImageView) findViewById(R.id.cover_img);
				coverView.setLayoutParams(lp);
				
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, coverHeight);
				videoContainer = (RelativeLayout) findViewById(R.id.video_container);
				coverView.setLayoutParams(lp2);
				videoView = (VideoView) findViewById(R.id.video_view);
				videoView.setOnClickListener(new VideoViewObjectRefreshListener(this));
				// Scales the video to the full width and the height computed above.
				videoView.setVideoScale(MainTabActivity.screenWidth,
						coverHeight);

			viewPager = (TTViewPager) findViewById(R.id.viewPager);
		tabContainer = (RelativeLayout) findViewById(R.id.tabContainerLayout);

		tabBar = (PagerSlidingVideoBar) tabContainer
				.findViewById(R.id.pageSlidingTtTabsMenu);
		tabBar.setOnTabChangeListener(this);
			// Created before setupTabs because the first tab controller is constructed with this
			// listener.
			topLoadListener = new VideoTopBeanUpdater(this);
		Intent intent = getIntent();
		videoId = intent.getStringExtra("videoId");
		videoDesc = intent.getStringExtra("des");
		// fall back to the last video when the intent carries none
		if(TextUtils.isEmpty(videoId)){
			// These keys are written in onStop. With no saved entry, videoId stays null.
			videoId = preferences.getString("videoId", null);
			videoDesc = preferences.getString("des", null);
		}
		initData();
	}

	private void initData() {
		setupTabs();
			// Only the info tab loads at startup. The comment tab loads later through
			// onTabChanged.
			loadTab(0);
	}

	private void loadTab(int index) {
		TabContentController controller = (TabContentController) pagerAdapter
				.getItemAt(index);
		// Index 0 loads by the video id. Index 1 loads by homeTopBean's id and does nothing while
		// that bean is null. Any other index is ignored.
		if (index == 0) {
			controller.loadPage(CommonUtils.parseIntSafe(videoId));
		} else if (index == 1) {
			if (homeTopBean != null) {
				controller.loadPage(CommonUtils.parseIntSafe(homeTopBean
						.getId()));
			}
		}
	}

	private void setupTabs() {
		RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(
				getApplicationContext()).inflate(
				R.layout.tab_object_title, null);
			RelativeLayout view2 = (RelativeLayout) LayoutInflater.from(
					getApplicationContext()).inflate(
							R.layout.layout_text_view_in_pager_title, null);
			final ResizeLayout comentInputContainer = (ResizeLayout) view2
					.findViewById(R.id.comment_input_container);
			// VideoControlsListener is told when the comment input container changes size.
			comentInputContainer
					.setOnRelativeLayoutResizeListener(new VideoControlsListener(this));
		commentInput = (EditText) view2.findViewById(R.id.comment_input);
		commentCountText = (TextView) view2
				.findViewById(R.id.comment_count_text);
		commentEntryButton = view2.findViewById(R.id.comment_entry_button);
		replyPublishButton = view2.findViewById(R.id.publish_button);
		emojiButton = view2.findViewById(R.id.icon_emoji_button);
		commentEntryButton
				.setOnClickListener(new OpenCommentsClickListener(this));
		replyPublishButton
				.setOnClickListener(new PublishCommentClickListener(this));
		emojiButton
				.setOnClickListener(new PublishCommentButtonListener(this));
			RelativeLayout view3 = (RelativeLayout) LayoutInflater.from(
					getApplicationContext()).inflate(
					R.layout.tab_object_txt_container, null);
			// Integer.parseInt throws NumberFormatException if videoId is null or not numeric, so
			// setupVideo must have resolved a numeric id by now.
			tabControllers.add(new TabContentController(viewPager, new TabInfo(
					Integer.parseInt(videoId), getString(R.string.movie_info),
					view1, 0, true, true, ""), 0, topLoadListener, this));
			// The third constructor argument differs from the tab position (0, 2, 1 for tabs 0, 1,
			// 2), so the two must not be assumed to match.
			TabContentController controller = new TabContentController(viewPager, new com.brabedex.common.slidingtabbar.TabInfo(
					Integer.parseInt(videoId), getString(R.string.comment),
					view2, 1, true, false, ""), 2, null, this);
			// Keeps the comment tab's adapter for use outside the controller.
			commentAdapter = controller.getCommentAdapter();
			tabControllers.add(controller);
			tabControllers.add(new TabContentController(viewPager, new TabInfo(
					Integer.parseInt(videoId), getString(R.string.related),
					view3, 2, true, false, this.videoDesc), 1, null, this));
		pagerAdapter = new TabPagerAdapter(tabControllers);
		viewPager.setAdapter(pagerAdapter);
		// Must follow setAdapter so the tab bar can read the pager's pages.
		tabBar.setViewPager(viewPager, false);
	}

	/**
	 * 初始化“更多”弹窗
	 */
	private void setupMorePopup() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View moreView = inflater.inflate(R.layout.video_more_choice_rl, null);
		LinearLayout collectBox = (LinearLayout) moreView
				.findViewById(R.id.ll_collect_video);
		// The collect row and the cancel row share one click listener, which tells them apart.
		collectBox.setOnClickListener(moreClickListener);
		favIcon = (ImageView) moreView
				.findViewById(R.id.iv_collect_video_icon);
		favText = (TextView) moreView
				.findViewById(R.id.tv_collect_video_name);
		LinearLayout cancelContainer = (LinearLayout) moreView
				.findViewById(R.id.ll_cancle_video_choice_container);
		cancelContainer.setOnClickListener(moreClickListener);
			LinearLayout reportBox = (LinearLayout) moreView
					.findViewById(R.id.ll_report_video);
			// The report row is hidden, so the popup offers only collecting and cancel.
			reportBox.setVisibility(View.GONE);
		moreView.findViewById(R.id.v_video_more_choice_space).setVisibility(
				View.GONE);
		morePopup = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		morePopup.setAnimationStyle(R.style.AnimationFade);

		// An empty background drawable lets the popup close on outside touches and the back key on
		// older platform versions.
		morePopup.setBackgroundDrawable(new ColorDrawable());
	}

	final void resetCommentInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state: it hides the keyboard when it is shown, but
		// would show it if it were hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		commentInput
				.setHint("来句神评论...");
		commentInput.setText("");
	}

	private View.OnClickListener moreClickListener = new VideoViewObjectClickListener(this);

	private void showMorePopupWindow(View anchor) {
		try {
			if (morePopup != null) {
				// Reads the current favourite flag on every opening, so results written by
				// onResponse show up the next time. A null homeTopBean throws here and is caught
				// below.
				favorited = homeTopBean.getHas_fav();
				if (favorited) {
					favIcon.setImageResource(R.drawable.collect_already);
					favText.setText("已收藏");
				} else {
					favIcon.setImageResource(R.drawable.collect);
					favText.setText("收藏");
				}
				morePopup
						.showAtLocation(getWindow().getDecorView(),
								Gravity.RIGHT | Gravity.TOP,
								ScreenInfo.dpToPx(4.0F), ScreenInfo.dpToPx(60.0F));
				// These settings are applied after showing, and update() makes them take effect on
				// the popup that is already displayed.
				morePopup.setFocusable(true);
				morePopup.setOutsideTouchable(true);
				morePopup.update();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabChanged(int selectedIndex) {
		// Reloads the comment tab only when the video bean has changed. For example, after id "42"
		// has loaded, swiping away and back to tab 1 with the same id does nothing.
		if (selectedIndex == 1 && homeTopBean != null && !lastLoadedId.equals(homeTopBean.getId())) {
			lastLoadedId = homeTopBean.getId();
			loadTab(selectedIndex);
		}
	}

	@Override
	public void onResponse(int requestType, ApiResponse response) {
		switch (requestType) {
		// Status 0 is success. 1107 and 1108 set or clear has_fav so the more menu shows the right
		// state. 2000 only shows a toast. Any other request type is ignored.
		case 1107:
			if (response.getStatus() == 0) {
				UiUtils.showToast(this, " 已放到个人动态");
				homeTopBean.setHas_fav(true);
			} else {
				UiUtils.showToast(this,
						CommonUtils.getErrorMessage(response));
			}
			break;
		case 1108:
			if (response.getStatus() == 0) {
				UiUtils.showToast(this, " 取消已放到个人动态");
				homeTopBean.setHas_fav(false);
			} else {
				UiUtils.showToast(this,
						CommonUtils.getErrorMessage(response));
			}
			break;
		case 2000:
			if (response.getStatus() == 0) {
				UiUtils.showToast(this,
						"Hold住，碉堡君会用麒麟臂审判它");
			} else {
				UiUtils.showToast(this,
						CommonUtils.getErrorMessage(response));
			}
			break;
		}

	}

	@Override
	public void setReplyTarget(CommentDataBean targetAnswer,
			UserBean targetUser, String targetInfoId) {
		replyMode = true;
		replyTarget = targetAnswer;
		replyUser = targetUser;
		replyId = targetInfoId;
		// Clearing focus before requesting it again forces a fresh focus change even when the
		// input is already focused.
		commentInput.clearFocus();
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The hint names the user being replied to. targetUser must not be null.
		commentInput.setHint("回复" + targetUser.getName());
	}
	
	public void mBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_object);
		setupVideo();
		setupMorePopup();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In reply mode, back only leaves reply mode and restores the plain-comment controls,
			// then returns true so the activity stays open.
			if (replyMode) {
				replyMode = false;
				commentInput.setHint("来句神评论...");
				commentInput.setText("");
				commentEntryButton.setVisibility(View.VISIBLE);
				replyPublishButton.setVisibility(View.INVISIBLE);
				return true;
			}
				// When AppConfig.enabled is false, back opens MainTabActivity and finishes this
				// screen. The key event is still passed to super afterwards.
				if(!AppConfig.enabled){
					Intent intent = new Intent(this,MainTabActivity.class);
					startActivity(intent);
					finish();
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback state is recorded only when a controller exists, and the controller is always
		// paused.
		if (videoController != null) {
			if (videoView.isPlaying()) {
				wasPlaying = true;
			}
			videoController.pause();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// publishedCount is a static counter on CommonCommentActivity. Adding it to the shown
		// count, e.g. "12" plus 3 gives "15", and then zeroing it keeps the same comments from
		// being counted twice.
		if (CommonCommentActivity.publishedCount > 0) {
			commentCountText.setText(""
					+ (CommonUtils.parseIntSafe(String
							.valueOf(commentCountText.getText())) + CommonCommentActivity.publishedCount));
			CommonCommentActivity.publishedCount = 0;
		}
		if (wasPlaying) {
			videoController.play();
			wasPlaying = false;
		}
	}

	@Override
	protected void onStop() {
		// commit writes synchronously, so setupVideo can read the saved id on the next launch that
		// has no videoId extra.
		preferences.edit().putString("videoId", videoId).putString("des", videoDesc).commit();
		super.onStop();
	}

	public void publishComment(View v) {
		// Empty input is ignored with no message.
		if (commentInput.getText() != null
				&& !commentInput.getText().toString().equals("")) {
			if (replyMode) {
				// A reply uses the article and comment ids of the stored target, plus the reply
				// user's id and replyId from setReplyTarget.
				CommentApi.getInstance().replyComment(
						replyTarget.getArticle_id(),
						replyTarget.getComment_id(), replyUser.getUserId(),
						replyId, commentInput.getText().toString(), this,
						new ReplyPostCallback(this));
			} else {
				// A new comment needs the loaded video bean for its id; without it the user only
				// gets a toast.
				if (homeTopBean != null) {
					CommentApi.getInstance().publishComment(
							homeTopBean.getId(),
							commentInput.getText().toString(), this,
							new CommentPostCallback(this));
				} else {
					UiUtils.showToast(this, "亲，你还没选择视频哦");
				}
			}
		}
	}

	public void videoMore(View v) {
		// The more menu opens only after the video bean is loaded.
		if (homeTopBean != null) {
			showMorePopupWindow(v);
		}
	}

	public void videoShare(View v) {
		if (homeTopBean != null) {
			SharePopupWindow2 popup = new SharePopupWindow2(this);
			// The share info is built from videoId and the bean's title. setShareData then
			// attaches the whole bean.
			ShareBeansInfo shareInfo = new ShareBeansInfo(videoId,
					homeTopBean.getTitle(), "", 8);
			shareInfo.setShareData(homeTopBean);
			popup.setShareInfo(shareInfo);
			popup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0, shareOffsetY);
		}
	}
}
