/*
 * Shows one topic with its header (description, optional audio, author, publish time and up to six
 * images) above a paged comment list. From there the user can comment, reply, share, save an
 * image, or open the images or the author's profile. onCreate takes the topic bean or an id from
 * the intent and binds the header without images. Once the window gains focus, it asks
 * ArticleFetcher and CommentApi for the article and the first comment page; both answer through
 * onResponse, which rebinds the header with images and fills the adapter. isReplying, set by
 * setReplyTarget, decides whether publishComment sends a reply or a new comment, and isDataLoaded
 * keeps the share and more menus inert until the detail arrives.
 */
package com.brabedex.wemedia.ugc.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.audio.AudioPlayer;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.contents.article.ArticleFetcher;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.ResizeLinearLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题界面
 */

public class SingleTopicActivity extends BaseActivity implements  ReplyTargetListener,ResponseCallback
{
	/**
	 * Thumbnail edge in pixels, shared by every instance and computed once in onCreate from the
	 * screen width; zero means it has not been computed yet.
	 */
	static int imageSize;
	
	/**
	 * Gap in pixels between thumbnails and at the grid edges, computed together with imageSize.
	 */
	static int imageMargin;
	
	private AudioPlayButton audioPlayButton;
	
	PullToRefreshListView commentList;

	CommentAdapter commentAdapter;

	View headerView;

	EditText commentInput;

	int articleId;

	int commentPage;

	/**
	 * User id the reply is aimed at, passed straight through to CommentApi.replyComment.
	 */
	String replyTargetId;

	HomeTopBean topic;

	CommentDataBean replyComment;
	
	private UserBean replyUser;
	
	/**
	 * Set by setReplyTarget and cleared by the back key; it switches publishComment to the reply
	 * call.
	 */
	boolean isReplying;

	private TextView authorNameText, publishTimeText;

	private TextView descriptionText;

	TextView commentCountText;

	View replyBar, commentBar;
	
	private View imageRowTop,imageRowBottom;
	
	private ImageView authorAvatar;
	
	/**
	 * Two rows of three: indexes 0-2 sit in image_row_top and 3-5 in image_row_bottom.
	 */
	private ImageView[] imageViews = new ImageView[6];
	
	private ResizeLinearLayout rootLayout;
	
	PopupWindow morePopupWindow;
	
	private ImageView favoriteIcon;

	private TextView favoriteText;

	private View favoriteButton;

	boolean isFavorite = false;
	
	/**
	 * isDataLoaded turns true once a detail response with status 0 arrives; topShare and topMore
	 * return early before that.
	 */
	private boolean isGif,isDataLoaded = false;
	
