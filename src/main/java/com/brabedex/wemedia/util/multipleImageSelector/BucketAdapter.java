/*
 * Supplies one list row per image bucket, showing the bucket's name, its count and a thumbnail of
 * its first image. Rows are recycled through a BucketViewHolder kept as the row view's tag. Before
 * ImageLoader is asked for the thumbnail, the thumbnail ImageView is tagged with the first image's
 * full path. BucketLoadCallback later compares that tag, so a late bitmap is not drawn into a row
 * that now shows another bucket.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.brabedex.wemedia.R;

public class BucketAdapter extends BaseAdapter {
    List<ImageBucket> buckets;
    Activity activity;
    final String tag = getClass().getSimpleName();
    ImageLoader loader;
    /**
     * One callback shared by every row; it tells rows apart only through each ImageView's tag.
     */
    ImageLoadCallback callback = new BucketLoadCallback(this); 

    public BucketAdapter(Activity context, List<ImageBucket> buckets) {
        this.activity = context;
        this.buckets = buckets;
        loader = new ImageLoader();
    } 

    /**
     * A null bucket list is shown as an empty list rather than failing.
     */
    public int getCount() {
        return (buckets != null) ? buckets.size() : 0;
    }

    /**
     * Returns no item, so callers must read buckets by position themselves.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;  
        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new BucketViewHolder(this); 
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            holder.badge = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        } 
        ImageBucket bucket = buckets.get(position);
        // Concatenating with an empty string passes a String, because setText with a bare int
        // would be taken as a resource id.
        holder.countText.setText(bucket.count + "");
        holder.nameText.setText(bucket.name);
        holder.badge.setVisibility(View.GONE);
        if (bucket.images != null && bucket.images.size() > 0) {
            String thumbnailPath = bucket.images.get(0).thumbnailPath;
            String path = bucket.images.get(0).path;
            // The tag must be set before the load starts, since the callback matches the delivered
            // path against it.
            holder.thumbnail.setTag(path);
            loader.displayImage(holder.thumbnail, thumbnailPath, path, callback);
        } else {
            // Clears any bitmap left by the bucket this recycled row showed before.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.name);
        }
        return convertView;
    }
}
