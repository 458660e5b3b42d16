/*
 * Mutable holder for one recommended app: its numeric id, title, short intro, logo image URL and
 * download URL. It has getters and setters and no validation.
 */
package com.brabedex.wemedia.info;

/**
 * A recommended app: apk_id, apk_title, apk_intro, logo_url and down_url of the recommend list.
 */
public class RecommendInfo {
	/**
	 * Stays 0 until setId is called.
	 */
	private int id;

	private String title;

	private String intro;

	private String imageUrl;

	private String apkUrl;

	public String getApkUrl() {
		return apkUrl;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIntro() {
		return intro;
	}

	public String getTitle() {
		return title;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
