/*
 * Plain mutable holder for a single path. Nothing here checks or resolves the path.
 */
package com.brabedex.wemedia.info;

/**
 * One image of a MediaArticle, from the "path" of an "images" entry.
 */
public class MediaImage {
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
