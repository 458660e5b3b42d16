/*
 * Holds public references to the subviews of a subscription tag cell, so a grid adapter can bind a
 * reused cell without looking each view up again.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SubscriptionTagViewHolder {
	/** 书刊列表项容器 */
	public RelativeLayout container;
	/** 书刊封面 */
	public ImageView cover;
	/** 书刊标题 */
	public TextView title;
	/** 底部栏背景 */
	public LinearLayout bottomBar;
	/** 文章数 */
	public TextView countText;
	/** 是否已订阅 */
	public ImageView subscribedMark;
}
