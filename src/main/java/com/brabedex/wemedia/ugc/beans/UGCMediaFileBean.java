/*
 * Serializable holder for one picked media file: its decoded bitmap, raw bytes, name, path and
 * FileType. The setters store the given values as is, and no field is checked or derived from
 * another.
 */
package com.brabedex.wemedia.ugc.beans;

import android.graphics.Bitmap;

import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.util.FileType;

public class UGCMediaFileBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private Bitmap bitMap;
	/**
	 * share() Base64-encodes these bytes for each non-null entry, so they must be set before
	 * sharing.
	 */
	private byte[] fileData;
	private String fileName;
	private String filePath;
	private FileType fileType;

	public Bitmap getBitMap() {
		return bitMap;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setBitMap(Bitmap bitMap) {
		this.bitMap = bitMap;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

}
