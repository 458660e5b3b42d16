/*
 * Holds a named, typed list of results as a plain bean; result is a raw List, so element types are
 * unchecked and callers must cast what they read.
 */
package com.brabedex.wemedia.group.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

import java.util.List;

public class GroupCircleHomeBean extends BaseBean{
	String name;
	List result;
	String type;
	public String getName() {
		return name;
	}
	public List getResult() {
		return result;
	}
	public String getType() {
		return type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setResult(List result) {
		this.result = result;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