	/**
	 * URLs of the bound images in slot order, handed to TopicPhotosActivity so a thumbnail's index
	 * matches its page there.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	
	private View.OnClickListener popupClickListener = new TopicBottomClickListener(this);
	
	/**
	 * Must run after setContentView. The header is inflated on its own and added to the list
	 * before the adapter is set, and every thumbnail starts invisible as an imageSize square. The
	 * popup is built here so showMorePopupWindow only has to fill it and show it.
	 */
	private void initViews()
	{
		headerView = getLayoutInflater().inflate(R.layout.header_single_topic, null);
		commentInput = (EditText) findViewById(R.id.input_comment);
		audioPlayButton = (AudioPlayButton)headerView.findViewById(R.id.audio_play);
		descriptionText = (TextView) headerView.findViewById(R.id.topic_description);
		authorNameText = (TextView) headerView.findViewById(R.id.topic_author_name);
		publishTimeText = (TextView) headerView.findViewById(R.id.topic_publish_date);
		authorAvatar = (ImageView) headerView.findViewById(R.id.topic_author_avatar);
		commentCountText = (TextView) findViewById(R.id.comment_count);
		commentBar = findViewById(R.id.default_bar);
		replyBar = findViewById(R.id.reply_bar);
		commentBar.setOnClickListener(new CommentOpenListener(this));
		
		rootLayout = (ResizeLinearLayout) findViewById(R.id.topic_root);
		rootLayout.setOnLinearLayoutResizeListener(new InputVisibilityListener(this));
		
		commentList = (PullToRefreshListView) findViewById(R.id.comment_list);
		// Pull-to-refresh and load-more start disabled; load-more is switched on when a comment
		// page arrives.
		commentList.setRefreshable(false);
		commentList.setLoadmoreable(false);
		commentList.setOnLoadAndRefreshListener(new CommentEntryListener(this));
		commentList.addHeaderView(headerView);
		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		
		imageRowTop = headerView.findViewById(R.id.image_row_top);
		imageRowBottom = headerView.findViewById(R.id.image_row_bottom);
		imageViews[0] = (ImageView)headerView.findViewById(R.id.image_0);
		imageViews[1] = (ImageView)headerView.findViewById(R.id.image_1);
		imageViews[2] = (ImageView)headerView.findViewById(R.id.image_2);
		imageViews[3] = (ImageView)headerView.findViewById(R.id.image_3);
		imageViews[4] = (ImageView)headerView.findViewById(R.id.image_4);
		imageViews[5] = (ImageView)headerView.findViewById(R.id.image_5);
		
		for(int i=0;i<imageViews.length;i++)
		{
			imageViews[i].setImageResource(R.drawable.bg_group_topic_default);
			imageViews[i].setVisibility(View.INVISIBLE);
			imageViews[i].getLayoutParams().width = imageSize;
			imageViews[i].getLayoutParams().height = imageSize;
			// The first image of each row (0 and 3) gets no left margin, so a row reads image,
			// gap, image, gap, image.
			if(i != 0 && i != 3)
				((LinearLayout.LayoutParams)imageViews[i].getLayoutParams()).setMargins(imageMargin,0,0,0);
		}
		
		initPopupWindow();
	}
	
	/**
	 * Fills the header from topic. Images are bound only when isLoadImages is true and the topic
	 * reports a positive image count. The early call from onCreate passes false, so only text,
	 * audio and author show until the detail response calls again with true.
	 */
	private void bindTopicData(boolean isLoadImages)
	{
		if (!TextUtils.isEmpty(topic.getDes()))
		{
			descriptionText.setText(topic.getDes());
		} else
		{
			descriptionText.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(topic.getPlay_url())) {
			audioPlayButton.setVisibility(View.VISIBLE);
			audioPlayButton.setAudioLength(CommonUtils.parseIntSafe(topic.getLength()));
			audioPlayButton.setPlayUrl(topic.getPlay_url());
		}
		
		commentCountText.setText(CommonUtils.normalizeNumber(topic.getActionMsg().getComment_times()));
		
		// publish_time must be numeric text; Long.parseLong throws NumberFormatException on
		// anything else, null included.
		publishTimeText.setText(CommonUtils.formatRelativeTime(Long.parseLong(topic.getPublish_time())));
		
		UserBean author = topic.getUser();
		
		authorNameText.setText(author.getName());
		
		ImageLoader.showImage(authorAvatar, author.getIcon());
		
		if (isLoadImages && CommonUtils.parseIntSafe(topic.getImgNum()) > 0)
		{
			if(topic.getImages().length > 0)
				imageRowTop.setVisibility(View.VISIBLE);
			if(topic.getImages().length > 3)
				imageRowBottom.setVisibility(View.VISIBLE);
			// A single image is stretched to full width and scaled to fit, and its two row
			// neighbours are set GONE so they take no space. With two or more images, each one
			// fills the next square slot in order.
			if(topic.getImages().length == 1)
			{
				imageViews[0].getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				imageViews[0].getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				imageViews[0].setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageViews[0].setVisibility(View.VISIBLE);
				ImageLoader.showImage(imageViews[0], topic.getImages()[0].getImgUrl());
				imageViews[1].setVisibility(View.GONE);
				imageViews[2].setVisibility(View.GONE);
				imageUrls.add(topic.getImages()[0].getImgUrl());
			}else
			{
				for(int i=0;i<topic.getImages().length;i++)
				{
					imageViews[i].setVisibility(View.VISIBLE);
					ImageLoader.showImage(imageViews[i], topic.getImages()[i].getImgUrl());
					imageUrls.add(topic.getImages()[i].getImgUrl());
				}
			}
		}


	}

