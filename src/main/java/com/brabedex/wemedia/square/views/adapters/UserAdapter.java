/*
 * Binds user ranking rows: a rank badge, a round avatar, nickname, signature and three counters.
 * getView inflates a row and stores a UserViewHolder in its tag only when no recycled view is
 * given. bindView then fills the row and attaches a click listener that opens that user's page.
 * The badge ids sit in a static array filled by the first instance.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.view.NetworkImageView;

public  class UserAdapter   extends  BaseListAdapter {
	
	public  UserAdapter() { 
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
	private static int[] rankIcons = null;
	private  void bindView(View view, int position) {
	    // Any exception is only printed, which can leave the row partly bound.
	    try {
		Object item = this.getItem(position);
		UserViewHolder holder = (UserViewHolder) view.getTag();
		PersonalCardInfo user  = (PersonalCardInfo)item;
    	holder.rankIcon.setImageResource(rankIcons[position]);
    	// Reset to the default head first, so a recycled row never keeps another user's avatar
    	// when this user has none.
    	holder.avatar.setImageResource(R.drawable.default_user_head);
    	view.setOnClickListener(new UserClickListener(this,user,view));
		// The URL is loaded only when it is non-null, non-empty, not the text "null" and not equal
		// to one fixed base address.
		if (user.getUser_head_img() != null && !user.getUser_head_img().equals("") 
				&& !user.getUser_head_img().equals("null") && !user.getUser_head_img().equals("http://img.app.example/"))
			holder.avatar.setURL(user.getUser_head_img());
        holder.nickname.setText(user.getNickname());
        holder.signature.setText(user.getUser_signature());
        holder.fansCount.setText(user.getFans_counts());
        holder.attentionCount.setText(user.getAttentions_counts());
        holder.activityNum.setText(user.getActivity_num());
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//viewHolder不为空则复用，否则从布局文件构造
		if(convertView == null){
			convertView = this.getInflater().inflate(R.layout.ranking_user_item, null);
			UserViewHolder viewHolder = new UserViewHolder(this);
			viewHolder.nickname = (TextView)convertView.findViewById(R.id.nickname);
			viewHolder.fansCount = (TextView)convertView.findViewById(R.id.fans_counts);
			viewHolder.attentionCount = (TextView)convertView.findViewById(R.id.attentions_counts);
			viewHolder.activityNum = (TextView)convertView.findViewById(R.id.activity_num);
			viewHolder.signature = (TextView)convertView.findViewById(R.id.signature);
			viewHolder.avatar = (NetworkImageView)convertView.findViewById(R.id.user_head_img);
			// Avatar shape is set once per inflated view, not on each bind.
			viewHolder.avatar.setFullScreen(false);
			viewHolder.avatar.setRound(true);
			viewHolder.rankIcon = (ImageView)convertView.findViewById(R.id.rank_icon);	
			convertView.setTag(viewHolder);
		}
		this.bindView(convertView, position);
		return convertView;
	}
	

}
