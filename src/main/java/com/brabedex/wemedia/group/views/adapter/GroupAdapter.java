/*
 * Lists groups in rows that show an icon, name, intro, member count and a joined or not-joined
 * icon, with a join button whose clicks go to JoinClickListener. getView reuses recycled rows
 * through a ViewHolder stored as the view tag. It then always rebinds through bindView, so
 * listeners and images are reset for each position. updateGroupStatus copies a changed status into
 * the matching list item and redraws the list.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.app.Activity;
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
import com.brabedex.wemedia.group.community.GroupManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GroupAdapter extends BaseListAdapter {

    protected ImageLoader imageLoader = null;
    private DisplayImageOptions displayOptions;
    private ImageLoaderConfiguration loaderConfig;
    Activity activity;


    public GroupAdapter(Activity context){
        activity = context;
        imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader singleton is initialised with a default configuration from the
        // application context each time an adapter is built.
        loaderConfig = ImageLoaderConfiguration.createDefault(WeMediaApplication.appContext);
        imageLoader.init(loaderConfig);
        // Images that are loading, have an empty URL or fail to load all fall back to the default
        // header drawable. Images are cached in memory and on disk and decoded as RGB_565, at two
        // bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.lib_default_header)
                .showImageForEmptyUri(R.drawable.lib_default_header)
                .showImageOnFail(R.drawable.lib_default_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void bindView(View paramView, int paramInt) {
        ViewHolder holder = (ViewHolder)paramView.getTag();
        Context context = paramView.getContext();
        paramView.setOnClickListener(new ItemClickListener(this, context,
                paramInt));
        GroupInfoBean groupInfo = (GroupInfoBean) getItems().get(paramInt);
        holder.nameView.setText(groupInfo.getName());
        holder.introView.setText(groupInfo.getIntroduce());
        this.imageLoader.displayImage(groupInfo.getIcon_url(), holder.icon,
                this.displayOptions);
        holder.memberCountView.setText("成员" + groupInfo.getMember_counts() + "人");
        // Only the string "1" counts as joined; any other value, including null, shows the
        // not-joined icon.
        if ("1".equals(groupInfo.getStatus())) {
            holder.statusIcon.setImageResource(R.drawable.group_status_joined);
        }else {
            holder.statusIcon.setImageResource(R.drawable.group_status_not_join);
        }

        // A fresh listener on each bind ties the button to this position's bean and holder,
        // replacing the one left from the row's previous position.
        holder.joinButton.setOnClickListener(new JoinClickListener(this,
                groupInfo, holder));
    }

    public void updateGroupStatus(GroupInfoBean groupInfo){
        if(getItems() != null){
            for (Object item : getItems()) {
                GroupInfoBean bean = (GroupInfoBean) item;
                // Matches by community id and stops at the first hit, clearing GroupManager's
                // current group only when a match is found. The list is redrawn even when nothing
                // matches, but nothing happens when the items are null.
                if(bean.getCommunity_id().equals(groupInfo.getCommunity_id())){
                    bean.setStatus(groupInfo.getStatus());
                    GroupManager.getInstance().setCurrentGroup(null);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }


    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {
            ViewHolder holder = new ViewHolder();
            paramView = getInflater().inflate(R.layout.group_list_item, null);
            holder.icon = ((ImageView) paramView.findViewById(R.id.icon));
            holder.nameView = ((TextView) paramView.findViewById(R.id.group_name));
            holder.memberCountView = ((TextView) paramView.findViewById(R.id.group_member_count));
            holder.introView = ((TextView) paramView.findViewById(R.id.group_introduce));
            holder.joinButton = ((LinearLayout) paramView.findViewById(R.id.button_view));
            holder.statusIcon = ((ImageView) paramView.findViewById(R.id.status_icon));
            paramView.setTag(holder);
        }
        bindView(paramView, paramInt);
        return paramView;
    }
}
