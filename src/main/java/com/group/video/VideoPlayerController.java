/*
 * Wires one VideoView inside a given layout into a small player. The constructor reads the screen
 * size, finds views by id (the set depends on layout mode), attaches click and seek listeners,
 * probes local files for orientation, then hands the URL to the view and registers the playback
 * listeners. Package classes read its package-private fields and post integer codes to its
 * PlayerHandler, which updates the spinner, progress, overlay and playlist. The view ids must
 * exist in the container before construction. stop releases the player, the dialog and the other
 * held resources.
 */
package com.group.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;

import java.util.ArrayList;

public class VideoPlayerController{
    Context context;
    public RelativeLayout container;
    View overlayView;

    /**
     * The error dialog currently shown, or null; DialogDismissCallback and releaseResources
     * dismiss it and reset this field to null.
     */
    Dialog dialog;
    Handler handler;
    /**
     * Playback position in milliseconds from the previous progress tick, compared with the next
     * reading to detect a stalled player.
     */
    int lastPosition;


    private ImageButton playButton;
    private ImageView playIcon;



    /**
     * Message codes posted to PlayerHandler, whose switch has cases only for 1 to 4, 6, 10 to 12,
     * 14, 16 and 17.
     */
    private final int msgFirst=1;
    private final int msgSecond=2;
    private final int msgThird=3;
    private final int msgFourth=4;
    private final int msgFifth=5;
    private final int msgSixth=6;
    private final int msgSeventh=7;
    private final int msgProgressUpdate=10;
    private final int msgSeekBack=11;
    private final int msgSeekForward=12;
    private final int msgUnused13=13;
    private final int msgDelayedTick=14;
    private final int msgUnused15=15;
    private final int msgShowOverlay=16;
    private final int msgHideOverlay=17;
    /**
     * detectVideoOrientation uses this prefix to tell local sources from network ones.
     */
    private final String httpPrefix="http";
    /**
     * Records whether the controller last started or paused playback; togglePlayPause branches on
     * this flag rather than on the player state alone.
     */
    private boolean playing=false;
    
    String videoUrl="http://v.youku.com/player/getRealM3U8/vid/XNTI4NjIwMDI4/type/flv/v.m3u8";
    /**
     * Raw-typed list of playlist URLs; playNextUrl casts each entry to String.
     */
    ArrayList urlList=null;
    private String videoTitle="";
    /**
     * When true, an error on any entry before the last advances through urlList at playlistIndex
     * instead of showing a dialog.
     */
    boolean playlist;
    int playlistIndex;
    /**
     * When true, suppresses error dialogs and the code 5 message in playNextUrl.
     */
    boolean silent;
    private boolean portrait;
    private int retryCount;
    private float initialScale;
    private boolean fullScreen;
    /**
     * Offset in milliseconds that seekRelative moves and clamps against zero and the current
     * duration.
     */
    private int playbackPosition;
    /**标记播放模式*/
    private int layoutMode;


	/**
	 * Static, so every controller instance shares these rounded display dimensions and overwrites
	 * them.
	 */
	private static int screenWidth=0, screenHeight=0;

	private AudioManager audioManager;

	ProgressBar progressBar;
	TextView currentTimeText;
	TextView durationText;
	SeekBar seekBar;
	VideoView videoView=null;
	/**
	 * Rounded display size recorded at construction; OrientationButtonListener swaps its sides for
	 * landscape.
	 */
	ScreenSize screenSize;

    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnCompletionListener completionListener;

    /**
     * Moves playbackPosition by power seconds; power -1 subtracts 1000 ms, and the result is
     * clamped at the duration and at zero. It changes only the field and never calls seekTo.
     */
    void seekRelative(int power){
        playbackPosition+=power*1000;
        if(playbackPosition>videoView.getDuration()){
            playbackPosition=videoView.getDuration();
        }else if(playbackPosition<0){
            playbackPosition=0;
        }
    }

    /**
     * Builds a fresh dialog whose button closes it through DialogDismissCallback and stores it in
     * dialog, overwriting any earlier reference.
     */
    void showErrorDialog(String msg){
        dialog=createDialog(context.getString(R.string.video_error_title), msg, new DialogDismissCallback(this));
        dialog.show();
    }

    /**
     * Handler codes 2 and 1 call this method and onTickAlt; both bodies are empty.
     */
    final void onTick(){
    }
    
