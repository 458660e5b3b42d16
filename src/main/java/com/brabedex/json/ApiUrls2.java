/*
 * Builds every URL of the older reader API as plain strings, without network access. Most methods
 * hand a path format and its arguments to build, which prefixes HOST and "/index.php/", fills the
 * placeholders and appends the access token from token(). Free-text arguments pass through encode
 * first; ids, pages and flags are formatted as decimals. getPostViewUrl(int) and
 * getTopicArticlesUrl build their own URLs on other hosts and bypass build, so they carry no
 * access_token. The class keeps no state, so any method can be called at any time and in any
 * order.
 */
package com.brabedex.json;

import com.brabedex.common.util.HashUtils;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 旧版阅读器接口地址：与 ApiUrls 同一主机，参数都在查询串里，末尾带 access_token。
 * 字符串参数按 UTF-8 编码；页码从 1 开始（getTopicArticlesUrl 除外）。
 */
public class ApiUrls2 {

	/**
	 * Shared by every URL made through build; getPostViewUrl(int) and getTopicArticlesUrl use
	 * their own hosts instead.
	 */
	private static final String HOST = "http://api.reader.example";

	/**
	 * Called once per build, so every URL gets a fresh HashUtils.hash call on the same fixed
	 * input, appended as access_token.
	 */
	private static String token() {
		return HashUtils.hash("ACCESS_TOKEN_SECRET");
	}

