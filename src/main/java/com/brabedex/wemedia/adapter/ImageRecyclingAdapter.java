/*
 * Base list adapter with no rows of its own that keeps per-position image records and frees
 * bitmaps of rows far from view. recycleBitmaps reads the visible range from the list and keeps
 * preloadSize rows on each side. For each data position outside that window, it recycles the
 * bitmaps shown in the ImageViews recorded in imageCache and drops their keys from the image
 * loader's memory cache. recycleAll instead drains bitmapCache. Subclasses supply getCount and
 * getView and share firstVisible, lastVisible and toDataPosition with this class.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brabedex.common.util.Logger;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageRecyclingAdapter  extends BaseAdapter {
	/**
	 * Rows kept on each side of the visible range before avatars are skipped or recycled.
	 */
	public final int preloadSize = 20;
	public final int recycleMargin = 20;
	/**
	 * BitmapDrawables keyed by position, drained by recycleAll.
	 */
	public SparseArray bitmapCache;
	/**
	 * Maps a data position to the ImageViews shown there, keyed by the strings removed from the
	 * loader's memory cache on recycle.
	 */
	public Map<Integer, Map<String, ImageView>> imageCache;
	public SparseArray<?> pendingBitmaps;	
	protected View headerView;
	protected boolean recycleEnabled;
	protected boolean hasHeader = false;
	public ImageRecyclingAdapter(){
		bitmapCache = new SparseArray<BitmapDrawable>(30);
		imageCache = new HashMap<Integer, Map<String,ImageView>>();
		pendingBitmaps = new SparseArray<Object>();
		recycleEnabled = true;
	}
	
	public void setHeaderView(View view){
		if(view!=null){
			headerView = view;
			hasHeader = true;
			notifyDataSetChanged();
		}
	}
	/**
	 * Last visible range read from a list, -1 until first read.
	 */
	public int firstVisible = -1;
	public int lastVisible = -1;
	public void recycleBitmaps(AbsListView absListView){
		Map<Integer, Map<String, ImageView>> tempBitmaps = imageCache;
		firstVisible  = absListView.getFirstVisiblePosition();
		lastVisible = absListView.getLastVisiblePosition();
		Logger.printLog("cacheImages.size::::::::::" + tempBitmaps.size());
		Logger.printLog("cureentPosition::::::::::" + firstVisible + ":"
				+ lastVisible);
		// For example, with no header, firstVisible 40 and lastVisible 45, minPos is
		// toDataPosition(20)=19 and maxPos is toDataPosition(65)=64.
		int minPos = toDataPosition(firstVisible-preloadSize);
		int maxPos = toDataPosition(lastVisible+preloadSize);
		//minPos/maxPos are for data storage array
		if(tempBitmaps == null || tempBitmaps.size() < ((lastVisible - firstVisible + 1) + preloadSize + preloadSize)){
			return;
		}
		Logger.logDebug("recycleBitmap", "minPos:" + minPos + " maxPos:" + maxPos);
		//for positions before firstVisible
		Logger.logDebug("recycleBitmap","minPos start here");
		MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		for (int i = 0; i < minPos; i++) {
			Map<String, ImageView> tmpCache = tempBitmaps.get(i);
			if(tmpCache == null){
				continue;
			}
			Set<String> keySet = tmpCache.keySet();
			Logger.printLog(keySet + ":::::::::start" + i);
			// The outer loop repeats the full key walk keySet.size() times. The null and
			// isRecycled checks ensure a bitmap is recycled only while it is not yet recycled.
			for(int kIndex = 0; kIndex<keySet.size(); kIndex++){
				for(String key : keySet){
					ImageView view = tmpCache.get(key);
					Bitmap tmpBitmap = null;
					// Only a BitmapDrawable has a bitmap to recycle; a null or other drawable is
					// skipped.
					if (view != null && view.getDrawable() instanceof BitmapDrawable) {
						tmpBitmap = ((BitmapDrawable) view.getDrawable())
								.getBitmap();
					}
					if (view != null)
						Logger.printLog(tmpBitmap + "::::::::::");
					if(tmpBitmap!=null)
						Logger.printLog(tmpBitmap.isRecycled() + "::::::::::");
					if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
						Logger.printLog("recyclePosition::::::::::" + i);
						// The view is cleared and the cache key removed before recycle, so neither
						// one keeps using the bitmap.
						view.setImageBitmap(null);
						cache.remove(key);
						tmpBitmap.recycle();
					}
				}
			}
		}
		//for positions after lastVisible
		Logger.logDebug("recycleBitmap","maxPos start here");
		// The upper bound is getCount(), which includes any header row, while i here is a data
		// position.
		for (int i = maxPos + 1; i < getCount(); i++) {
			Map<String, ImageView> tmpCache = tempBitmaps.get(i);
			if(tmpCache == null){
				continue;
			}
			Set<String> keySet = tmpCache.keySet();
			for(int kIndex = 0; kIndex<keySet.size(); kIndex++){
				for(String key : keySet){
					ImageView view = tmpCache.get(key);
					Bitmap tmpBitmap = null;
					if (view != null && view.getDrawable() instanceof BitmapDrawable) {
						tmpBitmap = ((BitmapDrawable) view.getDrawable())
								.getBitmap();
					}
					if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
						Logger.printLog("recyclePosition::::::::::" + i);
						view.setImageBitmap(null);
						
						cache.remove(key);
						tmpBitmap.recycle();
					}
				}
			}
		}
		System.gc();
	}
	
	public void setRecycleEnabled(boolean enabled){
		this.recycleEnabled = enabled;
	}
	
	/**
	 * Shifts by two with a header and by one without it. For example, 10 gives 8 with a header and
	 * 9 without.
	 */
	public int toDataPosition(int absPosition){
		int position = absPosition;
		if(hasHeader){
			position -= 2;
		} else {
			position -= 1;
		}
		return position;
	}
	
	@Override
	public int getCount() {
		// Empty defaults that subclasses override to supply rows.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * Walks bitmapCache from its last entry down, removing each entry and recycling the bitmap of
	 * every non-null drawable it finds.
	 */
	public void recycleAll(){
		if(bitmapCache!=null){
			// Walking from the end keeps the indices of entries not yet visited valid after
			// removeAt.
			for(int index= bitmapCache.size()-1; index>=0;index--){
				BitmapDrawable image = (BitmapDrawable)bitmapCache.valueAt(index);
				if(image==null){
					continue;
				}
				Bitmap bit = ((BitmapDrawable)bitmapCache.valueAt(index)).getBitmap();
				// An entry whose drawable has no bitmap stays in the cache.
				if(bit != null){
					Logger.logDebug("recycleBitmap", "recycle position:" + bitmapCache.keyAt(index));
					bitmapCache.removeAt(index);
					bit.recycle();
					System.gc();
				}
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	
}
