/*
 * Binds MediaPeople into listitem_of_mediapeople rows through a PeopleViewHolder, showing the
 * rank, author, account, paper count, description, follow icon and a rounded avatar. The avatar
 * comes from the disk cache when a file named after its URL exists. Otherwise ImageLoader is asked
 * for it, and RankAvatarLoadCallback later finds the row again by the URL tag. Follow state is
 * read from AccountHolder.getBlockedIds at bind time and passed to FollowClickListener together
 * with the person id.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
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
 * Row adapter for an array of MediaPeople. Each row shows an index, an avatar, text fields and a
 * follow toggle. Article numbers are fetched once during construction.
 */
public class RankMediaPeopleAdapter extends BaseAdapter {
	/**
	 * Stored as passed. It may be null, in which case getCount gives 0.
	 */
	MediaPeople[] peoples;
	Context context;
	ListView listView;
	/**
	 * Shown, rounded, on every cache miss until the loaded avatar replaces it.
	 */
	private int defaultAvatarResId = R.drawable.cell_placeholder;
	ListHost actionListener;
	/**
	 * A pixel size used both as the rounding size and as the requested load size. It stays 0 when
	 * listView is null.
	 */
	private int avatarSize;
	private ImageLoader imageLoader;

	public RankMediaPeopleAdapter(ListView listView, MediaPeople[] peoples,
			ListHost listener) {
		this.listView = listView;
		// context and avatarSize are set only when listView is non-null. getView, gotoLogin and
		// the avatar callback all read listView or context.
		if (listView != null) {
			context = listView.getContext();
			avatarSize = context.getResources().getDimensionPixelSize(
					R.dimen.pelist_avater_size);
		}
		this.peoples = peoples;
		imageLoader = new ImageLoader();
		actionListener = listener;
		// This runs synchronously on the constructing thread: one request per person, then a
		// refresh message. refreshHandler is already set because field initializers run before the
		// constructor body.
		ArticleNumberLoader loader = new ArticleNumberLoader(this);
		loader.run();
	}

