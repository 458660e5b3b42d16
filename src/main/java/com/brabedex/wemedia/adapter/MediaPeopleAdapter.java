/*
 * Fills a horizontal scroll view with one cell per media person, showing the title and a round
 * avatar. Each avatar is first looked for as a file in the image cache directory, then decoded and
 * rounded on the spot. Otherwise it is requested from the loader with an AvatarLoadCallback, and a
 * round placeholder shows until that callback finds the cell by its URL tag. Touches on a cell go
 * to an OpenWeMediaTouchListener bound to the position the cell was last bound for.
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
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.view.TTMediasScrollView;

import java.io.File;
import com.brabedex.wemedia.R;

public class MediaPeopleAdapter extends BaseAdapter
{
    Context context;
    MediaPeople[] people;
    TTMediasScrollView scrollView;
    public int selectedIndex = 0;

    // download manager
    private ImageLoader imageLoader;
    /**
     * Default avatar, decoded and rounded once in the constructor and reused for every cell whose
     * avatar is not ready yet.
     */
    private Bitmap placeholderBitmap;
    
    private View.OnTouchListener touchListener = new ConsumeTouchListener(MediaPeopleAdapter.this);

    public MediaPeopleAdapter(Context context, MediaPeople[] people, TTMediasScrollView scrollView)
    {
        this.context = context;
        this.people = people;
        imageLoader = new ImageLoader();

        this.scrollView = scrollView;
        
        placeholderBitmap = BitmapUtils.toRoundedBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(), R.drawable.media_default_avatar) 
                    );
        
    }

    @Override
    public int getCount()
    {
        // A null array yields zero cells, so getView is not called.
        return people == null ? 0 : people.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Indexes at or past the end return null instead of throwing.
        if (people != null && people.length > i)
            return people[i];
        else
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
        View v = null;
        MediaPeopleHolder holder = null;

        if (convertView == null)
        {
            v = (RelativeLayout) View.inflate(context, R.layout.preview_horizontal_scrollview_item, null);

            holder = new MediaPeopleHolder();
            holder.contentView  = (View) v.findViewById(R.id.v_preview_left_space);
            holder.avatarView   = (ImageView) v.findViewById(R.id.iv_preview_cover);
            holder.titleView    = (TextView) v.findViewById(R.id.tv_preview_title);
            holder.dividerView  = v.findViewById(R.id.v_preview_right_space);

            // binds holder-object to the view for reuse
            v.setTag(holder);

            //listeners
            v.setOnTouchListener(new OpenWeMediaTouchListener(MediaPeopleAdapter.this, position));
        }
        else
        {
            v = convertView;
            holder = (MediaPeopleHolder) v.getTag();
            // The listener is replaced on reuse as well, because a recycled cell may now stand for
            // a different position.
            v.setOnTouchListener(new OpenWeMediaTouchListener(MediaPeopleAdapter.this, position));
        }

        holder.titleView.setText(people[position].getTitle());

        String avatarUrl = people[position].getAvatar();
        
        // AvatarLoadCallback searches the scroll view for this tag. A cell recycled for another
        // URL no longer matches, so a late download does not land in it.
        holder.avatarView.setTag(avatarUrl);
        
        // The cache file name is derived from the URL by StringUtils.toImageCacheName, inside
        // StoragePaths.imageCacheDir.
        File cacheFile = new File(StoragePaths.imageCacheDir + File.separator + StringUtils.toImageCacheName(avatarUrl));
        Drawable temp = null;
        
        if(cacheFile.exists() && avatarUrl != null)
        {
            Logger.logDebug("loadImageFromUrl", "cache image exist , read from cache!");
            
            String ext = "";
            // The extension passed to the decoder is the text after the last dot. For a URL ending
            // in face.png it is png, and a URL without a dot yields the whole URL.
            String[] info = avatarUrl.split("\\.");
            if( info != null && info.length > 0 )
            {
                ext = info[info.length-1];
            }
            
            Bitmap bmp = CacheFileUtil.decodeBufferedBitmap(ext, cacheFile);
            temp = new BitmapDrawable(BitmapUtils.toRoundedBitmap(bmp));
        }
        else
        {
            // The view's current width and height are 0 until the cell has been laid out. A null
            // result leaves the placeholder until AvatarLoadCallback sets the image.
            temp = imageLoader.requestDrawable(avatarUrl,
                    new AvatarLoadCallback(MediaPeopleAdapter.this),
                    holder.avatarView.getWidth(), holder.avatarView.getHeight());
        }
        
        // Reached with null both when the loader has nothing yet and when decoding the cached file
        // produced no drawable.
        if (temp == null)
        {
        	holder.avatarView.setImageBitmap(placeholderBitmap);
        }
        else
        {
        	holder.avatarView.setImageDrawable(temp);
        }
        
        return v;
    }

}