	/**
	 * Builds the more menu once. The trunpt_action and recommend entries are hidden, and the
	 * report and delete entries share popupClickListener.
	 */
	private void initPopupWindow()
	{
		View popupView=((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_audio_more, null);
		LinearLayout reportBtn=(LinearLayout)popupView.findViewById(R.id.action_report);
		reportBtn.setOnClickListener(popupClickListener);
		favoriteIcon=(ImageView)popupView.findViewById(R.id.action_collection_img);
		favoriteText=(TextView)popupView.findViewById(R.id.action_collection_text);
		((LinearLayout)popupView.findViewById(R.id.delete_action)).setOnClickListener(popupClickListener);
		((LinearLayout)popupView.findViewById(R.id.trunpt_action)).setVisibility(View.GONE);
		favoriteButton=popupView.findViewById(R.id.action_collection);
		favoriteButton.setOnClickListener(new DownloadImageClickListener(this));
		popupView.findViewById(R.id.action_recommend).setVisibility(View.GONE);
		morePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopupWindow.setAnimationStyle(R.style.AnimationPreView);
		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		morePopupWindow.setBackgroundDrawable(new ColorDrawable());
	}

	
	 @Override  
	 protected void onActivityResult(int requestCode ,int resultCode ,Intent data){  
	  super.onActivityResult(requestCode, resultCode, data);  
	  
	  if(data!=null){  
	   Serializable json = (Serializable) data.getSerializableExtra("data");  
	   if(null!=json&&json instanceof ArrayList){  
	    commentAdapter.setItems((ArrayList) json);
	   }  
	  }  
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_single_topic);
			
			// Runs only on the first creation in the process: three thumbnails and four margins
			// span the screen width. For example, a 1080px screen with a 39px margin gives (1080 -
			// 156) / 3 = 308px.
			if(imageSize == 0)
			{
				imageMargin = ScreenInfo.dpToPx(13.0F);
				imageSize = (ScreenInfo.screenWidth - imageMargin * 4) / 3;
			}
			
			topic = (HomeTopBean)getIntent().getSerializableExtra("data");
			
			// A passed topic bean supplies the id; otherwise an empty bean stands in until the
			// detail arrives, and the id comes from the article_id extra.
			if(topic != null)
			{
				articleId = CommonUtils.parseIntSafe(topic.getId());
			}else
			{
				topic = new HomeTopBean();
				articleId = getIntent().getIntExtra("article_id", -1);
			}
			// Falls back to the id stored by onStop, so a screen recreated without its extras
			// still has an article to load.
			if(articleId <= 0)
			{
				articleId = preferences.getInt("article_id", -1);
			}
			initViews();
			// Only a passed bean has content to show before the detail response, and images wait
			// for bindTopicData(true).
			if(!TextUtils.isEmpty(topic.getId()))
				bindTopicData(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While replying, back only leaves reply mode: the hint and text reset, the default
			// bar returns, and the event is consumed so the activity stays open.
			if (isReplying)
			{
				isReplying = false;
				commentInput.setHint("来句神评论...");
				commentInput.setText("");
				commentBar.setVisibility(View.VISIBLE);
				replyBar.setVisibility(View.INVISIBLE);
				return true;
			}
			// When AppConfig.enabled is false, back opens MainTabActivity and finishes this screen
			// before the normal back handling runs.
			if (!AppConfig.enabled)
			{
				Intent intent = new Intent(this, MainTabActivity.class);
				startActivity(intent);
				finish();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Stops playback so audio started from the header does not keep going once the screen
		// leaves the foreground.
		AudioPlayer.stop();
		super.onPause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// publishedCount is a static tally of comments sent from CommonCommentActivity. It is
		// added to the shown count and then reset so it is counted once; for example, 12 shown
		// with 2 published becomes 14.
		if(CommonCommentActivity.publishedCount > 0 )
		{
			int commentCount =CommonUtils.parseIntSafe(String.valueOf(commentCountText.getText()));
			commentCount += CommonCommentActivity.publishedCount;
			commentCountText.setText(""+commentCount);
			CommonCommentActivity.publishedCount = 0;
		}
	}

	@Override
	protected void onStop()
	{
		// commit writes synchronously, so the id is stored by the time onStop finishes.
		preferences.edit().putInt("article_id", articleId).commit();
		super.onStop();
	}

	
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Loading waits for window focus and runs only while the adapter's getItems() returns null
		// and the id is positive. That means it starts once, and again on a later focus gain if no
		// comment list has been set.
		if (hasFocus && commentAdapter != null && articleId > 0 && commentAdapter.getItems() == null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 3);
			
			// Both calls pass this activity as the callback, so their results arrive in
			// onResponse.
			ArticleFetcher.getInstance().loadArticle(articleId,this);
			CommentApi.getInstance().loadComments(articleId, 0, this);
		}
	}

