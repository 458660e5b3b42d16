/*
 * A SurfaceView that plays one URI through a MediaPlayer kept in a static field, so all instances
 * share one player and any view's open or release replaces it. setVideoURI stores the URI (also
 * static) and opens it at once. surfaceCreated then reopens it or restarts the player. Internal
 * listeners track prepared state, hold start and seek requests made before preparation, and
 * forward events to the listeners the controller sets. Sizes from the player or from setVideoScale
 * feed onMeasure.
 */
package com.group.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.brabedex.common.util.Logger;

import java.io.IOException;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	/**
	 * MediaPlayerHolder also receives this reference each time openVideo creates a player.
	 */
	public static MediaPlayer mediaPlayer = null;
	Context context;
	public static Uri videoUri;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	/**
	 * Last percentage from the buffering callback; openVideo resets it to 0.
	 */
	int bufferPercentage;
	/**
	 * Set in onPrepared and reset by openVideo; start, pause, seekTo and the getters act on the
	 * player only while this is true and a player exists.
	 */
	boolean prepared;
	/** 延迟 开始ｓｅｎｋ标志 */
	boolean pendingStart;
	/** 延迟ｓｅｋ位置 */
	int pendingSeekPosition;
	/** 发送界面改变ｌｉｓｔｅｎｅｒ */
	SizeChangeCallback sizeChangeListener;

	MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	/**
	 * -1 means unknown; getDuration fills it from the player on the first call after preparation.
	 */
	private int cachedDuration;
	/** 错误ｌｉｓｔｅｎｅｒ */
	MediaPlayer.OnErrorListener errorListener;

	/**
	 * videoWidth and videoHeight are the preferred size that onMeasure reports; the scaled pair is
	 * written but never read here.
	 */
	int videoWidth;
	int videoHeight;
	int scaledWidth;
	int scaledHeight;

	SurfaceHolder surfaceHolder = null;
	/**
	 * Set through setSurfaceflag; when true, surfaceCreated restarts the existing player instead
	 * of reopening the URI.
	 */
	boolean surfaceFlag = false;

	/** mediaplayer setOnVideoSizeChangedListener 的一个回调函数 android 回调函数 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		// Reads the size from the player rather than from the callback arguments; a zero dimension
		// skips both the buffer resize and the notification.
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			scaledWidth = mp.getVideoWidth();
			scaledHeight = mp.getVideoHeight();
			videoWidth = scaledWidth;
			videoHeight = scaledHeight;
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				if(sizeChangeListener != null){
					sizeChangeListener.onSizeChanged();
				}
			}
		}
	};

	/***
	 * 准备好的ｌｉｓｔｅｒ的回调函数android回调函数
	 */
	MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
		// Marks the player prepared, notifies the outside listener, then applies any queued seek.
		// A queued start runs only when no seek was queued; after a seek, the seek-complete
		// listener resumes playback instead.
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			if (preparedListener != null) {
				preparedListener.onPrepared(mediaPlayer);
			}
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			// Cleared so the queued value is applied once; prepared is already true, so seekTo
			// reaches the player directly.
			int seekTo = pendingSeekPosition;
			if (seekTo != 0) {
				pendingSeekPosition = 0;
				seekTo(seekTo);
			}

			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				if (pendingStart && seekTo == 0) {
					pendingStart = false;
					start();
				}
			} else {
				if (pendingStart && seekTo == 0) {
					pendingStart = false;
					start();
				}
			}
		}
	};

	/*************************************************************************
	 * android 回调函数
	 * */
	private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
	    // Releases before notifying, so the outside listener receives a null player and the
	    // getters return their not-ready defaults.
	    public void onCompletion(MediaPlayer mp) {
	        release();
	        if (completionListener != null)
	        	completionListener.onCompletion(mediaPlayer);
	    }
	};
	/*************************************************************************
	 * android 回调函数
	 * */
	private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			if (seekCompleteListener != null)
				seekCompleteListener.onSeekComplete(mediaPlayer);
		}
	};
	/****************************************************************************
	 * android 回调函数 
	 */		
	private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
		// Hides the controller and forwards the error; returning true in every case means the
		// framework does not follow with onCompletion.
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			if (mediaController != null) {
				mediaController.hide();
			}
			if (errorListener != null) {
				if (errorListener.onError(mediaPlayer, framework_err, impl_err)) {
				    return true;
				}
			}
			return true;
		}			
	};

	/***************************************************************************************
	 * android 回调函数
	 */
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercentage = percent;
		}			
	};

	public VideoView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Registers the surface callback, so opening and display attachment follow the surface
	 * lifecycle; focus lets key events reach onKeyDown.
	 */
	private void init() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Does nothing without a URI. Otherwise it broadcasts a pause command to the music service,
	 * tears down any existing player and builds a new one. It then wires the internal listeners,
	 * resets prepared, the cached duration and buffering, and starts asynchronous preparation. An
	 * IO or argument failure is reported through the internal error listener as
	 * MEDIA_ERROR_UNKNOWN.
	 */
	final void openVideo() {
		Logger.printLog(videoUri+"===mUri=="+surfaceHolder);
		if (videoUri == null)  return;
		{
			Intent ii = new Intent("com.android.music.musicservicecommand"); 
			ii.putExtra("command", "pause");
			context.sendBroadcast(ii);
			// Tell the music playback service to pause
		}
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;	
		}
		try {
			mediaPlayer = new MediaPlayer();
			MediaPlayerHolder.setMediaPlayer(mediaPlayer);
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			prepared = false;
			cachedDuration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			// surfaceHolder is still null before the first surfaceCreated; that callback later
			// sets the display on the existing player.
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; internalPreparedListener runs later, when preparation finishes.
			mediaPlayer.prepareAsync();
			attachController();
		} catch (IOException ex) {
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}catch (IllegalArgumentException ex) {
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	/***********************************************************************************
	 * 将这个video view与一个控制器ｍｅｄｉａＰｌａｙｅｒ联系起来
	 */
	private void attachController() {
		// Needs both a player and a controller; setMediaController calls this again once a
		// controller arrives.
		if (mediaPlayer == null || mediaController == null)  return;
		mediaController.setMediaPlayer(this);
		// Anchors to the parent view when there is one, otherwise to this view.
		View anchorView = this.getParent() instanceof View ? (View) this
				.getParent() : this;
		mediaController.setAnchorView(anchorView);
		mediaController.setEnabled(prepared);
	}

	private void toggleController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	/**
	 * Stops and releases the shared player and clears the static field. prepared is left as it is,
	 * but every check also needs a non-null player.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		/*************************************************************************
		 * 视频context改变的回调函数
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		}

		/*************************************************************************
		 * 视频从后台绪播返回的回调函数
		 */
		public void surfaceCreated(SurfaceHolder holder) {
		    Logger.printLog("_____surfaceCreated_____" + surfaceFlag);
		    // Reattaches an existing player to the new surface before choosing between resuming
		    // and reopening.
		    if (mediaPlayer != null) {
		        Logger.printLog("_____surfaceCreated_____2");
		        mediaPlayer.setDisplay(holder);
		    }
			Logger.printLog("_____surfaceCreated_____" + surfaceFlag);
			surfaceHolder = holder;
			// With surfaceFlag set, resumes the existing player; otherwise it reopens the URI,
			// which creates a new player and restarts preparation.
			if (surfaceFlag) {
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
			} else {
			    Logger.printLog("_____surfaceCreated_____" + videoUri);
				if (videoUri != null)
					openVideo();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// The surface is gone, so the player is paused and detached but kept for
			// surfaceCreated to reuse.
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				mediaPlayer.setDisplay(null);
			}
		}
	};

	/***********************************************************************************
	 * 改变视频的宽度和高度。
	 * @param width
	 * @param height
	 */
	public void setVideoScale(int width, int height) {
		// Writes the size into the layout params and all four size fields. onMeasure prefers
		// videoWidth and videoHeight, so the next layout uses this size until the player reports a
		// new one. getLayoutParams is null until the view has a parent.
		Logger.printLog(width+"=setVideoScale==="+height);
		ViewGroup.LayoutParams lp = getLayoutParams(); // 显示容器的大小
		lp.height = height;
		lp.width = width;
		videoWidth = width;
		videoHeight = height;
		scaledWidth = width;
		scaledHeight = height;
		setLayoutParams(lp);
	}

	/***********************************************************************************
	 * 设置该videoview的视频路径
	 * @param path
	 */
	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	/**
	 * Clears any queued start and seek, so a start() made before this call is dropped, then opens
	 * the video right away.
	 */
	public void setVideoURI(Uri uri) {
		videoUri = uri;
		pendingStart = false;
		pendingSeekPosition = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/*************************************
	 * 大小视频的回调函数 ， 建议这里实现该接口
	 * @param callback
	 */
	public void setMySizeChangeLinstener(SizeChangeCallback callback){
		sizeChangeListener = callback;
	}

	/**************************　MediaPlayerControl的一些实现  ******************************/
	@Override
	public void start() {
		// Before preparation the request is queued, and onPrepared acts on it.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			pendingStart = false;
		} else {
			pendingStart = true;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && prepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		// Clears a queued start even when the player is not ready.
		pendingStart = false;
	}

	@Override
	public int getDuration() {
		// Caches a positive duration; before preparation it returns -1 and resets the cache.
		if (mediaPlayer != null && prepared) {
			if (cachedDuration > 0) {
				return cachedDuration;
			}
			cachedDuration = mediaPlayer.getDuration();
			return cachedDuration;
		}
		cachedDuration = -1;
		return cachedDuration;
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		// Reports 0 while no prepared player exists.
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		// Before preparation the position is queued and applied in onPrepared.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			pendingSeekPosition = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	@Override
	public boolean canPause() {
		// Reports pausing and both seek directions as unsupported to any MediaController.
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Toggles the controller only once prepared; returning false leaves the event unconsumed.
		if (prepared && mediaPlayer != null && mediaController != null) {
			toggleController();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only once prepared with both a player and a controller, and leaves the back,
		// volume, menu and call keys to default handling. Headset hook and play/pause toggle
		// playback and consume the key. Stop while playing pauses. Any other key toggles the
		// controller and still falls through to super.
		if (prepared && keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL && mediaPlayer != null
				&& mediaController != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return true;
			} else {
				if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
						&& mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					toggleController();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setMediaController(MediaController controller) {
		// Hides the outgoing controller before replacing it and attaching the new one to this
		// view.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachController();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the video size for an UNSPECIFIED spec and the spec size for
		// AT_MOST or EXACTLY, so a zero video size in an unspecified parent measures 0.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Only surfaceCreated reads this flag, to choose between resuming and reopening.
	 */
	public void setSurfaceflag(boolean sflag) {
		surfaceFlag = sflag;
	}
}
