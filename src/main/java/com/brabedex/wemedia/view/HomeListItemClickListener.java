/*
 * Handles taps on home list rows by turning the row position into an adapter bean and branching on
 * its numeric object_type. Most types start an activity and pass the bean or its fields as extras.
 * Type 3 instead builds a video player inside the tapped row's container and stores it in the
 * list's cache under that position. The listener writes lastPosition and playingPosition back onto
 * the HomeListView, which other code reads to track the active row.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.group.video.VideoPlayerController;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.VideoViewObjectActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.contents.views.SegmentsActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.util.CommonUtils;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Owning list. Its adapter, flags, views and position fields are read and written directly.
	 */
	final HomeListView listView;

	HomeListItemClickListener(HomeListView videoListView) {
		this.listView = videoListView;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Positions count the rows that come before the adapter's data: two when isHome is true,
		// one otherwise. On the home list, position 2 maps to bean 0.
		HomeTopBean topBean = null;
		if (listView.isHome == true) {
			topBean = listView.adapter.getBean(position - 2);
		} else {
			topBean = listView.adapter.getBean(position - 1);
		}
		// Returns before lastPosition or playingPosition is touched.
		if (topBean == null) {
			return;
		}
		// Types 1, 2, 3, 5, 6, 7 and 9 are handled; any other type opens nothing but still updates
		// playingPosition below.
		int flag = CommonUtils.parseIntSafe(topBean.getObject_type());
		listView.lastPosition = position;

		if (flag == 2||flag==9) {
			// A bean whose imgNum is "1" opens the single-image screen for both type 2 and type 9.
			// Otherwise, type 9 opens the reader, which needs at least one image for the
			// thumbnail.
			if (topBean.getImgNum()!=null &&topBean.getImgNum().equals("1")) {
				Intent intent = new Intent(listView.getContext(),
						SingleImageActivity.class);
				intent.putExtra("data", topBean);
				listView.getContext().startActivity(intent);
			}else if(flag==9){
				Intent intent = new Intent(listView.getContext(),
						ReaderActivity.class);
				intent.putExtra("article_id", topBean.getId());
				intent.putExtra("thumb_image", topBean.getImages()[0].getImgUrl());
				listView.getContext().startActivity(intent);
			} 
			else {
				Intent intent = new Intent(listView.getContext(),
						ImagePagerActivity.class);
				intent.putExtra("data", topBean);
				// The receiving activity has to read this exact key spelling.
				intent.putExtra("falg", 1);
				intent.putExtra("article_id", topBean.getId());
				listView.getContext().startActivity(intent);
			}

		} else if (flag == 3) {
			// Tapping the row already recorded in playingPosition does not start another player.
			if (listView.playingPosition != position) {
				listView.updateHeaderState();
				// Shows the row's video container (0 is View.VISIBLE) and hides its progress
				// container (8 is View.GONE) before the player attaches to the container.
				listView.emptyView = (RelativeLayout) view
						.findViewById(R.id.home_list_video_container);
				listView.emptyView.setVisibility(0);
				listView.loadingView = (RelativeLayout) view
						.findViewById(R.id.home_list_pb_container);
				listView.loadingView.setVisibility(8);
				listView.videoPlayer = new VideoPlayerController(
						listView.getContext(), listView.emptyView,
						topBean.getPlay_url(), topBean.getTitle(), 0);
				// Keyed by list position so the player for this row can be found again later.
				listView.cache.put(position, listView.videoPlayer);
				listView.videoPlayer.togglePlayPause();
				listView.emptyView.setClickable(true);
				// Taps on the playing video now go to HomeVideoClickListener with this row's
				// position.
				listView.emptyView.setOnClickListener(new HomeVideoClickListener(this, position));
			}
		} else if (flag == 5) {
			// Topics are routed by topic_type: 1 opens the topic page, 3 the video page, 16 and 17
			// the UGC topic; other values open nothing.
			int type = CommonUtils.parseIntSafe(topBean.getTopic_type());
			if (type == 1) {
				Intent intent = new Intent(listView.getContext(),
						TopicActivity.class);
				intent.putExtra("imageUrl", topBean.getImages()[0].getImgUrl());
				intent.putExtra("circletype", topBean.getComuBrief().getType());
				intent.putExtra("title", topBean.getTitle());
				intent.putExtra("des", topBean.getDes());
				intent.putExtra("articleId", topBean.getId());
				listView.getContext().startActivity(intent);
			} else if (type == 3) {
				Intent intent = new Intent(listView.getContext(),
						VideoViewObjectActivity.class);
				intent.putExtra("videoId", topBean.getId());
				intent.putExtra("des", topBean.getDes());
				listView.getContext().startActivity(intent);
			}
			 else if (type == 16||type ==17) {
				Intent intent = new Intent(listView.getContext(),
						UGCTopicActivity.class);
				intent.putExtra("data", topBean);
				listView.getContext().startActivity(intent);
			}
		} else if (flag == 1) {
			Intent intent = new Intent(listView.getContext(),
					ReaderActivity.class);
			Logger.printLog("topBean.getId()===" + topBean.getId());
			intent.putExtra("article_id", topBean.getId());
			intent.putExtra("data", topBean);
			intent.putExtra("thumb_image", topBean.getImages()[0].getImgUrl());
			// Only the type 1 branch adds FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			listView.getContext().startActivity(intent);
		} else if (flag == 6) {
			Intent intent = new Intent(listView.getContext(),
					SegmentsActivity.class);
			intent.putExtra("data", topBean);
			listView.getContext().startActivity(intent);
		}else if (flag == 7) {
			Logger.printLog("topBean.getMaster_name()======"+topBean.getMaster_name());
			// Type 7 passes a GroupInfoBean built from selected fields rather than the whole
			// HomeTopBean.
			GroupInfoBean bean = new GroupInfoBean();
			bean.setCommunity_id(topBean.getId());
			bean.setName(topBean.getName());
			bean.setMaster_name(topBean.getMaster_name());
			bean.setIntroduce(topBean.getIntroduce());
			bean.setMember_counts(topBean.getMember_counts());
			bean.setIcon_url(topBean.getIcon_url());
			
			Intent intent = new Intent(listView.getContext(),
					GroupSingleActivity.class);
			intent.putExtra("group", bean);
			listView.getContext().startActivity(intent);
		} 
		// Set for every non-null bean, whatever its type. After playing row 4 and then tapping
		// article row 5, a second tap on row 4 builds a new player.
		listView.playingPosition = position;
	}

}