	/** A query value in UTF-8 URL encoding; null gives "". */
	public static String encode(String value) {
		// A null value is sent as an empty parameter, not as the text "null". URLEncoder uses form
		// encoding: "a b&c?" becomes "a+b%26c%3F", so spaces arrive as '+'. Every Java platform
		// must support UTF-8, so the catch branch returning "" is not expected to run.
		try {
			return URLEncoder.encode(value == null ? "" : value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Builds HOST + "/index.php/" + path, where path is a format string whose query (if any) is
	 * followed by the access_token.
	 */
	private static String build(String path, Object... args) {
		// Order matters: host prefix, then the formatted path, then the separator chosen from the
		// raw path, then the token.
		StringBuffer sb = new StringBuffer();
		StringUtils.appendFormatted(sb, "%s/index.php/", HOST);
		StringUtils.appendFormatted(sb, path, args);
		// The test reads the unformatted path, which is enough because int arguments and encode
		// output never contain '?'. Example: "media/get_media_count?media_id=%d" with 7 gives HOST
		// + "/index.php/media/get_media_count?media_id=7&access_token=" + token, while
		// "media/get_media_class" gets "?access_token=" instead.
		sb.append(path.indexOf('?') == -1 ? "?" : "&");
		StringUtils.appendFormatted(sb, "access_token=%s", token());
		return sb.toString();
	}

	// ---- 自媒体 ----

	public static String getMediaClassUrl() {
		return build("media/get_media_class");
	}

	public static String getClassMediaListUrl(int classId, int page) {
		// Only numeric arguments, so nothing goes through encode; page is sent exactly as the
		// caller passes it.
		return build("media/get_class_media_list?class_id=%d&page=%d", classId, page);
	}

	public static String getChoiceMediaListUrl() {
		return build("media/get_choice_media_list");
	}

	public static String getMediaHighRecommendUrl() {
		return build("media/get_media_high_recommend");
	}

	public static String getMediaLatestAccountUrl() {
		return build("media/get_media_latest_account");
	}

	public static String getMediaLabelListUrl() {
		return build("media/get_media_label_list");
	}

	public static String getMediaListByKeywordUrl(String keyword, int page) {
		// The keyword is free text and is encoded, so a space or '&' in it cannot split the query.
		return build("media/get_media_list_by_keyword?keyword=%s&page=%d", encode(keyword), page);
	}

	public static String getHotAccountListUrl() {
		return build("rank/get_hot_account_list");
	}

	public static String getMediaCountUrl(int mediaId) {
		return build("media/get_media_count?media_id=%d", mediaId);
	}

	public static String getAccountListUrl(int mediaId, int page) {
		return build("media/get_account_list?media_id=%d&page=%d", mediaId, page);
	}

	public static String getArticleNumberUrl(int mediaId) {
		return build("media/get_article_number?media_id=%d", mediaId);
	}

	public static String addAccountUrl(String account, int uid) {
		// account is user text and is encoded; uid is formatted as a plain decimal.
		return build("media/add_account?account=%s&uid=%d", encode(account), uid);
	}

	public static String addAccountFavoriteUrl(int uid, int mediaId) {
		return build("member/add_account_favorite?uid=%d&media_id=%d", uid, mediaId);
	}

	public static String cancelAccountFavoriteUrl(int uid, int mediaId) {
		return build("member/cancel_account_favorite?uid=%d&media_id=%d", uid, mediaId);
	}

	// ---- 文章 ----

	public static String getChoicePaperUrl(int page) {
		return build("paper/get_choice_paper?page=%d", page);
	}

	public static String getChannelPaperLatestUrl(int channelId, int page) {
		return build("paper/get_channel_paper_latest?channel_id=%d&page=%d", channelId, page);
	}

	public static String getAccountFavoritePaperListUrl(int uid, int page) {
		return build("paper/get_account_favorite_paper_list?uid=%d&page=%d", uid, page);
	}

	public static String getMediaPaperFavoriteListUrl(int uid, int page) {
		return build("paper/get_media_paper_favorite_list?uid=%d&page=%d", uid, page);
	}

	public static String getHotPaperListUrl() {
		return build("rank/get_hot_paper_list");
	}

	public static String getUserNewArticlesUrl(String tag0, String tag1, int page) {
		// Both tags are encoded separately; a null tag yields an empty tag_0 or tag_1 value, not a
		// missing key.
		return build("paper/get_user_new_articles?tag_0=%s&tag_1=%s&page=%d", encode(tag0), encode(tag1), page);
	}

	/**
	 * The article body comes from the same post/view endpoint as ArticleFetcher, so its answer
	 * has the new-API shape (data.detail, data.related_articles).
	 */
	public static String getPostViewUrl(int paperId) {
		// Built by hand on another host with no access_token; the uid is whatever
		// AccountManager.getUid2 returns at call time, appended without encoding.
		return "http://api.news.example/index.php/post/view/" + paperId + "?uid="
				+ AccountManager.getInstance().getUid2();
	}

	/**
	 * 文章的评论列表。
	 */
	public static String getPostViewUrl(int paperId, int page) {
		// Despite sharing the name, this overload hits a different endpoint: adding a page
		// argument switches from the article body to its comment list, on HOST and with the token.
		return build("mark/get_paper_mark_list?paper_id=%d&page=%d", paperId, page);
	}

	public static String getPaperCountUrl(int paperId) {
		return build("mark/get_paper_mark_count?paper_id=%d", paperId);
	}

	public static String getPaperClickTimesUrl(int uid, int paperId) {
		return build("paper/add_click_times?uid=%d&paper_id=%d", uid, paperId);
	}

	public static String getSharePaperTimesUrl(String paperId, int uid, int shareType) {
		// paperId is a String here, unlike the int ids elsewhere, so it goes through encode.
		return build("paper/add_share_times?paper_id=%s&uid=%d&share_type=%d", encode(paperId), uid, shareType);
	}

	public static String getPaperMarkUrl(String content, int paperId, int uid) {
		// The comment text travels in the query string and is encoded, so its length adds directly
		// to the URL length.
		return build("mark/add_paper_mark?content=%s&paper_id=%d&uid=%d", encode(content), paperId, uid);
	}

	public static String getPaperLikeTimesUrl(int markId) {
		return build("mark/add_like_times?mark_id=%d", markId);
	}

	// ---- 用户计数与列表 ----

	public static String getUserFavoriteCountUrl(int uid) {
		return build("member/get_user_favorite_count?uid=%d", uid);
	}

	public static String getUserMediaCountUrl(int uid) {
		return build("member/get_user_media_count?uid=%d", uid);
	}

	public static String getUserMarkCountUrl(int uid) {
		return build("member/get_user_mark_count?uid=%d", uid);
	}

	public static String getUserMarkListUrl(int uid, int page) {
		return build("mark/get_user_mark_list?uid=%d&page=%d", uid, page);
	}

	/**
	 * Target of HttpUtil.uploadFile: a multipart POST whose one part, "uploadedfile", is the avatar.
	 */
	public static String getUploadFirstUrl(int uid) {
		// Only uid sits in the query; the avatar itself travels in the multipart body.
		return build("member/upload_avatar?uid=%d", uid);
	}

	/**
	 * 用户订阅的新闻频道。
	 */
	public static String getUserSubscriptionListUrl(int uid) {
		return build("member/get_user_subscription_list?uid=%d", uid);
	}

	// ---- 专题 ----

	public static String getChoiceTopicLimitListUrl() {
		return build("topic/get_choice_topic_limit_list");
	}

	public static String getChannelTopicLimitListUrl(int channelId) {
		return build("topic/get_channel_topic_limit_list?channel_id=%d", channelId);
	}

	public static String getChoiceTopicListUrl(int page) {
		return build("topic/get_choice_topic_list?page=%d", page);
	}

	public static String getChannelTopicListUrl(int channelId, int page) {
		return build("topic/get_channel_topic_list?channel_id=%d&page=%d", channelId, page);
	}

	/**
	 * Same endpoint as GroupManager.loadTopicArticles (new-API answer: data[] and meta.topic), 20
	 * per page; page is 0-based here.
	 */
	public static String getTopicArticlesUrl(int topicId, int page) {
		// Paging here is by offset: begin = page * 20, so page 0 gives begin=0 and page 2 gives
		// begin=40, always with size=20. No access_token is appended.
		return "http://api.media-host.example/index.php/topic/articles?topic_id=" + topicId
				+ "&begin=" + page * 20 + "&size=" + 20;
	}

	// ---- 标签与订阅 ----

	public static String getHotTagsUrl() {
		return build("tag/get_hot_tags");
	}

	public static String getAllTagsUrl() {
		return build("tag/get_all_tags");
	}

	public static String getTagCountsUrl() {
		return build("tag/get_tag_counts");
	}

	public static String getHotTagsByClassUrl(int classId) {
		return build("tag/get_hot_tags_by_class?class_id=%d", classId);
	}

	public static String getTagsByClassUrl(int classId, int type, int page) {
		return build("tag/get_tags_by_class?class_id=%d&type=%d&page=%d", classId, type, page);
	}

	public static String getTagSearchUrl(String keyword) {
		return build("tag/get_tag_search?keyword=%s", encode(keyword));
	}

	public static String getTagArticleUrl(int tagId, int tagType, int page) {
		return build("tag/get_tag_article?tag_id=%d&tag_type=%d&page=%d", tagId, tagType, page);
	}

	public static String subscribeTagUrl(int uid, int tagId, int tagType) {
		return build("tag/subscribe_tag?uid=%d&tag_id=%d&tag_type=%d", uid, tagId, tagType);
	}

	public static String cancelTagUrl(int uid, int tagId, int tagType) {
		return build("tag/cancel_tag?uid=%d&tag_id=%d&tag_type=%d", uid, tagId, tagType);
	}

	public static String addUserSubscriptionUrl(int uid, int channelId) {
		return build("member/add_user_subscription?uid=%d&channel_id=%d", uid, channelId);
	}

	public static String cancelUserSubscriptionUrl(int uid, int channelId) {
		return build("member/cancel_user_subscription?uid=%d&channel_id=%d", uid, channelId);
	}

	// ---- 吐槽 ----

	public static String getGrooveListUrl(int page) {
		return build("groove/get_groove_list?page=%d", page);
	}

	public static String getGrooveNewListUrl(int page) {
		return build("groove/get_groove_new_list?page=%d", page);
	}

	public static String getAddGrooveUrl(int uid, String nickname, String content) {
		return build("groove/add_groove?uid=%d&nickname=%s&content=%s", uid, encode(nickname), encode(content));
	}

	public static String getGrooveCommentListUrl(int page, String grooveId) {
		// Arguments follow the format, not the parameter list: the encoded grooveId fills id
		// first, then page.
		return build("groove/get_groove_comment_list?id=%s&page=%d", encode(grooveId), page);
	}

	public static String getGrooveCommentUrl(String grooveId, int uid, String content) {
		// The groove id and the comment text are both encoded; uid is numeric.
		return build("groove/add_groove_comment?id=%s&uid=%d&content=%s", encode(grooveId), uid, encode(content));
	}

	// ---- 系统通知与反馈 ----

	public static String getSystemMessagesUrl(int uid, int page) {
		return build("message/get_system_messages?uid=%d&page=%d", uid, page);
	}

	public static String getMarkReadUrl(int uid, int id) {
		return build("message/mark_read?uid=%d&id=%d", uid, id);
	}

	public static String deleteNotifyUrl(int uid, int notifyId) {
		return build("message/delete_notify?uid=%d&id=%d", uid, notifyId);
	}

	public static String getFeedbackUrl(int uid, String content, String contact, int type) {
		// content and contact are encoded; a null contact becomes an empty contact value rather
		// than a missing key.
		return build("feedback/add_feedback?uid=%d&content=%s&contact=%s&type=%d", uid, encode(content), encode(contact), type);
	}

	// ---- 应用 ----

	public static String getSplashScreenUrl(int density) {
		return build("screen/get_splash_screen?density=%d", density);
	}

	public static String getApkVersionUrl(int versionCode) {
		return build("apk/get_apk_version?version_code=%d", versionCode);
	}

	public static String getRecommendApkListUrl(int page) {
		return build("apk/get_recommend_apk_list?page=%d", page);
	}

	public static String getRecommendApkDownloadUrl(int apkId) {
		return build("apk/add_download_times?apk_id=%d", apkId);
	}

	// ---- 美女图 ----

	public static String getTenImgUrl() {
		return build("beauty/get_ten_img");
	}

	public static String getTopImgUrl() {
		return build("beauty/get_top_img");
	}

	public static String getScoreUrl(int beautyId, String score) {
		// score is passed as text and encoded, so the server receives it as the caller formatted
		// it.
		return build("beauty/score?beauty_id=%d&score=%s", beautyId, encode(score));
	}

	// ---- 缘分 ----

	public static String getRubViewUrl() {
		return build("rub/view");
	}

	public static String getRubTypeUrl(String birthday, String location) {
		// Both values are encoded, so any '/' or space in them arrives as %2F or '+'.
		return build("rub/get_type?birthday=%s&location=%s", encode(birthday), encode(location));
	}
}
