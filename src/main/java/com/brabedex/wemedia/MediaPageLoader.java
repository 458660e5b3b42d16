/*
 * Pages through media search results for one URL: each loadNextPage call starts a search at the
 * current page index and then advances it, and the call is skipped while a search is running.
 */
package com.brabedex.wemedia;

class MediaPageLoader {
	final MainTabMediaActivity activity;
	
    private String url;
    private int pageIndex;

    public MediaPageLoader(MainTabMediaActivity activity2, String url) {
    	this.activity = activity2;
        this.url = url;
        this.pageIndex = 0;
    }

    public void loadNextPage() {
        if (!activity.searching) {
            new SearchMediasTask(this.activity).search(this.url, this.pageIndex++);
        }
    }
}
