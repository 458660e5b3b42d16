/*
 * Groups three text fields, tip, jealous and title, with plain accessors. None is validated, and
 * each starts as null.
 */
package com.brabedex.wemedia.info;

public class DateDetailsTypeInfo {
	String tip;//句话
	String jealous;//可以说
	String title;//标题
	
	public String getJealous() {
		return jealous;
	}
	public String getTip() {
		return tip;
	}
	public String getTitle() {
		return title;
	}
	public void setJealous(String jealous) {
		this.jealous = jealous;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
