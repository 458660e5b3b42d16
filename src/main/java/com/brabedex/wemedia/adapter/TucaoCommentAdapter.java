/*
 * Feeds a ListView with comment rows from an array of TucaoComment, using the inherited hasHeader
 * flag and headerView for an optional leading header. Each row shows a nickname, the comment text,
 * a floor number and a rounded avatar. A cached avatar file is decoded at once; otherwise a
 * TucaoAvatarCallback is registered with the loader and the default avatar is shown. The cover's
 * tag is set to the avatar URL so the callback can find the right row. addComments appends
 * comments with new ids, and replaceComments recycles and swaps the array.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DrawableCallback;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.doufu.R;
import com.brabedex.wemedia.info.TucaoComment;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TucaoCommentAdapter extends ImageRecyclingAdapter {
	/**
	 * Pixel size from the comment_avatar_size dimension, used both as the rounding size and as the
	 * requested load size; it stays 0 when no list view is given.
	 */
	private int avatarSize;
	private Context context;

	/**
	 * Package-visible so TucaoAvatarCallback can search it for the view tagged with a URL.
	 */
	ListView listView;
	private TucaoComment[] comments;

	private int defaultAvatarRes = R.drawable.comment_default_avatar;

	private ImageLoader avatarLoader;

	public TucaoCommentAdapter(ListView listView, TucaoComment[] tucaoComments) {
		super();
		if (listView != null) {
			this.context = listView.getContext();
			avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
		}
		this.listView = listView;
		this.comments = tucaoComments;

		// A separate loader for each adapter, distinct from the Universal Image Loader used by the
		// other adapters.
		avatarLoader = new ImageLoader();
	}

	public void addComments(TucaoComment[] datas) {
		if (datas == null) {
			return;
		}
		if (comments != null) {
			List NewList = new ArrayList();
			for (int i = 0; i < datas.length; i++) {
				int j = 0;
				for (; j < comments.length; j++) {
					// Compares ids against existing comments only; for example, ids [7,8] plus
					// incoming [8,9] give [7,8,9].
					if (datas[i].getId() == comments[j].getId()) {
						break;
					}
				}
				if (j >= comments.length) {
					NewList.add(datas[i]);
				}
			}
			if (NewList.size() < 1) {
				return;
			}
			// Old comments keep their indexes, and so their floor numbers; new ones follow them.
			TucaoComment[] tmpComments = new TucaoComment[comments.length
					+ NewList.size()];
			for (int index = 0; index < comments.length + NewList.size(); index++) {
				if (index < comments.length) {
					tmpComments[index] = comments[index];
				} else {
					tmpComments[index] = (TucaoComment) NewList
							.get(index - comments.length);
				}
			}
			comments = tmpComments;
			notifyDataSetChanged();
		} else {
			// When nothing was loaded yet, the incoming array is adopted as is.
			comments = datas;
			notifyDataSetChanged();
		}
	}

	public void replaceComments(TucaoComment[] tucaoComments) {
		recycleAll();
		this.comments = tucaoComments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (comments != null) {
			count = comments.length;
		}
		if (hasHeader) {
			count = count + 1;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a comment.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (listView != null) {
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		// With a header, list position 0 becomes -1 and is answered with the inherited headerView.
		if (hasHeader) {
			position = position - 1;
		}

		TucaoCommentViewHolder holder = null;
		View view = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (TucaoCommentViewHolder) convertView.getTag();
			view = convertView;

		} else {
			
			view = LayoutInflater.from(context).inflate(
					R.layout.cell_tucao_comment, null);
			

			holder = new TucaoCommentViewHolder();
			holder.cover = (ImageView) view
					.findViewById(R.id.tag_comment_cover);
			holder.title = (TextView) view
					.findViewById(R.id.tag_comment_title);
			holder.author = (TextView) view
					.findViewById(R.id.tag_comment_author);
			holder.time = (TextView) view
					.findViewById(R.id.tag_comment_time);
			holder.divider = view
					.findViewById(R.id.comment_first_divider);
			view.setTag(holder);

		}
		if ((position >= 0 && comments != null && position < comments.length)) {
			
			Logger.printLog(position+"mTucaoComment"+comments.length);
			holder.title.setText(comments[position].getNickName());
			holder.author.setText(comments[position].getCommentContent());
				// The floor label is the one-based index followed by the stage string, so index 0
				// shows 1 and then that string.
				holder.time.setText((position+1)+context.getResources().getString(R.string.stage));
			
			// INVISIBLE keeps the divider's space on the first row, unlike GONE; the else branch
			// restores it on recycled views.
			if (position ==0) {
				holder.divider.setVisibility(View.INVISIBLE);
			}else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			String avatarUrl = ((TucaoComment) comments[position])
					.getUserAvatar();
			// A reused view gets the new URL as its tag, so a late result for the old URL finds no
			// matching view.
			holder.cover.setTag(avatarUrl);
			BitmapDrawable avatar = null;
			if (avatarUrl != null && !"".equals(avatarUrl)) {
				// The cache file name comes from StringUtils.toImageCacheName, placed under
				// StoragePaths.imageCacheDir.
				String avatarCachePath = StoragePaths.imageCacheDir
						+ File.separator
						+ StringUtils.toImageCacheName(avatarUrl);
				File imageFile = new File(avatarCachePath);
				if (imageFile != null && imageFile.exists()
						&& avatarUrl != null) {
					Logger.logDebug("loadImageFromUrl",
							"cache image exist , read from cache!");
					// 从avatarUrl取出扩展名，例如url_format.jpg->jpg
					String[] split = avatarUrl.split("\\.");
					String fileName = "";
					if (split != null && split.length > 0)
						fileName = split[split.length - 1];
					// The cached file is decoded on the calling thread and then rounded to
					// avatarSize.
					Bitmap avatarBitmap = CacheFileUtil
							.decodeBufferedBitmap(fileName, imageFile);
					avatar = new BitmapDrawable(BitmapUtils
							.toRoundedBitmap(avatarBitmap, avatarSize));
				} else {
					// Without a cache file the request goes to avatarLoader with a callback;
					// avatar stays null here, so the default is drawn until the callback sets the
					// image.
					DrawableCallback callback = new TucaoAvatarCallback(this);
					avatarLoader.requestSizedDrawable(avatarUrl, callback,
							avatarSize, holder.cover.getWidth(),
							holder.cover.getHeight());
				}
			}
			// This also covers a null or empty URL; the default resource is decoded and rounded on
			// every bind.
			if (avatar == null) {
				Bitmap defaultAvatarBitmap = ResourceUtil.decodeResource(
						context.getResources(), defaultAvatarRes);
				holder.cover.setImageBitmap(BitmapUtils.toRoundedBitmap(defaultAvatarBitmap, avatarSize));
			} else {
				holder.cover.setImageDrawable(avatar);
			}
		}
		if (position < 0) {
			return headerView;
		}else {
			return view;

		}
	}
}
