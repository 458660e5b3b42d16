/*
 * Binds community ranking rows: a rank badge, name, owner, introduction, member count and an icon
 * loaded by Universal Image Loader. getView inflates a row and stores a GroupViewHolder in its tag
 * only when no recycled view is given. bindView then fills the row from the item at that position
 * and attaches a click listener that opens the community. The badge ids live in a static array
 * shared by every instance.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public  class GroupAdapter  extends  BaseListAdapter{
	
	public GroupAdapter() {
		// Each construction initialises the shared loader singleton again, with a default
		// configuration built from the application context.
		imageLoader = ImageLoader.getInstance();
		 
        imageLoaderConfig = ImageLoaderConfiguration.createDefault(WeMediaApplication.appContext);
        imageLoader.init(imageLoaderConfig);
        
        // bg_default shows while loading, for an empty URI and on failure. Images are cached in
        // memory and on disk and decoded as RGB_565, which uses half the memory of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.bg_default)
        .showImageForEmptyUri(R.drawable.bg_default).showImageOnFail(R.drawable.bg_default).cacheInMemory(true)
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Filled only once, by the first instance. The position is the index, so item 0 shows
        // icon_ranking_1.
        if (rankIcons == null)
    	{
    		rankIcons = new int[10];
    		rankIcons[0] = R.drawable.icon_ranking_1;
    		rankIcons[1] = R.drawable.icon_ranking_2;
    		rankIcons[2] = R.drawable.icon_ranking_3;
    		rankIcons[3] = R.drawable.icon_ranking_4;
    		rankIcons[4] = R.drawable.icon_ranking_5;
    		rankIcons[5] = R.drawable.icon_ranking_6;
    		rankIcons[6] = R.drawable.icon_ranking_7;
    		rankIcons[7] = R.drawable.icon_ranking_8;
    		rankIcons[8] = R.drawable.icon_ranking_9;
    		rankIcons[9] = R.drawable.icon_ranking_10;
    	}
	}
	protected ImageLoader imageLoader= null;
	private ImageLoaderConfiguration imageLoaderConfig;
	private DisplayImageOptions displayOptions;
	private static int[] rankIcons = null;
	private void bindView(View view, int position) {
		// Relies on getView having stored the holder in the tag.
		GroupViewHolder holder = (GroupViewHolder) view.getTag();
		Context context = view.getContext();
		// A new listener on each bind, so a recycled row opens the item it now shows, not the one
		// it showed before.
		view.setOnClickListener(new GroupClickListener(this,context,position));
		GroupInfoBean bean = (GroupInfoBean)this.getItems().get(position);
		holder.rankIcon.setImageResource(rankIcons[position]);
		holder.name.setText(bean.getName());
		holder.masterName.setText(bean.getMaster_name());
		holder.introduce.setText(bean.getIntroduce());
        imageLoader.displayImage(bean.getIcon_url(), holder.avatar, displayOptions);
        holder.memberCount.setText(bean.getMember_counts());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//viewHolder不为空则复用，否则从布局文件构造
		if(convertView == null){
			GroupViewHolder holder = new GroupViewHolder();
			convertView = this.getInflater().inflate(R.layout.item_group_list, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.group_avatar);
			holder.name = (TextView)convertView.findViewById(R.id.group_name);
			holder.masterName = (TextView)convertView.findViewById(R.id.group_master_name);
			holder.memberCount = (TextView)convertView.findViewById(R.id.group_member_count);
			holder.introduce = (TextView)convertView.findViewById(R.id.group_introduce);
			holder.container = (LinearLayout)convertView.findViewById(R.id.container);		
			holder.rankIcon = (ImageView)convertView.findViewById(R.id.rank_icon);	
			convertView.setTag(holder);
		}
		this.bindView(convertView, position);
		return convertView;
	}
}
