/*
 * Each constant keeps its header string, set once in the constructor, with no other logic.
 */
package com.brabedex.wemedia.util;

/**
 * Image file types, known by the first bytes of the file. getHeader gives those bytes as
 * upper-case hex, the form CommonUtils.getFileType compares a file's start with.
 */
public enum FileType {

	JPEG("FFD8FF"),

	PNG("89504E47"),

	GIF("47494638"),

	BMP("424D");

	private String header;

	private FileType(String header) {
		this.header = header;
	}

	public String getHeader() {
		return header;
	}
}
