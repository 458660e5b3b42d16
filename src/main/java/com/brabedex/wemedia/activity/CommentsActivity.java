/*
 * Shows an article's comment list and lets the user post comments and like them. onCreate sets up
 * the window and the loading animation and then calls initViews. initViews either shows a
 * no-network layout or reads the article and media details from the intent and starts a
 * CommentsLoader; onResume calls it again once the network is back. Posting runs CommentPostTask,
 * and onPageSelected runs CommentLikeTask after a login check. Leaving through the back button or
 * a key press returns newCommentCount as new_comment_count, and AppConfig.pageCounter is 1 while
 * the screen exists.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.Comment;
import com.brabedex.wemedia.listener.PagerListener;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.CommentsLoader;
import com.brabedex.wemedia.view.TTCommentsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class CommentsActivity extends BaseActivity implements View.OnClickListener, PagerListener {
	
	private RelativeLayout contentLayout;
	
	private RelativeLayout   inputLayout;
	
	/**关闭评论框按钮**/
	private ImageView     inputCloseButton;
	
	private ImageView     inputSendButton;
	
	EditText inputEdit;
	
	ImageView emojiButton;
	
	private TextView  inputToggle;
	
	/**
	 * isLoaded and isPosting are reset to false in every initViews. isSending is reset there too;
	 * while it is true, onPageSelected starts no new like and shows a toast instead.
	 */
	boolean isLoaded ;
	
	/**是否正在发送**/
	boolean isPosting ;
	
	/**是否正在点赞**/
	boolean isSending = false;
	
	private int mediaId;
	
	private Timer timer;
	
	private LinearLayout noNetworkLayout;
	
	/**评论列表**/
	private TTCommentsListView commentList;
	
	/**评论的文章id**/
	int paperId;
	
	/**评论文章标题**/
	 String paperTitle;
	
	String paperUrl;
	
	/**自媒体号**/
	  private String mediaAccount;
	
	/**作者名称**/
	String mediaAuthor;
	
	/**作者头像**/
	 String mediaAvatar;
	
	/**作者描述**/
	  private String mediaDescription;
	
	/**
	 * Counts reloadComments calls since the last initViews; the caller receives the count as
	 * new_comment_count.
	 */
	private int newCommentCount;
	
	/**展示评论**/
	Comment[] comments;
	
	private ImageView backButton;
	
	private TextView commentButton;
	
	private TextView titleView;
	
	Context context;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
		    getActionBar().setDisplayOptions(0);
		    ActionBarHelper.configure(getActionBar(),true);
			} else {
				Logger.logDebug("onCreate", "no here");
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			}
		// onDestroy sets this back to 0.
		AppConfig.pageCounter = 1;
		
		setContentView(R.layout.activity_comments);
		// 装载动画
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_view);
		// 插值
		LinearInterpolator lin = new LinearInterpolator();
		// 为动画设置插值
		loadingAnimation.setInterpolator(lin);
		// Runs after loadingAnimation is ready with a linear interpolator, which gives a constant
		// spin speed; initViews calls initTitleBar and initLoading.
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppConfig.pageCounter = 0;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// While the input bar is open, back only closes it. Any other key, including back with the
		// bar closed, first sets the result with new_comment_count and then falls to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
			hideInputBar();
			handled = true;
		} else {
			Intent intent = new Intent();
			intent.putExtra("new_comment_count", newCommentCount);
			setResult(Activity.RESULT_OK, intent);				
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When the network returns, swaps layouts and runs initViews again so the comments load.
		if (ConnectivityUtil.isNetworkAvailable(getApplicationContext())){
			if (noNetworkLayout != null && noNetworkLayout.getVisibility()==View.VISIBLE ){
				noNetworkLayout.setVisibility(View.GONE);
				if (contentLayout != null){
					contentLayout.setVisibility(View.VISIBLE);
				}
				initViews();
			}
		}

	}
	
	private void initViews() {
		context = getApplicationContext();
		// initViews can run from both onCreate and onResume, so each run resets the flags and
		// counters and finds the views and listeners again.
		isSending = false;
		
		newCommentCount = 0;
		noNetworkLayout = (LinearLayout)findViewById(R.id.no_network_layout);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		backButton = (ImageView)findViewById(R.id.comments_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.comments_title_text);
		
		commentButton = (TextView)findViewById(R.id.comments_comment_button);
		commentButton.setOnClickListener(this);
		commentList = (TTCommentsListView) findViewById(R.id.comments_list);
		
		commentList.setRefreshTimeTag(buildTag(0));
		
		inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
		inputLayout.setOnClickListener(new CommentsEmptyClickListener(this));
		
		 inputCloseButton = (ImageView)inputLayout.findViewById(R.id.input_close_btn);
		 inputCloseButton.setOnClickListener(this);
		 inputSendButton = (ImageView)inputLayout.findViewById(R.id.input_send_btn);
		 inputSendButton.setOnClickListener(this);
		 inputEdit = (EditText)inputLayout.findViewById(R.id.input_comment_edit);
		 emojiButton = (ImageView)inputLayout.findViewById(R.id.emoji_btn);
		 emojiButton.setImageResource(R.drawable.batch_write_bait_btn_selector);
		 inputToggle = (TextView)inputLayout.findViewById(R.id.input_toggle);
		 inputToggle.setOnClickListener(new CommentsToggleClickListener(this));
		 
		 isLoaded = false;
		 
		 isPosting = false;
		//需要判断联网的状态 
		if(!ConnectivityUtil.isNetworkAvailable(getApplicationContext())){
			//无网络时只显示无网络布局
			noNetworkLayout.setVisibility(View.VISIBLE);
		} else {

	        Intent intent =  getIntent();
	        // Missing extras give -1 for both ids. A paper id of -2 skips the comment load, while
	        // the title bar and loading view are still set up.
	        paperId = intent.getIntExtra("paper_id", -1);
	        mediaId = intent.getIntExtra("media_id",-1);
	        paperTitle = intent.getStringExtra("paper_title");
	        paperUrl = intent.getStringExtra("paper_url");
	        mediaAccount = intent.getStringExtra("media_account");
	        mediaAuthor = intent.getStringExtra("media_author");
	        mediaAvatar = intent.getStringExtra("media_avatar");
	        mediaDescription = intent.getStringExtra("media_description");
	        
	        if (paperId != -2) {
	        	 CommentsLoader loader = new CommentsLoader(commentList, null, paperId,this);
	 		    
	 		    loader.refresh();

	        }
	        initTitleBar();
			initLoading();
		}
		
	}
	
	@Override
	public void onPageSelected(int position) {
		// Liking needs a verified account; otherwise login is launched and no task starts.
		if (! AccountHolder.isVerified()){
			launchLogin();
			return;
		}
		if (! isSending){
			CommentLikeTask task = new CommentLikeTask(this, position);
			task.execute();
		} else {
			Toast.makeText(context,R.string.submit_like_comment_toast , Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	@Override
	public void onReset() {
		Toast.makeText(context,R.string.submit_like_comment_failed_toast , Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示评论框
	 */
	private void showInputBar() {
		if (inputLayout != null) {
			inputLayout.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			timer = new Timer();
			// A new Timer is created on every show, and its zero-delay task runs on the timer's
			// own thread, not the UI thread.
			timer.schedule(new CommentsShowKeyboardTask(this), 0);
		}
	}
	
	/**
	 * 隐藏评论框
	 */
	final void hideInputBar() {
		if (inputLayout != null) {
			inputLayout.setVisibility(View.GONE);
			// Hides the keyboard only when the input service and the decor view both exist, using
			// the decor view's window token.
			if ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)!=null &&  getWindow().peekDecorView()!= null){
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);							
			}
		}
	}
	
	/**
	 * 重新加载评论
	 */
	final void reloadComments() {
	  CommentsLoader loader = new CommentsLoader(commentList, null, paperId,this);
	    
	  loader.refresh();

		// Each reload refreshes the list for paperId and adds one to the count returned to the
		// caller.
		newCommentCount++;
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comments_back_button:
			Intent intent = new Intent();
			intent.putExtra("new_comment_count", newCommentCount);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.comments_comment_button:
			showInputBar();
			break;
		case R.id.input_close_btn:
			hideInputBar();
			break;
		case R.id.input_send_btn:
			// The trimmed text is checked for blankness and then for a network connection before
			// CommentPostTask starts; each failed check shows a toast and returns.
			String content = inputEdit.getText().toString().trim();
			if (StringUtils.isBlank(content)) {
				Toast.makeText(getApplicationContext(), R.string.blank_comment_input_toast, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), R.string.no_network_post_comment_toast, Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			CommentPostTask task = new CommentPostTask(this, content);
			task.execute();
			break;
		default:
			break;
		}
	}
	
}
