/*
 * Operations a list screen offers: setting an adapter, refresh and load-more, errors, and loading
 * indicators.
 */
package com.brabedex.wemedia.listener;

import android.widget.ListAdapter;

public interface ListHost {

	void setAdapter(ListAdapter adapter);

	void onRefresh();

	void onLoadMore();

	void showError();

	void setRefreshing(boolean isRefreshing);

	void setLoadingMore(boolean isLoadingMore);
}
