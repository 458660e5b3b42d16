/*
 * Shows three fixed login steps, each with an icon and a label, and a dashed separator after every
 * step except the last. Labels and icons come from two parallel arrays indexed by position, so
 * getCount's 3 must match both lengths.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.wemedia.view.TTDashLineView;
import com.brabedex.wemedia.R;

public class StepIndicatorAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Entry i of this array and entry i of iconIds describe the same step.
     */
    private int[] labelIds = new int[] { R.string.more_login_step_label_1, R.string.more_login_step_label_2, R.string.more_login_step_label_3 };
    private int[] iconIds = new int[] { R.drawable.more_login_step_icon_a, R.drawable.more_login_step_icon_b, R.drawable.more_login_step_icon_c };

    public StepIndicatorAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Hard-coded count. Adding a step means extending both arrays and moving the last-step
        // check in getView.
        return 3;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.main_tab_more_loginl_space_item, null);
        }

        // The views are looked up on every call, because no holder is kept.
        RelativeLayout layout 	= (RelativeLayout)convertView.findViewById(R.id.rl_main_tab_more_login_space_item_container);
        ImageView imageView 	= (ImageView) layout.findViewById(R.id.ig_main_tab_more_login_space_item_icon);
        TextView textView 		= (TextView) layout.findViewById(R.id.tv_main_tab_more_login_space_item_title);
        
        TTDashLineView line = (TTDashLineView)convertView.findViewById(R.id.ttdlv_main_tab_more_login_item_separator);
        
        //the last item has no line after it
        if(position == 2)
        {
        	// INVISIBLE keeps the line's space, so the last row is as tall as the others. The
        	// VISIBLE branch restores a recycled last-step view.
        	line.setVisibility(View.INVISIBLE);
        }else{
        	line.setVisibility(View.VISIBLE);
        }

        textView.setText(labelIds[position]);
        // The icon is set as the background, not as the image source.
        imageView.setBackgroundResource(iconIds[position]);

        return convertView;
    }

}
