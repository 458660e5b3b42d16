/*
 * Profile screen that shows the signed-in account's nickname, signature and avatar, with entries
 * to edit each. An avatar change runs: modifyPortrait dialog, then gallery (request 1) or camera
 * (request 2), then cropImage's crop intent (request 3). handleCropResult encodes the cropped
 * bitmap as Base64 PNG and sends it with the uid through updateMessageSettings. onResponse stores
 * the bitmap in AccountManager, sets the syncing flag and updates user_head_img. onResume copies
 * the account's nickname and signature back into the text views while the syncing flag is set.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements ResponseCallback {
	private Bitmap avatarBitmap;
	private String avatarBase64;
	private TextView nicknameText;
	private TextView signatureText;
	private NetworkImageView avatarView;
	
	//crop the image coming from the camera or a file
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);// 启动后须用此方式返回到此窗体
	}
	
	/**
	 * Prefers the avatar bitmap held by AccountManager and falls back to loading the account's
	 * head image URL. An exception part-way is only printed, leaving the later views unfilled.
	 */
	private void loadUserInfo(){
		try{
			nicknameText = ((TextView)findViewById(R.id.info_nickname));
			signatureText = ((TextView)findViewById(R.id.info_signature));
			avatarView = ((NetworkImageView)findViewById(R.id.personal_avatar));
			avatarView.setFullScreen(false);
			nicknameText.setText(AccountManager.getInstance().getBaseAccount().getNickname());
			signatureText.setText(AccountManager.getInstance().getBaseAccount().getUser_signature());
			if(AccountManager.getInstance().getAvatar() != null){
				avatarView.setImageBitmap(AccountManager.getInstance().getAvatar());
			}else{
				avatarView.setURL(AccountManager.getInstance().getBaseAccount().getUser_head_img());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns early without extras or bitmap. The bitmap is kept in the field because onResponse
	 * shows and stores it after the upload succeeds.
	 */
	private void handleCropResult(Intent intent){
		Bundle extras = intent.getExtras();
		if (extras != null) {
			avatarBitmap = (Bitmap) extras.getParcelable("data");
			if(avatarBitmap == null)return;
			BitmapDrawable drawable = new BitmapDrawable(avatarBitmap);
			
			// 新建一个ByteArrayOutputStream用来存放流数据
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// PNG is lossless, so Bitmap.compress ignores the quality value 60 here.
			avatarBitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
			
			byte[] bytes = baos.toByteArray();
			
			avatarView.setImageDrawable(drawable);
			// Base64.DEFAULT inserts line breaks into the output; the string is sent as is under
			// "avatar".
			avatarBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
			if(avatarBase64 != null){
				List<NameValuePair> params = new LinkedList<NameValuePair>();
				params.add(new BasicNameValuePair("avatar", avatarBase64));
				params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getBaseAccount().getUid()));
				AccountManager.getInstance().updateMessageSettings(this,params);
			}
		}
	}
	
	/**
	 * requestCode is not checked; on this screen, only handleCropResult issues a request that is
	 * answered here.
	 */
	@Override public void onResponse(int requestCode, ApiResponse response) {
		try {
			if(response.getStatus() == 0){
				UiUtils.showToast(this,"修改成功");
				AccountManager.getInstance().setAvatar(avatarBitmap);
				avatarView.setImageBitmap(avatarBitmap);
				// Raises the syncing flag that onResume checks to refresh the nickname and
				// signature fields.
				AccountManager.getInstance().setSyncing(true);
				AccountManager.getInstance().updateAccountField("user_head_img",
						((JSONObject)response.getData()).getString("user_head_img"));
			}else{
				UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void back(View view){
		onBackPressed();
	}
	public void modifyNickname(View view){
		startActivity(new Intent(this,PersonalModifyNicknameActivity.class));
	}
	public void modifySignature(View view){
		startActivity(new Intent(this,PersonalModifySignatrueActivity.class));
	}
	/**
	 * There is no password to change when the account has no phone login and its email is null or
	 * empty, so only a toast is shown.
	 */
	public void modifyPassword(View view){
		if(AccountManager.getInstance().getPhoneAccount() == null &&
				(AccountManager.getInstance().getBaseAccount().getEmail() == null ||
						AccountManager.getInstance().getBaseAccount().getEmail().equals("")))
		{
			UiUtils.showToast(this, "你未绑定手机且无邮箱，暂无密码");
		}else{
			startActivity(new Intent(this,PersonalModifyPasswordActivity.class));
		}
	}
	/**
	 * The negative button opens the gallery path and the positive one the camera path.
	 */
	public void modifyPortrait(View view) {
		new AlertDialog.Builder(this)
		.setTitle("设置头像...")
		.setNegativeButton("相册", new CancelPhotoListener(this))
		.setPositiveButton("拍照", new CameraListener(this))
		.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the requestCode selects the branch. Gallery and crop need a non-null intent, while
		// the camera branch crops the fixed external storage file only when a photo was taken.
		switch (requestCode) {
		case 1:
			if(data != null)cropImage(data.getData());
			break;
		case 2:
			File file = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
			Uri uri = Uri.fromFile(file);
			if(resultCode == RESULT_OK)cropImage(uri);
			break;
		case 3:
			if (data != null) {
				handleCropResult(data);
			}
			break;
		}
		// super runs for every request code, including ones not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@SuppressLint({ "NewApi" }) @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		loadUserInfo();
	}
	 @Override public void onPause() {
	       super.onPause();
	       MobclickAgent.onPause(this);
	 }
	 @Override public void onResume() {
	       super.onResume();
	       MobclickAgent.onResume(this);
	 		// Refreshes only when the syncing flag is set; the flag is not cleared here.
	 		if(AccountManager.getInstance().isSyncing()){
	 			nicknameText.setText(AccountManager.getInstance().getBaseAccount().getNickname());
	 			signatureText.setText(AccountManager.getInstance().getBaseAccount().getUser_signature());
	 		}
	 }
}
