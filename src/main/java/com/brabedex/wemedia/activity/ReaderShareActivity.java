/*
 * Shows a share menu as a popup grid over an otherwise plain screen. onCreate sets up the window
 * and content view, then reads the article details from the intent and builds the popup, whose
 * grid clicks and dismissal go to separate listener objects holding this activity. The popup
 * itself appears on the first window focus change and only once for each creation.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridIconAdapter;

public class ReaderShareActivity extends BaseActivity {
	private final String logTag = "ReaderShareActivity";
	private PopupWindow sharePopup;
	/**
	 * Reset in onCreate and set on the first focus change, so the popup opens once for each
	 * creation.
	 */
	private boolean isPopupShown = false;
	private View sharePopupView;
	private GridView shareGrid;
	private View rootView;
	private int paperId;
	private int mediaId;
	private String paperTitle;
	private String paperUrl;
	private String mediaAccount;
	private String mediaAuthor;
	String mediaAvatar;
	private String mediaDescription;
	private String paperDescription;
	String shareText;
	
	/**
	 * ACTION_SENDTO with a bare mailto: URI reaches only email apps, and the article title becomes
	 * the subject; when no such app exists, a long toast is shown instead.
	 */
	void shareByEmail(String content) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, paperTitle);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), getString(R.string.no_email_app_error), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Runs after setContentView so root_view can be found; missing int extras read as -1, missing
	 * strings as null, and the method ends by building the popup.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		paperId = intent.getIntExtra("paper_id", -1);
		mediaId = intent.getIntExtra("media_id", -1);
		paperTitle = intent.getStringExtra("paper_title");
		paperUrl = intent.getStringExtra("paper_url");
		mediaAccount = intent.getStringExtra("media_account");
		mediaAuthor = intent.getStringExtra("media_author");
		mediaAvatar = intent.getStringExtra("media_avatar");
		mediaDescription = intent.getStringExtra("media_description");
		paperDescription = intent.getStringExtra("paper_description");
		shareText = intent.getStringExtra("share_text");
		rootView = findViewById(R.id.root_view);
		initSharePopup();
	}

	private void prepareLayout() {
	}

	private void initSharePopup() {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		sharePopupView = localLayoutInflater.inflate(
				R.layout.reader_share_popup_ui, null);
		sharePopup = new PopupWindow(getApplicationContext());
		sharePopup.setContentView(sharePopupView);
		shareGrid = ((GridView) sharePopupView
				.findViewById(R.id.shareGrid));
		GridIconAdapter adapter = new GridIconAdapter(getApplicationContext());
		shareGrid.setAdapter(adapter);
		shareGrid.setOnItemClickListener(new ReaderShareItemClickListener(this));
		// Width is the screen width less 20dp; a height of -2 means WRAP_CONTENT.
		sharePopup.setWidth(ScreenInfo.refreshScreenWidth(getActivity())
				- DimenUtil.dpToPx(getApplicationContext(), 20.0D));
		sharePopup.setHeight(-2);
		sharePopup.setAnimationStyle(R.style.share_item_popup_anim);
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		sharePopup.setOnDismissListener(new ReaderShareDismissListener(this));
	}
	
	final void shareText() {
		// Joins the resource strings with the author, the title in 《》 brackets and the URL, and
		// ends with @ and the app name.
		String content = getString(R.string.share_text_1) + mediaAuthor
				+ getString(R.string.share_text_2)
				+ "《" + paperTitle + "》 "
				+ getString(R.string.share_text_3) + paperUrl
				+ " @" + getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// NEW_TASK is set on the inner send intent, which is offered through a chooser.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent,
				getString(R.string.share_text)));
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 11 and up with helper support, the action bar is configured if there is one;
		// otherwise the title bar is removed, which must happen before setContentView.
		if ((Build.VERSION.SDK_INT > 10)
				&& (ActionBarHelper.isSupported())) {
			if (this.getActionBar() != null) {
				this.getActionBar().setDisplayOptions(0);
				ActionBarHelper.configure(this.getActionBar(), true);
			}
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.reader_share_ui);
		isPopupShown = false;
		prepareLayout();
		initIntentData();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Any first focus change shows the popup centered on root_view; later changes do nothing.
		if ((!isPopupShown) && (sharePopup != null)) {
			isPopupShown = true;
			sharePopup.showAtLocation(
					(View) findViewById(R.id.root_view), Gravity.CENTER,
					0, 0);
		}
	}
}