	/**
	 * Created with the constructing thread's looper, so the refresh it triggers runs there.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	public MediaPeople[] getPeoples() {
		return peoples;
	}

	@Override
	public int getCount() {
		return peoples == null ? 0 : peoples.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds peoples[position]. peoples must be non-null here, although getCount tolerates null.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PeopleViewHolder holder;
		if (convertView == null) {
			// A new row is inflated once and its holder is stored as the tag. Recycled rows reuse
			// both.
			LayoutInflater linflater = (LayoutInflater) listView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = linflater.inflate(R.layout.listitem_of_mediapeople,
					null);
			holder = new PeopleViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.mediapeople_photo);
			holder.indexText = (TextView) convertView
					.findViewById(R.id.people_index);
			holder.authorName = (TextView) convertView
					.findViewById(R.id.people_name);
			holder.accountText = (TextView) convertView
					.findViewById(R.id.mediapeople_account);
			holder.paperNumberText = (TextView) convertView
					.findViewById(R.id.mediapeople_number);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.mediapeople_description);
			holder.followIcon = (ImageView) convertView
					.findViewById(R.id.people_icon);
			holder.firstDivider = convertView.findViewById(R.id.topDivider);
			holder.bottomDivider = convertView.findViewById(R.id.bottomDivider);
			holder.firstSpacer = convertView.findViewById(R.id.topSpacer);
			convertView.setTag(holder);
		} else {
			holder = (PeopleViewHolder) convertView.getTag();
		}

		// Only the first row shows the top divider and spacer. A one-item list shows both top and
		// bottom decorations.
		if (position == 0) {
			holder.firstDivider.setVisibility(View.VISIBLE);
			holder.firstSpacer.setVisibility(View.VISIBLE);
		} else {
			holder.firstDivider.setVisibility(View.GONE);
			holder.firstSpacer.setVisibility(View.GONE);
		}

		// Example with 3 people: only position 2 shows the bottom divider.
		if (position == peoples.length - 1) {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.GONE);
		}

		// The follow state and the click listener are captured at bind time. They only change when
		// the row is bound again.
		final int peopleId = peoples[position].getId();

		final boolean following = isFollowed(peopleId);
		if (following)
			holder.followIcon.setImageResource(R.drawable.choosen1);
		else
			holder.followIcon.setImageResource(R.drawable.choosen);
		// Replaced on every bind, so the listener has this row's state rather than that of an
		// earlier recycled row.
		holder.followIcon.setOnClickListener(new FollowClickListener(this,
				following, peopleId));

		final String avatar = peoples[position].getAvatar();
		// The avatar URL becomes the view's tag so RankAvatarLoadCallback can find the view later. A
		// recycled row gets the new URL, so a late load for its old avatar finds no view.
		holder.avatar.setTag(avatar);
		// The cache file name comes from the avatar URL, so each URL maps to one file in
		// imageCacheDir.
		File cacheFile = new File(StoragePaths.imageCacheDir
				+ File.separator
				+ StringUtils.toImageCacheName(avatar));
		BitmapDrawable d = null;
		// cacheFile is never null after construction. The avatar null check keeps split from
		// running on null.
		if (cacheFile != null && cacheFile.exists() && avatar != null) {
			Logger.logDebug("loadImageFromUrl",
					"cache image exist , read from cache!");
			// the file suffix tells the image type
			String temp[] = avatar.split("\\.");
			// The text after the last dot is used, e.g. "a/b/face.png" gives "png". A URL without
			// a dot yields the whole string.
			String suf = "";
			if ((temp!=null) && (temp.length > 0)) {
				suf = temp[temp.length - 1];
			}
			// Decoded and rounded on the calling thread, so a cache hit reads the file during
			// getView.
			d = new BitmapDrawable(BitmapUtils.toRoundedBitmap(
					CacheFileUtil.decodeBufferedBitmap(suf,
							cacheFile), avatarSize));
		} else {
			// On a cache miss the placeholder below is shown until the callback replaces it.
			imageLoader.requestSizedDrawable(avatar, new RankAvatarLoadCallback(this),avatarSize,holder.avatar.getWidth(),holder.avatar.getHeight());
		}
		// d stays null only on a cache miss, because a cache hit always builds a new
		// BitmapDrawable.
		if (d == null) {
			// The placeholder is decoded and rounded again on each miss.
			holder.avatar.setImageBitmap(BitmapUtils.toRoundedBitmap(
					ResourceUtil.decodeResource(context.getResources(),
							defaultAvatarResId), avatarSize));
		} else {
			holder.avatar.setImageDrawable(d);
		}

		Context c = listView.getContext();

		holder.authorName.setText(peoples[position].getAuthor());
		// Indices are 1-based: position 0 shows "NO.1".
		holder.indexText.setText("NO." + (position + 1));
		// The label comes from string resources, and the account value is appended after it.
		holder.accountText.setText(c
				.getString(R.string.mediapeople_account_text)
				+ peoples[position].getAccount());
		holder.paperNumberText.setText(c
				.getString(R.string.mediapeople_papernumber_text)
				+ peoples[position].getPaperNumber());
		holder.descriptionText.setText(peoples[position].getDescription());
		return convertView;
	}

	/**
	 * True when peopleId is among the ids from AccountHolder.getBlockedIds(). This is a linear
	 * scan.
	 */
	private boolean isFollowed(int peopleId) {
		boolean ret = false;
		ArrayList list = AccountHolder
				.getBlockedIds();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Unboxing needs every element to be a non-null Integer. Otherwise this throws.
				if ((Integer)list.get(i) == peopleId) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	/**
	 * Needs context, which is set only when the constructor received a non-null listView.
	 */
	final void gotoLogin() {
		Intent startLoginActivity = new Intent();
		startLoginActivity.setClass(context, LogInActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		startLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startLoginActivity);
	}
}
