/*
 * Drives the collapsing header of the topic list and its paging. onScroll moves the title bar, its
 * background and the cover image together with the list's space header, and fades the bar out as
 * the header scrolls away. onScrollStateChanged asks UGCService for the next page once the footer
 * becomes the last visible row. Both methods read and write layout state that lives on
 * UGCTopicActivity.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;
import android.widget.AbsListView;

import com.brabedex.wemedia.ugc.request.UGCService;

class TopicScrollListener implements AbsListView.OnScrollListener {
	private final View headerView;
	final UGCTopicActivity activity;

	TopicScrollListener(UGCTopicActivity activity,View headerView) {
		this.activity = activity;
		this.headerView = headerView; 
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Layout values are measured on the first scroll. While headerTop is still 0, which
		// includes a bar resting at y 0, they are measured again on every scroll event.
		if(activity.headerTop == 0){
			activity.headerTop = (int)activity.titleBar.getY();
			if(activity.headerTop<0){
				activity.headerTop =0;
			}
			activity.headerHeightPx = activity.titleBar.getHeight();
			activity.spaceTop = (int) activity.spaceView.getY();
		}
		if (firstVisibleItem == 0) {
		    System.out.println(new StringBuilder(String.valueOf(activity.titleBar.getY())).append(":").append(activity.headerTop).append(":").append(activity.headerHeight - activity.headerHeightPx).append("========").append(activity.headerHeightPx).append("========").append(activity.headerHeight).toString());
		    System.out.println(new StringBuilder(String.valueOf(activity.titleBar.getY() <= activity.headerTop)).append(":::").append(activity.titleBar.getY() >= activity.headerHeight - activity.headerHeightPx).toString());
			// The bar follows the header only while it is at or above its rest position and the
			// header has not scrolled past the collapse limit of headerHeight minus bar height
			// plus headerTop.
			if(activity.titleBar.getY() <= activity.headerTop && headerView.getY() >= -(activity.headerHeight-activity.headerHeightPx + activity.headerTop)){
				System.out.println(">>>>>>>>>" + headerView.getY());
					activity.titleBar.setY(activity.headerTop + headerView.getY());
					// Example: with headerTop 20 and headerHeight equal to headerHeightPx, the
					// denominator is 20. A header at -10 puts the bar at 10, which gives an alpha
					// of 0.5.
					float alph = (float)activity.titleBar.getY() / (activity.headerTop - (activity.headerHeight-activity.headerHeightPx));
					// A negative ratio is not applied, so the bar keeps its last alpha.
					if(alph>=0){
						activity.titleBar.setAlpha(alph);
					}
					activity.titleBg.setY(headerView.getY());
					activity.coverImage.setY(headerView.getY());
			}		
			// Past its rest position the bar snaps back to the fully expanded layout.
			if(activity.titleBar.getY() > activity.headerTop){
				activity.titleBg.setY(0);
				activity.coverImage.setY(0);
				activity.titleBar.setY(activity.headerTop);
				activity.titleBar.setAlpha(1);
			}	
			// At or below the collapse limit everything is pinned in the collapsed layout and the
			// bar becomes invisible.
			if ((activity.titleBar.getY() <= activity.headerHeight-activity.headerHeightPx)) {
				activity.titleBg.setY(activity.headerHeight
	 					-activity.headerHeightPx-activity.headerTop);
				activity.coverImage.setY(activity.headerHeight
	 					-activity.headerHeightPx-activity.headerTop);
				activity.titleBar.setY(activity.headerHeight-activity.headerHeightPx);
				activity.titleBar.setAlpha(0);
			}	
		}
		
		// Once the list has scrolled beyond its second row, the header is forced into the
		// collapsed state whatever the offsets are.
		if (firstVisibleItem > 1)
		{
			System.out.println("我去=========");
			activity.titleBg.setY(activity.headerHeight
 					-activity.headerHeightPx-activity.headerTop);
		    activity.coverImage.setY(activity.headerHeight
		    		-activity.headerHeightPx-activity.headerTop);
			activity.titleBar.setY(activity.headerHeight-activity.headerHeightPx);
			activity.titleBar.setAlpha(0);
		}

		// With the header exactly at the top, everything is restored, including spaceView's
		// measured position.
		if(firstVisibleItem == 0 && headerView.getY() == 0){
			activity.spaceView.setY(activity.spaceTop);
			activity.titleBg.setY(0);
			activity.coverImage.setY(0);
			activity.titleBar.setY(activity.headerTop);
			activity.titleBar.setAlpha(1);
			
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.setCurrentScrollState(scrollState);
		// Paging is considered only while the list allows loading more.
		boolean isLoadable = activity.listView.isLoadmoreable();
		if (isLoadable) {
			boolean isFoot = false;
			try {
				// getPositionForView can throw for a view that is not attached. isFoot then stays
				// false and no page is requested.
				int position = view.getPositionForView(activity.listView.getFootView());

				if (position == view.getLastVisiblePosition()) {
					isFoot = true;
				}
			} catch (Exception e) {
			}
			if (isFoot && !activity.listView.isFull() && !activity.listView.isFull()) {
				try {
					activity.listView.setEnabled(false);
					if(!activity.listView.isFull()){
						activity.listView.getFootView().setVisibility(View.VISIBLE);
					}
					// The id at the adapter's last index becomes the paging cursor. A null
					// idsArray or a too-short array throws, and the exception is only printed.
					String lastId = activity.idsArray.getString(activity.topicAdapter.getCount() - 1);
					// The activity gets the result through its ResponseCallback. pageIndex is
					// advanced only there, when a full page comes back.
					UGCService.getInstance().loadTopic(activity.articleId, lastId, activity.pageIndex, activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}	
}
