/*
 * Caches a search row's title and two divider views so getView skips repeated lookups; it also
 * keeps its adapter.
 */
package com.brabedex.wemedia.search.views.adapters;

import android.view.View;
import android.widget.TextView;

class SearchViewHolder {
	public View divider;
	public View bottomDivider;
	public TextView title;
	final SearchResultAdapter adapter;
	
	SearchViewHolder(SearchResultAdapter adapter){
		this.adapter = adapter;
	}
}
