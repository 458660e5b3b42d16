/*
 * Plain bean describing a single group: its ids, name, introduction and images, plus the owner's
 * uid, name and icon. Each field has one getter and one setter, and there is no other logic. Every
 * value, the member count included, is kept as a String, so any numeric use needs parsing by the
 * caller.
 */
package com.brabedex.wemedia.group.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

public class GroupInfoBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String banner_img;
	private String community_id;
	private String community_type;
	private String icon_url;
	private String id;
	private String introduce;
	private String master_icon_url;
	private String master_name;
	private String master_uid;
	/**
	 * The count is stored as text; getMember_counts returns it unparsed, and it is null if it was
	 * never set.
	 */
	private String member_counts;
	private String name;
	/**
	 * Starts as "0" rather than null, so getStatus returns "0" until setStatus replaces it;
	 * passing null to setStatus does make it null.
	 */
	private String status = "0";
	private String uid;
	
	public String getBanner_img() {
		return banner_img;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public String getCommunity_type() {
		return community_type;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public String getId() {
		return id;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getMaster_icon_url() {
		return master_icon_url;
	}
	public String getMaster_name() {
		return master_name;
	}
	public String getMaster_uid() {
		return master_uid;
	}
	public String getMember_counts() {
		return member_counts;
	}
	public String getName() {
		return name;
	}
	public String getStatus() {
		return status;
	}
	public String getUid() {
		return uid;
	}
	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public void setCommunity_type(String community_type) {
		this.community_type = community_type;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setMaster_icon_url(String master_icon_url) {
		this.master_icon_url = master_icon_url;
	}
	public void setMaster_name(String master_name) {
		this.master_name = master_name;
	}
	public void setMaster_uid(String master_uid) {
		this.master_uid = master_uid;
	}
	public void setMember_counts(String member_counts) {
		this.member_counts = member_counts;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
