package com.brabedex.common.widget.ad;

/**
 * Selects the colour of the selected dot in TTAdIndicatorView. Stop uses activeColor and Moving
 * uses movingColor; Unknown sets no colour of its own.
 */
public enum IndicatorState {
	/**
	 * 移动中
	 */
	Moving,
	/**
	 * 固定选中
	 */
	Stop,
	/**
	 * 未知
	 */
	Unknown
}
