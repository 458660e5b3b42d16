/*
 * Backs a ListView of article rows that may be preceded by a header row inherited from
 * ImageRecyclingAdapter. Articles live in one array that setArticles replaces and addArticles
 * extends with entries whose paper id is not yet present. getView shifts the list position by one
 * when hasHeader is set and fills a cached row holder with the title, update time and
 * selected-flag state. It asks the shared Universal Image Loader instance for a cover only on rows
 * near the visible range read from the ListView.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.MediaArticle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ArticlesAdapter extends ImageRecyclingAdapter {
	
	private Context context;
	/**
	 * Data positions index this array directly; list positions differ by one when a header is
	 * shown. Null means no data and gives a count of 0, or 1 with a header.
	 */
	private MediaArticle[] articles;
	protected ImageLoader imageLoader = null;
	protected ImageLoaderConfiguration loaderConfig;
	private ListView listView;
	private DisplayImageOptions displayOptions;
	
	public ArticlesAdapter(ListView listView, MediaArticle[] articles) {
		this.context = listView.getContext();
		this.listView = listView;
		this.articles = articles;
		
		// ImageLoader is a process-wide singleton, and every construction of this adapter calls
		// init on it with a default configuration built from the list's context.
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(this.listView.getContext());
		imageLoader.init(loaderConfig); // 进行配置

		// One placeholder drawable is shown while loading, for an empty URL and on failure;
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.article_list_item_default)
				.showImageForEmptyUri(R.drawable.article_list_item_default).showImageOnFail(R.drawable.article_list_item_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	/**
	 * Takes a data position, with the header not counted, and returns null for a null array or any
	 * index outside 0..length-1.
	 */
	public MediaArticle getArticle(int position){
		if(articles != null && position >= 0 && position <= articles.length-1){
			return articles[position];
		}else{
			return null;
		}
	}

	/**
	 * Appends incoming articles whose paper id matches none already held, keeping their order;
	 * e.g. held ids [1,2] plus incoming [2,3] gives [1,2,3]. Incoming entries are only compared
	 * with held ones, so a repeat inside helpTips is appended twice. A null argument is ignored,
	 * and when nothing is held the incoming array is adopted as is, with no id check.
	 */
	public void addArticles(MediaArticle[] helpTips) {
		if (helpTips != null) {
			if (this.articles != null) {
				ArrayList list = new ArrayList();
				for (int i = 0; i < helpTips.length; i++) {
					int j = 0;
					for (j = 0; j < articles.length; j++) {
						if (helpTips[i].getPaperId() == articles[j].getPaperId()) {
							break;
						}
					}
					// j stops short of articles.length only when the inner loop broke on a match.
					if (j < articles.length) {
						continue;
					} else {
						list.add(helpTips[i]);
					}
				}
				// With no new ids the array stays untouched and no change is notified.
				if(list.size()<1){
					return;
				}
	            MediaArticle[] articles = new MediaArticle[this.articles.length + list.size()];
	            for (int i = 0; i < this.articles.length + list.size(); i++) {
	                if (i < this.articles.length) {
	                    articles[i] = this.articles[i];
	                } else {
	                    articles[i] = (MediaArticle) list.get(i
	                            - this.articles.length);
	                }
	            }
	            this.articles = articles;
				notifyDataSetChanged();
			} else {
				this.articles = helpTips;
				notifyDataSetChanged();
			}
		}
	}

	public void setArticles(MediaArticle[] articles) {
		// Inherited recycling runs before the array is swapped and the list refreshed.
		recycleAll();
		this.articles = articles;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The header, when present, takes list position 0.
		return (hasHeader ? 1 : 0) + (articles != null ? articles.length : 0);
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
		if (listView != null) {
			// The visible range is reread on every call, so the image window below follows
			// scrolling.
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();

		}
		if (hasHeader) {
			// Converts to a data position; the header row becomes -1.
			position -= 1;
		}
		ArticlesRowHolder holder;
		
		// A convertView is reused only when its tag is a row holder. A view with no tag, or one
		// tagged with this adapter as at the end of this method, gets a fresh inflation.
		if (null != convertView && convertView.getTag() != null && !(convertView.getTag() instanceof ArticlesAdapter)) {
			holder = (ArticlesRowHolder) convertView.getTag();
		}
		else {
			convertView = LayoutInflater.from(context).inflate(R.layout.article_list_item, null);
			holder = new ArticlesRowHolder();
			
			holder.coverImage = (ImageView) convertView.findViewById(R.id.article_img_label);
			holder.titleText = (TextView) convertView.findViewById(R.id.article_title_txt);
			holder.sourceText = (TextView) convertView.findViewById(R.id.article_source);
			holder.timeText = (TextView) convertView.findViewById(R.id.article_time);
			holder.flagText = (TextView) convertView.findViewById(R.id.article_top_txt);
			holder.highlightView = convertView.findViewById(R.id.article_highlight_bg);

			convertView.setTag(holder);
		}
		
		if (position >= 0 && articles != null && position < articles.length) {
			String title = articles[position].getPaperTitle();
			// Covers are requested only for rows within 20 positions of the visible range; e.g.
			// visible rows 30..40 limit loading to toDataPosition(10)..toDataPosition(60), and
			// rows outside get no load request.
			if (position >= toDataPosition(firstVisible - 20)
					&& position <= toDataPosition(lastVisible + 20)) {
				String url = articles[position].getPaperImage();
				imageLoader.displayImage(url, holder.coverImage, displayOptions);
			}
			
			holder.titleText.setText(title != null ? Html.fromHtml(title) : null);
			holder.timeText.setText(TimeUtils.trimMillisSuffix(articles[position].getPaperUpdateTime()));

			// INVISIBLE rather than GONE keeps the space of the flag and highlight reserved, so
			// the row layout does not shift.
			if(articles[position].getPaperIsCarefullySelected()){
				holder.flagText.setVisibility(View.VISIBLE);
				holder.highlightView.setVisibility(View.VISIBLE);
			}else{
				holder.flagText.setVisibility(View.INVISIBLE);
				holder.highlightView.setVisibility(View.INVISIBLE);
			}
		}
		// The header position returns the inherited headerView instead of the inflated row; data
		// rows get this adapter as their tag.
		if (position < 0) {
			convertView = headerView;
		}else if(convertView!=null){
			convertView.setTag(this);
		}
		
		return convertView;
	}

}
