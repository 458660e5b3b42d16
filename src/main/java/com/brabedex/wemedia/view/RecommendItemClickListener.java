/*
 * Handles taps on recommendation rows. It maps the position to an item, sends a request built from
 * the item id, and stores the item's APK URL in the list's label field. When that URL is non-empty
 * it shows a RecommendLoader dialog wired to the list's handler; otherwise it shows a short
 * failure toast. RecommendUpdateHandler later reads label to open the URL.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.RecommendInfo;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendListView listView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to item 0 because one row comes before the adapter data.
		RecommendInfo recommendInfo = listView.recommendAdapter
				.getRecommend(position - 1);
		if (recommendInfo == null) {
			return;
		} else {
			String url = ApiUrls2.getRecommendApkDownloadUrl(recommendInfo
					.getId());
			// The request is sent before the URL check, so it goes out even when the toast is
			// shown.
			JsonRequestTask jsonRqtask = new JsonRequestTask(url, null);
			jsonRqtask.execute(new String[] { null, null });
			listView. label = recommendInfo.getApkUrl();
			// Both null and empty URLs lead to the toast branch.
			if (listView.label != null && !(("").equals(listView.label))) {
				listView.recommendLoader = new RecommendLoader(listView.getContext(),
						R.style.recommend_dialog_style, 1, "是否下载"
								+ recommendInfo.getTitle(),
						listView.handler);
				listView.recommendLoader.show();
			} else {
				Toast.makeText(listView.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	RecommendItemClickListener(RecommendListView recommendlistview) {
		super();
		listView = recommendlistview;
	}
}
