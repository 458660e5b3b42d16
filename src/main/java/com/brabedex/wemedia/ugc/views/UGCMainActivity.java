/*
 * Composes a post for a group: a text field and a grid of six media slots, which are filled one at
 * a time from the gallery or the camera. showPickDialog records which slot to fill and starts the
 * picker; onActivityResult passes the result to addMedia, which turns it into an upload bean in
 * that slot. upload sends the text, group id and slot list through UGCService, and onResponse
 * resets the form on success and saves the group for NewUGCMainActivity.
 */
package com.brabedex.wemedia.ugc.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.ugc.beans.UGCDataBean;
import com.brabedex.wemedia.ugc.beans.UGCMediaFileBean;
import com.brabedex.wemedia.ugc.request.UGCService;
import com.brabedex.wemedia.ugc.views.adapter.MediaFileAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.FileType;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class UGCMainActivity extends BaseActivity implements ResponseCallback{

	
	/**
	 * Slot that the next picked image fills. Only showPickDialog changes it, so the dialog must be
	 * shown before a result can arrive.
	 */
	private int pendingIndex = 0;
	MediaFileAdapter adapter;
	/**
	 * Always six entries after init or a successful post; empty slots hold null.
	 */
	List medias;
	GridView photoGrid;
	EditText contentEdit;
	GroupInfoBean group;
	
	private void initViews() {
		contentEdit = (EditText)findViewById(R.id.ugc_edit_info);
		photoGrid = (GridView)findViewById(R.id.ugc_photos_grid);
		adapter = new MediaFileAdapter(this);
		// Six null placeholders give the grid its fixed number of slots.
		medias = new ArrayList();
		for (int i = 0; i < 6; i++) {
			medias.add(null);
		}
		adapter.setItems(medias);
		photoGrid.setAdapter(adapter);
	}
	

	public void showPickDialog(int index) {
		// The index is saved before the dialog opens because the result comes back later in a
		// separate callback.
		pendingIndex = index;
		new AlertDialog.Builder(this)
        .setTitle("选择文件...")
        .setNegativeButton("相册", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 1 tells onActivityResult to read a content Uri from the result
				// data.
				startActivityForResult(intent, 1);
			}
		})
        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				File file = new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg");
				Uri imageUri = Uri.fromFile(file);
				//指定照片保存路径（SD卡），xiaoma.jpg为一个临时文件，每次拍照后这个图片都会被替换
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// Request code 2 carries no data; onActivityResult reads the fixed file that the
				// camera wrote.
				startActivityForResult(intent, 2);
			
			}
		})
        .show();
	}
	
	
	@Override
	public void onResponse(int responseId, ApiResponse response) {
		switch (responseId) {
		case 3001:
			try
			{
				// The popup is the one that upload shows; it is dismissed whether the post
				// succeeded or failed.
				UiUtils.dismissPopup();
				if (response.getStatus() == 0) {
				    UiUtils.showToast(this, "上传成功");
				    contentEdit.setText("");
				    // The list is rebuilt in place with six nulls, returning the grid to its empty
				    // state.
				    medias.clear();
				    for (int i = 0; i < 6; i++) {
				        medias.add(null);
				    }
				    adapter.setItems(medias);
				    
				    // store the group for NewUGCMainActivity
				    String json = group.getJson().toString(0);
					// Stored under the key "group" in preferences named after NewUGCMainActivity's
					// class.
					getSharedPreferences(NewUGCMainActivity.class.getName(), 0).edit().putString("group", json).commit();
				} else {
					UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				}
			}
			catch(Exception e)
			{
					e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * Accepts a Uri or a File; any other type, or a Uri that resolves to no file, leaves the slots
	 * unchanged.
	 */
	public void addMedia(Object mediaUri) {
		if (mediaUri != null) {
			File imageFile = null;
			if (mediaUri instanceof Uri) {
				imageFile = CommonUtils.getFileFromUri((Uri)mediaUri);
			} else if (mediaUri instanceof File) {
				imageFile = (File)mediaUri;
			}
			if (imageFile != null) {
				UGCMediaFileBean uploadFile = new UGCMediaFileBean();
				uploadFile.setFileType(CommonUtils.getFileType(imageFile.getAbsolutePath()));
				// GIFs keep their raw bytes. Other images are decoded at a reduced size and
				// encoded again as JPEG, and the bitmap is kept for display.
				if (uploadFile.getFileType() == FileType.GIF) {
					uploadFile.setFileData(FileUtil.readFileBytes(imageFile));
				} else {
					Bitmap bitmap = ImageUtils.decodeSampledBitmap(imageFile);
					uploadFile.setBitMap(bitmap);
					uploadFile.setFileData(ImageUtils.bitmapToJpegBytes(bitmap));
				}
				
				uploadFile.setFileName(imageFile.getName());
				uploadFile.setFilePath(imageFile.getAbsolutePath());
				// Replaces whatever was in the pending slot, so picking again for the same slot
				// overwrites it.
				medias.set(pendingIndex, uploadFile);
				adapter.setItems(medias);
			}
		}
	}
	
	public void back(View v) {
		onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed pickers are ignored, but the call still reaches super.
		if (resultCode == Activity.RESULT_OK) {
		
			switch (requestCode) {
			case 1:
				if (data != null) {
					addMedia(data.getData());
				}
				break;
			case 2:
				// Same path as the one that showPickDialog passes to the camera.
				addMedia(new File(Environment.getExternalStorageDirectory()
						+ "/xiaoma.jpg"));
				break;			
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_main_layout);
		group = (GroupInfoBean)getIntent().getSerializableExtra("group");
		// Without a group extra the views are never initialized.
		if (group != null) {
			initViews();
		}
	}
	
	
	
	public void upload(View v) {
		UGCDataBean item = new UGCDataBean();
		item.setText(contentEdit.getText().toString());
		item.setGroupID(group.getCommunity_id());
		// The full slot list, null entries included, is sent to the service.
		item.setMedias(medias);
		UGCService.getInstance().share(item, this);
		// The popup stays visible until onResponse dismisses it.
		UiUtils.showPopup(this);
	}
}
