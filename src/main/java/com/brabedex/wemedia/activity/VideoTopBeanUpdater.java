/*
 * Reacts to a newly loaded video bean on VideoViewObjectActivity. A bean with a different id
 * becomes the current bean: any old player is stopped, and a new player is built in the video
 * container and started with togglePlayPause. The video's comment count is then shown. A bean with
 * the same id only toggles play and pause, and a null bean is ignored.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;

import com.group.video.VideoPlayerController;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.util.CommonUtils;

class VideoTopBeanUpdater implements HomeTopLoadListener {

	final VideoViewObjectActivity activity;

	VideoTopBeanUpdater(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onHomeTopLoaded(HomeTopBean bean) {
	
		if (bean != null) {

			// A null homeTopBean counts as a new video, so the first item always builds a player.
			if (activity.homeTopBean == null || !activity.homeTopBean.getId().equals(bean.getId())) {// 点击了下一个视频
				String mediaPath = bean.getPlay_url();
				String videoTitle = bean.getTitle();
				activity.homeTopBean = bean;
				if (activity.videoController != null) {
					activity.videoController.stop();
				}
				activity.videoController = new VideoPlayerController(activity,
						activity.videoContainer, mediaPath, videoTitle, 1);
				activity.videoController.togglePlayPause();
				
				activity.commentCountText.setText(CommonUtils.normalizeNumber(activity.homeTopBean.getActionMsg().getComment_times()));
				
			} else {// 点击了同一个视频
				if (activity.videoController != null) {
					activity.videoController.togglePlayPause();
				}
			}
		}
	}
}
