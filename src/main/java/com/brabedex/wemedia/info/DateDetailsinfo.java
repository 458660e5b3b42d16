/*
 * Holds a background image URL, a thumbnail URL and two lists, with plain accessors and no logic.
 */
package com.brabedex.wemedia.info;

import java.util.List;

public class DateDetailsinfo {
	
	String backgroundUrl;//返回图片url
	String thumbnailUrl;//头像url
	/**
	 * Both lists are raw List types, so no element type is checked and callers must cast what they
	 * read. The setters keep the given list reference rather than a copy.
	 */
	List recommendList;//推荐
	List typeList;//分组返回

	public String getBackgroundUrl() {
		return backgroundUrl;
	}
	public List getRecommendList() {
		return recommendList;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public List getTypeList() {
		return typeList;
	}
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
	public void setRecommendList(List recommendList) {
		this.recommendList = recommendList;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public void setTypeList(List typeList) {
		this.typeList = typeList;
	}

}
