/*
 * Shows MediaPeople rows from an array that setPeople replaces and appendPeople extends with new
 * ids. getView binds the title, summary, follow icon and a rounded avatar for each row. The follow
 * icon depends on membership in AccountHolder.getBlockedIds. The avatar is read from the disk
 * cache, or requested from ImageLoader with a RecommendImageDrawer. MediaFollowClickListener may
 * set removePosition, and the overridden notifyDataSetChanged uses that to drop the row.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists MediaPeople with a follow button per row and an optional header row at position 0.
 */
public class MediaPeopleListAdapter extends BaseAdapter {
	/**
	 * May be null. setPeople and the first appendPeople store the given array itself.
	 */
	private MediaPeople[] people;
	Context context;
	/**
	 * Supplies the context and the inflater for new rows.
	 */
	ListView listView;
	private ImageLoader asyncLoader;
	ListHost actionListener;
	/**
	 * Decoded and rounded once in the constructor, then shared by every row while its avatar
	 * loads.
	 */
	private Bitmap placeholderBitmap;
	private boolean hasHeader = false;
	private View headerView;
	/**
	 * A pending removal is applied in notifyDataSetChanged only when removeOnNotify is true and
	 * removePosition is not -1.
	 */
	private boolean removeOnNotify = false;
	/**
	 * Data index of a row waiting to be removed, or -1 when none is pending.
	 */
	int removePosition = -1;
	
