/*
 * Holds Android styleable tables for custom views: each int array lists the attribute resource ids
 * a view reads, and each int constant named Array_attribute is that attribute's position in its
 * array, the index passed to a TypedArray after obtainStyledAttributes. The index constants must
 * stay in step with their array's order, so adding or reordering an id shifts the indexes that
 * follow it.
 */
package com.brabedex.wemedia;

public final class R$styleable
{
  /**
   * Single-entry tables such as AbsSpinner, FlingGalleryView and NetWorkImageView have only index
   * 0 as a valid position.
   */
  public static final int[] AbsSpinner = { 2130771993 };
  public static final int AbsSpinner_entries = 0;
  /**
   * Nine ids, so the CircleFlowIndicator indexes run 0 to 8; activeColor reads the first entry and
   * activeRadius the ninth.
   */
  public static final int[] CircleFlowIndicator = { 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
  public static final int CircleFlowIndicator_activeColor = 0;
  public static final int CircleFlowIndicator_activeRadius = 8;
  public static final int CircleFlowIndicator_activeType = 6;
  public static final int CircleFlowIndicator_centered = 3;
  public static final int CircleFlowIndicator_circleSeparation = 7;
  public static final int CircleFlowIndicator_fadeOut = 4;
  public static final int CircleFlowIndicator_inactiveColor = 1;
  public static final int CircleFlowIndicator_inactiveType = 5;
  public static final int CircleFlowIndicator_radius = 2;
  public static final int[] FlingGalleryView = { 2130771992 };
  public static final int FlingGalleryView_defaultScreen = 0;
  /**
   * Four ids; gravity is index 0, and animationDuration, spacing and unselectedAlpha follow at 1,
   * 2 and 3.
   */
  public static final int[] Gallery = { 2130771994, 2130771996, 2130771997, 2130771998 };
  public static final int Gallery_animationDuration = 1;
  public static final int Gallery_gravity = 0;
  public static final int Gallery_spacing = 2;
  public static final int Gallery_unselectedAlpha = 3;
  public static final int[] NetWorkImageView = { 2130771968 };
  public static final int NetWorkImageView_fullScreen = 0;
  /**
   * Eleven ids with indexes 0 to 10; indicatorColor is the first and shouldExpand the last.
   */
  public static final int[] PagerSlidingTabBar = { 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027 };
  public static final int PagerSlidingTabBar_dividerColor = 2;
  public static final int PagerSlidingTabBar_dividerPadding = 6;
  public static final int PagerSlidingTabBar_indicatorColor = 0;
  public static final int PagerSlidingTabBar_indicatorHeight = 4;
  public static final int PagerSlidingTabBar_indicatorWidth = 3;
  public static final int PagerSlidingTabBar_scrollOffset = 8;
  public static final int PagerSlidingTabBar_shouldExpand = 10;
  public static final int PagerSlidingTabBar_tabBackground = 9;
  public static final int PagerSlidingTabBar_tabPaddingLeftRight = 7;
  public static final int PagerSlidingTabBar_underlineColor = 1;
  public static final int PagerSlidingTabBar_underlineHeight = 5;
  /**
   * PullToRefresh has four ids indexed 0 to 3 by the PullToRefresh_ constants below, which sit
   * after the two PullToRefreshListView indexes.
   */
  public static final int[] PullToRefresh = { 2130772013, 2130772014, 2130772015, 2130772016 };
  public static final int[] PullToRefreshListView = { 2130771969, 2130771970 };
  public static final int PullToRefreshListView_progressType = 0;
  public static final int PullToRefreshListView_pullType = 1;
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_headerBackground = 1;
  public static final int PullToRefresh_headerTextColor = 2;
  public static final int PullToRefresh_refreshMode = 3;
  /**
   * Fourteen ids; the SlidingMenu indexes cover 0 to 13, with mode at 0 and selectorDrawable at
   * 13.
   */
  public static final int[] SlidingMenu = { 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012 };
  public static final int SlidingMenu_behindOffset = 3;
  public static final int SlidingMenu_behindScrollScale = 5;
  public static final int SlidingMenu_behindWidth = 4;
  public static final int SlidingMenu_fadeDegree = 11;
  public static final int SlidingMenu_fadeEnabled = 10;
  public static final int SlidingMenu_mode = 0;
  public static final int SlidingMenu_selectorDrawable = 13;
  public static final int SlidingMenu_selectorEnabled = 12;
  public static final int SlidingMenu_shadowDrawable = 8;
  public static final int SlidingMenu_shadowWidth = 9;
  public static final int SlidingMenu_touchModeAbove = 6;
  public static final int SlidingMenu_touchModeBehind = 7;
  public static final int SlidingMenu_viewAbove = 1;
  public static final int SlidingMenu_viewBehind = 2;
  /**
   * Seven ids indexed 0 to 6, from dashColor at 0 to lineGravity at 6.
   */
  public static final int[] TTDashLineView = { 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035 };
  public static final int TTDashLineView_dashColor = 0;
  public static final int TTDashLineView_dashGap = 1;
  public static final int TTDashLineView_dashLength = 2;
  public static final int TTDashLineView_dashOffset = 4;
  public static final int TTDashLineView_dashThickness = 3;
  public static final int TTDashLineView_lineGravity = 6;
  public static final int TTDashLineView_lineOrientation = 5;
  /**
   * Eleven ids indexed 0 to 10, from titlePadding at 0 to customTypeface at 10.
   */
  public static final int[] TitleFlowIndicator = { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
  public static final int TitleFlowIndicator_clipPadding = 1;
  public static final int TitleFlowIndicator_customTypeface = 10;
  public static final int TitleFlowIndicator_footerColor = 8;
  public static final int TitleFlowIndicator_footerLineHeight = 7;
  public static final int TitleFlowIndicator_footerTriangleHeight = 9;
  public static final int TitleFlowIndicator_selectedBold = 3;
  public static final int TitleFlowIndicator_selectedColor = 2;
  public static final int TitleFlowIndicator_selectedSize = 4;
  public static final int TitleFlowIndicator_textColor = 5;
  public static final int TitleFlowIndicator_textSize = 6;
  public static final int TitleFlowIndicator_titlePadding = 0;
  /**
   * ViewFlow and XListView each read one attribute, at index 0.
   */
  public static final int[] ViewFlow = { 2130771971 };
  public static final int ViewFlow_sidebuffer = 0;
  public static final int[] XListView = {2130772028};
  public static final int XListView_xRefreshMode = 0;
}
