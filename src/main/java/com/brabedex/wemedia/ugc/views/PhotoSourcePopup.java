/*
 * Full-screen popup that offers photo sources for a new post. It inflates its layout, starts the
 * fade and slide-in animations, shows itself at the bottom of the given anchor view, then wires
 * its three buttons. Each button listener holds this popup, both to reach the activity and to
 * dismiss it.
 */
package com.brabedex.wemedia.ugc.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brabedex.wemedia.R;

public  class PhotoSourcePopup extends PopupWindow
{
	final NewUGCMainActivity activity;
	public PhotoSourcePopup(NewUGCMainActivity activity, Context context, View attachView)
	{
		this.activity = activity;
		View view = View.inflate(context, R.layout.ugc_photo_up_alert, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mmfadd));
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_popup);
		layout.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in));

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		// A background drawable combined with focusable and outside-touchable lets touches outside
		// the content and the back key dismiss the window.
		setBackgroundDrawable(new ColorDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		// The popup is shown during construction, so callers only create it. The buttons are wired
		// after showing, which works because listeners are only read when a click happens.
		showAtLocation(attachView, Gravity.BOTTOM, 0, 0);

		update();
		Button pick_take_photo = (Button) view.findViewById(R.id.up_photo);
		Button pick_group_photo= (Button) view.findViewById(R.id.test_photo);
		Button pick_cancel = (Button) view.findViewById(R.id.cancel);
		pick_take_photo.setOnClickListener(new PhotoPickClickListener(this ));
		pick_group_photo.setOnClickListener(new PhotoTestClickListener(this ));
		pick_cancel.setOnClickListener(new PopupCancelClickListener(this ));

	}
}
