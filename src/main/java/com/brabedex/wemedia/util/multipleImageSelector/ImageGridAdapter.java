/*
 * Binds a list of ImageItems to grid cells, loading each thumbnail through ImageLoader and drawing
 * the selected look from item.selected. Each bind gives the thumbnail a fresh
 * ImageItemClickListener. That listener flips selection and keeps selectedCount and the selected
 * map in step, reports the count to the listener, and sends message 0 to the handler when the
 * six-image cap blocks a pick. DoneClickListener reads the selected map when the user finishes.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.brabedex.wemedia.R;

public class ImageGridAdapter extends BaseAdapter {
    List<ImageItem> images;
    Activity activity;
    /**
     * Raw map from path to the same path, so a path is stored at most once; only its values are
     * read on done.
     */
    Map selected = new HashMap();
    SelectCountChangeListener listener = null;
    /**
     * Changed by one alongside each put into or removal from selected.
     */
    int selectedCount = 0;
    ImageLoader loader;
    ImageLoadCallback callback = new GridLoadCallback(this);
    /**
     * Receives message 0 when a pick is refused at the cap.
     */
    Handler handler;
    final String tag = getClass().getSimpleName();

    public ImageGridAdapter(Activity context, List<ImageItem> list, Handler _handler) {
        this.activity = context;
        this.images = list;
        loader = new ImageLoader();
        this.handler = _handler;
    }

    public void setListener(SelectCountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null item list gives an empty grid.
     */
    public int getCount() {
        return (images != null) ? images.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder(this); 
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            holder.badge = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        ImageItem item = images.get(position);

        // Set before the load starts so GridLoadCallback can tell whether this cell still shows
        // the item once its bitmap arrives.
        holder.thumbnail.setTag(item.path);
        loader.displayImage(holder.thumbnail, item.thumbnailPath, item.path, callback);

        // Both branches are needed because a recycled cell may still show the badge and background
        // of its previous item.
        if (item.selected) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.drawable.image_grid_badge_selected);
            holder.nameText.setBackgroundResource(R.drawable.image_grid_text_bg_selected);
        } else {
            holder.badge.setVisibility(View.GONE);
            holder.nameText.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener on every bind captures the current position, item and holder, so a
        // recycled cell's click acts on the item it now shows.
        holder.thumbnail.setOnClickListener(new ImageItemClickListener(this, position, item, holder)); 
        return convertView;
    }
}
