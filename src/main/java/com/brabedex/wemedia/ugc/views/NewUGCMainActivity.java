/*
 * Composes a group post or a reply from a title, body text, and either pictures or one voice
 * recording, and sends it through UGCService or AudioUploader. upload() checks the input and then
 * takes one of three paths: it uploads the recording with a PublishCallback, asks checkFiles
 * whether pictures are already stored, or publishes plain text directly. The checkFiles answer
 * arrives in onResponse as id 3002 and feeds uploadImages. Ids 3003 and 3101 end the flow: on
 * success they reset the inputs and close the screen. Picture selection lives in static
 * ImageSelectorData fields shared with other screens. isReady marks a kept recording, and a wheel
 * height of 1 marks the group panel as collapsed.
 */
package com.brabedex.wemedia.ugc.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uploader.client.TokenHolder;
import com.uploader.param.UploadParams;
import com.gauss.audio.AudioPlayer;
import com.gauss.audio.SpeexRecorder;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.manager.AudioUploader;
import com.brabedex.wemedia.audio.view.component.RecordCallback;
import com.brabedex.wemedia.audio.view.component.RecordPopup;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.ugc.beans.FileInfo;
import com.brabedex.wemedia.ugc.request.UGCService;
import com.brabedex.wemedia.ugc.request.UploadCallback;
import com.brabedex.wemedia.ugc.views.adapter.GroupNameAdapter;
import com.brabedex.wemedia.ugc.views.adapter.PhotoGridAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.FileType;
import com.brabedex.wemedia.util.ImageKeyGenerator;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.util.multipleImageSelector.SelectionUtil;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ImageUtils;
import com.brabedex.wemedia.view.ResizeLayout;
import com.brabedex.wheelview.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives the recorder's result through onRecordFinished and server replies through onResponse.
 */
