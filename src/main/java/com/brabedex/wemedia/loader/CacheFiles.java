/*
 * Builds File handles for on-disk caches, one per screen or item, under the directories in
 * StoragePaths. The methods only compose paths; none creates, reads or checks a file, so callers
 * must handle files that do not exist. Most names are a fixed word plus ".cache". Methods that
 * take an id or a filter put it into the name, so each item gets its own file.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CacheFiles {
	// cached home page
	public static File getHomeFile() {
		// mainCacheDir already ends in "/", so the name is appended directly here, while most of
		// the other methods also insert File.separator.
		return new File(StoragePaths.mainCacheDir + "home" + ".cache");
	}

	public static File getSquareFile() {
		return new File(StoragePaths.mainCacheDir + "square" + ".cache");
	}

	public static File getChooseArticleFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "choosearticle" + ".cache");
	}

	public static File getChooseTopicFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "choosetopic" + ".cache");
	}

	public static File getAllTitlesFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "allwemediatitle" + ".cache");
	}

	public static File getUserArticlesFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "userarticles" + ".cache");
	}

	public static File getAdMediaFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "admedia" + ".cache");
	}

	public static File getRecommendMediaFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "recommendmedia" + ".cache");
	}

	public static File getNewMediaFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "newmedia" + ".cache");
	}
	
	@Deprecated
	public static File getOthersMediaFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "othersmedia" + ".cache");
	}
	
	public static File getRankNewsFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "ranknews" + ".cache");
	}
	
	public static File getRankMediaFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "rankmedia" + ".cache");
	}
	
	public static File getAllTagsFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "alltags" + ".cache");
	}
	
	public static File getTopTagsFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "toptags" + ".cache");
	}
	
	public static File getDateDetailsFile() {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "datedetails" + ".cache");
	}
	
	/**
	 * For example, topicId 42 gives mainCacheDir + "/othertopic_42.cache".
	 */
	public static File getOtherTopicFile(int topicId) {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ "othertopic" + "_" + topicId + ".cache");
	}
	
	/**
	 * The user id string goes into the name as given, directly after chatCacheDir's trailing
	 * slash.
	 */
	public static File getChatFile(String targetUserId) {
		return new File(StoragePaths.chatCacheDir
				+ targetUserId + ".cache");

	}
	
	public static File getPaperCacheFile(int wemediaId) {
		return new File(StoragePaths.paperCacheDir + File.separator
				+ wemediaId + ".cache");
	}
	
	public static File getOtherArticleFile(int articleId) {
		return new File(StoragePaths.articleCacheDir+ File.separator
				+ "otherarticle" + "_" + articleId +".cache");
	}
	
	/**
	 * This name has no ".cache" suffix: wemediaId 7 and articleId 42 give "7_42" under
	 * paperCacheDir.
	 */
	public static File getPaperPageFile(int wemediaId, int articleId) {
		return new File(StoragePaths.paperCacheDir + File.separator
				+ wemediaId+"_"+articleId);
	}
	
	/**
	 * The name combines both arguments, so each pair of media type and filter has its own cache
	 * file.
	 */
	public static File getCommonMediaFile(int mediaType, String filterType) {
		return new File(StoragePaths.mainCacheDir + File.separator
				+ buildCommonMediaName(mediaType, filterType));
	}
	
	/**
	 * URL-encoding the filter keeps characters such as "/" and spaces out of the file name; offset
	 * 3 with filter "a b" fills the %s slot with "3_a+b".
	 */
	private static String buildCommonMediaName(int offset, String filterList) {
		StringBuffer fileName = new StringBuffer();

		try {
			StringUtils.appendFormatted(fileName, "commonmedia_%s.cache", offset + "_" + URLEncoder.encode(filterList,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run; if it did, the returned name would be empty.
			e.printStackTrace();
		}
		
		return fileName.toString();
	}

}
