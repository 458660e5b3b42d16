/*
 * Holds one photo's id, image address and score, filled through setters and read through getters,
 * with no checks of its own. The score stays a string, so any numeric use must parse it.
 */
package com.brabedex.wemedia.info;

/**
 * A photo of the shake and rank pages: beauty_id, beauty_path and beauty_score (kept as text).
 */
public class ShakePhoto {
	private int id;

	private String imageUrl;

	private String score;

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getScore() {
		return score;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
