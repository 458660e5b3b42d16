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

/**
 * Adapter for a fixed three-step indicator. Each step shows one label and one icon, taken from the
 * two parallel arrays by position.
 */
public class StepIndicatorAdapter extends BaseAdapter
{
    private Context context;
    /**
     * labelIds and iconIds must have as many entries as getCount() returns, because getView
     * indexes both arrays by position.
     */
    private int[] labelIds = new int[] { 2131362007, 2131362008, 2131362009 };
    private int[] iconIds = new int[] { 2130838018, 2130838017, 2130838016 };

    public StepIndicatorAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Fixed at 3 to match the arrays. Changing the step count means changing both arrays and
        // the last-item check in getView.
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
    		convertView = LayoutInflater.from(context).inflate(2130903185, null);
        }

        RelativeLayout layout 	= (RelativeLayout)convertView.findViewById(2131034865);
        ImageView imageView 	= (ImageView) layout.findViewById(2131034866);
        TextView textView 		= (TextView) layout.findViewById(2131034867);
        
        TTDashLineView line = (TTDashLineView)convertView.findViewById(2131034868);
        
        //the last item has no line after it
        if(position == 2)
        {
        	// INVISIBLE rather than GONE keeps the line's space, so the last step lays out like
        	// the others.
        	line.setVisibility(View.INVISIBLE);
        }else{
        	line.setVisibility(View.VISIBLE);
        }

        textView.setText(labelIds[position]);
        imageView.setBackgroundResource(iconIds[position]);

        return convertView;
    }

}
