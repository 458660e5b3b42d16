/*
 * Lists the user's own comments. Each row shows the commented paper's title, the comment text, its
 * time, its like count and the media avatar, with an optional header view in row 0. Rows map to
 * the comments array with an offset of one when a header is set. Avatars come from the image cache
 * directory when a file exists. Otherwise they come from the loader with a
 * MyCommentAvatarLoadCallback, which later finds the image view through the list view by its URL
 * tag. addComments merges new comments while skipping papers already present, and setComments
 * replaces the array outright.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.info.MyComment;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.view.TTMyCommentsListView;

import java.io.File;
import java.util.ArrayList;
import com.brabedex.wemedia.R;

public class MyCommentAdapter extends BaseAdapter
{
    Context context;
    MyComment[] comments;
    TTMyCommentsListView listView;
    public int selectedIndex = 0;

    // download manager
    private ImageLoader imageLoader;
    /**
     * Rounded to the placeholder avatar size, and shown while a row has no avatar drawable.
     */
    private Bitmap placeholderBitmap;

    // header
    private boolean hasHeader = false;
    private View headerView;

    public MyCommentAdapter(TTMyCommentsListView listView, MyComment[] comments)
    {
        this.listView = listView;

        this.comments = comments;

        // The context comes only from the list view, and the constructor reads resources from it
        // right away, so a list view must be passed.
        if (this.listView != null)
        {
            this.context = this.listView.getContext();
        }

        hasHeader = false;
        imageLoader = new ImageLoader();

        placeholderBitmap = BitmapUtils.toRoundedBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.media_default_avatar),
                        (int)context.getResources().getDimension(R.dimen.my_comment_placeholder_avatar_size)
                );
    }

    /**
     * @param view
     *            the header view to set
     */
    public void setHeaderView(View view)
    {
        if (view != null)
        {
            this.headerView = view;
            this.hasHeader = true;
            this.notifyDataSetChanged();
        }
    }

    public void addComments(MyComment[] newComments)
    {
        if(newComments != null)
        {
            if (comments != null)
            {
                ArrayList<MyComment> arrayList = new ArrayList<MyComment>();
                for (int i = 0; i < newComments.length; i++)
                {
                    // Linear scan for an existing comment on the same paper id. When m reaches
                    // comments.length no match was found, and the new comment is kept.
                    int m = 0;
                    for (m = 0; m < comments.length; m++)
                    {
                        if (newComments[i].getPaperId() == comments[m].getPaperId())
                            break;
                    }

                    if (m >= comments.length)
                        arrayList.add(newComments[i]);
                }

                // When every new comment was already present, neither the array nor the list
                // changes.
                if (arrayList.size() >= 1)
                {
                    // Example: existing paper ids 1, 2 and new ids 2, 3 keep only 3, giving a
                    // three-element array 1, 2, 3. Repeats inside newComments are checked only
                    // against the old array, not against each other.
                    MyComment[] tempMyComments = new MyComment[comments.length + arrayList.size()];

                    for (int i = 0; i < comments.length + arrayList.size(); i++)
                    {
                        if (i < comments.length)
                            tempMyComments[i] = comments[i];
                        else
                            tempMyComments[i] = arrayList.get(i - comments.length);
                    }
                    comments = tempMyComments;

                    notifyDataSetChanged();
                }
            }
            else
            {
                // With no array yet, the new one is taken as it is, without a duplicate check.
                comments = newComments;
                notifyDataSetChanged();
            }
        }
    }

    public void setComments(MyComment[] myComments)
    {
        // Null is accepted; then only the header row, if any, remains.
        this.comments = myComments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Example: five comments plus a header give 6 rows.
        return (comments == null?0:comments.length) + (hasHeader ? 1 : 0);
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The header takes position 0, so position 3 maps to comment 2 and the header row maps to
        // -1.
        int itemIndex = hasHeader ? position - 1 : position;

        View v = null;
        SimpleArticleHolder holder = null;

        // A convert view with no holder tag, such as an untagged header view, is not reused, so it
        // is never cast to SimpleArticleHolder.
        if (convertView == null || convertView.getTag() == null)
        {
            // inflates the view
            v = (RelativeLayout) View.inflate(context, R.layout.my_comment_list_item, null);

            holder = new SimpleArticleHolder();
            holder.image        = (ImageView) v.findViewById(R.id.iv_my_comment_avatar);
            holder.container   = (RelativeLayout) v.findViewById(R.id.rl_my_comment_content_top);
            holder.title        = (TextView) v.findViewById(R.id.tv_my_comment_original_article);
            holder.source        = (TextView) v.findViewById(R.id.tv_my_comment_own_content);
            holder.time         = (TextView) v.findViewById(R.id.tv_my_comment_own_time);
            holder.subtitle        = (TextView) v.findViewById(R.id.tv_my_comment_own_up_count);
            holder.divider      = v.findViewById(R.id.v_my_comment_space_top);


            // binds holder-object to the view for reuse
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (SimpleArticleHolder) v.getTag();
        }

        // For the header row or an index past the array, the view is only prepared and no data is
        // bound.
        if (itemIndex >= 0 && comments != null && itemIndex < comments.length)
        {
            // divider check
            if (itemIndex == 0)
                holder.divider.setVisibility(View.VISIBLE);
            else
                holder.divider.setVisibility(View.GONE);

            String avatarUrl = comments[itemIndex].getMediaAvatar();

            // MyCommentAvatarLoadCallback finds the view by this tag, so a view reused for another
            // URL is not overwritten by a late download.
            holder.image.setTag(avatarUrl);

            File cacheFile = new File(StoragePaths.imageCacheDir + File.separator + StringUtils.toImageCacheName(avatarUrl));
            Drawable temp = null;

            if(cacheFile.exists() && avatarUrl != null)
            {
                Logger.logDebug("loadImageFromUrl", "cache image exist , read from cache!");

                String ext = "";
                String[] info = avatarUrl.split("\\.");
                if( info != null && info.length > 0 )
                {
                    ext = info[info.length-1];
                }

                // Decodes the cached file with the text after the URL's last dot as its extension,
                // for example png, then rounds it to the avatar size.
                temp = new BitmapDrawable(BitmapUtils.toRoundedBitmap(
                        CacheFileUtil.decodeBufferedBitmap(ext, cacheFile),
                        (int)context.getResources().getDimension(R.dimen.my_comment_avatar_size)));
            }
            else
            {
                // The loader gets the avatar size plus the view's current size, which is 0 before
                // layout. A null result leaves the placeholder until the callback sets the image.
                temp = imageLoader.requestSizedDrawable(avatarUrl,
                    new MyCommentAvatarLoadCallback(MyCommentAdapter.this),
                    (int)context.getResources().getDimension(R.dimen.my_comment_avatar_size),
                    holder.image.getWidth(), holder.image.getHeight());
            }


            if (temp == null)
            {
                holder.image.setImageBitmap(placeholderBitmap);
            }
            else
            {
                holder.image.setImageDrawable(temp);
            }

            // Listeners are set on every bind so they carry the current itemIndex after the view
            // is reused.
            holder.image.setOnClickListener(new OpenWeMediaListener(MyCommentAdapter.this,
            itemIndex));

            holder.container.setOnClickListener(new OpenReaderListener(MyCommentAdapter.this, itemIndex));

            // The title line is the resource prefix followed by the paper title.
            holder.title.setText(context.getString(R.string.my_comment_original_prefix)+comments[itemIndex].getPaperTitle());
            holder.source.setText(comments[itemIndex].getContent());
            holder.time.setText(comments[itemIndex].getTime());
            holder.subtitle.setText(String.valueOf(comments[itemIndex].getLikeTimes()));
        }

        // Position 0 with a header returns the header view instead of the prepared row.
        return itemIndex >= 0 ? v : headerView;
    }
}
