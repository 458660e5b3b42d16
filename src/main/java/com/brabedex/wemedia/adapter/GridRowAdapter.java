/*
 * Shows a whole item list as one list row that holds a non-scrolling grid, optionally preceded by
 * a single header row. The list lives in the adapter: addItems appends to it and setItems replaces
 * it, and each calls notifyDataSetChanged. On the next getView, that builds a new TagsGridAdapter
 * from the current list. Before binding, getView records the host list's visible range in fields
 * inherited from ImageRecyclingAdapter. setItems calls recycleAll before it swaps the list.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import com.brabedex.wemedia.R;

public class GridRowAdapter extends ImageRecyclingAdapter
{
    private Context context;

    private List items;
    private BaseRefreshListView listView;

    protected ImageLoader imageLoader = null;

    ImageLoaderConfiguration loaderConfig;

    private DisplayImageOptions displayOptions;

    // header
    private boolean hasHeader3 = false;
    private View headerView3;

    public GridRowAdapter(BaseRefreshListView listView, List items)
    {
        super();

        this.listView = listView;

        // Without a list view the context stays null, yet getView inflates rows and builds the
        // TagsGridAdapter with this context.
        if(listView != null)
        {
            this.context = listView.getContext();
        }

        this.items = items;

        hasHeader3 = false;

        // getInstance returns Universal Image Loader's shared instance, which is initialised here
        // with the library's default configuration for this context.
        imageLoader = ImageLoader.getInstance();
        loaderConfig = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(loaderConfig);

        // One placeholder covers loading, an empty URI and failure. RGB_565 stores 2 bytes per
        // pixel, half of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_placeholder_tag)
                .showImageForEmptyUri(R.drawable.image_placeholder_tag).showImageOnFail(R.drawable.image_placeholder_tag)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * @param view the header view to set
     */
    @Override
    public void setHeaderView(View view)
    {
        // A null view is ignored, so this method can set or swap the header but cannot remove it.
        if(view != null)
        {
            this.headerView3 = view;

            this.hasHeader3 = true;

            this.notifyDataSetChanged();
        }
    }

    public void addItems(List array)
    {
        if(array != null)
        {
            // Appends into the list object the adapter already holds, so that list must be
            // non-null and modifiable. Any other holder of the same list object sees the new items
            // too.
            items.addAll(array);

            notifyDataSetChanged();
        }

    }

    public void setItems(List newItems)
    {

        // recycleAll runs while the old list is still in place, before it is replaced.
        recycleAll();

        items = newItems;

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        int len = 0;
        if(items != null)
        {
            // All items share one grid row, so the count is 1 whenever a list exists, even an
            // empty one. A header adds 1. Example: header plus list gives 2, and header with a
            // null list gives 1.
            len = 1;
        }

        return (hasHeader3 ? 1 : 0) + len;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(listView != null)
        {
            firstVisible = listView.getFirstVisiblePosition();
            lastVisible = listView.getLastVisiblePosition();
        }

        View view = null;
        GridRowHolder holder = null;

        if(hasHeader3)
        {
            // Removes the header offset: the header row becomes -1 and the grid row becomes 0.
            position--;
        }

        if (convertView == null || convertView.getTag() == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.mores_tags_item_list, null);

            holder = new GridRowHolder();
            holder.gridView    = (NoScrollGridView) view.findViewById(R.id.gv_SubscriptionMoreTags);


            // binds holder-object to the view for reuse
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (GridRowHolder) convertView.getTag();
        }

        // A new TagsGridAdapter is built on every call, so the grid reflects the current list,
        // including items added through addItems.
        holder.gridView.setAdapter(new TagsGridAdapter(this.context, items, false));

        // For the header row the grid is still inflated and bound above, but the header view is
        // returned in its place.
        return position >= 0 ? view : headerView3;

    }


}
