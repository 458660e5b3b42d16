package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class RecommendAppHandler extends Handler {
	final RecommendAppActivity activity;

	RecommendAppHandler(RecommendAppActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// what 0 replaces the list after a refresh; what 1 appends a page and stops the load-more
		// spinner.
		switch (message.what) {
		case 0:
			if (this.activity.recommends != null) {
				this.activity.recommendList.setEnabled(false);
				this.activity.recommendList.getAdapter().setItems(this.activity.recommends);
			}
			if (this.activity.recommendList != null) {
				this.activity.recommendList.stopRefresh();
			}
			// Load more is enabled only when at least 10 items arrived, and below 20 the footer
			// also shows that no more data follows. For example, 15 items enables it and shows the
			// end footer, while 8 items disables it.
			if (this.activity.recommends != null) {
				if ((this.activity.recommends != null) && (this.activity.recommends.size() >= 10)) {
					if (this.activity.recommends.size() < 20) {
						this.activity.recommendList.setLoadMoreEnable(true);
						this.activity.recommendList.setFooterState(1, true);
						break;
					} else {
						this.activity.recommendList.setLoadMoreEnable(true);
						break;
					}
				} else {
					this.activity.recommendList.setLoadMoreEnable(false);
					break;
				}
			}
			break;
		case 1:
			this.activity.recommendList.getAdapter().addItems(this.activity.recommends);
			if (this.activity.recommendList != null) {
				this.activity.recommendList.stopLoadMore();
			}
			break;
		default:
			break;
		}
	}
}
