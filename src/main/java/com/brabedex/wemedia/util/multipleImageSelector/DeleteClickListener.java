/*
 * Removes the photo now shown in the preview. If it is the only page left, the shared
 * ImageSelectorData lists are cleared, SelectionUtil is reset and the activity closes. Otherwise
 * the current index is dropped from the activity's bitmap, path and page lists, and the file's
 * base name is added to deletedNames. The pager is then rebuilt, and ImageSelectorData is pointed
 * at the activity's shortened lists.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    DeleteClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageViews.size() == 1) {
            ImageSelectorData.bitmaps.clear();
            ImageSelectorData.paths.clear();
            ImageSelectorData.loadedCount = 0;
            SelectionUtil.reset();
            activity.finish();
        } else {
            String path = activity.paths.get(activity.currentPosition);
            // Base name between the last slash and the last dot: "/sdcard/DCIM/a.jpg" gives start
            // 13 and end 14, so "a". With no dot after the last slash, end is less than start and
            // the name runs to the end, so "/x.d/photo" gives "photo".
            int start = path.lastIndexOf("/") + 1;
            int end = path.lastIndexOf(".");
            String name = path.substring(start, end < start ? path.length() : end);
            // bitmaps, paths and pageViews each lose the same index so the three lists stay aligned.
            activity.bitmaps.remove(activity.currentPosition);
            activity.paths.remove(activity.currentPosition);
            activity.deletedNames.add(name);
            activity.count--;
            // Pages are detached first so the rebuild after notifyDataSetChanged adds each
            // remaining page view afresh.
            activity.viewPager.removeAllViews();
            activity.pageViews.remove(activity.currentPosition);
            activity.pagerAdapter.setImages(activity.pageViews);
            // refreshes the pager
            activity.pagerAdapter.notifyDataSetChanged();
            // ImageSelectorData now refers to the activity's own list objects, so later changes
            // through either are seen by both.
            ImageSelectorData.bitmaps = activity.bitmaps;
            ImageSelectorData.paths = activity.paths;
            ImageSelectorData.loadedCount = activity.count;
        }
    }
}
