/*
 * Click handler that opens the group page for the group bean given at construction, passing that
 * bean under the "group" intent extra.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class SingleImageGroupClickListener  implements   View.OnClickListener {

	private final  GroupInfoBean group;
	final SingleImageActivity activity;
	
	SingleImageGroupClickListener(SingleImageActivity singleImageActivity1, GroupInfoBean group)
	{
		super();
		activity = singleImageActivity1;
		this.group=group;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GroupSingleActivity.class);
		// The bean must be serializable or parcelable for this putExtra overload to apply.
		intent.putExtra("group", group);
		activity.startActivity(intent);
	}
}
