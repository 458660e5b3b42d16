/*
 * Claims every touch event by returning true, so the view's own onTouchEvent, and with it click
 * handling, is skipped.
 */
package com.brabedex.wemedia.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{

    final MediaPeopleAdapter adapter;

    ConsumeTouchListener(MediaPeopleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }

}
