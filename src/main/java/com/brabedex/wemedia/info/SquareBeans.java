/*
 * Stores the square menu entry's model and title as plain strings with no validation. A model
 * outside "1" to "5" is held unchanged, and handling it is left to whoever reads getModel.
 */
package com.brabedex.wemedia.info;

import com.brabedex.wemedia.base.beans.BaseBean;

/**
 * 广场菜单项。model ("1" to "5") chooses the page the item opens. BaseBean.setJson fills the
 * fields by name from the cached square list, so the names are the JSON keys.
 */
public class SquareBeans extends BaseBean {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	private String model;
	private String title;

	public String getModel() {
		return model;
	}

	public String getTitle() {
		return title;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
