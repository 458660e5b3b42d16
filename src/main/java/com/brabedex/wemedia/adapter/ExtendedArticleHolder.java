package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Gallery row views. imageRow holds the three thumbnails shown instead of the single image.
 */
class ExtendedArticleHolder {
    ImageView image;

    TextView title;

    TextView source;

    TextView time;

    View topDivider;

    View bottomDivider;
    
    RelativeLayout container;
    
    LinearLayout imageRow;
    
    ImageView firstThumb, secondThumb, thirdThumb;
}
