/*
 * Routes taps in the group contents list by the tapped item's object type. Articles, image sets,
 * segments, topics and groups each start an activity, while video items play inline inside the
 * tapped row. List positions are shifted by two before indexing the adapter's items. Each tap that
 * gets past the early checks stores its position in the list's lastClickedPosition, which both the
 * inline video branch and VideoClickListener compare against.
 */
package com.brabedex.wemedia.group.views.component;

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

class GroupContentsItemClickListener implements AdapterView.OnItemClickListener {
	final GroupContentsListView listView;

	GroupContentsItemClickListener(GroupContentsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (listView.ttNewsArticlesAdapter.getItems() == null)
			return;
		// Positions 0 and 1 are ignored, and position p maps to item p-2. For example, a tap at
		// position 5 reads item 3.
		if (position < 2) {
			return;
		}
		HomeTopBean topBean = (HomeTopBean) listView.ttNewsArticlesAdapter.getItems().get(
				position - 2);

		if (topBean == null) {
			return;
		}

		int objectType = CommonUtils.parseIntSafe(topBean.getObject_type());

		// Types 2 and 9 share the single-image check: an imgNum of "1" opens SingleImageActivity
		// for either type. Otherwise type 9 opens the reader and type 2 opens the image pager.
		if (objectType == 2 ||objectType == 9) {
			if (topBean.getImgNum()!=null&&topBean.getImgNum().equals("1")) {
				Intent intent = new Intent(listView.getContext(),
						SingleImageActivity.class);
				intent.putExtra("data", topBean);
				listView.getContext().startActivity(intent);
			} else {
				
				if (objectType == 9) {
					Intent intent = new Intent(listView.getContext(),
							ReaderActivity.class);
					intent.putExtra("article_id", topBean.getId());
					// Assumes the item has at least one image; with an empty array this index
					// throws.
					intent.putExtra("thumb_image", topBean.getImages()[0].getImgUrl());
					listView.getContext().startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(listView.getContext(),
							ImagePagerActivity.class);
					intent.putExtra("data", topBean);
					intent.putExtra("falg", 1);
					intent.putExtra("article_id", topBean.getId());
					listView.getContext().startActivity(intent);
				}
			}
		} else if (objectType == 3) {
			// Tapping the current video row again does nothing here, because play and pause on
			// that row are handled by VideoClickListener on its panel. Tapping a different row
			// stops the previous video, shows this row's video panel, creates a player for it,
			// stores the player under this position and toggles it.
			if(listView.lastClickedPosition != position)
			{
				// This must run before the fields below are reassigned, since it stops and hides
				// the previous row through the fields that still point at it.
				listView.updateHeaderState();
				
				listView.videoPlayingLayout = (RelativeLayout) view.findViewById(R.id.video_panel);
				listView.videoPlayingLayout.setVisibility(View.VISIBLE);
				listView.videoIdleLayout = (RelativeLayout) view.findViewById(R.id.custom_controller);
				listView.videoIdleLayout.setVisibility(View.GONE);
				listView.videoPlayer =  new VideoPlayerController(listView.getContext(), listView.videoPlayingLayout , topBean.getPlay_url() , topBean.getTitle() , 101);
				listView.videoPlayers.put(position, listView.videoPlayer );//把视频控件保存到一个Map中，一方便点击时，重新触发此Map内的VideoPlayController
				listView.videoPlayer.togglePlayPause();
				listView.videoPlayingLayout.setClickable(true);
				// The panel listener captures this position, so it only acts while this row
				// remains the last clicked one.
				listView.videoPlayingLayout.setOnClickListener(new VideoClickListener(this,position));
			}
		}else if (objectType == 6) {

			Intent intent = new Intent(listView.getContext(),
					SegmentsActivity.class);
			intent.putExtra("data", topBean);
			listView.getContext().startActivity(intent);
		} else if (objectType == 1) {
			Intent intent = new Intent(listView.getContext(),
					ReaderActivity.class);
			Logger.printLog("topBean.getId()===" + topBean.getId());
			intent.putExtra("article_id", topBean.getId());
			intent.putExtra("data", topBean);
			// Like the type 9 reader branch, this assumes the item has at least one image.
			intent.putExtra("thumb_image", topBean.getImages()[0].getImgUrl());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			listView.getContext().startActivity(intent);
		}else if (objectType == 5) {
			int topicType = CommonUtils.parseIntSafe(topBean.getTopic_type());
			// Topic type 1 opens TopicActivity, type 3 opens VideoViewObjectActivity, and types 16
			// and 17 open UGCTopicActivity. Any other topic type starts nothing, though the
			// position is still recorded below.
			if(topicType == 1 ){
				Intent intent = new Intent(listView.getContext(),
						TopicActivity.class);
				intent.putExtra("imageUrl", topBean.getImages()[0].getImgUrl());
				intent.putExtra("circletype", topBean.getComuBrief().getType());

				intent.putExtra("title", topBean.getTitle());
				intent.putExtra("des", topBean.getDes());
				intent.putExtra("articleId", topBean.getId());
				

				listView.getContext().startActivity(intent);
			}
			else if(topicType == 3){
				//DianBo		
				Intent intent = new Intent(listView.getContext(),
						VideoViewObjectActivity.class);
				intent.putExtra("videoId", topBean.getId());
				intent.putExtra("des", topBean.getDes());

				listView.getContext().startActivity(intent);
			}
			else if(topicType == 16 || topicType == 17)
			{
				Intent intent = new Intent(listView.getContext(), UGCTopicActivity.class);
				intent.putExtra("data", topBean);
				listView.getContext().startActivity(intent);
			}
		} else if (objectType == 7) {
			Logger.printLog("topBean.getMaster_name()======" + topBean.getMaster_name());
			// Copies the item's group fields into a GroupInfoBean, so GroupSingleActivity gets the
			// same kind of "group" extra that ItemClickListener sends.
			GroupInfoBean groupInfoBean=new GroupInfoBean();
			groupInfoBean.setCommunity_id(topBean.getId());
			groupInfoBean.setName(topBean.getName());
			groupInfoBean.setMaster_name(topBean.getMaster_name());
			groupInfoBean.setIntroduce(topBean.getIntroduce());
			groupInfoBean.setMember_counts(topBean.getMember_counts());
			groupInfoBean.setIcon_url(topBean.getIcon_url());
			Intent intent = new Intent(listView.getContext(),
					GroupSingleActivity.class);
			intent.putExtra("group", groupInfoBean);
			listView.getContext().startActivity(intent);
		}
		// This is recorded even when no branch matched. A tap on a non-video row therefore also
		// stops the earlier video panel from toggling.
		listView.lastClickedPosition = position;
	}
}
