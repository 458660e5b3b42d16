/*
 * Feeds a news list view with article rows that carry either one cover image, a row of three
 * thumbnails, or no image, each with a title, source and time. The constructor sizes every part of
 * a row from the screen width, and getView applies those sizes once per inflated row through an
 * ExtendedArticleHolder stored as the view's tag. mergeArticles and replaceArticles swap the
 * backing array and call notifyDataSetChanged, after which getView rebinds rows. An optional
 * header occupies list slot 0 and shifts every article one slot down. Images load only for rows
 * near the visible range, so off-screen rows keep a placeholder.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.view.NewsArticleListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ArticleGalleryAdapter extends ImageRecyclingAdapter {
	protected ImageLoader imageLoader = null;
	private Context context;
	private MediaArticle[] articles;
	private boolean hasHeader5;
	ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;
	private NewsArticleListView listView;
	private View headerView5;
	/**
	 * Base gap in pixels, one thirty-sixth of the screen width, used for margins between
	 * thumbnails, text and row edges.
	 */
	private int spacing = 0;
	/**
	 * topInset and bottomInset are 1.5dp and 3.5dp in pixels and are subtracted from spacing to
	 * pull the title and the lines under it closer together.
	 */
	private int topInset;
	private int bottomInset;
	private int columnWidth;
	private int coverHeight;
	private int thumbHeight;

	public ArticleGalleryAdapter(NewsArticleListView listView,
			MediaArticle[] articles) {
		// The context comes from the list view and is needed by the loader configuration and by
		// row inflation.
		this.listView = listView;
		if (this.listView != null) {
			context = this.listView.getContext();
		}
		this.articles = articles;
		this.hasHeader5 = false;
		// The loader is a process-wide singleton, so the configuration built here is shared with
		// other adapters that call init on it.
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(loaderConfig);
		// One default drawable covers loading, an empty URI and a failed load; RGB_565 stores two
		// bytes per pixel instead of the four of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.wemedia_image_default)
				.showImageForEmptyUri(R.drawable.wemedia_image_default)
				.showImageOnFail(R.drawable.wemedia_image_default).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Worked example for a 1080-pixel-wide screen: spacing = 30, columnWidth = 360, (spacing *
		// 3) / 2 = 45, coverHeight = (int)(315 * 0.78) = 245, thumbHeight = 315 * 7 / 10 = 220.
		int width = MainTabActivity.screenWidth;
		spacing = width / 36;
		columnWidth = width / 3;
		coverHeight = (int) ((columnWidth - (spacing * 3) / 2) * 0.78);
		thumbHeight = ((columnWidth - (spacing * 3) / 2) * 7) / 10;
		topInset = DimenUtil.dpToPx(context, 1.5);
		bottomInset = DimenUtil.dpToPx(context, 3.5);
		Logger.printLog("frontSpace=========" + topInset);
	}

	/**
	 * Returns null for a null array or an index outside 0..length-1 rather than throwing.
	 */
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
			this.headerView5 = header;
			hasHeader5 = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends only incoming articles whose paper id matches no existing one, keeping existing
	 * order first. Example: existing ids {1, 2} and incoming {2, 3} give {1, 2, 3}. Duplicates
	 * inside the incoming array itself are not filtered, and an incoming array with no new ids
	 * leaves the data untouched and skips the refresh.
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
				// With no current data the incoming array is adopted as is, without the duplicate
				// check.
				articles = inserting;
				notifyDataSetChanged();
			}
		}
	}

	public void replaceArticles(MediaArticle[] inserting) {
		// recycleAll runs before the array is swapped so the old rows are released before the list
		// rebinds to the new data.
		recycleAll();
		articles = inserting;
		notifyDataSetChanged();
	}

	/**
	 * Example: position 5 gives 4 without a header and 3 with one.
	 */
	public int getDataPosition(int position) {
		int result = position - 1;
		if (hasHeader5)
			result -= 1;
		return result;
	}

	@Override
	public int getCount() {
		int headerNum = 0;
		if (hasHeader5)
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
			// These inherited fields are refreshed on every bind so the image-loading window below
			// follows scrolling.
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		if (hasHeader5) {
			// After this shift, -1 means the header slot and 0 the first article.
			position -= 1;
		}

		final View v;
		ExtendedArticleHolder holder;
		// A recycled view without a holder tag is never reused, so a fresh row is inflated
		// instead.
		if ((convertView == null) || (convertView.getTag() == null)) {
			v = LayoutInflater.from(context).inflate(
					R.layout.we_media_article_gallery_item, null);

			holder = new ExtendedArticleHolder();
			holder.image = (ImageView) v
					.findViewById(R.id.gallery_item_image);
			holder.title = (TextView) v
					.findViewById(R.id.gallery_item_title);
			holder.source = (TextView) v
					.findViewById(R.id.gallery_item_source);
			holder.time = (TextView) v
					.findViewById(R.id.gallery_item_time);
			holder.topDivider = v.findViewById(R.id.we_media_gallery_top_divider);
			holder.bottomDivider = v.findViewById(R.id.we_media_gallery_bottom_divider);
			holder.container = (RelativeLayout) v.findViewById(R.id.gallery_item_content);
			holder.imageRow = (LinearLayout) v.findViewById(R.id.we_media_article_item_image_containter);
			holder.firstThumb = (ImageView) v.findViewById(R.id.we_media_article_item_thumb_1);
			holder.secondThumb = (ImageView) v.findViewById(R.id.we_media_article_item_thumb_2);
			holder.thirdThumb = (ImageView) v.findViewById(R.id.we_media_article_item_thumb_3);

			// set layout params
			RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			containerParams.setMargins(0, 0, 0, spacing);
			holder.container.setLayoutParams(containerParams);
			
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.gallery_item_image);
			titleParams.setMargins(spacing, spacing - topInset, spacing, 0);
			holder.title.setLayoutParams(titleParams);
			
			RelativeLayout.LayoutParams sourceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sourceParams.addRule(RelativeLayout.BELOW, R.id.gallery_item_title);
			sourceParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.gallery_item_title);
			sourceParams.setMargins(0, spacing - bottomInset, 0, 0);
			holder.source.setLayoutParams(sourceParams);
			
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			timeParams.addRule(RelativeLayout.BELOW, R.id.gallery_item_title);
			timeParams.setMargins(0, spacing - bottomInset, spacing, 0);
			holder.time.setLayoutParams(timeParams);
			
			RelativeLayout.LayoutParams imageRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageRowParams.setMargins(0, spacing - bottomInset, 0, 0);
			imageRowParams.addRule(RelativeLayout.BELOW, R.id.gallery_item_time);
			holder.imageRow.setLayoutParams(imageRowParams);
			
			// Each thumbnail is columnWidth by thumbHeight, with a full spacing on the outer edge
			// and half a spacing between neighbours.
			RelativeLayout.LayoutParams thumb1Params = new RelativeLayout.LayoutParams(columnWidth, thumbHeight);
			thumb1Params.setMargins(spacing, 0, spacing / 2, 0);
			holder.firstThumb.setLayoutParams(thumb1Params);
			
			RelativeLayout.LayoutParams thumb2Params = new RelativeLayout.LayoutParams(columnWidth, thumbHeight);
			thumb2Params.setMargins(spacing / 2, 0, spacing / 2, 0);
			holder.secondThumb.setLayoutParams(thumb2Params);
			
			RelativeLayout.LayoutParams thumb3Params = new RelativeLayout.LayoutParams(columnWidth, thumbHeight);
			thumb3Params.setMargins(spacing / 2, 0, spacing, 0);
			holder.thirdThumb.setLayoutParams(thumb3Params);
			
			// The single cover image is two thirds of the inner column size; with the 1080-pixel
			// example it is (360 - 30 - 15) * 2 / 3 = 210 by 245 * 2 / 3 = 163.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((columnWidth - spacing - spacing / 2) * 2 / 3, coverHeight * 2 / 3);
			imageParams.setMargins(spacing, spacing, 0, 0);
			holder.image.setLayoutParams(imageParams);
			
			// Both dividers are one pixel high, the first placed under the content block and the
			// second under the first.
			RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			topParams.setMargins(spacing, 0, spacing, 0);
			topParams.addRule(RelativeLayout.BELOW, R.id.gallery_item_content);
			holder.topDivider.setLayoutParams(topParams);
			
			RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			bottomParams.setMargins(spacing, 0, spacing, 0);
			bottomParams.addRule(RelativeLayout.BELOW, R.id.we_media_gallery_top_divider);
			holder.bottomDivider.setLayoutParams(bottomParams);
			

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ExtendedArticleHolder) v.getTag();
		}

		// The whole bind is skipped for the header slot and for positions beyond the data, leaving
		// the row's previous contents in place.
		if (position >= 0 && articles != null && position < articles.length) {

			// Images load only within twenty rows either side of the visible range, each bound
			// passed through the inherited toDataPosition; rows outside it get the placeholder so
			// off-screen rows do not pull in bitmaps.
			if (position >= toDataPosition(firstVisible - 20)
					&& position <= toDataPosition(lastVisible + 20)) {
				Logger.logDebug("OOMTest", "getSourceNumber=" + articles[position].getSourceNumber());
				Logger.logDebug("OOMTest", "getSourceNumber=" + (articles[position].getMediaImage() != null));
				String url = articles[position].getPaperImage();
				// The cover URL is stored as the image view's tag.
				holder.image.setTag(url);
				// A source number of 0 hides both image areas, one above 16 shows the
				// three-thumbnail row from the first three media images, and any other value shows
				// the single cover image.
				if (articles[position].getSourceNumber() == 0) {
					holder.image.setVisibility(View.GONE);
					holder.imageRow.setVisibility(View.GONE);
				} else if (articles[position].getSourceNumber() > 16) {
					holder.image.setVisibility(View.GONE);
					holder.imageRow.setVisibility(View.VISIBLE);
					imageLoader.displayImage(articles[position].getMediaImage()[0].getImagePath() + "?imageView/1/w/126/h/116", holder.firstThumb, displayOptions);
					imageLoader.displayImage(articles[position].getMediaImage()[1].getImagePath() + "?imageView/1/w/126/h/116", holder.secondThumb, displayOptions);
					imageLoader.displayImage(articles[position].getMediaImage()[2].getImagePath() + "?imageView/1/w/126/h/116", holder.thirdThumb, displayOptions);
				} else {
					holder.imageRow.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					imageLoader.displayImage(url, holder.image, displayOptions);
				}
			} else {
				// Only the cover view is reset here; thumbnails keep whatever they last showed.
				holder.image
						.setImageResource(R.drawable.wemedia_image_default);
			}
			// Titles may contain HTML markup, so they go through Html.fromHtml; a null title
			// clears the text so a recycled row does not keep an old title.
			if (articles[position].getPaperTitle() != null)
				holder.title.setText(Html.fromHtml(articles[position]
						.getPaperTitle()));
			else
				holder.title.setText("");
			holder.source.setText(articles[position].getMediaTitle());
			holder.time.setText(TimeUtils.trimMillisSuffix(articles[position].getPaperUpdateTime()));
		}
		// For the header slot the inflated row is discarded and the header view is returned
		// instead.
		if (position < 0) {
			return headerView5;
		} else {
			return v;
		}
	}
}
