/*
 * OverScroller-backed scroller whose computeScrollOffset calls the OverScroller directly, skipping
 * the parent's pending-settle step.
 */
package com.brabedex.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ApiLevel14Scroller extends OverScrollerScroller {

    public ApiLevel14Scroller(Context context) {
        super(context);
    }
    
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
