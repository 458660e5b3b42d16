/*
 * Pairs one tag category's id and name with its list of SubscriptionTags. The list is stored by
 * reference, so it is null until setTags is called and shares later changes with the caller.
 */
package com.brabedex.wemedia.info;

import java.util.List;

/**
 * A tag category with its tags, from one entry of the subscription tag list.
 */
public class SubscriptionAllTag {
	private int id;

	private String name;

	private List<SubscriptionTags> tags;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SubscriptionTags> getTags() {
		return tags;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTags(List<SubscriptionTags> tags) {
		this.tags = tags;
	}
}
