/*
 * Feeds an array of comments to a comment list view, with an optional header row placed before
 * them. The constructor marks comments whose ids are among the account's favorite ids as liked,
 * and it sets up the shared image loader. appendComments and replaceComments change the array and
 * refresh the list. getView binds each row through a CommentViewHolder kept in the view's tag and
 * attaches a LikeClickListener. It loads avatars only for rows near the visible range and shows a
 * rounded placeholder for the others, using the inherited firstVisible, lastVisible and
 * toDataPosition.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.Comment;
import com.brabedex.wemedia.listener.PagerListener;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.view.TTCommentsListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CommentsAdapter extends ImageRecyclingAdapter {
	/**
	 * Data rows in list order. A null array counts as no rows. LikeClickListener reads and updates
	 * it directly by index.
	 */
	Comment[] comments;
	
	protected ImageLoader imageLoader = null;

	private TTCommentsListView listView;
	/**
	 * Set only by setHeaderView here. When true, getCount adds one row and getView shifts every
	 * position down by one.
	 */
	private boolean showHeader;
	private View headerView9;
	private Context context;
	PagerListener actionListener;
	ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;
	/**
	 * Pixel size of R.dimen.ta_20, passed when building the placeholder avatar.
	 */
	private int headerHeight;
	private com.brabedex.common.util.ImageLoader asyncLoader;
	private Bitmap placeholderBitmap;

	public CommentsAdapter(TTCommentsListView listView,
			Comment[] comments, PagerListener actionListener) {
		this.comments = comments;
		this.asyncLoader = new com.brabedex.common.util.ImageLoader();
		this.listView = listView;
		showHeader = false;
		if(this.listView!=null){
			this.context = this.listView.getContext();
			headerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.ta_20);
		}
		
		this.actionListener = actionListener;
		// Marks as liked each comment whose id is found in the account's favorite ids, stopping
		// the inner scan at the first match.
		if(comments!=null&&AccountHolder.getFavoriteIds()!=null){
			for(int index = 0;index<comments.length;index++){
				for(int i = 0;i<AccountHolder.getFavoriteIds().size();i++){
					if(((Integer) AccountHolder.getFavoriteIds().get(i))==comments[index].getId()){
						comments[index].setIsLiked(true);
						break;
					}
				}
			}
		}
		// This and the loader setup below read the list view's context, so construction needs a
		// non-null listView.
		placeholderBitmap = BitmapUtils.toRoundedBitmap(
				ResourceUtil.decodeResource(
						context.getResources(), R.drawable.thumb),
				headerHeight);
		// The library singleton is initialized with a default configuration every time an adapter
		// is constructed.
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(listView.getContext());
		imageLoader.init(loaderConfig);
		// Empty or failed avatar URIs show the thumb drawable. Loaded images are drawn rounded
		// with radius 50, cached in memory and on disk, and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.thumb)
        .showImageOnFail(R.drawable.thumb)
		.displayer(new RoundedBitmapDisplayer(50))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}

	@Override
	public void setHeaderView(View view) {
		if (view != null) {
			headerView9 = view;
			showHeader = true;
			notifyDataSetChanged();
		}
	}
	/**
	 * Appends only comments whose id is not already in the array, keeping their order. For
	 * example, existing ids [1,2] plus new [2,3] gives [1,2,3]. Duplicates inside the new batch
	 * are not checked against each other. A null current array adopts the batch unchanged. If
	 * nothing is new, it returns without a refresh.
	 */
	public void appendComments(Comment[] newComments){
		if(newComments != null){
			if (this.comments == null) {
				this.comments = newComments;
				notifyDataSetChanged();
				return;
			}
			ArrayList<Comment> comments = new ArrayList<Comment>();
			for(int index = 0; index<newComments.length; index++){
				int in = 0;
				for(; in<this.comments.length; in++){
					if(newComments[index].getId() == this.comments[in].getId()){
						break;
					}
				}
				if(in>=this.comments.length){
					comments.add(newComments[index]);
				}
			}
			if(comments.size()<1){
				return;
			}
			Comment[] tmpComments = new Comment[this.comments.length+comments.size()];
			for(int index = 0;index<this.comments.length+comments.size();index++){
				if(index<this.comments.length){
					tmpComments[index] = this.comments[index];
				} else {
					tmpComments[index] = comments.get(index - this.comments.length);
				}
			}
			this.comments = tmpComments;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Recycles the bitmaps held in bitmapCache before swapping the array. A null array leaves the
	 * list with only the header row, if any.
	 */
	public void replaceComments(Comment[] cmments){
		recycleAll();
		this.comments = cmments;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// For example, a header and 10 comments give 11 rows.
		return (showHeader?1:0)+( comments == null ? 0 : comments.length);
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
		View view = convertView;
		CommentViewHolder holder = null;
		if(listView!=null){
			// Refreshes the shared visible range on every bind, so the preload window below
			// follows scrolling.
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		if(showHeader){
			// Turns the list position into a data index. The header row becomes -1.
			position--;
		}
		// Reuses the holder from a recycled row. A view without a tag is inflated and its children
		// are looked up once.
		if (view != null && view.getTag() != null) {
			holder = (CommentViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.article_comment_item, null);
			holder = new CommentViewHolder();
			holder.avatarView = (ImageView) view
					.findViewById(R.id.user_avatar);
			holder.nicknameView = (TextView) view
					.findViewById(R.id.user_nickname);
			holder.timeView = (TextView) view.findViewById(R.id.user_time);
			holder.contentView = (TextView) view
					.findViewById(R.id.article_content);
			holder.likeView = (ImageView) view.findViewById(R.id.like);
			holder.floorView = (TextView) view.findViewById(R.id.floor_number);
			holder.dividerView = view.findViewById(R.id.divider);
			view.setTag(holder);
		}
		if(position>=0 && comments != null && position<comments.length){
			// The divider shows only above the first comment.
			if (position == 0) {
				holder.dividerView.setVisibility(View.VISIBLE);
			} else {
				holder.dividerView.setVisibility(View.GONE);
			}
			holder.nicknameView.setText(comments[position].getUserNickname());
			holder.timeView.setText(comments[position].getTime());
			holder.contentView.setText(comments[position].getContent());
			// The floor label is the 1-based index followed by the comment_floor string. Index 0
			// gives "1" plus that string.
			holder.floorView.setText((position + 1)
					+ context.getResources().getString(
							R.string.comment_floor));
			// A new listener is bound each time, so a recycled row always acts on its current
			// index.
			holder.likeView.setOnClickListener(new LikeClickListener(this,position));
			if(comments[position].getIsLiked()){
				holder.likeView.setImageResource(R.drawable.up2);
			} else {
				holder.likeView.setImageResource(R.drawable.up1);
			}
			// Outside the preload window the placeholder is shown and no load starts. For example,
			// with no base header, firstVisible 30 and lastVisible 35, the window is
			// toDataPosition(10)=9 to toDataPosition(55)=54, so index 5 gets the placeholder.
			if(position < toDataPosition(firstVisible-preloadSize) || position > toDataPosition(lastVisible + preloadSize)){
				holder.avatarView.setImageBitmap(placeholderBitmap);
				return view;
			}
			Logger.logDebug("OOMTest", "why here");
			String avatar = comments[position].getUserAvatar();
			imageLoader.displayImage(avatar, holder.avatarView, displayOptions);
		}
		// The header row returns headerView9 in place of the comment row view.
		if(position < 0){
			view = headerView9;
		}
		return view;
	}
}
