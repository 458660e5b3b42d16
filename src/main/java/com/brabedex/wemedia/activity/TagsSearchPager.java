/*
 * Holds one search keyword and a page counter that starts at 0. searchNextPage starts a
 * TagsSearchTask unless the activity is already searching, and advances the counter only when a
 * task is started.
 */
package com.brabedex.wemedia.activity;

class TagsSearchPager {
    final TagsSearchActivity activity;
    private String keyword;
    private int page;

    public TagsSearchPager(TagsSearchActivity tagsSearchActivity, String kw) {
        this.activity = tagsSearchActivity;
        this.keyword = kw;
        this.page = 0;
    }

    public void searchNextPage() {
        if (!this.activity.isSearching) {
            new TagsSearchTask(this.activity).search(this.keyword, this.page++);
        }
    }
}