    final void onTickAlt(){
    }
    
	public VideoPlayerController(Context p_c, RelativeLayout p_container,String p_url, String p_title, int p_mode) {
		// The handler must exist before detectVideoOrientation posts code 4, and the listeners are
		// created here so they can be registered at the end.
		handler = new PlayerHandler(this);
		errorListener = new PlayerErrorListener(this);
		completionListener = new PlayerCompletionListener(this);
		screenSize = new ScreenSize();
        this.container=p_container;
		this.context = p_c;
		this.videoUrl = p_url;
		this.videoTitle=p_title;
		this.layoutMode=p_mode;
		// initScreenSize needs the screenSize object allocated above; findViews must run before
		// setListeners and before any use of videoView.
		initScreenSize();
		findViews();
		setListeners();
		detectVideoOrientation();
		// VideoView keeps its player in a static field shared by all views, so this drops any
		// earlier player before setVideoPath opens a new one.
		videoView.release();
		// Opens the video at once; the listeners set on the next lines are fields that VideoView
		// reads when the asynchronous callbacks arrive, so they still take effect.
		videoView.setVideoPath(p_url);
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setMySizeChangeLinstener(new SizeChangeForwarder(this));
		videoView.setOnCompletionListener(completionListener);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
		// overlayView is looked up last; handler codes 16 and 17 need it.
		overlayView = container.findViewById(R.id.overlay);
	}

	int seekPosition;

