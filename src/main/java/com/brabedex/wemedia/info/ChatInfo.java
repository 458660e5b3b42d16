/*
 * Pairs a chat message's text with an image URL. The only constructor takes both values, though
 * either may be null.
 */
package com.brabedex.wemedia.info;

public class ChatInfo {
	
	String Content;
	String imagUrl;
	
	public ChatInfo(String content,String url){
		this.Content=content;
		this.imagUrl=url;
	}

	public String getContent() {
		return Content;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}
	

}
