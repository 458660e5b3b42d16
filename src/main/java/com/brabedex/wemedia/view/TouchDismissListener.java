/*
 * Closes the owning SharePopupWindow when a touch on its root view is released above the share
 * panel. For example, with the panel top at 800, a release at y 300 dismisses it and one at y 900
 * does not.
 */
package com.brabedex.wemedia.view;

import android.view.MotionEvent;
import android.view.View;

import com.brabedex.wemedia.R;

class TouchDismissListener implements View.OnTouchListener {
    final SharePopupWindow owner;

    TouchDismissListener(SharePopupWindow sharePopupWindow) {
	owner = sharePopupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 弹出布局的顶部位置
        final int height = owner.contentView.findViewById(R.id.tt_share_popup_layout).getTop();
        // 点击位置的y坐标
        final int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
        	// 点击位置在弹出布局上方时才关闭对话框
            if (y < height) {
        	owner.dismiss();
            }
        }
        // Returning true consumes every touch, so the root view's own onTouchEvent never runs.
        return true;
    }
}
