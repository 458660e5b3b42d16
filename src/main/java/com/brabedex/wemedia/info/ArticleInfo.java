/*
 * Carries one article record as six string fields with plain getters and setters, and nothing is
 * validated or converted. The fields have package access, so classes in the same package can read
 * or write them directly without going through the setters.
 */
package com.brabedex.wemedia.info;

public class ArticleInfo {
	String id;
	String articleId;
    String mark;
    String imagposition;
    String imagPath;
    String type;
	public String getArticleId() {
		return articleId;
	}
	public String getId() {
		return id;
	}
	public String getImagPath() {
		return imagPath;
	}
	public String getImagposition() {
		return imagposition;
	}
	public String getMark() {
		return mark;
	}
	public String getType() {
		return type;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagPath(String imagPath) {
		this.imagPath = imagPath;
	}
	public void setImagposition(String imagposition) {
		this.imagposition = imagposition;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	

}
