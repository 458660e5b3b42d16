/*
 * Abstract list adapter that keeps its rows in a list. The list is created lazily on the first add
 * or addFirst, or taken over whole from setItems or addAll. Appending calls notifyDataSetChanged,
 * while swapping in a new list calls notifyDataSetInvalidated. Subclasses provide the views, using
 * the shared inflater.
 */
package com.brabedex.wemedia.base.adapter;

import android.view.LayoutInflater;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.adapter.ImageRecyclingAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter extends ImageRecyclingAdapter {
    /**
     * Static, so it is built once from the application context and shared by every adapter
     * instance.
     */
    private static LayoutInflater inflater = null;
    /**
     * Null until the first add, addFirst, setItems or addAll; while null, getCount reports 0.
     */
    private List items;

    public void add(Object item) {
        if (items == null)
            items = new LinkedList();
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        // Keeps the caller's list object itself, so later add or clear calls change that same
        // list.
        this.items = items;
        notifyDataSetInvalidated();
    }

    public void addFirst(Object item) {
        if (items == null)
            items = new LinkedList();
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void addAll(List returnedItems) {
        if (items == null) {
            // With no list yet, the passed list becomes the backing list rather than being copied.
            this.items = returnedItems;
            notifyDataSetInvalidated();
        } else{
            this.items.addAll(returnedItems);
            notifyDataSetChanged();
        }
    }

    public List getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        if (inflater == null)
            inflater = LayoutInflater.from(WeMediaApplication.appContext);
        return inflater;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
	public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
	public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
	public long getItemId(int position) {
        // The id is simply the position, so ids shift: after addFirst, the item that had id 0 has
        // id 1.
        return position;
    }
}
