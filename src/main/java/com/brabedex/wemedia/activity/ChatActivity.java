/*
 * Shows a private-letter conversation with one peer, merging a local JSON cache with server
 * responses. onCreate reads the peer from the intent and loads the cache file, keyed by the peer
 * id plus the user's own id, into the adapter. It then registers as the push chat listener, marks
 * letters read and posts a polling runnable to run after 10 seconds. onResponse handles
 * MsgCenterManager results by type code: a full load, an incremental load that drops server copies
 * of letters sent here, and a clear. cachedJson, loadedCount and updateTag are the shared state
 * that keeps the cache file in step with the list on screen.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.LetterAdapter;
import com.brabedex.wemedia.base.WindowFeatureActivity;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ChatListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends WindowFeatureActivity implements View.OnClickListener, ResponseCallback, MessageListener {
	
	LetterAdapter adapter ;
	
	ChatListView chatList ;
    
	private ImageView 	backButton;
	
	private TextView titleView;
	
	private TextView clearButton;
	
	private EditText inputEdit;
	
	private RelativeLayout inputBar;
	
	private Button sendButton;
	
	/**用户的id**/
	private String myId;
	
	/**联系人的名称**/
	private String peerName;
	
	/**本地缓存文件**/
	private File cacheFile;
	
	/**私信内数据**/
	private List  letters;
	
	/**
	 * Maps the trimmed text of each letter sent from this screen to itself. The next incremental
	 * response uses it to skip the server copy that publishComment has already displayed.
	 */
	private HashMap pendingSent;
	
	/**私信标识tag**/
	String updateTag = "";
	
	/**上次刷新时的tag**/
	private String lastUpdateTag = "";
	
	/**缓存的json对象**/
	private JSONObject cachedJson = null;
	
	/**已缓存的私信条数**/
	private int loadedCount;
	
	/**
	 * The cache file name and every MsgCenterManager call depend on this id.
	 */
	public String peerId = "";
	
	private int flag ;
	
	/**
	 * The handler is created with the activity. onDestroy removes the polling runnable from it so
	 * that no poll runs after the screen is gone.
	 */
	Handler handler = new ChatHandler(this);
	
	private Runnable chatRunnable = new ChatPollingRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chat);
		
		Intent intent =  getIntent();
        myId =  AccountManager.getInstance().getUid2();
        
        peerId = intent.getStringExtra("fromId");
        
        peerName    = intent.getStringExtra("name");
        
        flag = intent.getIntExtra("flag", 0);
        
		initViews();
		
		cacheFile = 	CacheFiles.getChatFile(peerId + myId);
		
		Logger.printLog("===="+cacheFile.exists());
		
		// The cached "update" tag becomes updateTag, which the read mark below and later requests
		// use. loadedCount records how many letters the cache holds, so new letters are appended
		// after them.
		if (cacheFile.exists()) {
			cachedJson = CacheFileUtil.readJsonObject(cacheFile);
			try {
				updateTag = cachedJson.getString("update");
				loadedCount = cachedJson.getJSONArray("list").length();
				 letters = CommonUtils.toBeanList(LetterBean.class, cachedJson.getJSONArray("list"));
				 
				 adapter.addAll(letters);
				 
				 chatList.setSelection(letters.size()-1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		
		// Static hook that finish clears, so push messages reach this screen only while it is
		// open.
		DiaobaoMipushMessageReceiver.chatListener = this;
		
		MsgCenterManager.getInstance().markLetterRead(this, peerId, updateTag);
		
		handler.postDelayed(chatRunnable, 10000L);
	}
	@Override
	protected void onDestroy(){
		handler.removeCallbacks(chatRunnable);
		super.onDestroy();
	}
	
	/**
	 * 缓存新加载的私信
	 * @param jsonArray
	 */
	private void cacheNewLetters(JSONArray jsonArray) {
		
		// Writes each new letter at index loadedCount; with 5 cached and 2 new, they land at
		// indexes 5 and 6 and loadedCount ends at 7. It then stores updateTag and rewrites the
		// whole file. cachedJson must be non-null, and any exception is caught and ignored.
		try {
			JSONArray cachedArray = cachedJson.getJSONArray("list");
			
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				cachedArray.put(loadedCount, jsonObject);
				
				loadedCount++;		
			}
			cachedJson.put("update", updateTag);
			
			CacheFileUtil.writeText(cachedJson.toString(), CacheFiles.getChatFile(peerId + myId) );
			
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onResponse(int type, ApiResponse response) {
		try {
			// Responses with a non-zero status change nothing.
			if (response.getStatus() == 0) {
				switch (type) {
				//首次刷新，显示所有
				case 1111 :
					
					if (response.getData() instanceof JSONObject) {
						
						JSONObject jsonObject = (JSONObject) response.getData();
						
						JSONArray jsonArray = ((JSONObject) response.getData()).getJSONArray("list");
						
						letters = CommonUtils.toBeanList(LetterBean.class, jsonArray);
						 
						showLetters(letters);
					
						MsgCenterManager.getInstance().updateLetterCount(jsonObject.getInt("unread_num")); 
						
						updateTag = jsonObject.getString("update");
						
						// With no cache yet, the response object itself becomes the cache and is
						// written to the file as it is.
						if (cachedJson == null) {
							
							cachedJson = jsonObject;
							
							loadedCount = jsonArray.length();
							
							CacheFileUtil.writeText(jsonObject.toString(), CacheFiles.getChatFile(peerId + myId) );
							
						} else {
							Logger.printLog("oldJson==!null=");
							cacheNewLetters(jsonObject.getJSONArray("list"));
						}
						// lastUpdateTag is set only once, from the first full response.
						if ("".equals(lastUpdateTag)) {
							lastUpdateTag = jsonObject.getString("update") ;;
						}
					    // When the screen is opened with flag 110, the newest content is passed to
					    // PrivateLetterActivity's listener, if one is registered.
					    if (flag == 110) {
					    	if(PrivateLetterActivity.messageListener != null){
					    		PrivateLetterActivity.messageListener.onResult(adapter.getLastContent());
					    	} 
					    }
					}
					break;
					
				case 1112 :
					Logger.printLog("response.getStatus()="+response.getStatus());
					
					JSONObject jsonObject = ((JSONObject) response.getData());
					
					updateTag = jsonObject.getString("update");
					
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					
					letters = CommonUtils.toBeanList(LetterBean.class, jsonArray);
					
					// 删除刚刚加进去的条目
					for(int i=0;i<letters.size();i++){
						if(pendingSent.containsKey(((LetterBean)letters.get(i)).getContent())){ 
							pendingSent.remove(((LetterBean)letters.get(i)).getContent());
							letters.remove(i);
							i--;
						}
					}
					
					Logger.printLog("letterList.size()===="+letters.size());
					
					if (letters.size() > 0) {
						showLetters(letters);
					}
					
					// The full server array, including the entries just dropped from the display,
					// is still appended to the cache.
					cacheNewLetters(jsonArray);
					
					break;
					
				// After a clear, the cache file is deleted and the in-memory list is emptied, so
				// later appends start again at index 0.
				case 1115 :
					if (response.getStatus() == 0) {
						if ((cacheFile.exists())) {
							cacheFile.delete();
						}
						if (cachedJson != null) {
							cachedJson.put("list", new JSONArray());
						}
						loadedCount = 0;
					}
					break;
				}
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
	}
	
	@Override
	public void onMessage(Object message) {
		if (adapter != null) {
			// The update is posted with runOnUiThread so it runs on the UI thread, and nothing is
			// posted while the adapter is still unset.
			runOnUiThread(new ChatLetterSendRunnable(this,message));
		}
	}
	
	public void showLetters(List letters) {
		adapter.addAll(letters);
		// Scrolls to the last row so the newest letter is visible.
		chatList.setSelection(adapter.getCount() - 1);
	}
	
	private void initViews() {
		chatList = (ChatListView) findViewById(R.id.chat_list);
		   adapter = new LetterAdapter();
		   chatList.setAdapter(adapter);
	        chatList.setSelection(chatList.getCount() - 1);
	        
	        backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(this);
			
	        titleView = (TextView) findViewById(R.id.title_text);
	        titleView.setText(peerName);
	       
	        inputEdit = (EditText)findViewById(R.id.inputEdit);
	        inputEdit.setHint("");
	        
	        
	        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
	        // The input bar starts hidden.
	        inputBar.setVisibility(View.GONE);
	        sendButton = (Button) findViewById(R.id.sendButton);
	        sendButton.setText("发送");
	        sendButton.setVisibility(View.VISIBLE);
	        
	        clearButton = (TextView) findViewById(R.id.syncText);
	        clearButton.setText("全部清除");
	        clearButton.setBackgroundResource(R.drawable.letters_cleat_btn_selector);
	        clearButton.setOnClickListener(this);
	        
		chatList.onRefreshComplete();
		// pendingSent is created only here, so onResponse and publishComment depend on initViews
		// having run in onCreate.
		pendingSent = new HashMap();
	}
	
	@Override
	public void finish() {
	  DiaobaoMipushMessageReceiver.chatListener = null;
	  super.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
			
		case R.id.syncText:
			
			// The button hides itself on tap. Only a non-empty list sends the delete request, and
			// the adapter is cleared at once; the cache itself is reset only when a 1115 response
			// arrives.
			clearButton.setVisibility(View.INVISIBLE);
			if (adapter.getCount() > 0) {
				
				MsgCenterManager.getInstance().deleteLetter(this, peerId, updateTag);
				
				adapter.clear();
			}
			
		default: 
			break;
		}
	}
	
	public void publishComment(View view) {
		
		String content = inputEdit.getText().toString();
		
		if (!"".equals(content)&&(content != null)) {
			
			 List tempList = new ArrayList();
			
			// The letter appears immediately as sent, with add_time in seconds.
			LetterBean bean = new LetterBean();
			bean.setIs_sent("1");
			bean.setContent(content);
			bean.setAdd_time(System.currentTimeMillis()/1000+"");
			

			tempList.add(bean);
			
			// The displayed bean keeps the untrimmed text, while pendingSent and the server get
			// the trimmed text; the match in onResponse therefore compares against trimmed
			// content.
			content = content.trim();
			
			pendingSent.put(content, content);
			
			adapter.addAll(tempList);
			
			MsgCenterManager.getInstance().sendLetter(ChatActivity.this,peerId, content, updateTag);
			
			// 切换软键盘
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
			}
			
			inputEdit.setText("");
			
			chatList.setSelection(chatList.getCount() - 1);	
			
		}
	}
	
}
