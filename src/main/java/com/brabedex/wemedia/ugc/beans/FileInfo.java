/*
 * Plain holder with getters and setters and no checks; width and height start at 0 and path at
 * null until set.
 */
package com.brabedex.wemedia.ugc.beans;

/**
 * An image of a post: the storage path it was uploaded under and its size in pixels, sent to the
 * server as {"path", "width", "height"}.
 */
public class FileInfo {
	private String path;
	private int width;
	private int height;

	public int getHeight() {
		return height;
	}

	public String getPath() {
		return path;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
