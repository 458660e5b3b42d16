/*
 * Turns server JSON responses into app model objects: subscription groups with nested tags, flat
 * tag lists, notifications, photos, recommended apps and date details, plus a status message and a
 * single string. All methods are static and keep no state, and most follow one pattern: check the
 * container key ("user" or "data"), walk its array, and copy a field into a setter only when its
 * value is a JSON string, so numeric or null values leave that field at its default. Parse errors
 * are caught and printed, not thrown; the methods differ in whether a failure yields null, an
 * empty value or the partial result.
 */
package com.brabedex.json;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.info.DateDetailsTypeInfo;
import com.brabedex.wemedia.info.DateDetailsinfo;
import com.brabedex.wemedia.info.NotificationInfo;
import com.brabedex.wemedia.info.RecommendInfo;
import com.brabedex.wemedia.info.ShakePhoto;
import com.brabedex.wemedia.info.SubscriptionAllTag;
import com.brabedex.wemedia.info.SubscriptionTags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataParser {
	public static String TAG = "GsonDataUtil";

	/**
	 * Reads the "user" array as groups, each becoming a SubscriptionAllTag whose nested "tags"
	 * array becomes SubscriptionTags. Returns null for null input, when "user" is not an array, or
	 * on any JSONException, discarding groups already built; a missing "user" key also makes get
	 * throw and so yields null.
	 */
	public static List parseSubscriptionTags(JSONObject jsonObject) {
		List interestTags = null;
		try {
			if (jsonObject == null)
				return null;

			if (jsonObject.get("user") instanceof JSONArray) {
				interestTags = new ArrayList();
				JSONArray userArray = jsonObject.getJSONArray("user");
				for (int i = 0; i < userArray.length(); i++) {
					SubscriptionAllTag allTag = new SubscriptionAllTag();
					JSONObject userObject = userArray.getJSONObject(i);
					// Only string-valued ids are taken; getInt then converts the numeric text,
					// e.g. "12" becomes 12, while text that is not a number throws JSONException
					// and nulls the whole result.
					if (userObject.has("id")
							&& userObject.get("id") instanceof String) {
						allTag.setId(userObject.getInt("id"));
					}
					if (userObject.has("name")
							&& userObject.get("name") instanceof String) {
						allTag.setName(userObject.getString("name"));
					}
					// A group is added to the result only inside this branch, so a user entry
					// without a "tags" key is dropped, while one whose "tags" is not an array is
					// kept with no tag list set.
					if (userObject.has("tags")) {
						if (userObject.get("tags") instanceof JSONArray) {
							JSONArray jsonTags = userObject
									.getJSONArray("tags");
							List<SubscriptionTags> tags = new ArrayList<SubscriptionTags>();

							Logger.printLog("jsonTags.length()--*******--"
									+ jsonTags.length());
							for (int k = 0; k < jsonTags.length(); k++) {
								JSONObject jsonTag = jsonTags
										.getJSONObject(k);
								SubscriptionTags Tags = new SubscriptionTags();
								if (jsonTag.has("id")
										&& jsonTag.get("id") instanceof String) {
									Tags.setId(jsonTag.getInt("id"));
								}
								// The log call sits outside the type check, so it runs whenever
								// the key exists, even when the value was not stored.
								if (jsonTag.has("media_description")) {
									if (jsonTag
											.get("media_description") instanceof String) {
										Tags.setMediaDescription(jsonTag
												.getString("media_description"));
									}
									Logger.printLog("jsonTags.media_description()----"
											+ jsonTag
													.getString("media_description"));
								}

								if (jsonTag.has("tag_name")) {
									if (jsonTag.get("tag_name") instanceof String) {
										Tags.setTagName(jsonTag
												.getString("tag_name"));
									}

									Logger.printLog("jsonTags.setTagName()----"
											+ jsonTag.getString("tag_name"));
								}

								if (jsonTag.has("with_image")
										&& jsonTag.get("with_image") instanceof String) {
									Tags.setImagUrl(jsonTag
											.getString("with_image"));
								}
								if (jsonTag.has("article_counts")
										&& jsonTag.get("article_counts") instanceof String) {
									Tags.setArticleCounts(jsonTag
											.getString("article_counts"));
								}

								if (jsonTag.has("type")
										&& jsonTag.get("type") instanceof String) {
									Tags.setType(jsonTag
											.getInt("type"));
								}
								if (jsonTag.has("media_account")
										&& jsonTag.get("media_account") instanceof String) {
									Tags.setMediaAccount(jsonTag
											.getString("media_account"));
								}

								if (jsonTag.has("author")
										&& jsonTag.get("author") instanceof String) {
									Tags.setAuthor(jsonTag
											.getString("author"));
								}

								// Each array element yields one SubscriptionTags even if none of
								// its fields matched, so the list length equals the "tags" array
								// length.
								tags.add(Tags);
							}

							allTag.setTags(tags);
						}

						interestTags.add(allTag);
					}
				}

			}
		} catch (JSONException e) {
			// Resetting here discards the partial list, unlike parseTagList, which keeps it.
			interestTags = null;
			e.printStackTrace();
		}
		return interestTags;
	}

	// Returns the tags parsed so far if an entry fails to parse
	public static List parseTagList(JSONObject jsonObject) {
		List interestTags = null;
		try {
			// Each "user" entry is itself a flat tag rather than a group; a non-array "user"
			// leaves the result null. A null argument is not checked, and the resulting
			// NullPointerException is not a JSONException, so it reaches the caller.
			if (jsonObject.get("user") instanceof JSONArray) {
				JSONArray jsonTags = jsonObject.getJSONArray("user");
				interestTags = new ArrayList();
				for (int i = 0; i < jsonTags.length(); i++) {
					JSONObject jsonTag = jsonTags.getJSONObject(i);
					SubscriptionTags Tags = new SubscriptionTags();
					if (jsonTag.has("id")
							&& jsonTag.get("id") instanceof String) {
						Tags.setId(jsonTag.getInt("id"));
					}

					if (jsonTag.has("tag_name")) {
						if (jsonTag.get("tag_name") instanceof String) {
							Tags.setTagName(jsonTag.getString("tag_name"));
						}

						Logger.printLog("jsonTags.setTagName()----"
								+ jsonTag.getString("tag_name"));
					}
					if (jsonTag.has("with_image")
							&& jsonTag.get("with_image") instanceof String) {
						Tags.setImagUrl(jsonTag.getString("with_image"));
					}
					if (jsonTag.has("article_counts")
							&& jsonTag.get("article_counts") instanceof String) {
						Tags.setArticleCounts(jsonTag
								.getString("article_counts"));
					}

					if (jsonTag.has("type")
							&& jsonTag.get("type") instanceof String) {
						Tags.setType(jsonTag.getInt("type"));
					}
					if (jsonTag.has("media_description")) {
						if (jsonTag.get("media_description") instanceof String) {
							Tags.setMediaDescription(jsonTag
									.getString("media_description"));
						}
						Logger.printLog("jsonTags.media_description()----"
								+ jsonTag.getString("media_description"));
					}
					if (jsonTag.has("media_account")
							&& jsonTag.get("media_account") instanceof String) {
						Tags.setMediaAccount(jsonTag
								.getString("media_account"));
					}
					interestTags.add(Tags);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return interestTags;
	}

	/**
	 * Returns the "user" string only when "status" is 0; null input, a nonzero status, an absent
	 * or non-string "user", or a failure such as a missing "status" key all give the empty string.
	 * E.g. {"status":0,"user":"ok"} gives "ok", {"status":1,"user":"ok"} gives "".
	 */
	public static String parseStatusMessage(JSONObject jsonObject) {
		String reStr = "";
		try {
			if (jsonObject == null)
				return reStr;
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("user")) {
					if (jsonObject.get("user") instanceof String) {
						reStr = jsonObject.getString("user");
					} else
						reStr = "";
				} else
					reStr = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return reStr;
	}

	/**
	 * Maps each "user" entry to a NotificationInfo; null input or a non-array "user" gives null,
	 * and a failure midway returns the notifications read so far because the list is not reset in
	 * the catch.
	 */
	public static List parseNotifications(JSONObject jsonObject) {
		List<NotificationInfo> notifications = null;
		try {
			if (jsonObject == null)
				return null;

			if (jsonObject.get("user") instanceof JSONArray) {
				JSONArray jsonNotifications = jsonObject.getJSONArray("user");
				notifications = new ArrayList<NotificationInfo>();
				for (int i = 0; i < jsonNotifications.length(); i++) {
					NotificationInfo notification = new NotificationInfo();
					JSONObject jsonNotification = jsonNotifications
							.getJSONObject(i);
					if (jsonNotification.has("id")
							&& jsonNotification.get("id") instanceof String) {
						notification.setId(jsonNotification.getInt("id"));
					}
					if (jsonNotification.has("content")
							&& jsonNotification.get("content") instanceof String) {
						notification.setContent(jsonNotification
								.getString("content"));
					}
					if (jsonNotification.has("add_time")
							&& jsonNotification.get("add_time") instanceof String) {
						notification.setAddTime(jsonNotification
								.getString("add_time"));
					}
					// is_read arrives as text and is stored as an int through getInt, e.g. "1"
					// becomes 1.
					if (jsonNotification.has("is_read")
							&& jsonNotification.get("is_read") instanceof String) {
						notification.setIsRead(jsonNotification
								.getInt("is_read"));
					}
					notifications.add(notification);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notifications;
	}

	/**
	 * Reads the "data" array into ShakePhoto objects; null input or a non-array "data" gives null,
	 * and a failing entry leaves the photos read before it.
	 */
	public static List parseShakePhotos(JSONObject jsonObject) {
		List<ShakePhoto> photos = null;
		try {
			if (jsonObject == null)
				return null;

			if (jsonObject.get("data") instanceof JSONArray) {
				JSONArray jsonPhotos = jsonObject.getJSONArray("data");
				photos = new ArrayList<ShakePhoto>();
				for (int i = 0; i < jsonPhotos.length(); i++) {
					ShakePhoto photo = new ShakePhoto();
					JSONObject jsonPhoto = jsonPhotos.getJSONObject(i);
					if (jsonPhoto.has("beauty_id")
							&& jsonPhoto.get("beauty_id") instanceof String) {
						photo.setId(jsonPhoto.getInt("beauty_id"));
					}
					if (jsonPhoto.has("beauty_path")
							&& jsonPhoto.get("beauty_path") instanceof String) {
						photo.setImageUrl(jsonPhoto.getString("beauty_path"));
					}
					// Unlike the other fields, beauty_score is read without a type check: getInt
					// accepts a number or numeric text, and the result is stored as decimal text,
					// e.g. 87 becomes "87"; a non-numeric value throws and ends the loop.
					if (jsonPhoto.has("beauty_score")) {
						String score = jsonPhoto.getInt("beauty_score") + "";
						photo.setScore(score);
					}
					photos.add(photo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return photos;
	}

	/**
	 * Maps each "data" entry to a RecommendInfo, with the same null and partial-result behavior as
	 * parseShakePhotos.
	 */
	public static List parseRecommendations(JSONObject jsonObject) {
		List<RecommendInfo> recommendations = null;
		try {
			if (jsonObject == null)
				return null;

			if (jsonObject.get("data") instanceof JSONArray) {
				JSONArray jsonRecommendations = jsonObject.getJSONArray("data");
				recommendations = new ArrayList<RecommendInfo>();
				for (int i = 0; i < jsonRecommendations.length(); i++) {
					RecommendInfo recommend = new RecommendInfo();
					JSONObject jsonRecommend = jsonRecommendations
							.getJSONObject(i);
					if (jsonRecommend.has("apk_id")
							&& jsonRecommend.get("apk_id") instanceof String) {
						recommend.setId(jsonRecommend.getInt("apk_id"));
					}
					if (jsonRecommend.has("apk_title")
							&& jsonRecommend.get("apk_title") instanceof String) {
						recommend.setTitle(jsonRecommend.getString("apk_title"));
					}
					if (jsonRecommend.has("apk_intro")
							&& jsonRecommend.get("apk_intro") instanceof String) {
						recommend.setIntro(jsonRecommend
								.getString("apk_intro"));
					}
					if (jsonRecommend.has("logo_url")
							&& jsonRecommend.get("logo_url") instanceof String) {
						recommend.setImageUrl(jsonRecommend
								.getString("logo_url"));
					}
					if (jsonRecommend.has("down_url")
							&& jsonRecommend.get("down_url") instanceof String) {
						recommend.setApkUrl(jsonRecommend.getString("down_url"));
					}
					recommendations.add(recommend);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recommendations;
	}

	// Returns the value under key "0" of the last entry that has one
	public static String parseFirstString(JSONObject jsonObject) {
		// Null input returns null, whereas a missing or non-array "data", an empty array or no
		// entry with a string "0" returns the empty string; a failing entry leaves the last value
		// found before it.
		String resultStr = "";
		try {
			if (jsonObject == null)
				return null;

			if (jsonObject.get("data") instanceof JSONArray) {
				JSONArray jsonRecommendations = jsonObject.getJSONArray("data");

				for (int i = 0; i < jsonRecommendations.length(); i++) {

					JSONObject jsonRecommend = jsonRecommendations
							.getJSONObject(i);
					if (jsonRecommend.has("0")
							&& jsonRecommend.get("0") instanceof String) {
						resultStr = jsonRecommend.getString("0");
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * Here "data" is a single object, not an array, so the returned list holds at most one
	 * DateDetailsinfo.
	 */
	public static List parseDateDetails(JSONObject jsonObject) {
		List<DateDetailsinfo> information = null;

		try {
			if (jsonObject == null)
				return null;

			// The list exists before parsing and the entry is added only at the end, so any
			// JSONException, including a missing "data", "type" or "recommand" key (get throws on
			// absent keys), returns an empty list rather than null.
			information = new ArrayList<DateDetailsinfo>();

			JSONObject jsonDateDetails = jsonObject.getJSONObject("data");
			DateDetailsinfo dateDetil = new DateDetailsinfo();

			if (jsonDateDetails.has("thumb")
					&& jsonDateDetails.get("thumb") instanceof String) {
				dateDetil.setThumbnailUrl(jsonDateDetails.getString("thumb"));
			}

			if (jsonDateDetails.has("url")
					&& jsonDateDetails.get("url") instanceof String) {
				dateDetil.setBackgroundUrl(jsonDateDetails.getString("url"));
			}

			if (jsonDateDetails.get("type") instanceof JSONArray) {
				JSONArray jsonTypes = jsonDateDetails.getJSONArray("type");
				List<DateDetailsTypeInfo> types = new ArrayList<DateDetailsTypeInfo>();
				for (int i = 0; i < jsonTypes.length(); i++) {
					DateDetailsTypeInfo type = new DateDetailsTypeInfo();
					if (jsonTypes.get(i) instanceof JSONObject) {
						JSONObject jsonType = jsonTypes.getJSONObject(i);
						if (jsonType.has("title")
								&& jsonType.get("title") instanceof String) {
							type.setTitle(jsonType.getString("title"));
						}
						if (jsonType.has("suit")
								&& jsonType.get("suit") instanceof String) {
							type.setTip(jsonType.getString("suit"));
						}
						if (jsonType.has("jealous")
								&& jsonType.get("jealous") instanceof String) {
							type.setJealous(jsonType.getString("jealous"));
						}
					}
					// Non-object entries still add an empty DateDetailsTypeInfo, keeping the list
					// aligned with the source array; "suit" is stored as the tip.
					types.add(type);
				}
				dateDetil.setTypeList(types);
			}
			if (jsonDateDetails.get("recommand") instanceof JSONArray) {
				JSONArray jsonTypes2 = jsonDateDetails
						.getJSONArray("recommand");
				List<DateDetailsTypeInfo> recommands = new ArrayList<DateDetailsTypeInfo>();
				for (int i = 0; i < jsonTypes2.length(); i++) {
					DateDetailsTypeInfo recommand = new DateDetailsTypeInfo();
					if (jsonTypes2.get(i) instanceof JSONObject) {
						JSONObject jsonType = jsonTypes2.getJSONObject(i);
						if (jsonType.has("title")
								&& jsonType.get("title") instanceof String) {
							recommand.setTitle(jsonType.getString("title"));
						}
						// Recommendation entries reuse DateDetailsTypeInfo, putting "name" in the
						// tip slot that "suit" fills for types.
						if (jsonType.has("name")
								&& jsonType.get("name") instanceof String) {
							recommand.setTip(jsonType.getString("name"));
						}
					}
					recommands.add(recommand);
				}
				dateDetil.setRecommendList(recommands);
			}
			information.add(dateDetil);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return information;
	}
}
