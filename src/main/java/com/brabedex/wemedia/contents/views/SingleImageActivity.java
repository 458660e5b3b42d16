/*
 * Shows one image post with its community details and a comment list, and lets the user comment,
 * reply, share, mark it as a favourite and save the image. onCreate works out the article id from
 * the intent's serialized bean, from an int extra or from the id that onStop saved in preferences,
 * then builds the views. Nothing loads until the first window focus, which requests the article
 * details and the first comment page. Responses come back through onResponse, which fills the
 * article bean and calls bindArticle to render it, adds comments to the list or shows a result
 * toast. The dataLoaded flag blocks the more and share menus until details arrive, and the
 * replying flag switches publishComment and the back key between reply mode and plain comment
 * mode.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView2;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.CombineImageBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.contents.article.ArticleFetcher;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.ResizeLinearLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleImageActivity extends BaseActivity implements
		ReplyTargetListener, ResponseCallback {

	private ImageView favIcon;
	private TextView favText;
	private View favLayout;

	/**
	 * Starts as the bean passed in the intent, or an empty bean; onResponse fills it from the
	 * detail JSON before bindArticle reads it.
	 */
	HomeTopBean article;

	private LinearLayout imageContainer;
	NetworkImageView imageView;
	GifView2 gifView;
	private TextView communityBadge;
	private TextView descText;
	private TextView communityTypeText;
	private TextView communityNameText;
	private TextView userNameText;
	private TextView publishTimeText;

	private TextView groupNameText;
	private TextView groupIntroText;

	private NetworkImageView avatarView;

	private View communityLayout;

	TextView commentCountText;

	PopupWindow morePopup;

	PullToRefreshListView listView;
	CommentAdapter commentAdapter;

	View headerView;

	EditText commentInput;

	/**
	 * True between setReplyTarget and the back key, and it sends publishComment to the reply call
	 * instead of the plain comment call.
	 */
	boolean replying;
	String replyTarget;
	CommentDataBean replyComment;
	private UserBean replyUser;
	/**
	 * Refreshed from the article each time the more popup opens, so the popup's favourite icon and
	 * label follow the bean rather than local toggles.
	 */
	boolean hasFav = false;

	View commentButton;
	View replyBar;
	private ResizeLinearLayout resizeLayout;

	/**
	 * A value of 0 or less means no article id was found, and onWindowFocusChanged then skips all
	 * loading.
	 */
	int articleId;

	private boolean isGif;

	/**
	 * Set only when the detail response succeeds, and until then topMore and topShare do nothing
	 * because article fields such as images are still empty.
	 */
	private boolean dataLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_image_activity);

		// The bean's id wins over the article_id extra, and if both give 0 or less the id saved by
		// the last onStop is used, so the activity can reopen the same article after being
		// recreated.
		article = (HomeTopBean) getIntent().getSerializableExtra("data");
		if (article != null) {
			articleId = CommonUtils.parseIntSafe(article.getId());
		} else {
			article = new HomeTopBean();
			articleId = getIntent().getIntExtra("article_id", -1);
		}

		if (articleId <= 0) {
			articleId = preferences.getInt("article_id", -1);
		}

		initViews();
	}
	
	

	private void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent because it becomes the list's header view rather than part of
		// the activity layout.
		headerView = inflater.inflate(R.layout.single_image_header, null);
		commentInput = (EditText) findViewById(R.id.cmt_ed);
		imageContainer = (LinearLayout) headerView
				.findViewById(R.id.image_container);
		communityBadge = (TextView) headerView.findViewById(R.id.community_badge);
		descText = (TextView) headerView.findViewById(R.id.text_desc);
		communityTypeText = (TextView) headerView.findViewById(R.id.text_community_type);
		communityNameText = (TextView) headerView.findViewById(R.id.text_community_name);

		userNameText = (TextView) headerView.findViewById(R.id.text_user_name);
		publishTimeText = (TextView) headerView
				.findViewById(R.id.text_publish_time);
		groupNameText = (TextView) headerView.findViewById(R.id.text_group_name);
		groupIntroText = (TextView) headerView.findViewById(R.id.group_intro);

		imageView = (NetworkImageView) headerView.findViewById(R.id.image);
		gifView = (GifView2) headerView.findViewById(R.id.gif);
		gifView.setListener(new SingleImageDismissListener(this));

		imageView.setOnClickListener(new SingleImageDetailClickListener(this));
		
		imageView.setVisibility(View.VISIBLE);

		avatarView = (NetworkImageView) headerView.findViewById(R.id.avatar);
		avatarView.setRound(true);
		communityLayout = headerView.findViewById(R.id.img_community_bar_ll);

		commentCountText = (TextView) findViewById(R.id.label_cmt_num);
		commentButton = findViewById(R.id.cmt_btn3);
		replyBar = findViewById(R.id.reply_lay);
		commentButton.setOnClickListener(new SingleImageCommentClickListener(this));

		resizeLayout = (ResizeLinearLayout) findViewById(R.id.content);
		resizeLayout
				.setOnLinearLayoutResizeListener(new SingleImageLoadingListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// Refresh and load-more stay off until the first comment page arrives, when onResponse
		// turns load-more on.
		listView.setRefreshable(false);
		listView.setLoadmoreable(false);
		listView.setOnLoadAndRefreshListener(new SingleImageCommentActionListener(this));
		listView.addHeaderView(headerView);
		commentAdapter = new CommentAdapter(this);
		listView.setAdapter(commentAdapter);
		initPopupWindow();
	}

	private View.OnClickListener clickListener = new SingleImageActionListener(this);

	/**
	 * Builds the more menu once; the download row and send row are hidden, and the favourite state
	 * is set later on each show.
	 */
	private void initPopupWindow() {

		View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.more_popupwindow, null);

		LinearLayout shareLayout = (LinearLayout) v.findViewById(R.id.share);
		shareLayout.setOnClickListener(clickListener);
		favIcon = (ImageView) v.findViewById(R.id.ic_fav);
		favText = (TextView) v.findViewById(R.id.text_fav);
		LinearLayout comp = (LinearLayout) v.findViewById(R.id.copy);
		comp.setOnClickListener(clickListener);
		LinearLayout downImg = (LinearLayout) v.findViewById(R.id.down_img);
		downImg.setVisibility(View.GONE);
		favLayout = v.findViewById(R.id.fav);
		favLayout.setVisibility(View.VISIBLE);
		favLayout
				.setOnClickListener(new SingleImageFavClickListener(this));
		View send = v.findViewById(R.id.send_reply);
		send.setVisibility(View.GONE);
		morePopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		morePopup.setAnimationStyle(R.style.MyPopupWindow_anim_style);
		// A background drawable is set so that taps outside the popup can dismiss it.
		morePopup.setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * Called from onResponse after the detail JSON has been applied, so it assumes images[0], the
	 * action info, the publish time and the user are all present; any exception here is caught by
	 * onResponse.
	 */
	private void bindArticle() {
		System.out.println("=============="
				+ article.getImages()[0].getImgUrl());
		// Only the URL suffix decides between the GIF path and the static image path.
		if (article.getImages()[0].getImgUrl().endsWith("gif")) {
			gifView.setVisibility(View.VISIBLE);
			isGif = true;
		}

		// GIFs show the loading popup and hand off to a background task instead of the normal
		// image loader.
		if (isGif) {
			UiUtils.showPopup(this);
			new SingleImageLoadTask(this).execute("");
		} else {
			System.out.println(">>>>>>>>>>>>>"
					+ article.getImages()[0].getImgUrl());
			int height = CommonUtils.parseIntSafe(article.getImages()[0]
					.getHeight());
			int width = CommonUtils.parseIntSafe(article.getImages()[0]
					.getWidth());
			float scale = 1;
			int maxSingleHeight = 4096;

			String imageUrl = article.getImages()[0].getImgUrl();
			// Slicing applies only above 4096 source pixels and on SDK levels above 10; otherwise
			// the whole image goes to the single image view.
			if (height > maxSingleHeight && Build.VERSION.SDK_INT > 10) {
				// Very tall images are shown as several stacked slices
				imageView.setVisibility(View.GONE);
				UiUtils.showPopup(this);
				// Scale makes the image two thirds of the screen width and is never below 1; for
				// example, a screen 1080 wide and an image 540 wide give 720 / 540 = 1.333, so
				// each slice covers (int)(4096 / 1.333) = 3072 source rows and a 10000-row image
				// needs 3 full slices plus a remainder of 784, making 4.
				scale = ScreenInfo.screenWidth * 2f / 3 / width;
				if (scale < 1) {
					scale = 1;
				}
				int scaleMaxHeight = (int) (maxSingleHeight / scale);
				int imgCount = height / scaleMaxHeight;
				int lastImgHeight = height % scaleMaxHeight;
				if (lastImgHeight > 0) {
					imgCount++;
				}
				CombineImageBean[] images = new CombineImageBean[imgCount];
				for (int i = 0; i < imgCount; i++) {
					ImageView img = new ImageView(SingleImageActivity.this);
					// Full slices are laid out at 4096 view pixels, which is 3072 source rows
					// times 1.333.
					int h = maxSingleHeight;
					if (i == imgCount - 1) {
						// The last slice holds only the remainder, scaled: 784 * 1.333 = 1045 view
						// pixels. When the remainder is 0, the last slice is a full one and keeps
						// the full height.
						if (lastImgHeight > 0) {
							h = (int) (lastImgHeight * scale);
						}
					}
					LayoutParams layoutParams = new LayoutParams(
							(int) (width * scale), h);
					img.setLayoutParams(layoutParams);
					images[i] = new CombineImageBean();
					images[i].setImage(img);
					images[i].setHeight(scaleMaxHeight);
					// Each bean records the source row range for its slice; the last one is
					// clamped to the real height so the remainder slice ends at the image bottom.
					images[i].setTop(i * scaleMaxHeight);
					images[i].setBottom((i + 1) * scaleMaxHeight);
					images[i].setWidht(width);
					if (i == imgCount - 1) {
						images[i].setBottom(height);
					}
					imageContainer.addView(img);
				}
				imageContainer.setVisibility(View.VISIBLE);
				ImageLoader.combineImages(images, imageUrl);
			} else {
				ImageLoader.showImageWithActivity(this, imageView, imageUrl);
			}
		}

		GroupInfoBean groupInfo = article.getCommunity();
		if (groupInfo != null) {
			communityTypeText.setText(GroupStyle.getLabel(CommonUtils.parseIntSafe(groupInfo.getCommunity_type())));
			GroupStyle.applyLightStyle(communityBadge,
					CommonUtils.parseIntSafe(groupInfo.getCommunity_type()));
			// The community name carries a trailing separator because this text sits in front of
			// other header text.
			communityNameText
					.setText(new StringBuilder(String.valueOf(groupInfo
							.getName())).append(" | ").toString());

			groupNameText.setText(groupInfo.getName());
			groupIntroText.setText(groupInfo.getIntroduce());
			avatarView.setURL(groupInfo.getIcon_url());

			communityLayout.setOnClickListener(new SingleImageGroupClickListener(
					this, groupInfo));
		}

		if (!TextUtils.isEmpty(article.getDes())) {
			descText.setText(article.getDes());
		} else {
			descText.setVisibility(View.GONE);
		}

		// The comment count shown here is the base that onStart later adds newly published
		// comments to.
		commentCountText.setText(CommonUtils.normalizeNumber(article
				.getActionMsg().getComment_times()));

		// The publish time is parsed as a long and shown as a relative time; a value that is not
		// numeric throws and ends the binding at this point.
		publishTimeText.setText(CommonUtils.formatRelativeTime(Long
				.parseLong(article.getPublish_time())));

		UserBean user = article.getUser();
		userNameText.setText(user.getName());
	}

	final void resetCommentInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		commentInput.setHint("来句神评论...");
		commentInput.setText("");
	}

	/**
	 * Each show re-reads the favourite flag from the article so the icon and label match the
	 * latest state; the popup is placed 4 dp from the right and 60 dp from the top of the window.
	 */
	private void showMorePopupWindow(View anchor) {

		try {
			if (morePopup != null) {

				if (article != null) {
					hasFav = article.getHas_fav();
				}
				if (hasFav) {
					favIcon.setImageResource(R.drawable.ic_fav2);
					favText.setText("已收藏");
				} else {
					favIcon.setImageResource(R.drawable.ic_fav);
					favText.setText("收藏");
				}

				morePopup.showAtLocation(
						this.getWindow().getDecorView(),
						Gravity.TOP | Gravity.RIGHT,
						ScreenInfo.dpToPx(4.0F),
						ScreenInfo.dpToPx(60.0F));
				// Focus and outside-touch are set after showing, and update applies them to the
				// popup that is already open.
				morePopup.setFocusable(true);
				morePopup.setOutsideTouchable(true);
				morePopup.update();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// Saving the id here gives onCreate a fallback when a recreated activity's intent has no
		// usable id.
		preferences.edit().putInt("article_id", articleId).commit();
		super.onStop();
	}

	public void topBack(View view) {
		super.onBackPressed();
	}

	public void topMore(View view) {
		if (!dataLoaded) {
			return;
		}
		showMorePopupWindow(view);
	}

	public void topShare(View view) {
		if (!dataLoaded) {
			return;
		}
		SharePopupWindow2 sharePopupWindow2 = new SharePopupWindow2(this);
		// The share bean takes the id, title, first image URL and share URL with type 9, plus the
		// whole article as share data.
		ShareBeansInfo infos = new ShareBeansInfo(article.getId(),
				article.getTitle(), article.getImages()[0].getImgUrl(),
				article.getShareUrl(), 9);

		infos.setShareData(article);
		sharePopupWindow2.setShareInfo(infos);
		sharePopupWindow2.showAsDropDown(view, 0, 0);
	}

	@Override
	public void onResponse(int apiType, ApiResponse response) {
		try {
			switch (apiType) {
			// This response's data holds a detail object and an optional community object; the
			// community is applied only when the key exists and is not JSON null.
			case 1401:
				if (response.getStatus() == 0) {
					dataLoaded  = true;
					JSONObject articleDetailJson = (JSONObject) response.getData();
					article.setJson(articleDetailJson.getJSONObject("detail"));
					GroupInfoBean communityInfo = new GroupInfoBean();
					if (articleDetailJson.opt("community") != null
							&& !articleDetailJson.isNull("community")) {
						communityInfo.setJson(articleDetailJson
								.getJSONObject("community"));
						article.setCommunity(communityInfo);
					}

					bindArticle();

				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			// This response carries a JSON array of comments that is added to the adapter; fewer
			// than 30 items marks the list full, and a full page of 30 moves the page counter on.
			case 1301:
				if (response.getStatus() == 0) {
					listView.setLoadmoreable(true);
					JSONArray array = (JSONArray) response.getData();
					commentAdapter.addAll(CommonUtils.toBeanList(
							CommentDataBean.class, array));
					if (array.length() < 30) {
						listView.setFull(true);
					} else {
						page++;
					}
					// Load-complete is signalled on both success and error so the list's loading
					// state always ends.
					listView.onLoadComplete();

				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
					listView.onLoadComplete();
				}
				break;
			// Success shows a centered confirmation toast, and failure shows the server's error
			// message.
			case 2000:
				if (response.getStatus() == 0) {
					Toast toast = ToastUtil.makeToast(this, "Hold住，碉堡君会用麒麟臂审判它");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int page;

	/**
	 * Stores the reply context for publishComment, moves focus to the input, toggles the soft
	 * keyboard and puts the target user's name in the hint; the price argument is passed on as the
	 * reply target string.
	 */
	@Override
	public void setReplyTarget(CommentDataBean comment, UserBean user,
			String price) {
		replying = true;
		replyComment = comment;
		replyUser = user;
		replyTarget = price;

		commentInput.clearFocus();
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		commentInput.setHint("回复" + user.getName());
	}

	/**
	 * The saved file is named from the URL's hash code with a gif or jpg extension chosen by
	 * isGif, and it is copied from the image loader's cache into the app's storage directory.
	 */
	public void downImage(View view) {
		String url = article.getImages()[0].getImgUrl();
		Toast toast;
		if (isGif) {
			toast = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + url.hashCode()
					+ ".gif", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir
					+ url.hashCode() + ".gif");
		} else {
			toast = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + url.hashCode()
					+ ".jpg", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir
					+ url.hashCode() + ".jpg");
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		morePopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Serializable obj = data.getSerializableExtra("data");
			if (obj != null && obj instanceof ArrayList) {
				commentAdapter.setItems((ArrayList<CommentDataBean>) obj);
			}
		}
	}

	/**
	 * Empty input is ignored; in reply mode the stored comment's article and comment ids, the
	 * reply user's id and the reply target are sent, and otherwise a plain comment goes to
	 * articleId.
	 */
	public void publishComment(View view) {
		if (commentInput.getText() != null
				&& !commentInput.getText().toString().equals("")) {
			if (replying) {
				CommentApi.getInstance().replyComment(
						replyComment.getArticle_id(),
						replyComment.getComment_id(), replyUser.getUserId(),
						replyTarget, commentInput.getText().toString(), this,
						new SingleImageReplyCallback(this));
			} else {
				CommentApi.getInstance().publishComment(
						articleId + "",
						commentInput.getText().toString(),
						this, new SingleImageCommentCallback(this));
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && commentAdapter != null) {
			// Loading starts on the first window focus while no comments are set. If the comment
			// request fails, items stay null and the next focus gain requests the comments again,
			// and the article too if it has not loaded yet.
			if (articleId > 0 && commentAdapter.getItems() == null) {

				// The soft keyboard is hidden before loading so it does not cover the screen on
				// first entry.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY
						| InputMethodManager.HIDE_NOT_ALWAYS);

				if (!dataLoaded) {
					ArticleFetcher.getInstance().loadArticle(articleId, this);
				}

				CommentApi.getInstance().loadComments(articleId, 0, this);
			}
		}
	}

	/**
	 * The post's author is compared with the signed-in account; another user's id opens their
	 * dynamic page with the uid extra, and the user's own id opens their personal page.
	 */
	public void showOtherDynamic(View view) {
		Intent intent;
		if (!article.getUser().getUserId()
				.equals(AccountManager.getInstance().getUid2())) {
			intent = new Intent(this, PersonalOtherDynamicActivity.class);
			intent.putExtra("uid", article.getUser().getUserId());
		} else {
			intent = new Intent(this, PersonalDynamicActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Comments published elsewhere are counted in a static counter; for example, a shown count
		// of 12 and a counter of 2 display 14, write it back to the bean and post the bean on the
		// event bus, then reset the counter to 0 so it is not added twice.
		if (CommonCommentActivity.publishedCount > 0) {
			int newCount = CommonUtils.parseIntSafe(String.valueOf(commentCountText.getText())) + CommonCommentActivity.publishedCount;
			commentCountText.setText(String.valueOf(newCount));
			article.getActionMsg().setComment_times(String.valueOf(newCount));
			EventBus.getInstance().post(article);
			CommonCommentActivity.publishedCount = 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK  ) {
			// Back while replying only cancels reply mode and restores the comment button, and
			// returning true keeps the activity open.
			if (replying) {
				replying = false;
				commentInput.setHint("来句神评论...");
				commentInput.setText("");
				commentButton.setVisibility(View.VISIBLE);
				replyBar.setVisibility(View.INVISIBLE);
				return true;
			} else if (!AppConfig.enabled) {
				Intent intent = new Intent(this,
						MainTabActivity.class);
				startActivity(intent);
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
