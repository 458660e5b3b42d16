/*
 * Shows one TextView tab for each page of a TTViewPager's adapter, in a row that scrolls sideways.
 * onDraw draws a sliding indicator under the tabs, an underline the full width of the row, and
 * dividers between tabs. setViewPager reads the adapter, installs a TabBarPageListener on the
 * pager and builds the tabs; each tab gets a TabClickListener with its index. The fields the
 * indicator reads, currentPosition and currentOffset, are package-private, as are selectTab,
 * scrollToChild and getTabWidth, so those listeners can reach them. The tab colours and the
 * indicator are tracked apart: selectedPosition changes only on selection, while the indicator
 * fields are read at every draw.
 */
package com.brabedex.common.slidingtabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;

/**
 * A row of tab titles above a TTViewPager, one per page, with a line under the selected tab that
 * follows the pager while it scrolls. Looks come from the PagerSlidingTabBar attributes.
 */
public class PagerSlidingTabBar extends HorizontalScrollView {
	/**
	 * Colour of unselected tab titles; the selected tab uses SELECTED_TEXT_COLOR, which is also
	 * the default indicator colour.
	 */
	private static final int TEXT_COLOR = Color.parseColor("#756e64");
	private static final int SELECTED_TEXT_COLOR = Color.parseColor("#ff7700");

	/**
	 * The scroll view's only child, holding the tabs in page order, so child i is the tab for page
	 * i.
	 */
	private LinearLayout tabsContainer;
	TTViewPager pager;
	private TabChangeListener tabChangeListener;

	/** The page the indicator starts from and how far it has moved towards the next one. */
	int currentPosition = 0;
	float currentOffset = 0f;
	/**
	 * The page whose tab title is highlighted; only setViewPager and selectTab change it.
	 */
	private int selectedPosition = 0;

	private Paint rectPaint;
	private Paint dividerPaint;

	/**
	 * These defaults are replaced by any PagerSlidingTabBar attribute given to the view.
	 */
	private int indicatorColor = SELECTED_TEXT_COLOR;
	private int underlineColor = 0x1a000000;
	private int dividerColor = 0x1a000000;
	private int indicatorHeight;
	/**
	 * 0 means the indicator is as wide as its tab; a positive width narrower than the tab is
	 * centred under it.
	 */
	private int indicatorWidth = 0;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	/**
	 * Pixels kept between the bar's left edge and a tab that scrollToChild brings into view.
	 */
	private int scrollOffset;
	private boolean shouldExpand = false;
	private int tabBackgroundResId = 0;
	/**
	 * In sp, applied to every tab in buildTabs.
	 */
	private int textSize = 16;

	public PagerSlidingTabBar(Context context) {
		this(context, null);
	}

	public PagerSlidingTabBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the tab row to at least the bar's width, so expanded tabs can share that
		// width.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the indicator, underline and dividers are drawn
		// there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults in dp, converted for the screen density before the attributes may replace them.
		indicatorHeight = dp(2);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(12);
		scrollOffset = dp(52);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabBar);
		// Each getter falls back to the value already in the field when the attribute is absent.
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabBar_indicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabBar_underlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabBar_dividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_indicatorHeight, indicatorHeight);
		indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_indicatorWidth, indicatorWidth);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_underlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_dividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_tabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabBar_tabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabBar_shouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabBar_scrollOffset, scrollOffset);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		// All dividers are drawn as 1 dp lines with this paint, and onDraw sets its colour each
		// time.
		dividerPaint.setStrokeWidth(dp(1));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Tabs spread over the whole width (true) or keep their own width and scroll (false).
	 */
	void setShouldExpand(boolean shouldExpand) {
		// Only stored: buildTabs chooses the tabs' layout params, so existing tabs keep theirs
		// until setViewPager runs again.
		this.shouldExpand = shouldExpand;
	}

	/**
	 * Builds one tab per page of the pager's adapter. notifyPager true first tells the pager that
	 * its adapter's page list changed, for a caller that has added or removed pages.
	 */
	public void setViewPager(TTViewPager pager, boolean notifyPager) {
		this.pager = pager;
		PagerAdapter adapter = pager.getAdapter();
		// Done before the tabs are built, so the tab count follows the adapter's new page list.
		if (notifyPager) {
			adapter.notifyDataSetChanged();
		}
		pager.setOnPageChangeListener(new TabBarPageListener(this));
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		// The indicator starts directly under the current page's tab, with no slide.
		currentOffset = 0f;
		buildTabs(adapter);
	}

	public void setOnTabChangeListener(TabChangeListener listener) {
		tabChangeListener = listener;
	}

	private void buildTabs(PagerAdapter adapter) {
		// Old tabs are removed first, so calling setViewPager again rebuilds the row rather than
		// adding to it.
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			}
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Expanded tabs share the free width equally through width 0 and weight 1; otherwise
			// each tab is as wide as its title plus tabPadding on each side.
			LinearLayout.LayoutParams lp = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, lp);
		}
		// Run after all tabs exist, since updateTabStyles walks the container's children.
		updateTabStyles();
		invalidate();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
		}
	}

	/**
	 * The page listener reports a newly selected page: restyle the tabs and tell the listener.
	 */
	void selectTab(int position) {
		// A repeated position still restyles the tabs and notifies the listener again.
		selectedPosition = position;
		updateTabStyles();
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(position);
		}
	}

	/**
	 * Keeps the tab at position, moved by offset pixels, scrollOffset from the left edge.
	 */
	void scrollToChild(int position, int offset) {
		// A position past the last tab, for instance before any tabs are built, does nothing.
		if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Example: tab 2 at left 300, with offset 40 and a scrollOffset of 104, scrolls to 236.
		// For the first tab at rest the margin is skipped, so it scrolls to 0.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// HorizontalScrollView keeps scrollTo within its scrollable range, so a negative or
		// too-large value is held at the nearest end.
		scrollTo(newScrollX, 0);
	}

	int getTabWidth(int position) {
		// Out-of-range positions give 0 rather than throwing.
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return 0;
		}
		return tabsContainer.getChildAt(position).getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// The layout editor preview skips the custom drawing, and so does an empty row.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// The line under the selected tab slides towards the next tab as the pager scrolls.
		View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend: with an offset of 0.25, a tab left of 0 and a next tab left of 200,
			// the line's left edge is 50.
			lineLeft = currentOffset * nextTab.getLeft() + (1f - currentOffset) * lineLeft;
			lineRight = currentOffset * nextTab.getRight() + (1f - currentOffset) * lineRight;
		}
		// Only a narrower line is centred; an indicatorWidth at least as wide as the span keeps
		// the full span.
		if (indicatorWidth > 0 && indicatorWidth < lineRight - lineLeft) {
			float center = (lineLeft + lineRight) / 2;
			lineLeft = center - indicatorWidth / 2f;
			lineRight = center + indicatorWidth / 2f;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		rectPaint.setColor(underlineColor);
		// The underline spans the whole tab row, which may be wider than the bar. It is drawn
		// after the indicator, over its bottom underlineHeight pixels.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		dividerPaint.setColor(dividerColor);
		// Draws tabCount - 1 lines, one at each tab's right edge except the last, inset by
		// dividerPadding at the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}
}
