/*
 * Holds what a ranking page needs (colours, pixel paddings, the pager and two callbacks) and
 * starts a RankListTask of its type from loadRankings. RankListTask reads these package fields
 * directly.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;

import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabSource;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.listener.ListHost;

public class TabBarController implements TabSource {

	static final int TYPE_ARTICLES = 0;
	static final int TYPE_PEOPLE = 1;

	TTViewPager viewPager;
	TabInfo sourcePage;

	int normalColor;
	int selectedColor;

	int leftPadding;
	int topPadding;
	int rightPadding;

	int padding2Left;
	int padding2Top;
	int padding2Right;

	ListHost articleSource;
	JsonCallback peopleSource;

	private int type;
	
	Context context;

	public TabBarController(TTViewPager viewPager, TabInfo sourcePage, int type,
			ListHost articleSource, JsonCallback peopleSource) {

		// Both colours are the same opaque ARGB value.
		normalColor = 0xFF333333;
		selectedColor = 0xFF333333;

		this.viewPager = viewPager;
		this.sourcePage = sourcePage;
		this.type = type;
		this.articleSource = articleSource;
		this.peopleSource = peopleSource;
		
		// Without a pager, context stays null and all paddings stay 0; RankListTask then passes
		// that null context to its connectivity check.
		if(null != viewPager){
			context = viewPager.getContext();
			leftPadding = DimenUtil.dpToPx(context, 2.0);
			topPadding = DimenUtil.dpToPx(context, 42.0);
			rightPadding = DimenUtil.dpToPx(context, 0.0);

			padding2Left = DimenUtil.dpToPx(context, 2.0);
			padding2Top = DimenUtil.dpToPx(context, 42.0);
			padding2Right = DimenUtil.dpToPx(context, 0.0);
		}
		
	}

	@Override
	public TabInfo getTabInfo() {
		return sourcePage;
	}

	/**
	 * Each call starts a new RankListTask, which marks the page ready at once and updates the flag
	 * when the data arrives.
	 */
	public void loadRankings() {
		new RankListTask(this, type).start();
	}
}
