/*
 * Full-screen popup that records audio to a fixed file and shows the elapsed time and volume.
 * showAtLocation clears the old file and starts a SpeexRecorder thread and a CountdownThread, both
 * reporting through RecordPopupHandler. Confirm reports the seconds to the callback, while close
 * only dismisses. dismiss clears the recording and blinking flags, which ends the countdown loops.
 */
package com.brabedex.wemedia.audio.view.component;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gauss.audio.SpeexRecorder;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;

import java.io.File;

public class RecordPopup extends PopupWindow {

	ImageView confirmButton;
	ImageView volumeImage;
	ImageView closeButton;
	TextView timeText;
	SpeexRecorder recorder;
	boolean recording;
	int seconds = 0;
	int[] volumeResIds = new int[5];
	/**
	 * Message 0 shows the seconds, message 1 shows the volume from arg1, and message 2 blinks the
	 * time.
	 */
	Handler handler = new RecordPopupHandler(this);
	long startTime;
	boolean textVisible;
	/**
	 * Holds CountdownThread in its 500 ms blink loop after 60 seconds; only dismiss clears it.
	 */
	boolean blinking;
	RecordCallback callback;
	/** The countdown started last; an older one stops at its next tick. */
	volatile CountdownThread countdown;

	public RecordPopup(RecordCallback callback) {
		this.callback = callback;
		volumeResIds[0] = R.drawable.recording_grey;
		volumeResIds[1] = R.drawable.recording_1;
		volumeResIds[2] = R.drawable.recording_2;
		volumeResIds[3] = R.drawable.recording_3;
		volumeResIds[4] = R.drawable.recording_4;
		initView();
	}
	
	private void initView() {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		View contentView = LayoutInflater.from(WeMediaApplication.appContext)
				.inflate(R.layout.ugc_mainactivity_record, null);
		
		volumeImage = (ImageView) contentView.findViewById(R.id.volume_image);
		confirmButton = (ImageView) contentView.findViewById(R.id.send_audio_button);
		confirmButton.setOnClickListener(new CancelClickListener(this));
		closeButton = (ImageView) contentView.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		// Callers of type UGCTopicActivity get the confirm image and a visible close button.
		if (callback instanceof UGCTopicActivity) {
			confirmButton.setImageResource(R.drawable.record_confirm_button);
			closeButton.setVisibility(View.VISIBLE);
		}
		timeText = (TextView) contentView.findViewById(R.id.time_text);
		setContentView(contentView);
	}
	
	@Override
	public void dismiss() {
		recording = false;
		textVisible = false;
		// recorder is first set in showAtLocation, so dismiss needs a prior show.
		recorder.setRecording(false);
		blinking = false;
		super.dismiss();
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// This is the same file AudioUploader.markCached copies, so each new show discards the
		// previous recording.
		String path = "/mnt/sdcard/gauss.spx";
		File file = new File(path);
		if(file.exists())
			file.delete();
		timeText.setTextColor(Color.parseColor("#ffffff"));
		recorder = new SpeexRecorder(path);
		recording = true;
		recorder.setRecording(true);
		recorder.setHandler(handler);
		new Thread(recorder).start();
		startTime = System.currentTimeMillis();
		// Resets the count so each show starts CountdownThread at 0.
		seconds = 0;
		timeText.setText(seconds + "\"");
		new CountdownThread(this).start();
		super.showAtLocation(parent, gravity, x, y);
	}
}
