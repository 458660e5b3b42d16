/*
 * Shows one topic thread: a blurred cover header, the topic's text, and a paged list of replies.
 * onCreate resolves the article id from the intent or preferences. onWindowFocusChanged asks
 * UGCService for the first page, and onResponse fills the adapter, the participant count and the
 * header. TopicScrollListener moves the header and requests later pages using idsArray and
 * pageIndex. The activity also manages the favorite popup, sharing, replying and a recorded-audio
 * reply.
 */
package com.brabedex.wemedia.ugc.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uploader.param.UploadParams;
import com.gauss.audio.AudioPlayer;
import com.image.effect.blur.util.ImageUtil;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.manager.AudioUploader;
import com.brabedex.wemedia.audio.view.component.RecordCallback;
import com.brabedex.wemedia.audio.view.component.RecordPopup;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.ugc.request.UGCService;
import com.brabedex.wemedia.ugc.views.adapter.HomeTopAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageKeyGenerator;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UGCTopicActivity extends BaseActivity implements RecordCallback, ResponseCallback{
	/**
	 * Static, so it outlives this instance. While it is non-empty, regaining window focus with
	 * every id loaded requests the newest entries; a successful response to that request clears
	 * it.
	 */
	public static String pendingReplyId = null;
	/**
	 * Loaded once; bindTopic skips the image load while it is non-null.
	 */
	private Bitmap coverBitmap;
	PullToRefreshListView listView;
    private TextView groupNameView;
    private TextView participantsView;
	String imageUrl;
	private TextView titleView;
	private TextView headlineView;
	ImageView coverImage;
	View titleBar;
	View titleBg;
	View spaceView;
	/**
	 * Rest position of the title bar, measured on the first scroll and never negative.
	 */
	int headerTop;
	int headerHeightPx;
	int spaceTop;
	/**
	 * Page cursor, advanced only when a page returns exactly 10 items.
	 */
	int pageIndex;
	/**
	 * Entry ids from the last response. The id at the adapter's last index serves as the cursor
	 * for the next page.
	 */
	JSONArray idsArray;
	private String groupId;
	List items = new LinkedList();
	HomeTopBean topic = null;
	String articleId;
	GroupInfoBean community;
	HomeTopAdapter topicAdapter;
	/**
	 * The collapse offsets in TopicScrollListener are measured against this 45 dp height.
	 */
	static int headerHeight = ScreenInfo.dpToPx(45);
	private ImageView favIcon;
	private TextView favText;
	/**
	 * Refreshed from topic each time the popup opens and read by TopicClickListener.
	 */
	boolean hasFav = false;
	private View extraView; 

	/**
	 * Needs topic and the header views to be set. The cover is taken from the first image only,
	 * cropped to 200 by 200 and blurred, and imageUrl is kept for sharing.
	 */
	private void bindTopic() {
		titleView.setText(topic.getComuBrief().getTitle());
		GroupStyle.applyLightStyle(groupNameView, CommonUtils.parseIntSafe(topic.getComuBrief().getType()));
		if (coverBitmap == null && topic.getImages().length > 0) {
		   imageUrl = topic.getImages()[0].getImgUrl();
		   coverBitmap = ImageLoader.loadCroppedBitmap(imageUrl, 200, 200);
	       if (coverBitmap != null) { 
	    	   coverImage.setImageBitmap(ImageUtil.blur(coverBitmap, 50, false));
		   } 
		}
		headlineView.setText(topic.getTitle());
	}
	
	private void setupListView() {
		LinearLayout spaceHeader = listView.getSpaceHeader();
		listView.setLoadmoreable(true);
		listView.setRefreshable(false);
		// The space header passed here is the view whose offset the listener follows.
		listView.setOnScrollListener(new TopicScrollListener(this,spaceHeader));

	}

	private void initMorePopup() {
        LayoutInflater inflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_more,null);
        LinearLayout refresh = (LinearLayout)layout.findViewById(R.id.refresh);
        refresh.setOnClickListener(moreClickListener);
        favIcon = (ImageView)layout.findViewById(R.id.favIcon);
        favText = (TextView)layout.findViewById(R.id.favText);
        LinearLayout report = (LinearLayout)layout.findViewById(R.id.report);
        report.setOnClickListener(moreClickListener);
        // Report and settings rows are hidden, so only the favorite row is active. Report keeps
        // its listener.
        report.setVisibility(View.GONE);
        LinearLayout setting = (LinearLayout)layout.findViewById(R.id.setting);
        setting.setVisibility(View.GONE);
        
        extraView = (View)layout.findViewById(R.id.extra);
        extraView.setVisibility(View.GONE);
        ((View) layout.findViewById(R.id.bottomLine)).setVisibility(View.GONE);
        morePopup = new PopupWindow(layout,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setAnimationStyle(R.style.popup_anim_top_right);
        // A background drawable is set on the popup so that outside touches can dismiss it.
        morePopup.setBackgroundDrawable(new ColorDrawable());		
	}

	PopupWindow morePopup;
	
	/**
	 * Created while the activity is being constructed; the listener only stores the reference, so
	 * the views it uses must exist by the time of the first click.
	 */
	private View.OnClickListener moreClickListener = new TopicClickListener(this);

	@Override
	protected void onPause() {
		// Audio playback stops whenever the screen loses the foreground.
		AudioPlayer.stop();
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_topic_layout);
        listView = (PullToRefreshListView)findViewById(R.id.group_feed_list);
        coverImage = (ImageView)findViewById(R.id.group_space_image);
        titleBar = findViewById(R.id.groupInfoView);
        titleBg = findViewById(R.id.group_title_bg);
        spaceView = findViewById(R.id.spaceHeader);
        titleView = (TextView)findViewById(R.id.titleView);
        participantsView = (TextView)findViewById(R.id.participantsView);
       
        headlineView = (TextView)findViewById(R.id.group_info);
        groupNameView = (TextView)findViewById(R.id.nameView);
        topic = (HomeTopBean)getIntent().getSerializableExtra("data");
        // A topic passed in the intent is bound right away; otherwise only the id is known until
        // the first response arrives.
        if (topic != null) {
        	articleId = topic.getId();
        	bindTopic();
        } else {
    		articleId = getIntent().getStringExtra("article_id");
     	}
        
        // Falls back to the last id saved in preferences when the intent gave none.
        if (TextUtils.isEmpty(articleId)) {
        	articleId = preferences.getString("article_id", null);
        }
        
        setupListView();
        initMorePopup();
    
	}
	
	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		switch(requestCode) {
		// Handles a page of entries. The participant count excludes one id: for example, 5 ids
		// display "4参与".
		case 3004:
			try{
				if (response.getStatus() == 0) {
					JSONObject topicJson = (JSONObject)response.getData();
				    if (topicJson.has("ids")) {
					    idsArray = topicJson.getJSONArray("ids");
					    if (idsArray.length() > 1) {
					        participantsView.setText((idsArray.length()-1) + "参与");
					    }
				    }
					if (!topicJson.isNull("main")) {
					    JSONArray jsonArray = topicJson.getJSONArray("main");
			            topic = new HomeTopBean();
						topic.setJson(topicJson.getJSONObject("topic"));
						// The community and the adapter (which registers itself on the EventBus)
						// are created on the first page only; later pages reuse them.
						if (community == null) {
					         community = new GroupInfoBean();
					         community.setJson(topicJson.getJSONObject("community"));
					         topicAdapter = new HomeTopAdapter(this, community);
					         listView.setAdapter(topicAdapter);
						}
						topic.setCommunity(community);
						
						// topic
						bindTopic();
						// A page of exactly 10 items means more may follow. For example, 7 items
						// marks the list as full and stops further paging.
						if (jsonArray.length() == 10) {
				             pageIndex++;
						} else {
						    listView.setFull(true);
						}
						topicAdapter.addAll(CommonUtils.toBeanList(HomeTopBean.class,jsonArray));
					}
					
					// Runs on every successful response, so the footer never stays visible after a
					// load.
					listView.onLoadComplete();
					listView.getFootView().setVisibility(View.GONE);
				} else {
						UiUtils.showToast(this, "网络正在脑抽风，建议您先吃个麻辣烫");
				        // The error view is given a TopicSubmitListener bound to this activity.
				        listView.showLoadError(new TopicSubmitListener(this));
				}
			}
			 catch(Exception e) {
			    e.printStackTrace();
			}
			break;
		// Updates the existing topic in place, so topic must already be set. It then posts the
		// topic on the EventBus, appends the new entries and clears pendingReplyId.
		case 3005:
			try{
				if (response.getStatus() == 0) {
					JSONObject topicJson = (JSONObject)response.getData();
				    if (topicJson.has("ids")) {
					    idsArray = topicJson.getJSONArray("ids");
					    if (idsArray.length() > 1) {
					        participantsView.setText((idsArray.length()-1) + "参与");
					    }
				    }
					JSONArray jsonArray = topicJson.getJSONArray("main");
					topic.setJson(topicJson.getJSONObject("topic"));
					// The article count stored on the topic uses the same length minus 1 as the
					// participant label.
					topic.setArticle_num(""+(idsArray.length()-1));
					EventBus.getInstance().post(topic);
					topicAdapter.addAll(CommonUtils.toBeanList(HomeTopBean.class, jsonArray));
					pendingReplyId = null;
				}
			} 
			catch(Exception e) {
				e.printStackTrace();
			}
			break;
		// Handles the result of publishing. A nested status of 1 means the post went live; any
		// other value shows the under-review message.
		case 3101:
			try {
				if (response.getStatus() == 0) {
					JSONObject jsonObject = (JSONObject)response.getData();
	                UiUtils.dismissPopup();
					if (CommonUtils.parseNumericJsonField("status", jsonObject) == 1) {
	                    UiUtils.showToast(this, "发布成功");
	                    // New entries are fetched only when every id is already in the adapter,
	                    // after the last loaded id.
	                    if (idsArray.length() == topicAdapter.getCount()) {
	                        UGCService.getInstance().followTopic(articleId, idsArray.getString(idsArray.length() - 1), this);
	                    }					
					} else {
						UiUtils.showToast(this, "发布成功，内容审核中...");
					}
				} else {
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			break;
		}
		
	}

	
	public void back(View v) {
		onBackPressed();
	}
	
	public void jumpToGroup(View v) {
		Intent i = new Intent(UGCTopicActivity.this,
				GroupSingleActivity.class);
		i.putExtra("group", topic.getCommunity());
		startActivity(i);		
	}
	@Override
	protected void onStop() {
		preferences.edit().putString("group_id", groupId).commit();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (topicAdapter != null) {
			// Unregistering here keeps the EventBus from holding the adapter after the screen is
			// gone.
			EventBus.getInstance().unregister(topicAdapter);
		}
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try { 
			if (hasFocus) {
				// Focus returns after other screens close, so the first page is requested here
				// only while nothing has been loaded yet.
				if (topicAdapter == null || topicAdapter.getCount() == 0) {
		            UGCService.getInstance().loadTopic(articleId, null, 0, this);
				} 
			} 
			
			if (!TextUtils.isEmpty(pendingReplyId)) {
				// Same rule as after publishing: new entries are requested only when the adapter
				// holds every known id.
				if (idsArray != null && topicAdapter != null && idsArray.length() == topicAdapter.getCount()) {
					String topicId = idsArray.getString(idsArray.length() - 1);
					UGCService.getInstance().followTopic(articleId, topicId, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	RecordPopup recordPopup;

    public void recordAudio(View v)  {
   	   hideKeyboard();
       // The popup is created once and reused for later recordings.
       if (recordPopup == null) {
          recordPopup = new RecordPopup(this);
       }
       recordPopup.showAtLocation( this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);   	
    }

	@Override
	public void onRecordFinished(int seconds) {
		// upload
		if (seconds > 0) {
			UiUtils.showPopup(this);
			byte[] source = FileUtil.readFileBytes(new File("/mnt/sdcard/gauss.spx"));
			byte[] audioData = new byte[source.length];
			System.arraycopy(source, 0, audioData, 0, source.length);
			// The storage key is built from a copy of the recorded bytes. The original bytes are
			// uploaded, and AudioPublishCallback receives the key and the duration.
			String audioPath = ImageKeyGenerator.buildImagePath(audioData,null);
			UploadParams callback = new UploadParams();
			AudioUploader.getInstance().upload2(audioPath, source, callback, new AudioPublishCallback(this, audioPath, seconds));
		}
	}

	/**
	 * Needs topic to be set, because the reply's group is built from the topic's community brief.
	 */
	public void reply_topic(View v) {
		Intent i = new Intent(UGCTopicActivity.this,
				NewUGCMainActivity.class);
		i.putExtra("article_id", articleId);
        GroupInfoBean group = new GroupInfoBean();
        group.setCommunity_id(topic.getComuBrief().getCommId());
        group.setName(topic.getComuBrief().getTitle());
		i.putExtra("group", group);
		i.putExtra("is_reply", true);
		startActivity(i);				
	}

	public void rest(View v) {
		// Acts only while the bar sits at y 0. It scrolls to the top and restores the same
		// expanded layout as TopicScrollListener's reset.
		if(titleBar.getY() == 0){	
			listView.smoothScrollToPosition(0);
			spaceView.setY(spaceTop);
			titleBg.setY(0);
			coverImage.setY(0);
			titleBar.setY(headerTop);
			titleBar.setAlpha(1);
		}
	
	}
	
	  public void showMorePopupWindow(View v){
	        try{
	            if(morePopup != null){
	            	if (topic != null) {
	            		// The topic's flag wins over the field, so the state flipped by
	            		// TopicClickListener shows the next time the popup opens.
	            		hasFav = topic.getHas_fav();
	            	}
	            	if (hasFav) {
	            		favIcon.setImageResource(R.drawable.group_full_star);
	            		favText.setText("已收藏");
	            	} else {
	            		favIcon.setImageResource(R.drawable.group_empty_star);
	            		favText.setText("收藏");
	            	}
	                morePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.RIGHT|Gravity.TOP, ScreenInfo.dpToPx(4),ScreenInfo.dpToPx(60));
	                // Focusable and outside-touchable are set after showing, and update applies
	                // them to the popup already on screen.
	                morePopup.setFocusable(true);
	                morePopup.setOutsideTouchable(true);
	                morePopup.update();
	            }
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	   }
	
	public void topShare(View v){
		if(topic != null){
			SharePopupWindow2  sPop = new SharePopupWindow2(this);
			String imageurl = null;
			// The image url is shared only when the topic has images, and then it is the cover url
			// that bindTopic saved, which stays null if no cover was loaded.
			if(topic.getImages().length > 0){
				imageurl = imageUrl;
			}
			ShareBeansInfo info = new ShareBeansInfo(topic.getId(), topic.getTitle(), imageurl, topic.getShareUrl(), 11);
			info.setShartText(topic.getDes());
			info.setShareData(topic);
			sPop.setShareInfo(info);
			sPop.showAsDropDown(v, 0, 0);
		}
		
	}	
	
}
