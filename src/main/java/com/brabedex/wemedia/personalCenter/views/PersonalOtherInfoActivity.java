/*
 * Detail page for another user: name, signature and avatar, plus a flow of tags for that user's
 * related groups. Name and signature come from the PersonalCardInfo in the "data" extra. The
 * avatar comes from the static avatarBitmap field, which PersonalOtherDynamicActivity sets before
 * starting this screen. When the window gains focus with no tags yet,
 * GroupManager.loadRelatedGroups is called with this activity as the callback, and a successful
 * response turns each group into a clickable, coloured tag.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.component.FlowLayout;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 他人信息界面
 * 
 */
public class PersonalOtherInfoActivity extends BaseActivity implements
ResponseCallback {

	//他人名片信息
	PersonalCardInfo cardInfo;
	NetworkImageView avatarImage;
	TextView nameText;
	TextView signatureText;
	FlowLayout tagContainer;
	String userId;
	LinearLayout outerLayout;
	public static Bitmap avatarBitmap;
	int smallPadding = ScreenInfo.dpToPx(33);

	/**
	 * Runs only when a card came in. Otherwise the views stay unbound and tagContainer stays null,
	 * which also blocks the group request in onWindowFocusChanged.
	 */
	private void initViews() {
		outerLayout = (LinearLayout) findViewById(R.id.outer_layout);
		// The tag flow is created in code and appended as the last child of the outer layout.
		tagContainer = new FlowLayout(this);
		outerLayout.addView(tagContainer);
		avatarImage = (NetworkImageView) findViewById(R.id.user_image);
		avatarImage.setFullScreen(false);
		// With no bitmap handed over, the image keeps what the layout gives it.
		if(avatarBitmap != null){
			avatarImage.setImageBitmap(avatarBitmap);
		}
		nameText = (TextView) findViewById(R.id.user_name);
		nameText.setText(cardInfo.getNickname());
		
		signatureText = (TextView) findViewById(R.id.signature);

		signatureText.setText(cardInfo.getUser_signature());

	}
	/**
	 * Rebuilds the tags from scratch. Each group becomes a white-text tag with 13dp by 6dp
	 * padding, a background chosen from its community type parsed as an int, and a click listener
	 * that holds that group. An empty list leaves the container empty, so the next focus gain
	 * requests the groups again.
	 */
	private void addTags(List<GroupInfoBean> list){
		tagContainer.removeAllViews();
		tagContainer.setPadding(0, 0, 0, 0);
		for (int j = 0; j < list.size(); j++) {
			TextView tag = new TextView(this);
			tag.setClickable(true);
			tag.setTextSize(15);
			tag.setText(list.get(j).getName());
			GroupInfoBean bean = list.get(j);
			tag.setGravity(Gravity.CENTER);
			tag.setTextColor(Color.parseColor("#ffffff"));
			tag.setBackgroundResource(GroupStyle.getBackgroundRes(CommonUtils
					.parseIntSafe(bean.getCommunity_type())));
			tag.setPadding(ScreenInfo.dpToPx(13), ScreenInfo.dpToPx(6),
					ScreenInfo.dpToPx(13), ScreenInfo.dpToPx(6));

			tag.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tag.setOnClickListener(new OtherInfoGroupClickListener(this, bean));
			tagContainer.addView(tag);
		}
	}
	
	@Override
	public void onResponse(int id, ApiResponse response) {
		
		try {
			switch (response.getStatus()) {
			case 0:
				
				@SuppressWarnings("unchecked")
				LinkedList<GroupInfoBean> list = CommonUtils.toBeanList(GroupInfoBean.class, (JSONArray)response.getData());
				addTags(list);
				break;

			default:
				UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
				break;
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	// 返回
	public void back(View view) {

		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_other_info);
		
		cardInfo = (PersonalCardInfo) getIntent().getSerializableExtra("data");
		if(cardInfo != null){
			userId = cardInfo.getUid();
			initViews();
		}
		// Without a card, userId comes from the uid in preferences, which this screen and
		// PersonalOtherDynamicActivity both write in onStop.
		if(TextUtils.isEmpty(userId)){
			userId = preferences.getString("uid", null);
		}
	}
	
	@Override
	protected void onStop() {
		preferences.edit().putString("uid", userId).commit();
		super.onStop();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Requests groups only while no tags are shown. It needs the card, because tagContainer
		// exists only after initViews.
		if (hasFocus && tagContainer != null
				&& tagContainer.getChildCount() == 0 && cardInfo != null) {

			GroupManager.getInstance().loadRelatedGroups(userId, this);
		}
	}
}
