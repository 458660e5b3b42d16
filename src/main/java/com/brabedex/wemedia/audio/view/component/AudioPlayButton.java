/*
 * Shows a clip's play icon and its length, and animates the icon while the clip plays. Setting a
 * URL attaches a PlayClickListener that asks AudioUploader to play it. PlayCallback then makes
 * this button the static currentPlaying, stops any earlier button's animation, and starts a
 * PlaybackThread that posts frame indexes to this button's PlayHandler.
 */
package com.brabedex.wemedia.audio.view.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;

public class AudioPlayButton extends RelativeLayout {
	String playUrl;
	private TextView lengthText;
	ImageView imageView;
	private int audioLength;
	/**
	 * PlaybackThread uses this as its loop condition; clearing it stops the animation and resets
	 * the icon to frame 0.
	 */
	boolean playing;
	Handler animHandler = new PlayHandler(this);
	/**
	 * Indexed by the message values 0 to 3 that PlaybackThread sends.
	 */
	public int[] frameResIds = { R.drawable.audio_play_1,
			R.drawable.audio_play_2, R.drawable.audio_play_3,
			R.drawable.audio_play_4};

	public AudioPlayButton(Context context) {
		super(context);
		initViews();
	}

	public AudioPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AudioPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	private void initViews() {
		int size = ScreenInfo.dpToPx(20.0F);
		int margin = ScreenInfo.dpToPx(10.0F);
		
		imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.audio_play_1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size); 
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = margin;
		imageView.setLayoutParams(params);
		
		lengthText = new TextView(getContext());
		params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = margin;
		lengthText.setLayoutParams(params);
		
		// The image is not clickable, so taps pass through to this layout, which holds the click
		// listener.
		imageView.setClickable(false);
		addView(imageView);
		addView(lengthText);
	}

	public int getAudioLength() {
		return audioLength;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
		// Shows the seconds with a trailing double quote; for example, 15 becomes 15".
		lengthText.setText(audioLength + "\"");
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
		// Clicks do nothing until this runs, because the listener is attached only here.
		this.setOnClickListener(new PlayClickListener(this));
	}
	
	public static AudioPlayButton currentPlaying;
}
