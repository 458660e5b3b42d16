/*
 * Feeds a tag's article list view from an array of TagsArticle, with one optional header view
 * ahead of the rows. The array is the shared state: addArticles grows it by copying into a new
 * array and skips paperIds already present, replaceArticles swaps it after recycleAll, and
 * getCount and getView read it. getView shifts positions past the header and binds cover, HTML
 * title, author, trimmed time and divider visibility through a tag-held holder. Covers load only
 * for rows within twenty of the visible range, and other rows get a placeholder.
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
import com.brabedex.doufu.R;
import com.brabedex.wemedia.info.TagsArticle;
import com.brabedex.wemedia.view.TTTopTagsListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TagsArticleAdapter extends ImageRecyclingAdapter {

	/**
	 * Null until a non-null array arrives; getCount then reports only the header, if one is shown.
	 */
	private TagsArticle[] articles;
	private Context context;
	private TTTopTagsListView listView;
	/**
	 * Set only by setHeaderView and never cleared.
	 */
	private boolean articleHeaderShown;// header>[1,0]
	private View articleHeaderView;// header
	ImageLoaderConfiguration loaderConfig;
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public TagsArticleAdapter(TTTopTagsListView listview, TagsArticle[] tagsArticles) {
		super();
		this.listView = listview;
		if (this.listView != null) {
			this.context = this.listView.getContext();
		}
		this.articles = tagsArticles;

		this.articleHeaderShown = false;

		imageLoader = ImageLoader.getInstance();
		// Uses the list view's context; the singleton instance configured here is the same one
		// other adapters use.
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(loaderConfig);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_imagloading)
				.showImageForEmptyUri(R.drawable.bg_imagloading)
				.showImageOnFail(R.drawable.bg_imagloading).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Returns null for a null array or an index outside 0..length-1.
	 */
	public TagsArticle getArticle(int position) {
		TagsArticle item = null;
		if (articles != null && position >= 0
				&& position <= articles.length - 1) {
			item = articles[position];
		}
		return item;
	}

	/**
	 * 添加Header，只有一个header实例
	 * 
	 * @param headerView
	 */
	@Override
	public void setHeaderView(View headerView) {
		if (headerView != null) {
			this.articleHeaderView = headerView;
			this.articleHeaderShown = true;
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加数据项，已存在的paperId会被跳过
	 * 
	 * @param datas
	 */
	public void addArticles(TagsArticle[] datas) {
		// A null argument changes nothing and triggers no refresh.
		if (datas == null) {
			return;
		}
		// Example: existing paperIds [1,2] plus incoming [2,3] give [1,2,3]; incoming items are
		// checked only against the existing array, so two incoming items with the same id are both
		// kept.
		if (this.articles != null) {
			List NewList = new ArrayList();
			for (int i = 0; i < datas.length; i++) {
				int j = 0;
				for (; j < this.articles.length; j++) {
					if (datas[i].getPaperId() == this.articles[j].getPaperId()) {
						break;
					}
				}
				if (j >= this.articles.length) {
					NewList.add(datas[i]);
				}
			}
			// When nothing is new, no array is allocated and the list is not refreshed.
			if (NewList.size() < 1) {
				return;
			}
			// The new array holds the old items in order followed by the new ones, so existing
			// rows keep their indexes.
			TagsArticle[] tmpArticles = new TagsArticle[this.articles.length
					+ NewList.size()];
			// 把原有的new进tmpDatas
			for (int index = 0; index < this.articles.length + NewList.size(); index++) {
				if (index < this.articles.length) {
					tmpArticles[index] = this.articles[index];
				} else {
					tmpArticles[index] = (TagsArticle) NewList
							.get(index - this.articles.length);
				}
			}
			this.articles = tmpArticles;
			notifyDataSetChanged();
		} else {
			// With no current array the incoming one is adopted as is, without duplicate
			// filtering.
			this.articles = datas;
			notifyDataSetChanged();
		}
	}

	/**
	 * 替换数据项
	 * 
	 * @param datas
	 *            新数据
	 */
	public void replaceArticles(TagsArticle[] datas) {
		recycleAll();
		this.articles = datas;
		notifyDataSetChanged();
	}

	/**
	 * 把位置position换算成数据索引：减1，有header时再减1
	 * 
	 * @param position
	 * @return 数据索引
	 */
	public int getDataPosition(int position) {
		// Example: list position 3 gives 1 with a header and 2 without one.
		int dataOffset = position - 1;
		if (articleHeaderShown) {
			dataOffset--;
		}
		return dataOffset;
	}

	@Override
	public int getCount() {
		// Example: ten articles with a header give eleven rows.
		int count = 0;
		if (articles != null) {
			count = articles.length;
		}
		if (articleHeaderShown) {
			count = count + 1;
		}

		return count;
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

		// Refreshes the inherited visible range on every call, so the image window follows
		// scrolling.
		if (listView != null) {
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		// With a header, list position 0 becomes -1 and is answered with the header view.
		if (articleHeaderShown) {
			position = position - 1;
		}
		TagsArticleViewHolder holder = null;
		View view = null;
		// Only a tagged convert view is reused; otherwise a row is inflated and given a new
		// holder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (TagsArticleViewHolder) convertView.getTag();
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.cell_tags_paper, null);
			holder = new TagsArticleViewHolder();

			holder.cover = (ImageView) view
					.findViewById(R.id.tags_paper_cover);
			holder.title = (TextView) view
					.findViewById(R.id.tags_paper_title);
			holder.author = (TextView) view
					.findViewById(R.id.tags_paper_auther);
			holder.time = (TextView) view
					.findViewById(R.id.tags_paper_time);
			holder.topLine = view
					.findViewById(R.id.tags_paper_fisrt_divider);
			holder.bottomLine = view
					.findViewById(R.id.tags_paper_second_divider);
			view.setTag(holder);
		}
		if (position >= 0 && articles != null && position < articles.length) {

			// 只给可见范围附近的项加载图片
			if (position < toDataPosition(firstVisible - 20)
					|| position > toDataPosition(lastVisible + 20)) {
				// Rows far from the visible range get the placeholder directly, so a recycled view
				// drops the previous article's cover and no load starts.
				holder.cover.setImageResource(R.drawable.bg_imagloading);
			} else {
				Logger.logDebug("OOMTest", "why here");
				String img_url = articles[position].getPaperImg();
				imageLoader.displayImage(img_url, holder.cover, displayOptions);
			}

			// A null title sets an empty string, so a recycled view does not keep the previous
			// article's title.
			if (articles[position].getPaperTitle() != null) {
				holder.title.setText(Html.fromHtml(articles[position].getPaperTitle()));
			} else {
				holder.title.setText("");
			}
			holder.author.setText(articles[position].getAuthor());
			
			// 时间
			holder.time
					.setText(TimeUtils.trimMillisSuffix(articles[position].getUpdateTime()));

			// Only the first row shows the top divider, and only the last row hides the bottom
			// one; both are set on every bind because views are recycled.
			if (position == 0) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
			}

			if (position == articles.length - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		// A negative index is the header slot, so the header view is returned instead of the row
		// view.
		if (position < 0) {
			return articleHeaderView;
		} else {
			return view;
		}
	}

}