	/**
	 * Blank input is ignored. In reply mode the text goes to the comment, user and target id
	 * stored by setReplyTarget; otherwise it posts a new comment on articleId, passed as a string.
	 * Each path has its own response listener.
	 */
	public void publishComment(View view)
	{
		if (commentInput.getText() != null && !commentInput.getText().toString().equals(""))
		{
			if (isReplying)
			{
				CommentApi.getInstance().replyComment(replyComment.getArticle_id(), replyComment.getComment_id(), replyUser.getUserId(), replyTargetId, commentInput.getText().toString(), this, new ReplyResponseListener(this));
			} else
			{
				CommentApi.getInstance().publishComment(articleId+"", commentInput.getText().toString(), this, new CommentResponseListener(this));
			}
		}
	}

	@Override
	public void onResponse(int operation, ApiResponse response)
	{
		try
		{
			// 文章详细信息
			if (operation == 1401)
			{
				if (response.getStatus() == 0)
				{
					// The flag is set before parsing, so share and more respond even if a later
					// step throws.
					isDataLoaded = true;
					JSONObject json = (JSONObject) response.getData();
					topic.setJson(json.getJSONObject("detail"));
					// 圈子信息
					GroupInfoBean communityBean = new GroupInfoBean();
					// Community is optional; without it the topic keeps whatever community it
					// already had.
					if (!json.isNull("community"))
					{
						communityBean.setJson(json.getJSONObject("community"));
						topic.setCommunity(communityBean);	
					}
					bindTopicData(true);
				} else
				{
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
			} else if (operation == 2000)
			{
				if (response.getStatus() == 0)
				{
					// Status 0 shows a centred toast; any other status shows the server's error
					// message.
					Toast t = ToastUtil.makeToast(this, "Hold住，碉堡君会用麒麟臂审判它");
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				} else
				{
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
			} else if (operation == 1301)
			{
				// comments list
				if (response.getStatus() == 0)
				{
					commentList.setLoadmoreable(true);
					JSONArray jsonArray = (JSONArray) response.getData();
					List<CommentDataBean> comments = CommonUtils.toBeanList(CommentDataBean.class, jsonArray);
					commentAdapter.setItems(comments);

					// A page shorter than 30 means no more pages, so the list is marked full; a
					// page of 30 or more advances commentPage.
					if (jsonArray.length() < 30)
					{
						commentList.setFull(true);
					} else
					{
						commentPage++;
					}
					// onLoadComplete is called on both the success and the error branch so the
					// list leaves its loading state.
					commentList.onLoadComplete();
				} else
				{
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
					commentList.onLoadComplete();
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setReplyTarget(CommentDataBean replyComment, UserBean replyUser,String targetUserId)
	{
		this.isReplying = true;
		this.replyComment = replyComment;
		this.replyUser = replyUser;
		this.replyTargetId = targetUserId;

		// Clearing focus first makes requestFocus take effect even when the field already had
		// focus.
		commentInput.clearFocus();
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);

		commentInput.setHint("回复" + replyUser.getName());
	}
	
	/**
	 * Toggles the keyboard and restores the default hint and an empty text; isReplying is not
	 * touched here.
	 */
	final void resetCommentInput()
	{
		InputMethodManager alertDialog = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		alertDialog.toggleSoftInput(0, 2);
		
		commentInput.setHint("来句神评论...");
		commentInput.setText("");
	
	}
	
	
	public void topBack(View view)
	{
		onBackPressed();
	}
	
	/**
	 * With at least one image, the share card uses the first image URL and type code 9; otherwise
	 * it uses the description and type code 10. The whole topic is attached as share data.
	 */
	public void topShare(View view)
	{
		if(!isDataLoaded)
			return;
		SharePopupWindow2 popup = new SharePopupWindow2(this);
		
		ShareBeansInfo shareInfo;
		
		if(topic.getImages() != null && topic.getImages().length > 0)
		{
			shareInfo = new ShareBeansInfo(topic.getId(), topic.getTitle(), topic.getImages()[0].getImgUrl(), topic.getShareUrl(), 9);
		}else
		{
			shareInfo = new ShareBeansInfo(topic.getId(), topic.getTitle(), topic.getDes(), topic.getShareUrl(), 10);
		}
		shareInfo.setShareData(topic);
		popup.setShareInfo(shareInfo);
		popup.showAsDropDown(view, 0, 0);
	}
	
	/**
	 * 更多
	 */
	public void topMore(View view)
	{
		if(!isDataLoaded)
			return;
		showMorePopupWindow(view);
	}
	
	/**
	 * Refreshes the favourite icon and label from topic before each show, then anchors the popup
	 * at the top right, 4dp in and 60dp down. Focusable and outside-touch are set after showing,
	 * so update() is needed to apply them.
	 */
	private void showMorePopupWindow(View v)
	{
		try{
			if (morePopupWindow != null){
				if(null != topic){
					isFavorite = topic.getHas_fav();
				}
				if (isFavorite)
				{
					favoriteIcon.setImageResource(R.drawable.favorite);
					favoriteText.setText("已收藏");
				} else
				{
					favoriteIcon.setImageResource(R.drawable.action_collections);
					favoriteText.setText("收藏");
				}
				morePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, ScreenInfo.dpToPx(4.0F), ScreenInfo.dpToPx(60.0F));
				morePopupWindow.setFocusable(true);
				morePopupWindow.setOutsideTouchable(true);
				morePopupWindow.update();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/** 下载图片 */
	public void downImage(View v)
	{
		String url = topic.getImages()[0].getImgUrl();
		Toast t;
		if (isGif)
		{
			t = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + ((String) url).hashCode() + ".gif", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir + ((String) url).hashCode() + ".gif");
		} else
		{
			t = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + ((String) url).hashCode() + ".jpg", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir + ((String) url).hashCode() + ".jpg");
		}
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		morePopupWindow.dismiss();
	}
	
	
	  /**
	   * Maps the tapped thumbnail's id to slot 0-5 and opens the viewer over imageUrls at that
	   * page; an unmatched id opens page 0.
	   */
	  public void showImageGroup(View view)
	  {
		  Intent intent = new Intent(this,TopicPhotosActivity.class);
		  int idx = 0;
		  if(view.getId() ==  R.id.image_0)
			  idx = 0;
		  else if(view.getId() ==  R.id.image_1 )
			  idx = 1;
		  else if(view.getId() ==  R.id.image_2)
			  idx = 2;
		  else if(view.getId() ==  R.id.image_3)
			  idx = 3;
		  else if(view.getId() ==  R.id.image_4)
			  idx = 4;
		  else if(view.getId() ==  R.id.image_5)
			  idx = 5;
		  intent.putExtra("data", imageUrls);
		  intent.putExtra("page_index", idx);
		  startActivity(intent);
	  }
	  
	  /**
	   * Opens another user's profile page with their uid, or the current user's own page when the
	   * author id equals the logged-in uid. FLAG_ACTIVITY_NEW_TASK is set in both cases.
	   */
	  public void showOtherDynamic(View view)
	  {
		  Intent intent;
		  if(!topic.getUser().getUserId().equals(AccountManager.getInstance().getUid2()))
		  {
			  intent = new Intent(this,PersonalOtherDynamicActivity.class);
			  intent.putExtra("uid", topic.getUser().getUserId());
		  }else
		  {
			  intent = new Intent(this, PersonalDynamicActivity.class);
		  }
		  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  startActivity(intent);
	  }
}
