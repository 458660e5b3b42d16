/*
 * Shows one article above its comment list. onCreate works out the article id and initViews builds
 * the header and list; once the window gains focus with no comments loaded, onWindowFocusChanged
 * requests the article (type 1401) and a comment page (type 1301). onResponse routes both replies
 * by type, binding the header or appending comments. publishComment sends either a reply or a new
 * comment, chosen by the replying flag and the fields that setReplyTarget fills. onStop saves the
 * id so a recreated activity can reload it, and onStart adds comments published elsewhere to the
 * count.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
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
import com.brabedex.wemedia.contents.article.ArticleFetcher;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.ResizeLinearLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SegmentsActivity extends BaseActivity implements
		ReplyTargetListener, ResponseCallback {

	/**
	 * Set only after the article loads successfully; until then the share and more buttons do
	 * nothing, because they read fields from the response.
	 */
	private boolean loaded;
	PullToRefreshListView listView;
	CommentAdapter adapter;
	HomeTopBean article;
	View headerView;
	EditText commentInput;
	private TextView contentText, groupTypeText, groupLabel, authorText,
			publishTimeText;
	TextView commentCountText;
	private TextView groupNameText, introText, groupTypeBadge;
	private View groupLayout;
	View commentButton, inputBar;
	private NetworkImageView groupIcon;
	PopupWindow moreWindow;
	private TextView favText;
	private ImageView favIcon;
	/**
	 * Refreshed from the article each time the more popup opens.
	 */
	boolean hasFav = false;
	private ResizeLinearLayout rootLayout;
	/**
	 * Set by setReplyTarget and cleared only by the back key; publishComment uses it to choose
	 * between a reply and a new comment.
	 */
	boolean replying;
	CommentDataBean replyComment;
	private UserBean replyUser;
	String replyId;
	/**
	 * page starts at 0 and advances only after a full page of 30 comments arrives.
	 */
	int articleId, page;

	/**
	 * Header fields are looked up in the separately inflated headerView, while the input bar views
	 * come from the activity layout.
	 */
	private void initViews() {
		headerView = getLayoutInflater().inflate(R.layout.segments_header, null);
		groupTypeText = (TextView) headerView.findViewById(R.id.group_name);
		groupTypeBadge = (TextView) headerView.findViewById(R.id.group_badge);
		groupLabel = (TextView) headerView.findViewById(R.id.group_label);
		authorText = (TextView) headerView.findViewById(R.id.author_text);
		publishTimeText = (TextView) headerView.findViewById(R.id.publish_time);
		groupNameText = (TextView) headerView.findViewById(R.id.group_text);
		introText = (TextView) headerView.findViewById(R.id.intro_text);
		contentText = (TextView) headerView.findViewById(R.id.content);
		groupIcon = (NetworkImageView) headerView
				.findViewById(R.id.group_icon);
		groupIcon.setRound(true);
		groupLayout = headerView.findViewById(R.id.group_container);
		commentInput = (EditText) findViewById(R.id.textbox);
		commentCountText = (TextView) findViewById(R.id.comment_count);
		commentButton = findViewById(R.id.btn_comment);
		inputBar = findViewById(R.id.input_bar);
		commentButton.setOnClickListener(new SegmentsCommentListener(this));
		rootLayout = (ResizeLinearLayout) findViewById(R.id.segment_root);
		rootLayout
				.setOnLinearLayoutResizeListener(new SegmentsLoadingListener(
						this));
		listView = (PullToRefreshListView) findViewById(R.id.segments_list);
		// Load-more stays off until onResponse receives the first comment page successfully.
		listView.setRefreshable(false);
		listView.setLoadmoreable(false);
		listView.setOnLoadAndRefreshListener(new SegmentsLoadMoreListener(this));
		listView.addHeaderView(headerView);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		initPopupWindow();
	}

	/**
	 * 绑定数据
	 */
	private void bindArticle() {
		contentText.setText(Html.fromHtml(article.getContent()));
		GroupInfoBean group = article.getCommunity();
		// All community fields, and the publish time, are filled only when the article has a
		// community.
		if (group != null) {
			GroupStyle.applyLightStyle(groupTypeBadge,
					CommonUtils.parseIntSafe(group.getCommunity_type()));
			groupTypeText.setText(GroupStyle.getLabel(CommonUtils
					.parseIntSafe(group.getCommunity_type())));
			groupLabel.setText(group.getName() + " | ");
			groupNameText.setText(group.getName());
			// A non-numeric publish time throws NumberFormatException here, which onResponse
			// catches and prints.
			publishTimeText.setText(CommonUtils.formatDate(Long
					.parseLong(article.getPublish_time())));
			introText.setText(group.getIntroduce());
			groupIcon.setURL(group.getIcon_url());
			groupLayout.setOnClickListener(new SegmentsGroupClickListener(this,
					group));
		}
		commentCountText.setText(CommonUtils.normalizeNumber(article
				.getActionMsg().getComment_times()));//数字规范化
		UserBean user = article.getUser();
		authorText.setText(user.getName());
	}

	/**
	 * 恢复界面的状态
	 */
	final void resetInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state rather than forcing it hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		commentInput.setHint("来句神评论...");
		commentInput.setText("");
	}

	private View.OnClickListener popupClickListener = new SegmentsActionListener(this);

	private void initPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View inflate = inflater.inflate(R.layout.article_more_popupwindow, null);
		((LinearLayout) inflate.findViewById(R.id.layout_browser))
				.setOnClickListener(popupClickListener);
		favIcon = (ImageView) inflate.findViewById(R.id.layout_fav_icon);
		favText = (TextView) inflate.findViewById(R.id.layout_fav_text);
		((LinearLayout) inflate.findViewById(R.id.layout_reserch))
				.setOnClickListener(popupClickListener);

		((LinearLayout) inflate.findViewById(R.id.layout_fav)).setVisibility(View.GONE);
		inflate.findViewById(R.id.line2).setVisibility(View.GONE);
		moreWindow = new PopupWindow(inflate, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		moreWindow.setAnimationStyle(R.style.anim_slide_from_right);
		// A background drawable is set so that touches outside the popup can dismiss it.
		moreWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showMorePopupWindow(View v) {
		try {
			if (moreWindow != null) {
				if (article != null) {
					hasFav = article.getHas_fav();
				}
				if (hasFav) {
					favIcon.setImageResource(R.drawable.icon_fav_seleted);
					favText.setText("已收藏");
				} else {
					favIcon.setImageResource(R.drawable.icon_fav_normal);
					favText.setText("收藏");
				}
				// Anchored to the top-right of the decor view, 4 dp from the right edge and 60 dp
				// from the top.
				moreWindow.showAtLocation(getWindow().getDecorView(),
						Gravity.TOP | Gravity.RIGHT, ScreenInfo.dpToPx(4.0F),
						ScreenInfo.dpToPx(60.0F));
				// Focus and outside touch are set after showing, so update() applies them to the
				// window already on screen.
				moreWindow.setFocusable(true);
				moreWindow.setOutsideTouchable(true);
				moreWindow.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	public void topBack(View v) {
		onBackPressed();
	}

	public void topShare(View v) {
		if (loaded) {
			SharePopupWindow2 sharePopupWindow = new SharePopupWindow2(this);
			sharePopupWindow
					.setShareInfo(new ShareBeansInfo(article.getId(), article
							.getTitle(), article.getDes(), article
							.getShareUrl(), 10));
			sharePopupWindow.showAsDropDown(v, 0, 0);
		}

	}

	public void topMore(View v) {
		if (loaded) {
			showMorePopupWindow(v);
		}

	}

	@Override
	public void onResponse(int requestType, ApiResponse response) {
		try {
			switch (requestType) {
			case 1401:
				// 获取热点文章的事件
				if (response.getStatus() == 0) {
					loaded = true;
					JSONObject json = (JSONObject) response.getData();
					// Fills the existing bean, either the one passed in the intent or the empty
					// one created in onCreate, from the "detail" object.
					article.setJson(json.getJSONObject("detail"));
					GroupInfoBean group = new GroupInfoBean();
					if (!json.isNull("community")) {
						group.setJson(json.getJSONObject("community"));
						article.setCommunity(group);
					}
					bindArticle();
				} else {
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
				break;
			case 1301:
				if (response.getStatus() == 0) {
					listView.setLoadmoreable(true);
					JSONArray jsonArray = (JSONArray) response.getData();
					adapter.addAll(CommonUtils.toBeanList(CommentDataBean.class,
							jsonArray));
					// A page shorter than 30 marks the end; for example 30 items move page from 0
					// to 1, while 12 items set the list full and leave page unchanged.
					if (jsonArray.length() < 30) {
						// 最后一页
						listView.setFull(true);
					} else {
						page++;
					}
					// Called on success and on error alike, so the list leaves its loading state
					// either way.
					listView.onLoadComplete();
				} else {
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
					listView.onLoadComplete();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置评论回复目标
	 */
	@Override
	public void setReplyTarget(CommentDataBean comment, UserBean user, String id) {
		replying = true;
		replyComment = comment;
		replyUser = user;
		replyId = id;
		commentInput.clearFocus();
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		commentInput.setHint("回复" + user.getName());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评论写回来了
		if (data != null) {
			Object obj = data.getSerializableExtra("data");
			if (obj != null && obj instanceof LinkedList<?>) {
				adapter.addFirst((LinkedList<CommentDataBean>) obj);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_segments);
		article = (HomeTopBean) getIntent().getSerializableExtra("data");
		if (article != null) {
			articleId = CommonUtils.parseIntSafe(article.getId());
		} else {
			article = new HomeTopBean();
			articleId = getIntent().getIntExtra("article_id", -1);
		}
		if (articleId <= 0) {
			// 可能是杀死修复而来的
			articleId = preferences.getInt("article_id", -1);
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (replying) {
				replying = false;
				commentInput.setHint("来句神评论...");
				commentInput.setText("");
				commentButton.setVisibility(View.VISIBLE);
				inputBar.setVisibility(View.INVISIBLE);
				return true;
			} else {
				// When AppConfig.enabled is false, back opens MainTabActivity and finishes this
				// one, then still passes the key to super.
				if (!AppConfig.enabled) {
					Intent intent= new Intent(SegmentsActivity.this,
							MainTabActivity.class);
					startActivity(intent);
					finish();
				}
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (CommonCommentActivity.publishedCount > 0) {
			int count = CommonUtils.parseIntSafe(String
					.valueOf(commentCountText.getText()))
					+ CommonCommentActivity.publishedCount;
			commentCountText.setText(count + "");
			article.getActionMsg().setComment_times(count + "");
			EventBus.getInstance().post(article);
			// Reset so the same comments are not added again on the next start.
			CommonCommentActivity.publishedCount = 0;
		}
	}

	@Override
	protected void onStop() {
		// 意外退出程序,保存一个id
		preferences.edit().putInt("article_id", articleId).commit();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && adapter != null && articleId > 0
				&& adapter.getItems() == null) {
			ArticleFetcher.getInstance().loadArticle(articleId, this);
			CommentApi.getInstance().loadComments(articleId, page, this);
		}
	}

	/**
	 * 发评论
	 */
	public void publishComment(View view) {
		if (!AccountManager.getInstance().isLoggedIn()) {
			UiUtils.showToast(this,
					getResources().getString(R.string.login_to_comment));
		} else {
			if (commentInput.getText() != null
					&& !commentInput.getText().toString().equals("")) {
				if (replying) {
					// Reply path: uses the article and comment ids from the target comment plus
					// the user and id stored by setReplyTarget.
					CommentApi.getInstance().replyComment(
							replyComment.getArticle_id(),
							replyComment.getComment_id(),
							replyUser.getUserId(), replyId,
							commentInput.getText().toString(), this,
							new SegmentsReplyCallback(this));
				} else {
					CommentApi.getInstance().publishComment(articleId + "",
							commentInput.getText().toString(), this,
							new SegmentsCommentCallback(this));
				}
			}
		}

	}

	/**
	 * 打开作者的动态页
	 */
	public void showOtherDynamic(View view) {
		Intent intent;
		if (!article.getUser().getUserId()
				.equals(AccountManager.getInstance().getUid2())) {
			intent = new Intent(SegmentsActivity.this,
					PersonalOtherDynamicActivity.class);
			intent.putExtra("uid", article.getUser().getUserId());
		} else {
			intent = new Intent(SegmentsActivity.this,
					PersonalDynamicActivity.class);
		}
		// The NEW_TASK flag starts the page in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