@SuppressLint("NewApi")
public class NewUGCMainActivity extends BaseActivity implements RecordCallback,
		ResponseCallback {
	EditText contentEdit, titleEdit;
	WheelView groupWheel;
	ImageView groupIcon, picsIcon, audioIcon, imageIcon;
	PhotoGridAdapter imageAdapter;
	public GridView imageGrid;
	RecordPopup recordPopup;
	/**
	 * Comes from the "is_reply" extra; it relabels the top bar, skips the title checks in upload()
	 * and stops the group panel from opening.
	 */
	private boolean isReply;
	
	// topbar elements
	TextView groupName, topicLabel, submitButton;
	/**
	 * Length of the last recording; upload() sends audio only while this is above zero and isReady
	 * is set.
	 */
	int audioSeconds;
	View audioPanel;
	/**
	 * Set when the group came from the intent; like isReply, it locks the group choice in
	 * showGroupPanel.
	 */
	private boolean groupFromIntent;
	TextView audioTimeText;
	AudioPlayer audioPlayer;
	boolean audioReady;
	/**
	 * Written by takePhoto before the camera starts and read back in onActivityResult, since the
	 * result intent is never examined.
	 */
	private String photoPath = "";
	/**
	 * Group the post is sent to; upload() refuses to send while it is null.
	 */
	GroupInfoBean currentGroup;
	/**
	 * Pending wheel choice; addPics copies it into currentGroup only while the wheel is expanded.
	 */
	GroupInfoBean seletedGroup;
	View bottomBar;
	GroupNameAdapter groupAdapter;
	ResizeLayout resizeLayout;
	HorizontalScrollView scrollContainer;
	/**
	 * Wheel height used by showGroup; hideGroup sets the height to 1, and other methods read 1 as
	 * "collapsed".
	 */
	int groupPanelHeight = ScreenInfo.dpToPx(200.0F);
	int titleMaxLength = 20;
	int contentMaxLength = 16;
	int defaultTextSize = 13;
	SpeexRecorder audioRecord = null;
	int groupPanelMaxHeight = ScreenInfo.dpToPx(240.0F);
	Handler handler = new BackgroundHandler(this);
	/**
	 * Taken from the intent or, failing that, from preferences; a non-empty value hides the title
	 * field and is passed to publishPost.
	 */
	String articleId;
	View groupHiddenView;
	TextView groupTipOne;
	TextView groupTipTwo;
	/**
	 * Uploads each path in ImageSelectorData.paths, keyed by a path built from the bytes
	 * actually sent, and skips files the server already reports in json. Any exception stops the
	 * remaining files in the loop.
	 */
	private void uploadImages(final JSONObject json) {

		// Shared by every ImageUploadCallback created in this call, so all files of one submission
		// collect into the same list.
		final List<FileInfo> pics = new ArrayList<FileInfo>();
		try {
			for (int i = 0; i < ImageSelectorData.paths.size(); i++) {
				final String path = (String) ImageSelectorData.paths.get(i);
				byte[] bytes = null;
				final FileType type = CommonUtils.getFileType(path);
				final FileInfo fi = new FileInfo();
				final File file = new File(path);
				
				// GIFs are sent byte for byte so animation survives; their size is read by
				// decoding those same bytes.
				if (type == FileType.GIF) {
					bytes = FileUtil.readFileBytes(file);
					Bitmap bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					fi.setWidth(bmap.getWidth());
					fi.setHeight(bmap.getHeight());
				} else if (!ImageSelectorData.originalIndexes.contains(i)) {
					// compressed upload: decode, apply the EXIF rotation, re-encode
					final Bitmap bmap = ImageUtils.rotateBitmapByExif(ImageUtils.decodeSampledBitmap(file), path);
					bytes = ImageUtils.bitmapToJpegBytes(bmap);
					fi.setWidth(bmap.getWidth());
					fi.setHeight(bmap.getHeight());
				} else {
					bytes = FileUtil.readFileBytes(file);
					final int[] bounds = ImageUtils.getImageDimensions(path);
					fi.setWidth(bounds[0]);
					fi.setHeight(bounds[1]);
				}
				
				// For compressed pictures the key comes from the re-encoded JPEG bytes, so it
				// differs from a key built from the file on disk.
				final String filePath = ImageKeyGenerator.buildImagePath(bytes,
						type);
				fi.setPath(filePath);
				// Runs once per file, either right away (already present) or when the upload
				// finishes; the completion that fills pics publishes the post.
				final UploadCallback callback = new ImageUploadCallback(this, pics, fi);
				
				// If an entry already in pics has a path equal to this local path, ignoring case,
				// completion fires at once and no upload is made.
				boolean needUpload = true;
				for (int j = 0; j < pics.size(); j++) {
					if (pics.get(j).getPath().equalsIgnoreCase(path)) {
						callback.onComplete();
						needUpload = false;
						break;
					}
				}
				if (needUpload) {
					// the server marks files it already has with 1
					if (json.has(filePath)
							&& json.getInt(filePath) == 1) {
						callback.onComplete();
						continue;
					} else {
						// A fresh, default UploadParams is made for each file.
						final UploadParams params = new UploadParams();
						UGCService.getInstance().uploadFile(filePath, bytes,
								params, callback);
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	int[] groupIcons = new int[] { R.drawable.tap_title_bg_1,
			R.drawable.tap_title_bg_2, R.drawable.tap_title_bg_3,
			R.drawable.tap_title_bg_4 };

	/**
	 * Reads isReply, currentGroup and articleId, so onCreate must set those before calling this.
	 */
	private void initViews() {
		audioPanel = findViewById(R.id.audioPanel);
		groupTipOne = (TextView) findViewById(R.id.ugc_group_sure);
		groupTipTwo = (TextView) findViewById(R.id.ugc_group_canel);
		groupIcon = (ImageView) findViewById(R.id.ugc_activity_group_icon);
		topicLabel = (TextView) findViewById(R.id.ugc_publish_title);
		contentEdit = (EditText) findViewById(R.id.ugc_activity_text);
		titleEdit = (EditText) findViewById(R.id.ugc_activity_title);
		submitButton = (TextView) findViewById(R.id.ugc_upload_btn_text);
		audioTimeText = (TextView) findViewById(R.id.ugc_activity_audio_length);
		picsIcon = (ImageView) findViewById(R.id.ugc_activity_audio_speak_flag);
		audioIcon = (ImageView) findViewById(R.id.ugc_activity_record_btn);
		if (isReply) {
			topicLabel.setText("参与话题");
			contentEdit.setHint("请输入:");
			submitButton.setText("发表");
		}
		imageIcon = (ImageView) findViewById(R.id.ugc_activity_camera_icon);
		groupHiddenView = findViewById(R.id.ugc_activity_handle_group);
		resizeLayout = (ResizeLayout) findViewById(R.id.ugc_base_root);
		bottomBar = findViewById(R.id.ugc_btn_group);
		groupWheel = (WheelView) findViewById(R.id.group_wheel);
		groupAdapter = new GroupNameAdapter();
		scrollContainer = (HorizontalScrollView) findViewById(R.id.scroll_container);
		// The manager's list is copied into a LinkedList so the insertions below leave it
		// unchanged. A logged-in user with 3 groups gets 4 wheel rows, with a blank bean at row 0.
		// Otherwise a single null is appended.
		List<GroupInfoBean> data = new LinkedList<GroupInfoBean>(
				GroupManager.getInstance().getGroups());
		if (AccountManager.getInstance().isLoggedIn() && data.size() > 0) {
			data.add(0, new GroupInfoBean());
		} else {
			data.add(null);
		}
		groupAdapter.setItems(data);

		groupWheel.setAdapter(groupAdapter);
		groupWheel.setOnItemSelectedListener(new GroupWheelListener(this));

		groupName = (TextView) findViewById(R.id.group_title);
		if (currentGroup != null) {
			groupName.setText(currentGroup.getName());
		}

		if (currentGroup != null) {
			groupIcon.setImageResource(R.drawable.publish_group_selected);
			groupName.setTextColor(getResources().getColor(R.color.prompt));
		}
		titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));
		contentEdit.setOnEditorActionListener(new ContentEditorActionListener(this));

		titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		contentEdit
				.setOnFocusChangeListener(new ContentFocusListener(this));

		imageGrid = (GridView) findViewById(R.id.image_grid);
		// 话题回复不显示标题
		if (!TextUtils.isEmpty(articleId)) {
			titleEdit.setVisibility(View.GONE);
		}
		imageAdapter = new PhotoGridAdapter(NewUGCMainActivity.this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid
				.setOnItemClickListener(new ImageGridClickListener(this));
	}

	/**
	 * Clears the static selection state shared with the picker and deletes every file in
	 * photosDir. Any exception stops the remaining steps.
	 */
	private void resetInputs() {
		try {
			// Forgets any kept recording, so the next screen may pick pictures again.
			isReady = false;
			titleEdit.setText("");
			contentEdit.setText("");
			ImageSelectorData.uploadedFiles.clear();
			ImageSelectorData.paths.clear();
			SelectionUtil.reset();
			ImageSelectorData.originalIndexes.clear();
			ImageSelectorData.selectedCount = 0;
			imageAdapter.refresh();

			File dir = new File(StoragePaths.photosDir);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				for (File f : files) {
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 0, the only code onActivityResult handles.
	 */
	private static final int CAMERA_REQUEST_CODE = 00;

	/**
	 * 拍摄一张照片,在onActivityResult()中进行操作
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动拍照应用程序
		File file = new File(StoragePaths.photosDir, System.currentTimeMillis()
				+ ".jpg");
		// The camera writes to the file named in EXTRA_OUTPUT, so the path has to be kept here.
		photoPath = file.getPath();
		Uri uri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CAMERA_REQUEST_CODE);// 请求码用于在onActivityResult中接收拍摄的图片
	}

	@Override
	public void onRecordFinished(int seconds) {
		isReady = true;

		audioSeconds = seconds;
		if (audioSeconds > 0) {
			audioIcon.setImageResource(R.drawable.add_del_btn);
			audioPanel.setVisibility(View.VISIBLE);
			audioTimeText.setText(audioSeconds + "\"");
		} else {
			new File("/mnt/sdcard/gauss.spx").delete();
			isReady = false;
		}
	}

	@Override
	public void onResponse(int respId, ApiResponse response) {
		// 验证图片，可发帖
		if (respId == 3002) {
			try {
				if (response.getStatus() == 0) {
					JSONObject json = (JSONObject) response.getData();
					JSONObject pics = json.getJSONObject("result");
					// The token is stored globally before any upload starts, so every upload in
					// uploadImages can read it.
					TokenHolder.token = json.getString("token");
					uploadImages(pics);
				} else {

					UiUtils.showToast(NewUGCMainActivity.this,
							CommonUtils.getErrorMessage(response));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (respId == 3003 || respId == 3101) {
			try {
				if (response.getStatus() == 0) {
					// Resetting here clears the picture state even before the status check;
					// finish() resets again.
					resetInputs();
					JSONObject datas = (JSONObject) response.getData();
					UiUtils.dismissPopup();
					// A status of 1 means the post went live; any other value gets the "under
					// review" toast.
					if (CommonUtils.parseNumericJsonField("status", datas) == 1) {
						UiUtils.showToast(NewUGCMainActivity.this, "发布成功");
						if (isReply) {
							// Hands the new article id to UGCTopicActivity through its static
							// field.
							UGCTopicActivity.pendingReplyId = CommonUtils.getJsonString(
											datas, "article_id");
						}
					} else {
						UiUtils.showToast(NewUGCMainActivity.this,
								"发布成功，内容审核中...");
					}
					finish();
				} else {
					UiUtils.showToast(NewUGCMainActivity.this,
							CommonUtils.getErrorMessage(response));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does two jobs. While the wheel is expanded it confirms the group choice and collapses the
	 * panel; otherwise it opens the picture source popup.
	 */
	public void addPics(View v) {
		if (groupWheel.getLayoutParams().height != 1) {
			if (seletedGroup == null || seletedGroup.getName() == null) {
				groupName.setText("请选择圈子");
				groupName.setTextColor(Color.parseColor("#b6b6b6"));
				groupIcon.setImageResource(R.drawable.publish_group_unselect);
				currentGroup = null;
				hideGroup(null);
			} else {
				currentGroup = seletedGroup;
				groupName.setText(currentGroup.getName());
				groupIcon.setImageResource(R.drawable.publish_group_selected);
				groupName.setTextColor(getResources().getColor(R.color.prompt));
				hideGroup(null);
			}
		} else {
			// Pictures can be added only while the content field has focus and no audio is
			// recorded. At 6 pictures the user is stopped.
			if (getCurrentFocus() == contentEdit) {
				if (isReady) {
					UiUtils.showToast(NewUGCMainActivity.this,
							"亲，语音和图片只能选择一种哦");
				} else if (ImageSelectorData.paths.size() == 6) {
					UiUtils.showToast(NewUGCMainActivity.this,
							"亲，一次只能上传6张图片哦");
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The popup is given this activity twice and the grid.
					new PhotoSourcePopup(NewUGCMainActivity.this,
							NewUGCMainActivity.this, imageGrid);
				}
			}
		}
	}

	/**
	 * Scrolls to the measured width; HorizontalScrollView clamps this to the far right edge.
	 */
	public void scrollToEnd() {
		if (scrollContainer != null) {
			scrollContainer.scrollTo(scrollContainer.getMeasuredWidth(), 0);
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	public void contentFocuse(View v) {
		contentEdit.requestFocus();
	}

	/**
	 * True while a recording is kept. Set by onRecordFinished, cleared by delAudio and
	 * resetInputs, and used to keep audio and pictures apart.
	 */
	private boolean isReady;

	/**
	 * Only clears the flag and hides the panel; the recording file is not deleted here.
	 */
	public void delAudio(View v) {
		isReady = false;
		audioPanel.setVisibility(View.GONE);
		audioIcon.setImageResource(R.drawable.add_audio_btn);
	}

	/**
	 * Resetting on every close keeps the static picture selection from carrying over to the next
	 * time the screen opens.
	 */
	@Override
	public void finish() {
		resetInputs();
		super.finish();
	}

	/**
	 * Setting the height to 1 is the collapsed marker that addPics and showGroupPanel test for;
	 * requestLayout applies the new size.
	 */
	public void hideGroup(View v) {
		groupWheel.getLayoutParams().height = 1;
		groupWheel.requestLayout();
		groupTipOne.setVisibility(View.GONE);
		groupTipTwo.setVisibility(View.GONE);
		groupHiddenView.setVisibility(View.VISIBLE);
		groupName.setVisibility(View.VISIBLE);
		groupIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only camera results are handled. A shot is added when it returned OK and fewer than 9
		// paths are selected.
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:
			if (ImageSelectorData.paths.size() < 9) {
				if (resultCode == RESULT_OK) {
					ImageSelectorData.paths.add(photoPath);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard from the window's root view before leaving.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ugc_new);
		isReply = getIntent().getBooleanExtra("is_reply", false);
		if (getIntent().getSerializableExtra("group") != null) {// 帖子回复默认选择
			currentGroup = (GroupInfoBean) getIntent().getSerializableExtra(
					"group");
			groupFromIntent = true;
		}

		if (currentGroup == null) {
			try {
				String group = getSharedPreferences(
						NewUGCMainActivity.class.getName(), 0).getString(
						"group", null);
				if (!TextUtils.isEmpty(group)) {
					currentGroup = new GroupInfoBean();
					currentGroup.setJson(new JSONObject(group));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		articleId = getIntent().getStringExtra("article_id");
		if (TextUtils.isEmpty(articleId)) {
			articleId = preferences.getString("article_id",
					null);
		}
		
		initViews();

	}

	@Override
	protected void onPause() {
		// Stops any playback started by playAudio when the screen leaves the foreground.
		AudioPlayer.stop();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		imageAdapter.refresh();
		if (ImageSelectorData.paths.size() == 0) {
			imageIcon.setImageResource(R.drawable.add_pics_a);
			imageIcon.invalidate();
		} else {
			imageIcon.setImageResource(R.drawable.add_pics_a_red);
			imageIcon.invalidate();
		}
		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void playAudio(View view) {
		// Each tap creates a new player for the fixed recording file.
		audioPlayer = new AudioPlayer("/mnt/sdcard/gauss.spx");
		audioPlayer.play(new UploadProgressListener(this));
	}

	/**
	 * Expands the wheel and moves it to currentGroup. Rows that are null or lack an id are counted
	 * but not matched, so a match in the third row gives position 2. If nothing matches, position
	 * equals the row count.
	 */
	public void showGroup(View v) {
		groupWheel.getLayoutParams().height = groupPanelHeight;
		groupWheel.requestLayout();// 这里一定要执行requestLayout
		if (currentGroup != null) {
			int position = 0;
			for (Object item : groupAdapter.getItems()) {
				if (item != null) {
					String id = ((GroupInfoBean) item).getCommunity_id();
					if (id != null
							&& id.equals(currentGroup.getCommunity_id())) {
						break;
					}
				}
				position++;
			}
			groupWheel.setSelection(position);
		} else {
			groupWheel.setSelection(0);
		}
		groupTipOne.setVisibility(View.VISIBLE);
		groupTipTwo.setVisibility(View.VISIBLE);
		groupHiddenView.setVisibility(View.GONE);
		groupName.setVisibility(View.GONE);
		groupIcon.setVisibility(View.GONE);
	}

	/**
	 * Acts as a toggle. When the group is fixed by a reply or by the intent, an open request does
	 * nothing.
	 */
	public void showGroupPanel(final View v) {
		if (groupWheel.getLayoutParams().height != 1) {
			hideGroup(null);
		} else {
			if (isReply || groupFromIntent) {
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				showGroup(null);
			}
		}
	}

	/**
	 * Works only while the content field has focus. It refuses when pictures are chosen or a
	 * recording is already kept, and the popup is created once and reused.
	 */
	public void showRecordWindow(final View view) {
		if (getCurrentFocus() == contentEdit) {
			if (ImageSelectorData.paths.size() > 0) {
				UiUtils.showToast(NewUGCMainActivity.this,
						"亲，语音和图片只能选择一种哦");
			} else if (isReady) {
				UiUtils.showToast(NewUGCMainActivity.this,
						"亲，您已经录音了哦，要重录请删除之前录音");
			} else {
				hideKeyboard();
				if (recordPopup == null) {
					recordPopup = new RecordPopup(this);
				}
				recordPopup.showAtLocation(this.getWindow().getDecorView(),
						Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * Non-replies need a 4 to 20 character title and, if there is content, at least 10 characters.
	 * Every post is capped at 1000 characters and needs a group. With a kept recording, the audio
	 * bytes are uploaded and PublishCallback continues. With pictures, checkFiles is called and
	 * the flow resumes in onResponse. Otherwise the text is published directly with null in the
	 * fifth argument.
	 */
	public void upload(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		if (!isReply) {
			if (TextUtils.isEmpty(titleEdit.getText())) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，要输入标题啊");
				return;
			} else if (titleEdit.getText().length() < 4) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，标题过短（4~20字）");
				return;
			} else if (titleEdit.getText().length() > 20) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，标题过长（4~20字）");
				return;
			}
			if (!TextUtils.isEmpty(contentEdit.getText())) {
				if (contentEdit.getText().length() < 10) {
					UiUtils.showToast(NewUGCMainActivity.this, "亲，内容太短哦（10~1000字）");
					return;
				}
			}
		}
		if (!TextUtils.isEmpty(contentEdit.getText())) {
			if (contentEdit.getText().length() > 1000) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，内容过长啊（10~1000字）");
				return;
			}
		}
		if (isReady && audioSeconds > 0) {
			if (isReply || !TextUtils.isEmpty(contentEdit.getText())
					|| ImageSelectorData.paths.size() != 0) {
			} else {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，发帖需要有问题或图片哦");
				return;
			}
			if (currentGroup == null) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，你还没选择圈子哦");
				return;
			}
			UiUtils.showPopup(this);
			final byte[] bytes = FileUtil.readFileBytes(new File("/mnt/sdcard/gauss.spx"));
			final String filePath = ImageKeyGenerator.buildImagePath(bytes,
					null);
			final UploadParams params = new UploadParams();
			AudioUploader.getInstance().upload2(filePath, bytes, params,
					new PublishCallback(this, filePath));
		} else if (TextUtils.isEmpty(contentEdit.getText())
				&& ImageSelectorData.paths.size() == 0) {
			UiUtils.showToast(NewUGCMainActivity.this, "亲，要输入内容或选择图片哦");
			return;
		} else {
			if (currentGroup == null) {
				UiUtils.showToast(NewUGCMainActivity.this, "亲，你还没选择圈子哦");
				return;
			}
			if (ImageSelectorData.paths.size() > 0) {
				UiUtils.showPopup(this);
				UGCService.getInstance().checkFiles(NewUGCMainActivity.this);
			} else {
				if (TextUtils.isEmpty(contentEdit.getText())) {
					UiUtils.showToast(NewUGCMainActivity.this, "亲，要输入内容或选择图片啊");
					return;
				}
				UiUtils.showPopup(this);
				UGCService
						.getInstance()
						.publishPost(titleEdit.getText() + "",
								currentGroup.getCommunity_id(),
								contentEdit.getText() + "",
								articleId, null, this);
			}
		}
	}
}
