/*
 * Plain holder for a user's summary: id, nickname, avatar, signature, three counts and two follow
 * markers, all kept as Strings behind unchecked getters and setters, so unset fields read as null.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

public class PersonalCardInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String uid;
	private String nickname;
	private String user_head_img;
	private String user_signature; // 个人签名
	/**
	 * The counts are text, so a value such as "12" has to be parsed, and null handled, before any
	 * arithmetic.
	 */
	private String attentions_counts; // 关注数量
	private String fans_counts; // 收听数量
	private String activity_num; // 动态数量
	/**
	 * followed and following are free text, and nothing in this class limits their values or keeps
	 * them in line with the counts.
	 */
	private String followed; // 关注动作
	private String following; // 收听动作
	
	public String getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUser_head_img() {
		return user_head_img;
	}
	public String getUser_signature() {
		return user_signature;
	}
	public String getAttentions_counts() {
		return attentions_counts;
	}
	public String getFans_counts() {
		return fans_counts;
	}
	public String getActivity_num() {
		return activity_num;
	}
	public String getFollowed() {
		return followed;
	}
	public String getFollowing() {
		return following;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}
	public void setUser_signature(String user_signature) {
		this.user_signature = user_signature;
	}
	public void setAttentions_counts(String attentions_counts) {
		this.attentions_counts = attentions_counts;
	}
	public void setFans_counts(String fans_counts) {
		this.fans_counts = fans_counts;
	}
	public void setActivity_num(String activity_num) {
		this.activity_num = activity_num;
	}
	public void setFollowed(String followed) {
		this.followed = followed;
	}
	public void setFollowing(String following) {
		this.following = following;
	}
	
}
