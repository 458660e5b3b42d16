/*
 * Four read-only string fields. With no setters, they get values only through BaseBean.
 */
package com.brabedex.wemedia.base.beans;

/**
 * 图片信息。One element of an images array; BaseBean.setJson fills the fields by name, so the names
 * are the JSON keys. Sizes are strings, as setJson stores numbers.
 */
public class ImageBean extends BaseBean {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	private String height;
	private String imgUrl;
	private String path;
	private String width;

	public String getHeight() {
		return height;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPath() {
		return path;
	}

	public String getWidth() {
		return width;
	}

}
