/*
 * Binds an array of MediaArticle entries to rows of a ranked list, each showing a 1-based rank,
 * title, author, formatted date and cover image. Rows are inflated once and then reused through a
 * MediaArticleViewHolder tag. Divider visibility is set by position: only the first row shows the
 * top and section dividers, and only the last row shows the bottom one. Covers load through the
 * Universal Image Loader singleton, which the constructor initialises with a default configuration
 * and with one placeholder image for the loading, empty and failed cases.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.view.TTRankNewsListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MediaArticleAdapter extends BaseAdapter {

	private TTRankNewsListView listView;
	private MediaArticle[] articles;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	private ImageLoader helper;
	ImageLoaderConfiguration imageLoaderInstance;
	private DisplayImageOptions displayOptions;

	public MediaArticleAdapter(TTRankNewsListView listView,
			MediaArticle[] articles) {
		helper = new ImageLoader();
		this.listView = listView;
		this.articles = articles;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// getInstance returns a shared singleton, so the configuration given here is shared with
		// any other code that uses the library.
		imageLoaderInstance = ImageLoaderConfiguration.createDefault(listView.getContext());
		imageLoader.init(imageLoaderInstance);
		// default_cover_bg_small is shown while loading, for an empty URL and on failure. RGB_565
		// stores two bytes per pixel instead of four, which halves cached bitmap memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_cover_bg_small)
				.showImageForEmptyUri(R.drawable.default_cover_bg_small)
				.showImageOnFail(R.drawable.default_cover_bg_small).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public MediaArticle[] getArticles() {
		return articles;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list asks for no rows.
		return articles == null ? 0 : articles.length;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MediaArticleViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(listView.getContext()).inflate(
					R.layout.listitem_of_mediaarticle, null);
			holder = new MediaArticleViewHolder();
			holder.indexText = (TextView) convertView
					.findViewById(R.id.media_articleindex);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.media_articletitle);
			holder.authorText = (TextView) convertView
					.findViewById(R.id.media_author);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.mediaarticle_date);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.media_article_image);
			holder.topDivider = convertView.findViewById(R.id.topDivider);
			holder.bottomDivider = convertView.findViewById(R.id.bottomDivider);
			holder.sectionDivider = convertView
					.findViewById(R.id.mediaarticleSection);
			convertView.setTag(holder);
		} else {
			holder = (MediaArticleViewHolder) convertView.getTag();
		}

		// Both branches set visibility explicitly, because a reused row may still show the
		// dividers from the position it held before.
		if (position == 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.sectionDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
			holder.sectionDivider.setVisibility(View.GONE);
		}

		// With a single article, position 0 is also the last one, so that row shows all three
		// dividers.
		if (position == articles.length - 1) {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.GONE);
		}

		// The rank is 1-based, so position 0 displays as NO.1.
		holder.indexText.setText("NO." + (position + 1));
		// The title is parsed as HTML, so markup inside it is rendered rather than shown as
		// literal text.
		if (articles[position].getPaperTitle() != null)
			holder.titleText.setText(Html.fromHtml(articles[position]
					.getPaperTitle()));
		holder.authorText.setText(articles[position].getMediaAuthor());
		holder.dateText.setText(TimeUtils.formatTimestamp(articles[position]
				.getPaperUpdateTime()));
		String coverUrl = articles[position].getPaperImage();
		// The loader shows the placeholder first and fills in the cover when it arrives, using the
		// memory and disk caches enabled in displayOptions.
		imageLoader.displayImage(coverUrl, holder.coverImage, displayOptions);

		return convertView;
	}
}