	/**
	 * listView must not be null, since context comes from it.
	 */
	public MediaPeopleListAdapter(ListView listView, MediaPeople[] people,
			ListHost listHost) {
		this.listView = listView;
		context = this.listView.getContext();
		this.people = people;
		this.asyncLoader = new ImageLoader();
		this.actionListener = listHost;
		hasHeader = false;
		removeOnNotify = false;
		// The corner radius is the ta_20 dimension in pixels, truncated to an int.
		placeholderBitmap = BitmapUtils.toRoundedBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.grey_ava),
				(int)context.getResources().getDimension(R.dimen.ta_20));
	}
	
	final void openLogin() {
		Intent intent = new Intent();
		intent.setClass(context, LogInActivity.class);
		// NEW_TASK lets startActivity run from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * Checks membership in AccountHolder.getBlockedIds(). A null list counts as not followed.
	 */
	private boolean isFollowed(int id){
		boolean followed = false;
		ArrayList<Integer> blockedIds = AccountHolder.getBlockedIds();
		if(blockedIds == null){
			return followed;
		}
		for(int index = 0; index<blockedIds.size();index++){
			// Comparing an Integer with an int unboxes the Integer, so values are compared. A null
			// element would throw.
			if(blockedIds.get(index)==id){
				followed = true;
				break;
			}
		}
		return followed;
	}
	public MediaPeople getPeople(int position){
		// Returns null for a null array or a position outside 0 to length-1.
		if(people == null || position < 0 || position > people.length-1){
			return null;
		}
		return people[position];
	}
	
	/**
	 * Appends only people whose id is not already present, after the existing ones. If all are
	 * duplicates, no notification is sent.
	 */
	public void appendPeople(MediaPeople peopleList[]){
		if(peopleList != null){
			// The first append adopts the given array itself and does no duplicate check.
			if (this.people == null) {
				this.people = peopleList;
				notifyDataSetChanged();
				return;
			}
			ArrayList<MediaPeople> mediaPeoples = new ArrayList<MediaPeople>();
			for(int index = 0; index<peopleList.length; index++){
				// Ids are checked only against the existing array, not within the new batch. So a
				// batch of 3, 4, 4 against existing 1, 2, 3 appends 4 twice.
				int in = 0;
				for(; in<this.people.length; in++){
					if(peopleList[index].getId() == this.people[in].getId()){
						break;
					}
				}
				// The inner loop reaches the length only when no existing id matched.
				if(in>=this.people.length){
					mediaPeoples.add(peopleList[index]);
				}
			}
			if(mediaPeoples.size()<1){
				return;
			}
			// Example: 3 existing people and 2 new ones give 5 slots. Indexes 3 and 4 take
			// mediaPeoples[0] and mediaPeoples[1].
			MediaPeople[] tmpPeoples = new MediaPeople[this.people.length+mediaPeoples.size()];
			for(int index = 0;index<this.people.length+mediaPeoples.size();index++){
				if(index<this.people.length){
					tmpPeoples[index] = this.people[index];
				} else {
					tmpPeoples[index] = mediaPeoples.get(index - this.people.length);
				}
			}
			this.people = tmpPeoples;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Subtracts one more than getView's own header shift, so absPosition counts one extra leading
	 * row. Example: without a header, 5 gives 4. With a header, 5 gives 3.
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
	
	public void setPeople(MediaPeople people[]) {
		this.people = people;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count includes the header row when there is one.
		return (hasHeader ? 1:0)+(people == null ? 0 : people.length);
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always returns 0. Callers use getPeople.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a header, the header row becomes -1 and data rows start at 0.
		if(hasHeader){
			position -= 1;
		}
		RecommendItemViews viewHolder;
		// A recycled view without a holder tag is not reused as a row. A fresh row is inflated
		// instead.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (RecommendItemViews) convertView.getTag();
		} else {
			convertView = ((LayoutInflater) listView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.indexlistitem, null);

			viewHolder = new RecommendItemViews();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.imageView);
			viewHolder.title = (TextView) convertView.findViewById(R.id.textView);
			viewHolder.summary = (TextView) convertView.findViewById(R.id.subtext);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.follow_unfollow);
			viewHolder.root = convertView.findViewById(R.id.backbeach);

			convertView.setTag(viewHolder);
		}
		Logger.logDebug("tmp",(position) + "");
		// Header and out-of-range positions skip binding and keep whatever the view showed before.
		if(position>=0&&people != null && position<people.length){
			viewHolder.title.setText(people[position].getTitle());
			viewHolder.summary.setText(people[position].getDescription());
			int id = people[position].getId();
			boolean followed = isFollowed(id);
			if(followed){
				viewHolder.icon.setImageResource(R.drawable.bg_home2);
			} else {
				viewHolder.icon.setImageResource(R.drawable.bg_home1);
			}
			// Replaced on every bind, so the listener always has this row's current follow state
			// and data index.
			viewHolder.icon.setOnClickListener(new MediaFollowClickListener(this,followed,id,position));
			// The placeholder is set first so a reused row shows no earlier avatar while the new
			// one loads. The tag holds the URL this row now shows.
			viewHolder.image.setImageBitmap(placeholderBitmap);
			String imageUrl = people[position].getAvatar();
			viewHolder.image.setTag(imageUrl);
			
			boolean imageExistInCache = false;
			// The file name is derived from the URL, so each avatar URL maps to one file in
			// imageCacheDir.
			File cacheFile = new File(StoragePaths.imageCacheDir + File.separator + StringUtils.toImageCacheName(imageUrl));
			// The cached file is used only when it exists and the URL is not null.
			if(cacheFile!=null && cacheFile.exists() && imageUrl != null){
				imageExistInCache = true;
			}

			Drawable drawable = null;
			if (imageExistInCache) {
				Logger.logDebug("loadImageFromUrl", "cache image exist , read from cache!");
				// The type is the text after the last dot, so "a/b.png" gives "png". A URL without
				// a dot gives the whole URL.
				String item[] = imageUrl.split("\\.");
				String imageType = "";		
				if(item != null && item.length > 0){
					imageType = item[item.length - 1];
				}
				BitmapDrawable bd = null;
				// Decoded on the calling thread, so a cache hit reads the file during getView.
				Bitmap bitmap = CacheFileUtil.decodeBufferedBitmap(imageType, cacheFile);
				bd = new BitmapDrawable(BitmapUtils.toRoundedBitmap(bitmap,
						(int)context.getResources().getDimension(R.dimen.ta_20)));
				drawable = bd;
			} else {
				// Otherwise the image is requested asynchronously. A null result leaves the
				// placeholder in place.
				drawable = asyncLoader.requestSizedDrawable(imageUrl,
						new RecommendImageDrawer(this),
						(int)context.getResources().getDimension(R.dimen.ta_20),
						viewHolder.image.getWidth(),
						viewHolder.image.getHeight());
			}
			if (drawable != null) {
				viewHolder.image.setImageDrawable(drawable);
			}
		}

		// The header row returns headerView instead of the row view.
		if(position < 0){
			return headerView;
		}
		return convertView;
	}
	
	@Override
    public void notifyDataSetChanged() {
		// Builds an array one shorter that skips removePosition. For 5 people with removePosition
		// 2, it keeps indexes 0, 1, 3 and 4.
		if(removeOnNotify && removePosition != -1){
			if(removePosition >= 0 && people != null && people.length > removePosition){
				MediaPeople tmpPeople[] = new MediaPeople[people.length - 1];
				int index = 0;
				for(int i = 0; i<people.length; i++){
					if(i == removePosition){
						continue;
					}
					tmpPeople[index] = people[i];
					index++;
				}
				people = tmpPeople;
			}
			// Reset even when out of range, so a removal is tried at most once.
			removePosition = -1;
		}
		// Always called, whether or not a row was removed, so the list redraws.
		super.notifyDataSetChanged();
	}
}
