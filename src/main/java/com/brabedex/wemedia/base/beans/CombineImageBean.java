/*
 * Plain holder that pairs an ImageView with its top and bottom offsets and its width and height,
 * all in ints. It does not extend BaseBean, so it is filled only through its setters.
 */
package com.brabedex.wemedia.base.beans;

import android.widget.ImageView;

/**
 * 组合图片的实体类
 */
public class CombineImageBean {
	/**
	 * 距离顶部的距离
	 */
	private int top;
	/**
	 * 距离底部的距离
	 */
	private int bottom;
	/**
	 * 宽
	 */
	private int widht;
	/**
	 * 高
	 */
	private int height;
	/**
	 * 对应图片控件
	 */
	private ImageView image;

	public int getBottom() {
		return bottom;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Returns the view itself, so the bean keeps a reference to that view.
	 */
	public ImageView getImage() {
		return image;
	}

	public int getTop() {
		return top;
	}

	public int getWidht() {
		return widht;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setWidht(int widht) {
		this.widht = widht;
	}

}
