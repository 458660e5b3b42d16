/*
 * Lists news topics, each row with a banner image, title, article count and push time, with an
 * optional header row first. Banners are kept per data position in the inherited bitmapCache. They
 * are loaded only for rows within 20 positions of the host list's visible range, which getView
 * reads on each call; rows further away get an empty drawable. A cache miss reads the image cache
 * directory directly or starts a download whose TopicBannerLoadCallback shows the image and stores
 * it in bitmapCache. setTopics calls recycleAll before replacing the data, and addTopics appends
 * only topics with new ids.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.info.NewsTopic;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import com.brabedex.wemedia.R;

public class NewsTopicAdapter extends ImageRecyclingAdapter
{
	private Context context;
	ListView listView;
	private NewsTopic[] topics;
	/**
	 * Column width that sets the banner height in getView.
	 */
	private int columnWidth;

	// download manager
	private ImageLoader imageLoader;
	private Drawable placeholder;
	private int placeholderId = R.drawable.image_placeholder;

	// header
	private boolean hasHeader2 = false;
	private View headerView2;

	public NewsTopicAdapter(ListView listView, NewsTopic[] topics, int columnWidth)
	{
		// The list view must be non-null, because its context is read here.
		this.context = listView.getContext();
		this.listView = listView;
		this.topics = topics;
		imageLoader = new ImageLoader();
		this.columnWidth = columnWidth;

		hasHeader2 = false;

		// create placeholder background
		placeholder = context.getResources().getDrawable(placeholderId);
		// 204 of 255 gives the 80 percent.
		placeholder.setAlpha(204); // placeholder alpha 80%
	}

	public NewsTopic getTopic(int i)
	{
		// Negative or too-large indexes, or a null array, return null.
		if (topics != null && i >= 0 && i <= topics.length - 1)
			return topics[i];

		return null;
	}

	/*
	 * add topics
	 */
	public void addTopics(NewsTopic[] items)
	{
		if (items != null)
		{
			if (topics != null)
			{
				// Keeps only items whose topic id matches no existing topic. Example: existing ids
				// 10, 11 and new ids 11, 12 give 10, 11, 12. Repeats inside items are checked only
				// against the old array.
				ArrayList<NewsTopic> newItems = new ArrayList<NewsTopic>();
				for (int i = 0; i < items.length; i++)
				{
					int m = 0;
					for (m = 0; m < topics.length; m++)
					{
						if (items[i].getTopicId() == topics[m].getTopicId())
							break;
					}

					if (m >= topics.length)
						newItems.add(items[i]);
				}

				// When nothing is new, the array and the list stay unchanged.
				if (newItems.size() >= 1)
				{
					NewsTopic[] tempTopics = new NewsTopic[topics.length + newItems.size()];

					for (int i = 0; i < topics.length + newItems.size(); i++)
					{
						if (i < topics.length)
							tempTopics[i] = topics[i];
						else
							tempTopics[i] = newItems.get(i - topics.length);
					}
					topics = tempTopics;

					notifyDataSetChanged();
				}
			}
			else
			{
				// The first batch is taken as it is, without a duplicate check.
				topics = items;
				notifyDataSetChanged();
			}
		}
	}

	public void setTopics(NewsTopic[] topics)
	{

        // recycleAll runs while the old topics are still in place.
        recycleAll();

		this.topics = topics;

		notifyDataSetChanged();
	}

	/*
	 * view index = data index +1
	 */
	public int toTopicIndex(int viewIndex)
	{
		// Example: view index 3 gives topic 2 without a header and topic 1 with one.
		int topicIndex = viewIndex - 1;

		if(hasHeader2)
		{
		    topicIndex = topicIndex -1;
		}

		return topicIndex;
	}

	@Override
	public int getCount()
	{
		return (topics != null ? topics.length : 0) + (hasHeader2 ? 1 : 0);
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(listView != null)
		{
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}

		View v = null;
		NewsTopicHolder holder = null;

		if(hasHeader2)
        {
            // Removes the header offset, so the header row becomes -1.
            position--;
        }

		if (convertView == null || convertView.getTag() == null)
		{
            v = LayoutInflater.from(context).inflate(R.layout.more_topics_list_item, null);

            holder = new NewsTopicHolder();
            holder.imageView    = (ImageView) v.findViewById(R.id.iv_more_topics_list_item_small_pic);
            holder.titleView     = (TextView) v.findViewById(R.id.tv_more_topics_list_item_title);
            holder.countView        = (TextView) v.findViewById(R.id.tv_more_topics_list_item_articles_count);
            holder.timeView  = (TextView) v.findViewById(R.id.tv_more_topics_list_item_time);

			// binds holder-object to the view for reuse
			v.setTag(holder);
		}
		else
		{
			v = convertView;
			holder = (NewsTopicHolder) v.getTag();
		}

		if(position >= 0 && topics != null && position < topics.length)
		{
		    if(context != null)
            {
                float margin = context.getResources().getDimension(R.dimen.more_topics_image_margin);
                // The banner height is half the column width after removing both side margins.
                // Example: width 720 and margin 16 give (720 - 32) / 2 = 344.
                float imageMarginray = (columnWidth-margin*2)/2;

                int imageHeight = (int)(imageMarginray);

                //set height with part of width;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                layoutParams.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height  = imageHeight;
                holder.imageView.setLayoutParams(layoutParams);
            }

		    // Rows more than 20 positions outside the visible range, after conversion by
		    // toDataPosition, get an empty drawable and hold no banner.
		    if(position < toDataPosition(firstVisible-20)
                    || position > toDataPosition(lastVisible+20))
            {
                holder.imageView.setImageDrawable(new BitmapDrawable());
            }
            else
            {
                Logger.logDebug("OOMTest", "why here");

                //when is near the visible range
                Drawable cacheImage = (Drawable)bitmapCache.get(position);

                // A cached entry is used only if its bitmap exists and is not recycled. Entries
                // must be BitmapDrawables because of these casts.
                if(cacheImage == null
                        || ((BitmapDrawable)cacheImage).getBitmap() == null
                        || ((BitmapDrawable)cacheImage).getBitmap().isRecycled())
                {
                    String imageUrl = topics[position].getTopicBanner();

                    // The URL tag is how TopicBannerLoadCallback finds this view once the download
                    // completes.
                    holder.imageView.setTag(imageUrl);

                    File cacheFile = new File(StoragePaths.imageCacheDir + File.separator + StringUtils.toImageCacheName(imageUrl));

                    if(cacheFile.exists() && imageUrl != null)
                    {
                        Logger.logDebug("loadImageFromUrl", "cache image exist , read from cache!");

                        String ext = "";
                        String[] info = imageUrl.split("\\.");
                        if( info != null && info.length > 0 )
                        {
                            ext = info[info.length-1];
                        }

                        // Decodes with the text after the URL's last dot as the extension and
                        // caches the result under the data position before showing it.
                        bitmapCache.put(position, new BitmapDrawable(CacheFileUtil.decodeBufferedBitmap(ext, cacheFile)));

                        holder.imageView.setImageDrawable((Drawable)bitmapCache.get(position));
                    }
                    else
                    {
                        // Cleared first so a recycled row does not show another topic's banner
                        // while this one downloads.
                        holder.imageView.setImageDrawable(new BitmapDrawable());

                        imageLoader.display(imageUrl, holder.imageView,
                            new TopicBannerLoadCallback(NewsTopicAdapter.this, position), true,
                            holder.imageView.getWidth(), holder.imageView.getHeight());
                    }
                }
                else
                {
                    holder.imageView.setImageDrawable(cacheImage);
                }
            }

			// add data to text
			holder.titleView.setText(topics[position].getTopicTitle());
			// The count line is the resource prefix followed by the topic total.
			holder.countView.setText(context.getString(R.string.more_topics_count_prefix)+topics[position].getTopicTotal());
			holder.timeView.setText(topics[position].getTopicPushTime());
		}

		// The header row returns the header view instead of the prepared row.
		return position >= 0 ? v : headerView2;
	}
}
