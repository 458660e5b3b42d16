/*
 * Shows two pull-to-refresh lists of posts, hot and new, with only one visible at a time, plus an
 * input panel for writing a new post or a reply. Tab clicks and onCreate call loadData, which
 * resets the page counter and starts a TuCaoLoadTask for the chosen list. loadMore then fetches
 * later pages until TuCaoLoadTask reports the end. Sending text builds a request URL from
 * commentType and runs a JsonRequestTask with this activity as its callback. onJsonResult turns
 * the reply status into a message for the handler. The input panel views and commentType are
 * static, so they are shared by the class and point at the views of the most recently created
 * instance.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.PlainActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.TucaoListAdapter;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.TuCaoLoadTask;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.view.TTNewsTuCaoListView;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GrooveActivity extends PlainActivity implements View.OnClickListener,JsonCallback {
	
	/**
	 * Number of the last requested page. One counter serves both lists, so every loadData sets it
	 * back to 1.
	 */
	private int pageIndex;
	private boolean isLoadingMore=false;
	private TextView newTab;
	private TextView hotTab;
	private ImageView addCommentButton;
	public static EditText inputEdit;
	public static TextView inputHint;
	public static RelativeLayout inputPanel;
	private ImageView inputCloseButton;
	private ImageView inputSendButton;
	/**
	 * 0 makes the send button post a new top-level item. Any other value sends a reply to
	 * TucaoListAdapter.lastCommentId. It is also passed as the first argument of JsonRequestTask.
	 */
	public static int commentType=0;
	Context contextRef;
	private String requestUrl;
	private final int TYPE_HOT=0;
	private final int TYPE_NEW=1;
	private ImageView backButton;
	private TextView titleText;
	private TTNewsTuCaoListView hotList;
	private TTNewsTuCaoListView newList;
	
	
	/**
	 * Finds the views and wires up the two lists, the tabs and the input panel.
	 */
	private void initViews(){
		hotTab= (TextView) findViewById(R.id.home_segment_hot);
		hotTab.setOnClickListener(this);

		newTab= (TextView) findViewById(R.id.home_segment_new);
		newTab.setOnClickListener(this);

		hotList = (TTNewsTuCaoListView) findViewById(R.id.groove_hot_list);
		TucaoListAdapter adapter=new TucaoListAdapter(hotList, null, this);
		hotList.setAdapter(adapter);
		hotList.setPullRefreshEnable(true);
		hotList.setLoadMoreEnable(true);
		// 2 is View.OVER_SCROLL_NEVER, which turns off the platform over-scroll effect for the
		// list.
		hotList.setOverScrollMode(2);
		hotList.setOnRefreshListener(new GrooveShowListener(this));
		hotList.setOnLoadMoreListener(new GrooveEnableListener(this));
		
		
		newList = (TTNewsTuCaoListView) findViewById(R.id.groove_new_list);
		TucaoListAdapter adapter2 =new TucaoListAdapter(newList, null, this);
		newList.setAdapter(adapter2);
		newList.setPullRefreshEnable(true);
		newList.setLoadMoreEnable(true);
		newList.setOverScrollMode(2);
		newList.setOnRefreshListener(new GrooveHideListener(this));
		newList.setOnLoadMoreListener(new GrooveDisableListener(this));
		
		addCommentButton= (ImageView) findViewById(R.id.groovy_comment_button);
		addCommentButton.setOnClickListener(this);
		
		backButton= (ImageView) findViewById(R.id.groove_back_button);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.groove_title_text);
		titleText.setText(getResources().getString(R.string.groovy_title));

		
		// The child views are looked up inside the panel rather than the whole window. The static
		// fields are overwritten each time an instance runs initViews.
		inputPanel=(RelativeLayout) findViewById(R.id.input_panel);
		inputEdit=(EditText) inputPanel.findViewById(R.id.tucao_input_edit);
		inputHint=(TextView) inputPanel.findViewById(R.id.tucao_input_hint);
		inputCloseButton= (ImageView) inputPanel.findViewById(R.id.input_close_button);
		inputCloseButton.setOnClickListener(this);
		inputSendButton= (ImageView) inputPanel.findViewById(R.id.input_send_button);
		inputSendButton.setOnClickListener(this);
	
	}
	
	/**
	 * Hides the panel first and then the soft keyboard. It does nothing before initViews has set
	 * inputPanel.
	 */
	private void hideInputPanel(){
		if(inputPanel!=null){
			inputPanel.setVisibility(View.GONE);
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// peekDecorView returns null while the window has no decor view, so the keyboard is
			// only hidden once a window token can be taken from one.
			if(imm!=null && getWindow().peekDecorView()!=null){
				imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);	
			}
		}
		
	}
	
	/**
	 * Receives the result messages posted by onJsonResult. It is created per instance and handed
	 * this activity.
	 */
	private Handler handler = new GrooveHandler(this);
	
	

	@Override
	public void onJsonResult(int type, int id, JSONObject result) {
		if(result!=null){
			try {
				if(result.getInt("status")==0){
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The flag picks the list, not a refresh mode: true loads the hot list and false the new list.
	 * Either way loading starts from page 1, prepareRefresh runs on that list, and the task is
	 * started with type 2.
	 */
	public void loadData(boolean refresh){
		isLoadingMore=false;
		this.pageIndex=1;
		if(refresh){
			if(hotList!=null){
				hotList.prepareRefresh();
			}
			TuCaoLoadTask loadTask=new TuCaoLoadTask(this, 2, this.hotList,pageIndex,refresh);
			loadTask.start();
		}else{
			if(newList!=null){
				newList.prepareRefresh();
			}
			TuCaoLoadTask loadTask=new TuCaoLoadTask(this, 2,this.newList,pageIndex,refresh);
			loadTask.start();
		}
	}
	
	/**
	 * Loads the next page, or just stops the list's load-more state once the last page is in.
	 */
	public void loadMore(boolean refresh){
		// TuCaoLoadTask.reachedEnd is static and shared by both lists. Once a page came back short,
		// pageIndex is not advanced and the list's load-more state is stopped. pageIndex is one
		// counter for both lists. After three load-mores on hot it is 4, and switching to new
		// resets it to 1 through loadData.
		if(!TuCaoLoadTask.reachedEnd){
			// Advanced before the task is built, so it asks for the next page: 1 becomes 2 after a
			// fresh loadData.
			this.pageIndex++;
			if(refresh){
				// Load-more tasks use type 1, against type 2 in loadData. The same flag again
				// means the hot list when true.
				TuCaoLoadTask loadTask=new TuCaoLoadTask(this, 1, this.hotList,pageIndex,refresh);
				loadTask.start();
			}else{
				TuCaoLoadTask loadTask=new TuCaoLoadTask(this, 1,this.newList,pageIndex,refresh);
				loadTask.start();
			}
		}else if(refresh){
			if(hotList!=null){
				hotList.stopLoadMore();
			}
		}else if(newList!=null){
			newList.stopLoadMore();
		}
	}
	
	
	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groove_back_button:
			finish();
			break;
		// Switching tabs swaps list visibility and tab styles, then reloads page 1 of the list now
		// shown.
		case R.id.home_segment_new:
			hotList.setVisibility(View.GONE);
			newList.setVisibility(View.VISIBLE);
			newTab.setBackgroundResource(R.drawable.category_selected);
			hotTab.setBackgroundColor(android.R.color.transparent);
			newTab.setTextColor(Color.WHITE);
			hotTab.setTextColor(Color.parseColor("#756e64"));
			loadData(false);
			break;
		case R.id.home_segment_hot:
			newList.setVisibility(View.GONE);
			hotList.setVisibility(View.VISIBLE);
			hotTab.setBackgroundResource(R.drawable.category_selected_hot);
			newTab.setBackgroundColor(android.R.color.transparent);
			hotTab.setTextColor(Color.WHITE);
			newTab.setTextColor(Color.parseColor("#756e64"));
			loadData(true);
			break;
			// Opens the panel for a new top-level post (commentType 0), clearing old text and
			// restoring the default hint.
			case R.id.groovy_comment_button:
					commentType=0;
					if(inputPanel!=null){
						inputPanel.setVisibility(View.VISIBLE);
						inputEdit.setText("");
						inputHint.setText(R.string.input_panel_hint);
						inputEdit.requestFocus();
						// A new Timer runs GrooveToggleInputTask once with no delay, on the
						// timer's own thread rather than the UI thread.
						Timer timer = new Timer();
						GrooveToggleInputTask task=new GrooveToggleInputTask(this);
						timer.schedule(task, 0);
					}
				break;
			case R.id.input_close_button:
					hideInputPanel();
					break;
			case R.id.input_send_button:
				// The text is trimmed first, so input of only spaces counts as blank. It is
				// rejected with a toast while the panel stays open.
				String msg=inputEdit.getText().toString().trim();
				if(StringUtils.isBlank(msg)){
					Toast.makeText(getApplicationContext(), R.string.tucao_input_blank, Toast.LENGTH_SHORT).show();
				}else{
					// Without a network the panel also stays open, so the typed text is kept for
					// another try.
					if (ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
						hideInputPanel();
						// Both URLs carry the account id only when AccountHolder reports a
						// verified account; otherwise 0 is sent.
						if(commentType==0){
							String nickname="";
							requestUrl=ApiUrls2.getAddGrooveUrl(AccountHolder.isVerified() ? AccountHolder.getAccountId() : 0, nickname, msg);
						}else{
							requestUrl=ApiUrls2.getGrooveCommentUrl(TucaoListAdapter.lastCommentId, AccountHolder.isVerified() ? AccountHolder.getAccountId() : 0,msg);
						}
						 // commentType is passed as the task's type, and this activity is passed
						 // as the JsonCallback.
						 JsonRequestTask task=new JsonRequestTask(commentType, requestUrl, 0, this);
						task.execute(null,null,null);
						
					} else {
						Toast.makeText(getApplicationContext(), R.string.broken_network, Toast.LENGTH_SHORT).show();
					} 	
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Action bar setup is used only above API 10 and when ActionBarHelper reports support.
		// Otherwise the title bar is removed, a window feature that has to be requested before
		// setContentView.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1 && ActionBarHelper.isSupported()){
		getActionBar().setDisplayOptions(0);
		ActionBarHelper.configure(getActionBar(), true);
		}else{
			 getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_groove);
		contextRef=this;
		initViews();
		// The new list is the one loaded when the screen opens.
		loadData(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		// Back closes a visible input panel and consumes the key. Every other key, and back with
		// the panel hidden, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && inputPanel!=null && inputPanel.getVisibility()==View.VISIBLE) {
			hideInputPanel();
			handled=true;
		}else{
			handled= super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
