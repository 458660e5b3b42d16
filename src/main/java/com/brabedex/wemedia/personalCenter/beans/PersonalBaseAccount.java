/*
 * Plain holder for a member's account profile in which every field is a String, including counts,
 * scores, timestamps, status and registration type. Each accessor reads or replaces one field with
 * no checks or conversion, so null goes in and comes out unchanged, and callers must parse numeric
 * values themselves. WeiboUserInfoListener reads getUid from the current base account to fill the
 * uid parameter of its bind request.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

public class PersonalBaseAccount extends BaseBean{
	/**
	 * Java serialization compares this value rather than the field list when reading a stored
	 * instance, so adding or removing fields keeps older streams readable as long as it stays 1.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The uid parameter of WeiboUserInfoListener's bind request comes from here, and its "0"
	 * fallback applies only when there is no base account at all, not when this field is null.
	 */
	private String uid;

	private String nickname;

	private String user_head_img;
	private String email;
	private String status;
	private String mobile;
	/**
	 * Times such as regtime and last_logintime are kept as text, and this class enforces no format
	 * on them.
	 */
	private String regtime;
	private String regtype;
	private String last_logintime;
	private String password;
	private String user_account;

	/**
	 * Counts like this one are kept as text, so a caller that wants a number must parse it and
	 * handle null or non-numeric values.
	 */
	private String login_counts;

	private String imei;
	private String tags;
	
	/**
	 * No statistic here is derived from another; each one holds only what was last set on it, so
	 * fans_counts and attentions_counts can disagree with any list they describe.
	 */
	private String user_scores;
	private String user_points;
	private String reply_counts;
	private String collect_times;
	private String share_times;
	private String attentions_counts;
	private String fans_counts;
	private String article_counts;
	private String circles;
	private String activity_num;
	private String collect_counts;
	private String comment_times;
	private String favorite_times;
	private String unreceive_messages;
	private String user_signature;
	private String userlevel;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUser_head_img() {
		return user_head_img;
	}

	public String getEmail() {
		return email;
	}

	public String getStatus() {
		return status;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getRegtype() {
		return regtype;
	}

	public String getLast_logintime() {
		return last_logintime;
	}

	public String getPassword() {
		return password;
	}

	public String getUser_account() {
		return user_account;
	}

	public String getLogin_counts() {
		return login_counts;
	}

	public String getImei() {
		return imei;
	}

	public String getTags() {
		return tags;
	}

	public String getUser_scores() {
		return user_scores;
	}

	public String getUser_points() {
		return user_points;
	}

	public String getReply_counts() {
		return reply_counts;
	}

	public String getCollect_times() {
		return collect_times;
	}

	public String getShare_times() {
		return share_times;
	}

	public String getAttentions_counts() {
		return attentions_counts;
	}

	public String getFans_counts() {
		return fans_counts;
	}

	public String getArticle_counts() {
		return article_counts;
	}

	public String getCircles() {
		return circles;
	}

	public String getActivity_num() {
		return activity_num;
	}

	public String getCollect_counts() {
		return collect_counts;
	}

	public String getComment_times() {
		return comment_times;
	}

	public String getFavorite_times() {
		return favorite_times;
	}

	public String getUnreceive_messages() {
		return unreceive_messages;
	}

	/**
	 * WeiboUserInfoListener reads the uid at request time rather than caching it, so replacing it
	 * changes what later bind requests send.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setRegtype(String regtype) {
		this.regtype = regtype;
	}

	public void setLast_logintime(String last_logintime) {
		this.last_logintime = last_logintime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUser_account(String user_account) {
		this.user_account = user_account;
	}

	public void setLogin_counts(String login_counts) {
		this.login_counts = login_counts;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUser_scores(String user_scores) {
		this.user_scores = user_scores;
	}

	public void setUser_points(String user_points) {
		this.user_points = user_points;
	}

	public void setReply_counts(String reply_counts) {
		this.reply_counts = reply_counts;
	}

	public void setCollect_times(String collect_times) {
		this.collect_times = collect_times;
	}

	public void setShare_times(String share_times) {
		this.share_times = share_times;
	}

	public void setAttentions_counts(String attentions_counts) {
		this.attentions_counts = attentions_counts;
	}

	public void setFans_counts(String fans_counts) {
		this.fans_counts = fans_counts;
	}

	public void setArticle_counts(String article_counts) {
		this.article_counts = article_counts;
	}

	public void setCircles(String circles) {
		this.circles = circles;
	}

	public void setActivity_num(String activity_num) {
		this.activity_num = activity_num;
	}

	public void setCollect_counts(String collect_counts) {
		this.collect_counts = collect_counts;
	}

	public void setComment_times(String comment_times) {
		this.comment_times = comment_times;
	}

	public void setFavorite_times(String favorite_times) {
		this.favorite_times = favorite_times;
	}

	public void setUnreceive_messages(String unreceive_messages) {
		this.unreceive_messages = unreceive_messages;
	}

	/**
	 * The signature and level accessors follow the same plain read-and-replace pattern as the
	 * rest.
	 */
	public String getUser_signature() {
		return user_signature;
	}

	public void setUser_signature(String user_signature) {
		this.user_signature = user_signature;
	}

	public String getUserlevel() {
		return userlevel;
	}

	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
	}
	
	
}
