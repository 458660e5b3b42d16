/*
 * Feeds a list view with plain article rows that show one image, a title, source and time, plus
 * divider lines between rows. Data arrives through the constructor, mergeArticles or
 * replaceArticles, each followed by a list refresh, and getView binds rows through an
 * ArticleHolder kept as the row view's tag. An optional header takes slot 0 and shifts every
 * article one slot down. Images load only for rows near the visible range, and every bind first
 * resets the image to a placeholder.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.view.TTNewsArticlesListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ArticleListAdapter extends ImageRecyclingAdapter {
	protected ImageLoader imageLoader = null;
	private Context context;
	private MediaArticle[] articles;
	private boolean hasHeader4;
	ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;
	private TTNewsArticlesListView listView;
	private View headerView4;

	public ArticleListAdapter(TTNewsArticlesListView listView,
			MediaArticle[] articles) {
		this.listView = listView;
		if (this.listView != null) {
			context = this.listView.getContext();
		}
		this.articles = articles;
		this.hasHeader4 = false;
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(loaderConfig);
		// No on-loading image is set, so the placeholder applied at the start of each bind stays
		// in view until the loader replaces it.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.wemedia_image_default)
				.showImageOnFail(R.drawable.wemedia_image_default).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public MediaArticle getArticle(int index) {
		MediaArticle ret = null;

		if (articles != null && index >= 0 && index <= articles.length - 1) {
			ret = articles[index];
		}

		return ret;
	}

	@Override
	public void setHeaderView(View header) {
		if (header != null) {
			this.headerView4 = header;
			hasHeader4 = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Same merge rule as the gallery adapter: only incoming articles whose paper id matches none
	 * of the existing ones are appended after them, and nothing changes when none are new.
	 */
	public void mergeArticles(MediaArticle[] inserting) {
		if (inserting != null) {
			if (articles != null) {
				ArrayList<MediaArticle> newArticles = new ArrayList<MediaArticle>();
				for (int i = 0; i < inserting.length; i++) {
					int j = 0;
					for (; j < articles.length; j++) {
						if (inserting[i].getPaperId() == articles[j]
								.getPaperId()) {
							break;
						}
					}

					if (j >= articles.length) {
						newArticles.add(inserting[i]);
					}
				}

				if (newArticles.size() >= 1) {
					MediaArticle[] temp = new MediaArticle[articles.length
							+ newArticles.size()];
					for (int i = 0; i < articles.length + newArticles.size(); i++) {
						if (i < articles.length) {
							temp[i] = articles[i];
						} else {
							temp[i] = newArticles.get(i - articles.length);
						}
					}
					articles = temp;
					notifyDataSetChanged();
				}
			} else {
				articles = inserting;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * recycleAll runs before the array is swapped so rows bound to the old data are released
	 * first.
	 */
	public void replaceArticles(MediaArticle[] inserting) {
		recycleAll();
		articles = inserting;
		notifyDataSetChanged();
	}

	/**
	 * Example: position 5 gives 4 without a header and 3 with one.
	 */
	public int getDataPosition(int position) {
		int result = position - 1;
		if (hasHeader4)
			result -= 1;
		return result;
	}

	@Override
	public int getCount() {
		int headerNum = 0;
		if (hasHeader4)
			headerNum += 1;
		return headerNum + (articles != null ? articles.length : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (listView != null) {
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		// After this shift, -1 marks the header slot.
		if (hasHeader4) {
			position -= 1;
		}

		final View v;
		ArticleHolder holder;
		// Rows are inflated only when there is no recycled view carrying a holder tag; otherwise
		// the holder's cached views are reused.
		if ((convertView == null) || (convertView.getTag() == null)) {
			v = LayoutInflater.from(context).inflate(
					R.layout.we_media_article_item, null);

			holder = new ArticleHolder();
			holder.image = (ImageView) v
					.findViewById(R.id.we_media_article_item_image);
			holder.title = (TextView) v
					.findViewById(R.id.we_media_article_item_title);
			holder.source = (TextView) v
					.findViewById(R.id.we_media_article_item_source);
			holder.time = (TextView) v
					.findViewById(R.id.we_media_article_item_time);
			holder.topDivider = v.findViewById(R.id.we_media_top_divider);
			holder.bottomDivider = v.findViewById(R.id.we_media_bottom_divider);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ArticleHolder) v.getTag();
		}

		// Resetting first clears any bitmap left by a recycled row, including for positions that
		// skip the bind below.
		holder.image.setImageResource(R.drawable.wemedia_image_default);
		if (position >= 0 && articles != null && position < articles.length) {

			// Loading is limited to twenty rows either side of the visible range, each bound
			// mapped through the inherited toDataPosition.
			if (position >= toDataPosition(firstVisible - 20)
					&& position <= toDataPosition(lastVisible + 20)) {
				Logger.logDebug("OOMTest", "why here");
				String url = articles[position].getPaperImage();
				holder.image.setTag(url);
				imageLoader.displayImage(url, holder.image, displayOptions);
			} else {
				holder.image
						.setImageResource(R.drawable.wemedia_image_default);
			}
			if (articles[position].getPaperTitle() != null)
				holder.title.setText(Html.fromHtml(articles[position]
						.getPaperTitle()));
			else
				holder.title.setText("");
			holder.source.setText(articles[position].getMediaTitle());
			holder.time.setText(TimeUtils.trimMillisSuffix(articles[position].getPaperUpdateTime()));

			// The top line shows only above the first article and the bottom line is hidden only
			// under the last, so dividers fall between rows and on the outer top edge.
			if (position == 0)
				holder.topDivider.setVisibility(View.VISIBLE);
			else
				holder.topDivider.setVisibility(View.GONE);

			if (position == articles.length - 1)
				holder.bottomDivider.setVisibility(View.GONE);
			else
				holder.bottomDivider.setVisibility(View.VISIBLE);
		}
		// The header slot returns the header view; the row inflated or reused above goes unused.
		if (position < 0) 
			return headerView4;
		else 
			return v;
	}
}
