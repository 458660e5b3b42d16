/*
 * Keeps the tab strip in step with the ranking pager by reading RankingActivity's indicator, tabs
 * and tabWidth directly. On selection it gives the indicator and the chosen tab the left, middle
 * or right background and recolours all three tabs. While the pager scrolls, it slides the
 * indicator by a fraction of a tab width.
 */
package com.brabedex.wemedia.square.views;

import android.graphics.Color;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.square.components.ScrollListener;

class RankingPageListener implements ScrollListener {

	RankingPageListener(RankingActivity activity)
	{
		this.activity = activity;
	}
	final RankingActivity activity;
	
	@Override
	public void onPageSelected(int position) {
		if (position == 0)
        {        	
        	this.activity.indicator
            .setBackgroundResource(R.drawable.tab_ranking_left);
        	this.activity.tabs[0].setBackgroundResource(R.drawable.tab_ranking_left);
        	
        }
        else if (position == 1)
        {
        	this.activity.indicator
            .setBackgroundResource(R.drawable.tab_ranking_middle);
        	this.activity.tabs[1].setBackgroundResource(R.drawable.tab_ranking_middle);
        	        	
        }
        else if (position == 2)
        {
        	this.activity.indicator
            .setBackgroundResource(R.drawable.tab_ranking_right);
        	this.activity.tabs[2].setBackgroundResource(R.drawable.tab_ranking_right);
        	
        }
        // Unselected tabs get grey text and a transparent background, clearing the background they
        // were given when selected.
        for (int i = 0; i < this.activity.tabs.length; i++)
        {
        	if (i == position)
        	{
        		this.activity.tabs[i].setTextColor(Color.parseColor("#ffffff"));
        	}
        	else
        	{
        		this.activity.tabs[i].setTextColor(Color.parseColor("#747064"));
        		this.activity.tabs[i].setBackgroundColor(0x00000000);
        	}
        }
	}

	@Override
	public void onPageScrolled(int isnext, float positionOffset, int currentIndex) {
        // Example: tabWidth 334, currentIndex 1, positionOffset 0.5 and isnext 1 give x = 334 +
        // 167 = 501; with isnext 0 the result is 334 − 167 = 167.
        int tabx = this.activity.tabWidth * currentIndex;
        if (isnext == 1)
        {
        	int offset = (int)(this.activity.tabWidth * positionOffset);
        	this.activity.indicator.setX(tabx + offset);
        }
        else
        {
        	int offset = (int)(this.activity.tabWidth * positionOffset);
        	this.activity.indicator.setX(tabx - offset);
        }
	}
}
