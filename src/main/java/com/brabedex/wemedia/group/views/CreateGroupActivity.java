/*
 * Collects a name, introduction and contact for a group application and sends them through
 * GroupManager, with this activity as the callback whose onResponse clears the form on success.
 * Separately, it lets the user pick an avatar: showPhoto opens an album-or-camera chooser,
 * onActivityResult routes request codes 1 and 2 into startCrop, and the crop result (code 3) is
 * compressed, Base64-encoded and posted by uploadAvatarFromIntent with its own listener. The edit
 * fields are bound in onCreate, so submit and onResponse rely on onCreate having run first.
 */
package com.brabedex.wemedia.group.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateGroupActivity extends BaseActivity implements ResponseCallback{

	/**
	 * Read from the launching intent's "type" extra in onCreate; it is -1 when that extra is
	 * missing.
	 */
	private int groupType;
	private EditText nameEdit;
	private EditText introduceEdit;
	private EditText contactEdit;
	
	/**
	 * Expects the bitmap under the "data" extra, which startCrop requests through return-data. The
	 * bitmap is JPEG-compressed at quality 60, Base64-encoded and posted as the avatar parameter.
	 * Nothing happens when the intent has no extras.
	 */
	private void uploadAvatarFromIntent(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			final Bitmap photo = extras.getParcelable("data");
			BitmapDrawable bd = new BitmapDrawable(photo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] photodata = baos.toByteArray();

			ApiRequest ar = new ApiRequest();
			ar.setUrl("http://api.groupapp.example/index.php/member/alter_message");

			NameValuePair username = new BasicNameValuePair("avatar",(android.util.Base64.encodeToString(photodata,android.util.Base64.DEFAULT)));
			NameValuePair password = new BasicNameValuePair("XDEBUG_PROFILE","1");

			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(username);
			params.add(password);
			ar.setParams(params);
			ar.setListener(new ResponseCallback() {
				@Override
				public void onResponse(int type, ApiResponse response) {
					// Only failures are reported; a zero status leaves the screen unchanged.
					try {
						if (response.getStatus() != 0) {
							UiUtils.showToast(CreateGroupActivity.this, CommonUtils.getErrorMessage(response));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			RequestLauncher.executePost(ar);
		}
	}

	@Override
	public void onResponse(int type, ApiResponse response) {
		try{
			if(response.getStatus()==0){
				nameEdit.setText("");
				introduceEdit.setText("");
				contactEdit.setText("");
				UiUtils.showToast(this, "申请圈子成功，请耐心等待管理人员的联系");
			}else{
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the system crop screen for the given image; the result comes back with request code 3.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	public void back(View view) {
		this.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 crops the URI carried in data. Code 2 crops the fixed temp file, and only on
		// RESULT_OK, since it does not use data. Code 3 uploads the crop, and other codes are
		// ignored.
		switch (requestCode) {
		case 1:
			if(data!=null)
			startCrop(data.getData());
			break;
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory()+ "/xiaoma.jpg");
			if(resultCode == RESULT_OK)startCrop(Uri.fromFile(temp));
			break;
		case 3:
			if(data!=null)
			uploadAvatarFromIntent(data);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupType = this.getIntent().getIntExtra("type", -1);
		this.setContentView(R.layout.activity_create_group);
		nameEdit = (EditText) this.findViewById(R.id.create_group_edit_name);
		introduceEdit = (EditText) this.findViewById(R.id.create_group_edit_intro);
		contactEdit = (EditText) this.findViewById(R.id.create_group_edit_contact);
	}

	public void showPhoto(View v) {
		new AlertDialog.Builder(this)
				.setTitle("设置头像...")
				.setNegativeButton("相册", new AlbumClickListener(this))
				.setPositiveButton("拍照", new CameraClickListener(this)).show();

	}

	/**
	 * Checks the fields in the order name, introduction, contact and stops at the first empty one
	 * with its toast. For example, a filled name with a blank introduction shows the introduction
	 * message and sends nothing. Only when all three are filled is the uid added and the request
	 * made.
	 */
	public void submit(View view) {
		Map<String, String> param = new HashMap<String, String>();
		if(!TextUtils.isEmpty(nameEdit.getText())){
			param.put("name", nameEdit.getText().toString());
			if(!TextUtils.isEmpty(introduceEdit.getText())){
				param.put("desc", introduceEdit.getText().toString());
				if(!TextUtils.isEmpty(contactEdit.getText())){
					param.put("contact", contactEdit.getText().toString());
					param.put("uid", AccountManager.getInstance().getUid2());
					GroupManager.getInstance().applyToGroup(param, this);
				}else{
					UiUtils.showToast(this, "联系方式不能为空");
				}
			}else{
				UiUtils.showToast(this, "圈子介紹不能为空");
			}
		}else{
			UiUtils.showToast(this, "圈子名不能为空");
		}
	}
	
}