	/**
	 * Builds an untitled dialog from R.layout.dialog, fills in the title and message, hides the
	 * selDrawable view and makes the OK text run the given callback. The width attribute is 300
	 * density-independent pixels, so 900 px at density 3.
	 */
	private Dialog  createDialog(String paramString1, String paramString2, DismissCallback callback) {
		Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.titl)).setText(paramString1);
		((TextView) dialog.findViewById(R.id.cont)).setText(paramString2);
		TextView localTextView = (TextView) dialog.findViewById(R.id.okButton);
		dialog.findViewById(R.id.selDrawable).setVisibility(View.GONE);
		localTextView.setOnClickListener(new DialogClickListener(this, callback));
		// Not cancelable, so the back key cannot close it; only the OK button's callback dismisses
		// it.
		dialog.setCancelable(false);
		localTextView.setPressed(true);
		Window win = dialog.getWindow();

		win.setBackgroundDrawableResource(R.drawable.dialog_frame);	
		win.setGravity(Gravity.CENTER);
		win.getAttributes().width=((int)(PlayerUtils.getDensity(context)*300));
		return dialog;
	}
	private PowerManager.WakeLock wakeLock = null;
	
	private void initScreenSize(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = roundToTen(dm.widthPixels);
		screenHeight = roundToTen(dm.heightPixels);
		screenSize.width=screenWidth;
		screenSize.height=screenHeight;
	}

	/**
	 * Rounds to the nearest ten, with a last digit of 5 rounding up: 1915 gives 1920 and 1914
	 * gives 1910.
	 */
	private int roundToTen(int num){
		if(num%10<5){
			return (num/10)*10;
		}else{
			return ((num/10)+1)*10;
		}
	}

	
	private boolean started = true;
	
	@SuppressLint("NewApi")
	private void detectVideoOrientation(){
		Logger.printLog("strVideoURL==========="+videoUrl);

// 从视频文件中获取当前播放帧的图片
		if(videoUrl!=null&&!"".equals(videoUrl.trim())){
			if(!videoUrl.startsWith(httpPrefix)){
				if(Build.VERSION.SDK_INT>8){
					handler.sendEmptyMessage(msgFourth);
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(context, Uri.parse(videoUrl));
						Bitmap bitmap = retriever.getFrameAtTime();
						if (bitmap != null) {
							if(bitmap.getWidth() < bitmap.getHeight()) {
								screenWidth = screenSize.height;
								screenHeight =screenSize.width;
								portrait = false;
							}
						}
					}catch (IllegalArgumentException ex) {
					}catch (RuntimeException ex) {
					}finally {
						try {
							retriever.release();
						}catch (Exception ex) {
						}
					}
				}
			}
		}
	}
	
	private void findViews(){
		// Mode 101 picks the Util-suffixed video view and spinner ids; any other mode uses the
		// plain ids.
		if(layoutMode==101){
			videoView = (VideoView) container.findViewById(R.id.videoViewUtil);
			progressBar = (ProgressBar) container.findViewById(R.id.progressBarUtil);
		}else{
			videoView = (VideoView) container.findViewById(R.id.videoView);
			progressBar = (ProgressBar) container.findViewById(R.id.progressBar);
		}
        
        // The previous_ib button is the one that setListeners wires to orientation switching.
        playButton=(ImageButton)container.findViewById(R.id.previous_ib);
        playIcon=(ImageView)container.findViewById(R.id.playOrPause_iv);
        seekBar = (SeekBar) container.findViewById(R.id.seekBar);
        currentTimeText = (TextView) container.findViewById(R.id.currentTextView);
		currentTimeText.setVisibility(View.VISIBLE);
        durationText = (TextView) container.findViewById(R.id.durationTextView);
	}
	
	private void setListeners(){
        playIcon.setOnClickListener(new PlayButtonListener(this));
        playButton.setOnClickListener(new OrientationButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
	}
    
	/**
	 * Clears the playlist, releases any wake lock, drops the audio manager reference and dismisses
	 * an open dialog. Each step checks for null, so a second call changes nothing further.
	 */
	private void releaseResources(){
		if(urlList!=null){
			urlList.clear();
		}
		if(wakeLock!=null){
			wakeLock.release();
			wakeLock=null;
		}
		if(audioManager!=null){
			audioManager=null;
		}
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
        
	}

	/**
	 * Moves playlistIndex past null and empty entries to the next usable URL and stores it in
	 * videoUrl; unless silent, it posts code 5. If no URL is left, it posts code 7. With entries
	 * a, "", c at index 0, it skips index 1 and picks c at index 2. urlList must not be null.
	 */
	final void playNextUrl(){
		playlistIndex++;
		if(playlistIndex<urlList.size()){
			for (;playlistIndex<urlList.size();) {
				String playUrl=(String)urlList.get(playlistIndex);
				if(playUrl!=null&&playUrl.length()>=1){
					videoUrl = playUrl;
					if(!silent)handler.sendEmptyMessage(msgFifth);
					return;
				}
				playlistIndex++;
			}
			handler.sendEmptyMessage(msgSeventh);
		}else{
			handler.sendEmptyMessage(msgSeventh);
		}
	}

	/**
	 * Branches on the playing flag. When the flag is set and the view is playing, it pauses, stops
	 * progress ticks and shows the overlay. Otherwise it starts playback, begins ticks and hides
	 * the overlay after 3 seconds. If the flag is set but the view is not playing, the click does
	 * nothing.
	 */
	public void togglePlayPause(){
        if(playing){
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                // Removing pending code 10 ends the progress loop that reposts itself.
                handler.removeMessages(msgProgressUpdate);
                handler.sendEmptyMessage(msgShowOverlay);//显示控制界面
                playing = false;
                playIcon.setBackgroundResource(R.drawable.play_pause);
            }
        }else{
            if (videoView != null) {
                videoView.start();
                handler.sendEmptyMessage(msgProgressUpdate);
                handler.sendEmptyMessageDelayed(msgHideOverlay, 3000);
                playing = true;
                playIcon.setBackgroundResource(R.drawable.play_play);
            }
        }
    }
	
    /**
     * Runs the start half of togglePlayPause without checking the flag; each extra call starts
     * another code 10 chain, and these run until removeMessages clears them all.
     */
    public void play(){
        if (videoView != null) {
            videoView.start();
            handler.sendEmptyMessage(msgProgressUpdate);
            handler.sendEmptyMessageDelayed(msgHideOverlay, 3000);
            playing = true;
            playIcon.setBackgroundResource(R.drawable.play_play);
        }
    }
    
    /**
     * Acts only while the view is actually playing; otherwise the flag and icon stay as they are.
     */
    public void pause(){
        if (videoView != null&&videoView.isPlaying()) {
            videoView.pause();
            handler.removeMessages(msgProgressUpdate);
            handler.sendEmptyMessage(msgShowOverlay);//显示控制界面
            playing = false;
            playIcon.setBackgroundResource(R.drawable.play_pause);
        }
    }
    
    /**
     * Any exception from releasing the player or cancelling the ticks is swallowed, so
     * releaseResources still runs.
     */
    public void stop(){
		try {
			if (videoView != null) {               
				videoView.release();
			}
            handler.removeMessages(msgProgressUpdate);
		} catch (Exception ex) {
		}
		releaseResources();
    }

}
