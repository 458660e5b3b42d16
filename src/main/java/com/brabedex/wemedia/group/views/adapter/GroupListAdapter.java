/*
 * Shows a list of groups. getView inflates group_list_item only when no recycled row is given,
 * stores a GroupItemHolder as the row's tag, and always calls bindView, which fills that holder
 * from the GroupInfoBean at the position. Each bind also attaches a new GroupClickListener that
 * opens that group's page, styles the badge from the parsed community type, and paints the row
 * background with the color picked by the seed passed to the constructor.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.view.NetworkImageView;

public class GroupListAdapter extends BaseListAdapter {
	/**
	 * Fixed at construction and never changed, so every row of one adapter gets the same
	 * background color.
	 */
	int colorIndex;
	public GroupListAdapter(int colorIndexSeed) {
		this.colorIndex = colorIndexSeed;
	}

	private void bindView(View view, int position) {
		GroupInfoBean group = (GroupInfoBean) this.getItem(position);
		final Context context = view.getContext();
		// A new listener on every bind makes a recycled row open the group it now shows, not the
		// one it first held.
		view.setOnClickListener(new GroupClickListener(this,context, group));

		// Depends on getView having set the holder as the tag before bindView runs.
		GroupItemHolder holder = (GroupItemHolder) view.getTag();
		// The community type arrives as a string; GroupStyle takes the parsed int.
		int community_type=CommonUtils.parseIntSafe(group.getCommunity_type());
        GroupStyle.applyStyle(holder.badge, community_type);

		holder.name.setText(group.getName());
		holder.introduce.setText(group.getIntroduce());
		holder.master.setText("圈主:" + group.getMaster_name());
		holder.memberCount.setText("成员:" + group.getMember_counts());
		holder.icon.setURL(group.getIcon_url());
		view.setBackgroundColor(GroupStyle.getColor2(colorIndex));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			GroupItemHolder holder = new GroupItemHolder();
			// With a null root, the layout parameters declared on the item's root element are not
			// applied.
			convertView = getInflater().inflate(R.layout.group_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.group_list_item_title);
			holder.introduce = (TextView) convertView.findViewById(R.id.item_content);
			holder.master = (TextView) convertView.findViewById(R.id.item_master);
			holder.memberCount = (TextView) convertView.findViewById(R.id.item_member);
			holder.badge = (TextView) convertView.findViewById(R.id.item_badge);
			holder.icon = (NetworkImageView) convertView
					.findViewById(R.id.niv_icon);
			convertView.setTag(holder);
		}
		bindView(convertView, position);
		return convertView;
	}

}
