/*
 * Owns a share grid popup, a loading popup, a brightness popup and the dialog shown after cache
 * clearing, plus the package-level state its listeners read and write. The constructor builds the
 * share popup, registers with the WeChat API, then builds the loading and brightness popups. Grid
 * taps reach the share methods through ShareItemClickListener. showLoading starts CacheClearTask,
 * whose handler messages close the loading popup and whose result opens the dialog. The brightness
 * listeners turn slider progress into brightness through progressToBrightnessValue. The context is
 * cast to Activity throughout, so it must be one.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.BrightnessUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.activity.FeedBackIdeaActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class SharePanel {
	public final int stateIdle = 0;
	public final int stateLoading = 1;
	public final int stateSuccess = 2;
	public final int stateFailed = 3;
	public final int stateDismissed = 4;
	public final int stateError = 5;
	public final int stateCancelled = 6;
	
    /**
     * Set to true by PopupDismissListener when the brightness popup closes.
     */
    public boolean dismissed = false;
	/**
	 * Window brightness on a 0 to 255 scale. The seek listeners write it, and it is applied when
	 * manual mode is entered without followSystem.
	 */
	int brightness;
	/**
	 * Brightness restored when the toggle returns to automatic mode without followSystem.
	 */
	int savedBrightness;
	/**
	 * Index 0 to 2 of the highlighted brightness tab, written by the tab listeners.
	 */
	int selectedTab;
	private View brightnessHeader;
	private TextView tabFirst;
	private TextView tabSecond;
	private TextView tabThird;
	SeekBar manualSeekBar;
	SeekBar systemSeekBar;
	Button toggleButton;
	private View loadingView;
	PopupWindow loadingPopup;
	/**
	 * When true, mode changes switch the system's automatic brightness on or off instead of
	 * setting a window value.
	 */
	boolean followSystem;
	/**
	 * 0 means automatic, where the system slider shows and the manual one is hidden; 1 means
	 * manual. The seek listeners act only in mode 1.
	 */
	int brightnessMode;
	private GridView shareGrid;
	/**
	 * Cast to Activity for the screen width, brightness calls and isFinishing checks.
	 */
	Context context;
	public PopupWindow sharePopup;
	public PopupWindow brightnessPopup;
	private ImageView dialogIcon;
	private TextView dialogText;
	private View sharePanelView;
	private View brightnessView;
	ImageView loadingIcon;
	private TextView loadingText;
	private int brightnessViewHeight;
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	/**
	 * Progress p maps to a brightness fraction of brightnessScale × (brightnessOffset + p). So
	 * progress 0 gives 0.1 and progress 90 gives 1.0.
	 */
	private float brightnessScale = 0.01f;
	private int brightnessOffset = 10;
	private Animation loadingAnimation;
	/**
	 * When false, showDialog does nothing, so the cache-clear result is not shown.
	 */
	public boolean dialogEnabled = true;
	/**
	 * Latest dialog built by showDialog; DialogCloseListener closes it.
	 */
	AlertDialog alertDialog;
	/**
	 * Created during field initialization, before the constructor body runs. The no-argument
	 * Handler it extends binds to the constructing thread's Looper, so that thread must have one,
	 * as the main thread does.
	 */
	Handler handler = new PanelHandler(this);

	/**
	 * initBrightnessPopup runs last and reads brightness, brightnessMode, followSystem and
	 * selectedTab. These still hold their defaults of 0 and false at that point, so the panel
	 * opens in automatic mode with tab 0 highlighted.
	 */
	public SharePanel(Context context) {
		this.context = context;
		initSharePopup();
		registerWxApi();
		initLoadingPopup();
		initBrightnessPopup();
	}

	/**
	 * Highlights the tab at index and resets the other two; an index outside 0 to 2 leaves all
	 * three unchanged.
	 */
	void selectTab(int index) {
		switch (index) {
		case 0:
			tabFirst.setBackgroundResource(R.drawable.tab_background_sel);
			tabSecond.setBackgroundResource(R.drawable.tab_background_normal);
			tabThird.setBackgroundResource(R.drawable.tab_background_normal);
			break;
		case 1:
			tabFirst.setBackgroundResource(R.drawable.tab_background_normal);
			tabSecond.setBackgroundResource(R.drawable.tab_background_sel);
			tabThird.setBackgroundResource(R.drawable.tab_background_normal);
			break;
		case 2:
			tabFirst.setBackgroundResource(R.drawable.tab_background_normal);
			tabSecond.setBackgroundResource(R.drawable.tab_background_normal);
			tabThird.setBackgroundResource(R.drawable.tab_background_sel);
			break;
		}
	}

	final void sendEmail(String subject, String content) {
		try {
			// A SENDTO intent with a bare mailto: URI only matches email apps. If none is
			// installed, a toast says so instead of the activity crashing.
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, content);
			context.startActivity(email);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					context.getString(R.string.no_email_reader_available),
					Toast.LENGTH_LONG).show();
		}
	}// sendEmail

	/**
	 * Builds the same request as shareToTimeline except that req.scene is 0 here. A null thumb sends
	 * the message without thumbnail data; otherwise the bitmap is scaled to 120 by 120, ignoring
	 * its aspect ratio.
	 */
	final void shareToFriend(String title, String url, Bitmap thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.mediaObject = webpage;

		if (thumb != null) {
			msg.thumbData = WxThumbUtil.toThumbData(Bitmap.createScaledBitmap(
					thumb, 120, 120, true), true);
		}

		msg.description = context.getString(R.string.wechat_share_description);
		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.scene = 0;
		// The current time in milliseconds becomes the transaction id, so two requests made in the
		// same millisecond share one id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}// shareToFriend

	/**
	 * Returns a fraction that callers multiply by 255. Example: settingValue 40 gives 0.01 × (10 +
	 * 40) = 0.5.
	 */
	private float progressToBrightness(int settingValue) {
		return brightnessScale * (brightnessOffset + settingValue);
	}

	/**
	 * The constructor calls this right after the share popup is built, so registration is done
	 * before shareToFriend or shareToTimeline can call sendReq.
	 */
	private void registerWxApi() {
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}// registerWxApi

	/**
	 * Hands the text to TecentWeiBoActivity with flag 2, the same extras ShareItemClickListener
	 * gives SinaWeiboActivity.
	 */
	void shareToTecentWeibo(String content) {
		Intent intent = new Intent(context, TecentWeiBoActivity.class);
		intent.putExtra("flag", 2);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}// shareToTecentWeibo

	/**
	 * Same as shareToFriend apart from the version check and req.scene being 1.
	 */
	final void shareToTimeline(String title, String url, Bitmap thumb) {
		// WeChat versions below this one cannot share to the timeline
		if (wxApi.getWXAppSupportAPI() < 553779201) {
			// On an older client only this toast appears and no request is sent.
			Toast.makeText(context, R.string.not_supported_timeline,
					Toast.LENGTH_LONG).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = title;
			msg.mediaObject = webpage;

			if (thumb != null) {
				msg.thumbData = WxThumbUtil.toThumbData(
						Bitmap.createScaledBitmap(thumb, 120, 120, true), true);
			}

			msg.description = context
					.getString(R.string.wechat_share_description);
			com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
			req.scene = 1;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxApi.sendReq(req);
		}
	}// shareToTimeline

	/**
	 * Package-level entry to progressToBrightness for the seek listeners.
	 */
	float progressToBrightnessValue(int progress) {
		return progressToBrightness(progress);
	}

	/**
	 * Inverse of progressToBrightness for a 0 to 255 value. 255 gives 100 − 10 = 90, 128 gives
	 * 50.2 − 10, truncated to 40, and 0 gives −10.
	 */
	private int brightnessToProgress(int brightness) {
		Logger.logDebug("settingsToProgress", ""
				+ (int) (brightness * 100.0f / 255.0f - brightnessOffset));
		return (int) (brightness * 100.0f / 255.0f - brightnessOffset);
	}

	/**
	 * Inflates the share grid, fills it through GridIconAdapter and sends taps to
	 * ShareItemClickListener.
	 */
	private void initSharePopup() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sharePanelView = inflator.inflate(R.layout.share_popup, null);

		sharePopup = new PopupWindow(context);
		sharePopup.setContentView(sharePanelView);

		shareGrid = (GridView) sharePanelView.findViewById(R.id.gridview);
		GridIconAdapter adapter = new GridIconAdapter(context);
		shareGrid.setAdapter(adapter);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

		// Width is the refreshed screen width less 20 dp; height follows the content.
		sharePopup.setWidth(ScreenInfo.refreshScreenWidth((Activity) context)
				- DimenUtil.dpToPx(context, 20.0));
		sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.PopupAnimation);
		// A background drawable together with outside-touchable and focusable lets outside taps
		// and the back key close the popup on older Android versions.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
	}

	void sendSms(String message) {
		// smsto: with no number opens a messaging app with the sms_body text filled in. If no app
		// handles it, the failure is only printed as a stack trace.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", message);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}// sendSms

	/**
	 * Builds three tabs that record selectedTab, a manual slider, a disabled system slider and a
	 * mode toggle. It then sets visibility, styling and brightness from the current mode before
	 * sizing the popup like the share popup.
	 */
	private void initBrightnessPopup() {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		brightnessView = inflator.inflate(R.layout.brightness_layout, null);

		brightnessPopup = new PopupWindow(context);
		brightnessPopup.setOnDismissListener(new PopupDismissListener(this));
		brightnessPopup.setContentView(brightnessView);

		brightnessHeader = brightnessView.findViewById(R.id.brightness_str);

		tabFirst = (TextView) brightnessView.findViewById(R.id.tab_first);
		tabFirst.setOnClickListener(new TabZeroClickListener(this));

		tabSecond = (TextView) brightnessView.findViewById(R.id.tab_second);
		tabSecond.setOnClickListener(new TabOneClickListener(this));

		tabThird = (TextView) brightnessView.findViewById(R.id.tab_third);
		tabThird.setOnClickListener(new TabTwoClickListener(this));

		manualSeekBar = (SeekBar) brightnessView
				.findViewById(R.id.brightness_seek_bar);
		systemSeekBar = (SeekBar) brightnessView.findViewById(R.id.system_seek_bar);

		// Both sliders start at the position derived from brightness. A brightness of 0 gives −10,
		// which SeekBar clamps to 0.
		manualSeekBar.setProgress(brightnessToProgress(brightness));
		systemSeekBar.setProgress(brightnessToProgress(brightness));

		manualSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		systemSeekBar
					.setOnSeekBarChangeListener(new SystemSeekListener(this));

		// The system slider cannot be dragged. Its listener still fires when
		// BrightnessSeekListener copies progress onto it.
		systemSeekBar.setEnabled(false);

		toggleButton = (Button) brightnessView.findViewById(R.id.type_of_thumb);
		toggleButton.setOnClickListener(new BrightnessToggleListener(this));

		// Mode 0 shows the system slider with the automatic style. Mode 1 shows the manual slider
		// and applies brightness the same way BrightnessToggleListener does.
		if (brightnessMode == 0) {
			manualSeekBar.setVisibility(View.GONE);
			systemSeekBar.setVisibility(View.VISIBLE);

			toggleButton.setBackgroundResource(R.drawable.brightness_auto_bg);
			toggleButton.setTextColor(context.getResources().getColor(
					R.color.tab_font_black));
		} else {
			manualSeekBar.setVisibility(View.VISIBLE);
			systemSeekBar.setVisibility(View.GONE);
			toggleButton.setBackgroundResource(R.drawable.brightness_manual_bg);
			toggleButton.setTextColor(context.getResources().getColor(
					R.color.tab_font_white));

			if (followSystem) {
				BrightnessUtil.disableAutoBrightness((Activity) context);
			} else {
				BrightnessUtil.setBrightness((Activity) context, brightness);
			}
		}// brightnessMode

		selectTab(selectedTab);

		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
		// height.
		brightnessView.measure(0, 0);
		brightnessViewHeight = brightnessView.getMeasuredHeight();

		brightnessPopup.setWidth(ScreenInfo.refreshScreenWidth((Activity) context)
				- DimenUtil.dpToPx(context, 20.0));
		brightnessPopup.setHeight(LayoutParams.WRAP_CONTENT);
		brightnessPopup.setAnimationStyle(R.style.PopupAnimation);
		brightnessPopup.setBackgroundDrawable(new BitmapDrawable());
		brightnessPopup.setOutsideTouchable(true);
		brightnessPopup.setFocusable(true);
	}// initBrightnessPopup
	
	/**
	 * The linear interpolator makes the loading animation turn at a constant speed instead of
	 * easing.
	 */
	private void initLoadingPopup() {
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);	

		loadingPopup = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = inflater.inflate(R.layout.loading_panel, null);
		loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);	
		loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
		loadingPopup.setContentView(loadingView);

		loadingPopup.setWidth(LayoutParams.WRAP_CONTENT);
		loadingPopup.setHeight(LayoutParams.WRAP_CONTENT);
		loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		// Being neither focusable nor outside-touchable, the popup is not closed by outside
		// touches or the back key; PanelHandler dismisses it after cache clearing.
		loadingPopup.setOutsideTouchable(false);
		loadingPopup.setFocusable(false);
	}// initLoadingPopup

	/**
	 * Opens the feedback screen; no result comes back to the panel.
	 */
	public void openFeedback() {
		Intent intent = new Intent(context, FeedBackIdeaActivity.class);
		context.startActivity(intent);		
	}// openFeedback

	/**
	 * Shows the loading popup centred on parent's window with the animated icon and text, then
	 * starts cache clearing. The task starts even when the popup is null. Call this on the UI
	 * thread, since AsyncTask.execute requires it.
	 */
	public void showLoading(View parent) {
        if (loadingPopup != null) {
            loadingPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
            if (loadingAnimation != null) {
                loadingIcon.startAnimation(loadingAnimation);
            }
            loadingText.setText(R.string.clear_cache_loading);
        }
        
        new CacheClearTask(this).execute();
    }// showLoading

	/**
	 * show() runs before setContentView so the dialog window exists; the alert_dialog layout then
	 * replaces the default content, and the cross icon and message are found inside it. Each call
	 * builds a new dialog and overwrites alertDialog.
	 */
	protected void showDialog(String message) {
		if (dialogEnabled) {
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.show();
			alertDialog.setContentView(R.layout.alert_dialog);
			dialogIcon = (ImageView)alertDialog.findViewById(R.id.cross_icon);
			dialogIcon.setOnClickListener(new DialogCloseListener(this));
			dialogText = (TextView) alertDialog.findViewById(R.id.alert_message);
			dialogText.setText(message);
		}
	}// showDialog

	/**
	 * True when the host activity is not finishing and popup is not null; it does not check
	 * whether the popup is currently showing.
	 */
	public boolean canShowPopup(PopupWindow popup) {
		return this != null && !((Activity) context).isFinishing() && popup != null;
	}// canShowPopup
}// SharePanel
