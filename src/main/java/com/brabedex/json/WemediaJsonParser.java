/*
 * Converts server JSON responses into the app's info objects through static methods that share one
 * pattern. Most read an array under the key "user" and build one object per element. A field is
 * copied only when its JSON value is a String, and getInt turns numeric text into an int. Each
 * method catches and prints JSONException itself, returning null or whatever it had built, except
 * parseMediaArticle, which throws to its caller. The sorted variants call the plain parser and
 * then reorder its result. Two account parsers also have side effects: one stores subscription
 * tags through WeMediaDbHelper, the other writes login values into shared preferences.
 */
package com.brabedex.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.info.AppRecommend;
import com.brabedex.wemedia.info.Comment;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.MediaChannel;
import com.brabedex.wemedia.info.MediaImage;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.info.MyAccount;
import com.brabedex.wemedia.info.MyComment;
import com.brabedex.wemedia.info.NewsChanelTuCao;
import com.brabedex.wemedia.info.NewsTopic;
import com.brabedex.wemedia.info.ScreenSplash;
import com.brabedex.wemedia.info.SpecialMediaPeople;
import com.brabedex.wemedia.info.TagsArticle;
import com.brabedex.wemedia.info.TucaoComment;
import com.brabedex.wemedia.info.UserOrderChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class WemediaJsonParser {

	/**
	 * Builds a MyAccount from the object under "user" and hands each usable subscription tag to
	 * WeMediaDbHelper. It returns null for a null input or for any JSONException raised along the
	 * way, including a non-numeric "uid".
	 */
	public static MyAccount parseAccount(JSONObject obj, Context context) {
		if (obj == null) {
			return null;
		} else {
			MyAccount account = null;
			JSONObject dataObj = null;
			try {
				account = new MyAccount();

				// getJSONObject throws when "user" is absent or is not an object, so either case
				// reaches the catch and the method returns null.
				dataObj = (JSONObject) obj.getJSONObject("user");

				// The string check means "uid":"42" sets id 42, while a bare number 42 is skipped
				// and setId is never called. Text such as "abc" makes getInt throw, and the whole
				// account becomes null.
				if (dataObj.has("uid")) {
					if (dataObj.get("uid") instanceof String) {
						account.setId(dataObj.getInt("uid"));
					}
				}
				if (dataObj.has("nickname")) {
					if (dataObj.get("nickname") instanceof String) {
						account.setNickname(dataObj.getString("nickname"));
					}
				}
				// A string email is the only thing in this method that marks the account verified.
				if (dataObj.has("email")) {
					if (dataObj.get("email") instanceof String) {
						account.setUser(dataObj.getString("email"));
						account.setVerified(true);
					}
				}
				if (dataObj.has("avatar")) {
					if (dataObj.get("avatar") instanceof String) {
						account.setAvatar(dataObj.getString("avatar"));
					}
				}

				if (dataObj.has("tags")) {
					if (dataObj.get("tags") instanceof JSONArray) {
						// The helper is opened only when "tags" is an array, and it is closed
						// after the loop at the end of this block.
						WeMediaDbHelper we = new WeMediaDbHelper(context);
						JSONObject tempJsonObject = null;
						JSONArray jsonTags = dataObj.getJSONArray("tags");
						// These values live outside the loop, so a tag that lacks a field carries
						// the previous tag's value for it. For the first tag the starting values
						// are 0, 1 and empty strings.
						int tag_id = 0;
						int tag_type = 1;
						String tag_name = "";
						String with_image = "";
						String article_counts = "";
						for (int i = 0; i < jsonTags.length(); i++) {
							tempJsonObject = jsonTags.getJSONObject(i);

							if (tempJsonObject.has("tag_id")) {
								if (tempJsonObject.get("tag_id") instanceof String) {
									tag_id = tempJsonObject.getInt("tag_id");
								}
								// The log line reads tag_id with getInt whatever its JSON type,
								// after the string-only assignment above.
								Logger.printLog("jsonTags.setTagName()----"
										+ tempJsonObject.getInt("tag_id"));
							}
							if (tempJsonObject.has("tag_type")) {
								if (tempJsonObject.get("tag_type") instanceof String) {
									tag_type = tempJsonObject.getInt("tag_type");
								}
							}

							if (tempJsonObject.has("tag_name")) {
								if (tempJsonObject.get("tag_name") instanceof String) {
									tag_name = tempJsonObject
											.getString("tag_name");
								}
							}
							if (tempJsonObject.has("with_image")) {
								if (tempJsonObject.get("with_image") instanceof String) {
									with_image = tempJsonObject
											.getString("with_image");
								}
							}

							if (tempJsonObject.has("article_counts")) {
								if (tempJsonObject.get("article_counts") instanceof String) {
									article_counts = tempJsonObject
											.getString("article_counts");
								}
							}
							// A tag is stored only when tag_id is non-zero. For example, a first
							// tag with no string tag_id, or with tag_id "0", is passed over.
							if (tag_id != 0)
								we.addSubscriptionTag(tag_id, tag_type,
										tag_name, with_image, article_counts);
						}
						// This close is reached only when the loop finishes without an exception.
						we.close();
					}
				}

			} catch (JSONException ex) {
				// Tags already handed to the helper before the failure are not undone here. Only
				// the returned account is discarded.
				ex.printStackTrace();
				account = null;
			}
			return account;
		}

	}

	/**
	 * Turns each element of the "user" array into a Comment. The result is null for a null input,
	 * a missing "user" key or a non-array "user". An empty array gives an empty result.
	 */
	public static Comment[] parseComments(JSONObject obj) {
		if (obj == null) {
			Logger.logDebug("jsonData", "null");
			return null;
		} else {
			Comment[] comments = null;
			JSONArray dataArray = null;
			try {
				// obj.get throws when "user" is missing, so that case lands in the catch with
				// comments still null. A non-array value skips the block and also returns null.
				if (obj.get("user") instanceof JSONArray) {
					dataArray = obj.getJSONArray("user");
					// The array is sized once from the JSON length, so the result has exactly one
					// slot per element in the input.
					comments = new Comment[dataArray.length()];
					for (int i = 0; i < comments.length; i++) {
						JSONObject jsonObject = (JSONObject) dataArray
								.getJSONObject(i);
						comments[i] = new Comment();
						if (jsonObject.has("mark_id")) {
							// getInt converts the numeric text, so "mark_id":"17" becomes 17.
							// Non-numeric text throws, which ends the loop early.
							if (jsonObject.get("mark_id") instanceof String)
								comments[i].setId(jsonObject.getInt("mark_id"));
						}
						if (jsonObject.has("mark_content")) {
							if (jsonObject.get("mark_content") instanceof String)
								comments[i].setContent(jsonObject
										.getString("mark_content"));
						}
						if (jsonObject.has("mark_like_times")) {
							if (jsonObject.get("mark_like_times") instanceof String)
								comments[i].setLikeTimes(jsonObject
										.getInt("mark_like_times"));
						}
						if (jsonObject.has("mark_time")) {
							if (jsonObject.get("mark_time") instanceof String)
								comments[i].setTime(jsonObject
										.getString("mark_time"));
						}
						if (jsonObject.has("user_nickname")) {
							if (jsonObject.get("user_nickname") instanceof String)
								comments[i].setUserNickname(jsonObject
										.getString("user_nickname"));
						}
						if (jsonObject.has("user_avatar")) {
							if (jsonObject.get("user_avatar") instanceof String)
								comments[i].setUserAvatar(jsonObject
										.getString("user_avatar"));
						}
					}
				}
			} catch (JSONException ex) {
				// The array is returned as built: slots from the failing element on may be null or
				// only partly filled.
				ex.printStackTrace();
			}
			return comments;
		}

	}

	/**
	 * Reads the account from "data" rather than "user" and saves several of its values into
	 * preferences as it goes. It returns null for a null input or on any JSONException.
	 */
	public static MyAccount parseLoginAccount(JSONObject obj, Context context) {
		if (obj == null) {
			return null;
		} else {
			MyAccount account = null;
			try {
				account = new MyAccount();
				// Mode 0 is Context.MODE_PRIVATE. Values go to the "settings_account" preferences
				// file.
				final SharedPreferences settings = context
						.getSharedPreferences("settings_account", 0);
				SharedPreferences.Editor editor = settings.edit();
				// A missing or non-object "data" throws here, before any preference has been
				// written.
				JSONObject dataObj = obj.getJSONObject("data");

				if (dataObj.has("uid")) {
					if (dataObj.get("uid") instanceof String)
						dataObj.getInt("uid");
					// setId runs whether uid is a number or numeric text, so 42 and "42" both give
					// 42. Text such as "abc" throws and the account becomes null.
					account.setId(dataObj.getInt("uid"));
					account.setVerified(true);
					// Each put is followed by its own commit, so every value is saved as soon as
					// it is read. If a later field throws, the values already committed stay in
					// preferences even though the method returns null.
					editor.putBoolean("verified",true).commit();
					editor.putInt("uid", dataObj.getInt("uid")).commit();
				}
				if (dataObj.has("nickname")) {
					if (dataObj.get("nickname") instanceof String) {
						account.setNickname(dataObj.getString("nickname"));
					}
					// The preference uses getString whatever the JSON type. org.json renders other
					// values as text, so a nickname of 7 is stored as "7" even though the
					// account's nickname is not set.
					editor.putString("nickname", dataObj.getString("nickname"))
							.commit();
				}
				if (dataObj.has("email")) {
					if (dataObj.get("email") instanceof String) {
						account.setUser(dataObj.getString("email"));
						account.setVerified(true);
					}
				}
				if (dataObj.has("avatar")) {
					if (dataObj.get("avatar") instanceof String) {
						account.setAvatar(dataObj.getString("avatar"));
					}
				}
				// user_head_img is read after avatar, so when both are strings it replaces the
				// account's avatar. Only user_head_img is saved, under the preference key
				// "avatar".
				if (dataObj.has("user_head_img")) {
					if (dataObj.get("user_head_img") instanceof String) {
						account.setAvatar(dataObj.getString("user_head_img"));
					}
					editor.putString("avatar",
							dataObj.getString("user_head_img")).commit();
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				account = null;
			}
			return account;
		}

	}

	/**
	 * Turns each element of the "user" array into an AppRecommend. Null input, a missing "user"
	 * key or a non-array "user" gives null. On a failure the array is returned as built.
	 */
	public static AppRecommend[] parseAppRecommends(JSONObject obj) {
		if (obj == null) {
			Logger.logDebug("jsonData", "null");
			return null;
		} else {
			AppRecommend[] appRecommends = null;
			JSONArray dataArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					dataArray = (JSONArray) obj.getJSONArray("user");

					appRecommends = new AppRecommend[dataArray.length()];

					for (int i = 0; i < appRecommends.length; i++) {
						JSONObject jsonObject = dataArray.getJSONObject(i);
						appRecommends[i] = new AppRecommend();
						if (jsonObject.has("id")) {
							if (jsonObject.get("id") instanceof String)
								appRecommends[i].setId(jsonObject.getInt("id"));
						}
						if (jsonObject.has("title")) {
							if (jsonObject.get("title") instanceof String)
								appRecommends[i].setTitle(jsonObject
										.getString("title"));
						}
						if (jsonObject.has("summary")) {
							if (jsonObject.get("summary") instanceof String)
								appRecommends[i].setSummary(jsonObject
										.getString("summary"));
						}
						if (jsonObject.has("content")) {
							if (jsonObject.get("content") instanceof String)
								appRecommends[i].setContent(jsonObject
										.getString("content"));
						}
						if (jsonObject.has("image")) {
							if (jsonObject.get("image") instanceof String)
								appRecommends[i].setImage(jsonObject
										.getString("image"));
						}
						if (jsonObject.has("icon")) {
							if (jsonObject.get("icon") instanceof String)
								appRecommends[i].setIcon(jsonObject
										.getString("icon"));
						}
						if (jsonObject.has("author")) {
							if (jsonObject.get("author") instanceof String)
								appRecommends[i].setAuthor(jsonObject
										.getString("author"));
						}
						if (jsonObject.has("platform")) {
							if (jsonObject.get("platform") instanceof String)
								appRecommends[i].setPlatform(jsonObject
										.getString("platform"));
						}
						if (jsonObject.has("version")) {
							if (jsonObject.get("version") instanceof String)
								appRecommends[i].setVersion(jsonObject
										.getString("version"));
						}
						if (jsonObject.has("official_url")) {
							if (jsonObject.get("official_url") instanceof String)
								appRecommends[i].setOfficeUrl(jsonObject
										.getString("official_url"));
						}
						if (jsonObject.has("universal_url")) {
							if (jsonObject.get("universal_url") instanceof String)
								appRecommends[i].setUniversalUrl(jsonObject
										.getString("universal_url"));
						}
						// recommend is the only field here converted to an int. Every other field
						// is kept as text, URLs and times included.
						if (jsonObject.has("recommend")) {
							if (jsonObject.get("recommend") instanceof String)
								appRecommends[i].setRecommend(jsonObject
										.getInt("recommend"));
						}
						if (jsonObject.has("showtime")) {
							if (jsonObject.get("showtime") instanceof String)
								appRecommends[i].setShowTime(jsonObject
										.getString("showtime"));
						}
						if (jsonObject.has("updatedtime")) {
							if (jsonObject.get("updatedtime") instanceof String)
								appRecommends[i].setUpdatedTime(jsonObject
										.getString("updatedtime"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return appRecommends;
		}
	}

	/**
	 * Turns each element of the "user" array into a MediaChannel. Unlike most parsers here, a
	 * failure mid-loop trims the result with parsedPart, so no slot in it is null.
	 */
	public static MediaChannel[] parseMediaChannels(JSONObject obj) {
		if (obj == null) {
			Logger.logDebug("jsonData", "null");
			return null;
		} else {
			MediaChannel[] mediaChannels = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");

					mediaChannels = new MediaChannel[tempArray.length()];
					for (int i = 0; i < mediaChannels.length; i++) {
						JSONObject jsonObject = tempArray.getJSONObject(i);
						mediaChannels[i] = new MediaChannel();
						if (jsonObject.has("id")) {
							if (jsonObject.get("id") instanceof String)
								mediaChannels[i].setId(jsonObject.getInt("id"));
						}
						if (jsonObject.has("title")) {
							if (jsonObject.get("title") instanceof String)
								mediaChannels[i].setTitle(jsonObject
										.getString("title"));
						}
						// sequence becomes the channel's position, which is the key
						// parseSortedMediaChannels sorts on.
						if (jsonObject.has("sequence")) {
							if (jsonObject.get("sequence") instanceof String)
								mediaChannels[i].setPosition(jsonObject
										.getInt("sequence"));
						}
						if (jsonObject.has("inserttime")) {
							if (jsonObject.get("inserttime") instanceof String)
								mediaChannels[i].setInsertTime(jsonObject
										.getString("inserttime"));
						}
						if (jsonObject.has("updatetime")) {
							if (jsonObject.get("updatetime") instanceof String)
								mediaChannels[i].setInsertTime(jsonObject
										.getString("updatetime"));
						}
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
				// Each element is created before its fields are read, so the failing element is
				// kept half-filled. For example, with five elements where element 2 throws, slots
				// 0 to 2 are non-null and the result has length 3.
				mediaChannels = parsedPart(mediaChannels);
			}
			return mediaChannels;
		}
	}

	/**
	 * The slots before the first null one: what a parse loop filled before an element failed.
	 */
	private static <T> T[] parsedPart(T[] array) {
		// Null passes through when the failure came before the array was allocated, for example
		// when "user" was missing.
		if (array == null)
			return null;
		// The method counts the leading non-null slots and copies that many into a new array. For
		// example, [a, b, null, null] gives length 2, and an array with no null gives a
		// full-length copy.
		int n = 0;
		while (n < array.length && array[n] != null)
			n++;
		return Arrays.copyOf(array, n);
	}

	/**
	 * Sorts the parsed channels by position, ascending, and then renumbers them densely. A null
	 * from parseMediaChannels is returned unchanged. The array holds no null slot, because
	 * parseMediaChannels either fills every slot or trims at the first null.
	 */
	public static MediaChannel[] parseSortedMediaChannels(JSONObject obj) {
		MediaChannel[] mediaChannels = null;

		mediaChannels = parseMediaChannels(obj);
		if (mediaChannels != null) {
			// This exchange sort compares every pair i < j and swaps when the earlier position is
			// larger. For example, sequences 5, 2, 9 end in the order 2, 5, 9.
			for (int i = 0; i < mediaChannels.length - 1; i++) {
				for (int j = i + 1; j < mediaChannels.length; j++) {
					if (mediaChannels[i].getPosition() > mediaChannels[j]
							.getPosition()) {
						MediaChannel tempMediaChannel = mediaChannels[i];
						mediaChannels[i] = mediaChannels[j];
						mediaChannels[j] = tempMediaChannel;
					}
				}
			}

			// The server's sequence values are replaced by array indices, so 2, 5, 9 become 0, 1,
			// 2.
			for (int i = 0; i < mediaChannels.length; i++) {
				mediaChannels[i].setPosition(i);
			}
		}
		return mediaChannels;
	}

	/**
	 * Turns each element of the "user" array into a NewsTopic. On a failure the array is returned
	 * as built, so slots from the failing element on may be null or half-filled.
	 */
	public static NewsTopic[] parseNewsTopics(JSONObject obj) {
		if (obj == null) {
			Logger.logDebug("jsonData", "null");
			return null;
		} else {
			NewsTopic[] topics = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");
					topics = new NewsTopic[tempArray.length()];
					for (int i = 0; i < topics.length; i++) {
						topics[i] = new NewsTopic();
						// Each getJSONObject(i) call looks up the same element again. All the
						// checks in this loop body refer to element i.
						if (tempArray.getJSONObject(i).has("topic_id")) {
							if (tempArray.getJSONObject(i).get("topic_id") instanceof String)
								topics[i].setTopicId(tempArray
										.getJSONObject(i).getInt("topic_id"));
						}
						if (tempArray.getJSONObject(i).has("topic_title")) {
							if (tempArray.getJSONObject(i).get("topic_title") instanceof String)
								topics[i].setTopicTitle(tempArray
										.getJSONObject(i).getString(
												"topic_title"));
						}
						if (tempArray.getJSONObject(i).has("topic_account")) {
							if (tempArray.getJSONObject(i).get("topic_account") instanceof String)
								topics[i].setTopicAccount(tempArray
										.getJSONObject(i).getString(
												"topic_account"));
						}
						if (tempArray.getJSONObject(i).has("topic_banner")) {
							if (tempArray.getJSONObject(i).get("topic_banner") instanceof String)
								topics[i].setTopicBanner(tempArray
										.getJSONObject(i).getString(
												"topic_banner"));
						}
						if (tempArray.getJSONObject(i).has("topic_author")) {
							if (tempArray.getJSONObject(i).get("topic_author") instanceof String)
								topics[i].setTopicAuthor(tempArray
										.getJSONObject(i).getString(
												"topic_author"));
						}
						if (tempArray.getJSONObject(i).has(
								"topic_description")) {
							if (tempArray.getJSONObject(i).get("topic_description") instanceof String)
								topics[i].setTopicDescription(tempArray
										.getJSONObject(i).getString(
												"topic_description"));
						}
						if (tempArray.getJSONObject(i).has("channel_id")) {
							if (tempArray.getJSONObject(i).get("channel_id") instanceof String)
								topics[i].setChannelId(tempArray
										.getJSONObject(i).getInt("channel_id"));
						}
						if (tempArray.getJSONObject(i).has("channel_title")) {
							if (tempArray.getJSONObject(i).get("channel_title") instanceof String)
								topics[i].setChannelTitle(tempArray
										.getJSONObject(i).getString(
												"channel_title"));
						}
						// An empty topic_class_id maps to 0, because getInt on "" throws, and that
						// would end the loop for every remaining topic.
						if (tempArray.getJSONObject(i).has("topic_class_id")) {
							if (tempArray.getJSONObject(i).get("topic_class_id") instanceof String)
								if ("".equals(tempArray.getJSONObject(i)
										.getString("topic_class_id")))
									topics[i].setTopicClassId(0);
								else
									topics[i].setTopicClassId(tempArray
											.getJSONObject(i).getInt(
													"topic_class_id"));
						}
						if (tempArray.getJSONObject(i).has(
								"topic_class_title")) {
							if (tempArray.getJSONObject(i).get("topic_class_title") instanceof String)
								topics[i].setTopicClassTitle(tempArray
										.getJSONObject(i).getString(
												"topic_class_title"));
						}
						if (tempArray.getJSONObject(i).has("topic_pushtime")) {
							if (tempArray.getJSONObject(i).get("topic_pushtime") instanceof String)
								topics[i].setTopicPushTime(tempArray
										.getJSONObject(i).getString(
												"topic_pushtime"));
						}
						// paper_total is converted to an int and stored as the topic total.
						if (tempArray.getJSONObject(i).has("paper_total")) {
							if (tempArray.getJSONObject(i).get("paper_total") instanceof String)
								topics[i].setTopicTotal(tempArray
										.getJSONObject(i).getInt("paper_total"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return topics;
		}
	}

	/**
	 * Parses the "user" array by passing each element to parseMediaArticle. It returns null for a
	 * null input, a missing "user" key or a non-array "user".
	 */
	public static MediaArticle[] parseMediaArticles(JSONObject obj) {
		if (obj == null) {
			return null;
		} else {
			MediaArticle[] mediaArticles = null;
			JSONArray tempMediaArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempMediaArray = obj.getJSONArray("user");
					mediaArticles = new MediaArticle[tempMediaArray.length()];
					for (int i = 0; i < mediaArticles.length; i++) {
						// parseMediaArticle throws rather than catching, so one bad article ends
						// the loop here. The array is cut back to the articles parsed before it.
						mediaArticles[i] = parseMediaArticle(tempMediaArray
								.getJSONObject(i));
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
				// Here the slot is assigned only after parseMediaArticle returns, so the failing
				// element is not kept. For example, with four articles where the third throws,
				// slots 0 and 1 are filled and the result has length 2.
				mediaArticles = parsedPart(mediaArticles);
			}
			return mediaArticles;
		}
	}

	/**
	 * Turns each element of the "user" array into a TagsArticle. Only paper_id is converted to an
	 * int, and on a failure the array is returned as built.
	 */
	public static TagsArticle[] parseTagsArticles(JSONObject obj) {
		if (obj == null) {
			return null;
		} else {
			TagsArticle[] tagsArticles = null;
			JSONArray tempMediaArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempMediaArray = obj.getJSONArray("user");
					tagsArticles = new TagsArticle[tempMediaArray.length()];
					for (int i = 0; i < tagsArticles.length; i++) {
						tagsArticles[i] = new TagsArticle();

						if (tempMediaArray.getJSONObject(i).has("paper_id")) {
							if (tempMediaArray.getJSONObject(i).get("paper_id") instanceof String)
								tagsArticles[i].setPaperId(tempMediaArray
										.getJSONObject(i).getInt("paper_id"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_title")) {
							if (tempMediaArray.getJSONObject(i).get(
									"paper_title") instanceof String)
								tagsArticles[i].setPaperTitle(tempMediaArray
										.getJSONObject(i).getString(
												"paper_title"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_url")) {
							if (tempMediaArray.getJSONObject(i).get("paper_url") instanceof String)
								tagsArticles[i].setPaperUrl(tempMediaArray
										.getJSONObject(i).getString("paper_url"));
						}
						if (tempMediaArray.getJSONObject(i).has(
								"paper_updatetime")) {
							if (tempMediaArray.getJSONObject(i).get(
									"paper_updatetime") instanceof String)
								tagsArticles[i].setUpdateTime(tempMediaArray
										.getJSONObject(i).getString(
												"paper_updatetime"));
						}
						if (tempMediaArray.getJSONObject(i).has("author")) {
							if (tempMediaArray.getJSONObject(i).get("author") instanceof String)
								tagsArticles[i].setAuthor(tempMediaArray
										.getJSONObject(i).getString("author"));
						}

						// paper_img is read last, after author. A value at any position that fails
						// parsing leaves the fields after it unset in that slot.
						if (tempMediaArray.getJSONObject(i).has("paper_img")) {
							if (tempMediaArray.getJSONObject(i).get("paper_img") instanceof String)
								tagsArticles[i].setPaperImg(tempMediaArray
										.getJSONObject(i).getString("paper_img"));
						}
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return tagsArticles;
		}
	}

	/**
	 * Turns each element of the "user" array into a NewsChanelTuCao. The comment, share and like
	 * counts are converted from numeric text to ints, and on a failure the array is returned as
	 * built.
	 */
	public static NewsChanelTuCao[] parseTucaoChannels(JSONObject obj) {
		if (obj == null) {
			return null;
		} else {
			NewsChanelTuCao[] topics = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");
					topics = new NewsChanelTuCao[tempArray.length()];
					for (int i = 0; i < topics.length; i++) {
						topics[i] = new NewsChanelTuCao();
						if (tempArray.getJSONObject(i).has("content")) {
							if (tempArray.getJSONObject(i).get("content") instanceof String)
								topics[i].setContent(tempArray
										.getJSONObject(i).getString("content"));
						}
						if (tempArray.getJSONObject(i).has("from")) {
							if (tempArray.getJSONObject(i).get("from") instanceof String)
								topics[i].setFrom(tempArray.getJSONObject(i)
										.getString("from"));
						}
						// For example, "comment_times":"12" sets 12, while a bare number 12 fails
						// the string check and is skipped.
						if (tempArray.getJSONObject(i).has("comment_times")) {
							if (tempArray.getJSONObject(i).get(
									"comment_times") instanceof String)
								topics[i].setCommentTimes(tempArray
										.getJSONObject(i).getInt(
												"comment_times"));
						}
						if (tempArray.getJSONObject(i).has("share_times")) {
							if (tempArray.getJSONObject(i).get("share_times") instanceof String)
								topics[i].setShareTimes(tempArray
										.getJSONObject(i).getInt("share_times"));
						}
						if (tempArray.getJSONObject(i).has("like_times")) {
							if (tempArray.getJSONObject(i).get("like_times") instanceof String)
								topics[i].setLikeTimes(tempArray
										.getJSONObject(i).getInt("like_times"));
						}
						if (tempArray.getJSONObject(i).has("id")) {
							if (tempArray.getJSONObject(i).get("id") instanceof String)
								topics[i].setId(tempArray.getJSONObject(i)
										.getInt("id"));
						}
						if (tempArray.getJSONObject(i).has("title")) {
							if (tempArray.getJSONObject(i).get("title") instanceof String)
								topics[i].setTitle(tempArray.getJSONObject(i)
										.getString("title"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return topics;
		}
	}

	/**
	 * Turns each element of the "user" array into a TucaoComment with content, nickname, avatar
	 * and id. On a failure the array is returned as built.
	 */
	public static TucaoComment[] parseTucaoComments(JSONObject obj) {
		if (obj == null) {
			return null;
		} else {
			TucaoComment[] topics = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");
					topics = new TucaoComment[tempArray.length()];
					for (int i = 0; i < topics.length; i++) {
						topics[i] = new TucaoComment();
						if (tempArray.getJSONObject(i).has("comment_content")) {
							if (tempArray.getJSONObject(i).get(
									"comment_content") instanceof String)
								topics[i].setCommentContent(tempArray
										.getJSONObject(i).getString(
												"comment_content"));
						}
						if (tempArray.getJSONObject(i).has("nickname")) {
							if (tempArray.getJSONObject(i).get("nickname") instanceof String)
								topics[i].setNickName(tempArray
										.getJSONObject(i).getString("nickname"));
						}
						if (tempArray.getJSONObject(i).has("user_avatar")) {
							if (tempArray.getJSONObject(i).get("user_avatar") instanceof String)
								topics[i].setUserAvatar(tempArray
										.getJSONObject(i).getString(
												"user_avatar"));
						}
						if (tempArray.getJSONObject(i).has("id")) {
							if (tempArray.getJSONObject(i).get("id") instanceof String)
								topics[i].setId(tempArray.getJSONObject(i)
										.getInt("id"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return topics;
		}
	}

	/**
	 * Builds one MediaArticle from a single JSON object and lets JSONException propagate. That is
	 * how parseMediaArticles notices the failure and trims its result. obj must be non-null,
	 * because its first use is obj.has.
	 */
	public static MediaArticle parseMediaArticle(final JSONObject obj)
			throws JSONException {
		MediaArticle article = null;
		article = new MediaArticle();
		if (obj.has("paper_id")) {
			if (obj.get("paper_id") instanceof String)
				article.setPaperId(obj.getInt("paper_id"));
		}
		if (obj.has("paper_title")) {
			if (obj.get("paper_title") instanceof String)
				article.setPaperTitle(obj.getString("paper_title"));
		}
		if (obj.has("paper_url")) {
			if (obj.get("paper_url") instanceof String)
				article.setPaperUrl(obj.getString("paper_url"));
		}
		if (obj.has("paper_img")) {
			if (obj.get("paper_img") instanceof String)
				article.setPaperImage(obj.getString("paper_img"));
		}
		if (obj.has("paper_updatetime")) {
			if (obj.get("paper_updatetime") instanceof String)
				article.setPaperUpdateTime(obj.getString("paper_updatetime"));
		}
		if (obj.has("paper_inserttime")) {
			if (obj.get("paper_inserttime") instanceof String)
				article.setPaperInsertTime(obj.getString("paper_inserttime"));
		}

		// An empty media_id maps to 0, because getInt on "" would throw and discard this article.
		if (obj.has("media_id")) {
			if (obj.get("media_id") instanceof String)
				if ("".equals(obj.getString("media_id")))
					article.setMediaId(0);
				else
					article.setMediaId(obj.getInt("media_id"));
		}
		if (obj.has("media_account")) {
			if (obj.get("media_account") instanceof String)
				article.setMediaAccount(obj.getString("media_account"));
		}
		if (obj.has("media_title")) {
			if (obj.get("media_title") instanceof String)
				article.setMediaTitle(obj.getString("media_title"));
		}
		if (obj.has("media_avatar")) {
			if (obj.get("media_avatar") instanceof String)
				article.setMediaAvatar(obj.getString("media_avatar"));
		}
		if (obj.has("media_author")) {
			if (obj.get("media_author") instanceof String)
				article.setMediaAuthor(obj.getString("media_author"));
		}
		if (obj.has("media_description")) {
			if (obj.get("media_description") instanceof String)
				article.setMediaDescription(obj.getString("media_description"));
		}
		if (obj.has("ranknum")) {
			if (obj.get("ranknum") instanceof String)
				article.setRankNumber(obj.getInt("ranknum"));
		}
		if (obj.has("source_number")) {
			if (obj.get("source_number") instanceof String)
				article.setSourceNumber(obj.getInt("source_number"));
		}
		// The flag is true only when the numeric text equals 2. For example, "2" gives true, while
		// "1" or "0" gives false.
		if (obj.has("paper_iscarefullyselected")) {
			if (obj.get("paper_iscarefullyselected") instanceof String)
				article.setPaperIsCarefullySelected(obj
						.getInt("paper_iscarefullyselected") == 2);
		}
		// content is taken only when it is a nested object, and it is serialized back to text with
		// toString(0). A string content is ignored.
		if (obj.has("content")) {
			if (obj.get("content") instanceof JSONObject)
				article.setContent(((JSONObject) obj.get("content"))
						.toString(0));
		}

		// This check must stay after the source_number block above, because it reads the value set
		// there. Images are parsed only when getSourceNumber() is non-zero, for example
		// "source_number":"3".
		if (article.getSourceNumber() != 0) {
			if (obj.has("images")) {
				if (obj.get("images") instanceof JSONArray) {
					JSONArray tempMediaArray = obj.getJSONArray("images");
					MediaImage[] mediaImages = null;
					// One MediaImage is created for every entry, even an entry that is not an
					// object or lacks a string path. The result therefore matches the JSON length,
					// and such entries have no path.
					mediaImages = new MediaImage[tempMediaArray.length()];
					for (int j = 0; j < mediaImages.length; j++) {
						mediaImages[j] = new MediaImage();
						if (tempMediaArray.get(j) instanceof JSONObject) {
							if (tempMediaArray.getJSONObject(j).has("path")) {
								if (tempMediaArray.getJSONObject(j).get("path") instanceof String)
									mediaImages[j]
											.setImagePath(tempMediaArray
													.getJSONObject(j).getString(
															"path"));
							}
						}
					}
					article.setMediaImage(mediaImages);
				}
			}
		}

		return article;
	}

	/**
	 * Turns each "user" element into a labelled group whose "list" array becomes its MediaPeople.
	 * A group without an array "list" never has setMediaPeoples called. A failure anywhere, inner
	 * list included, returns the outer array as built.
	 */
	public static SpecialMediaPeople[] parseSpecialMediaPeoples(JSONObject obj) {
		if (obj == null) {
			Logger.logDebug("jsonData", "null");
			return null;
		} else {
			SpecialMediaPeople[] specialMediaPeople = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");
					specialMediaPeople = new SpecialMediaPeople[tempArray
							.length()];
					for (int i = 0; i < specialMediaPeople.length; i++) {
						specialMediaPeople[i] = new SpecialMediaPeople();
						if (tempArray.getJSONObject(i).has("label_id")) {
							if (tempArray.getJSONObject(i).get("label_id") instanceof String)
								specialMediaPeople[i].setLabelId(tempArray
										.getJSONObject(i).getInt("label_id"));
						}
						if (tempArray.getJSONObject(i).has("label_name")) {
							if (tempArray.getJSONObject(i).get("label_name") instanceof String)
								specialMediaPeople[i].setLabelName(tempArray
										.getJSONObject(i).getString(
												"label_name"));
						}
						if (tempArray.getJSONObject(i).has("list")) {
							if (tempArray.getJSONObject(i).get("list") instanceof JSONArray) {
								JSONArray listArray = tempArray
										.getJSONObject(i).getJSONArray("list");
								MediaPeople[] mediaPeoples = null;
								mediaPeoples = new MediaPeople[listArray
										.length()];
								// The inner loop uses j over listArray, so element i of the outer
								// array stays fixed while its people are filled.
								for (int j = 0; j < mediaPeoples.length; j++) {
									mediaPeoples[j] = new MediaPeople();
									if (listArray.getJSONObject(j).has(
											"media_id")) {
										if (listArray.getJSONObject(j).get(
												"media_id") instanceof String)
											mediaPeoples[j].setId(listArray
													.getJSONObject(j).getInt(
															"media_id"));
									}
									if (listArray.getJSONObject(j).has(
											"media_title")) {
										if (listArray.getJSONObject(j).get(
												"media_title") instanceof String)
											mediaPeoples[j]
													.setTitle(listArray
															.getJSONObject(j)
															.getString(
																	"media_title"));
									}
									if (listArray.getJSONObject(j).has(
											"media_account")) {
										if (listArray.getJSONObject(j).get(
												"media_account") instanceof String)
											mediaPeoples[j]
													.setAccount(listArray
															.getJSONObject(j)
															.getString(
																	"media_account"));
									}
									if (listArray.getJSONObject(j).has(
											"media_avatar")) {
										if (listArray.getJSONObject(j).get(
												"media_avatar") instanceof String)
											mediaPeoples[j]
													.setAvatar(listArray
															.getJSONObject(j)
															.getString(
																	"media_avatar"));
									}
									if (listArray.getJSONObject(j).has(
											"sina_account")) {
										if (listArray.getJSONObject(j).get(
												"sina_account") instanceof String)
											mediaPeoples[j]
													.setSinaAccount(listArray
															.getJSONObject(j)
															.getString(
																	"sina_account"));
									}

									if (listArray.getJSONObject(j).has(
											"media_author")) {
										if (listArray.getJSONObject(j).get(
												"media_author") instanceof String)
											mediaPeoples[j]
													.setAuthor(listArray
															.getJSONObject(j)
															.getString(
																	"media_author"));
									}
									if (listArray.getJSONObject(j).has(
											"media_description")) {
										if (listArray.getJSONObject(j).get(
												"media_description") instanceof String)
											mediaPeoples[j]
													.setDescription(listArray
															.getJSONObject(j)
															.getString(
																	"media_description"));
									}
									if (listArray.getJSONObject(j).has(
											"media_pushtime")) {
										if (listArray.getJSONObject(j).get(
												"media_pushtime") instanceof String)
											mediaPeoples[j]
													.setPushTime(listArray
															.getJSONObject(j)
															.getString(
																	"media_pushtime"));
									}
								}
								specialMediaPeople[i]
										.setMediaPeoples(mediaPeoples);
							}
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return specialMediaPeople;
		}
	}

	/**
	 * Sorts the parsed articles by rank number, ascending, using the same pairwise exchange as the
	 * channel sort. For example, ranks 3, 1, 2 end as 1, 2, 3. Unlike the channel sort, the rank
	 * values are kept as they are. The array holds no null slot, because parseMediaArticles trims
	 * at the first null.
	 */
	public static MediaArticle[] parseSortedMediaArticles(JSONObject obj) {
		MediaArticle[] mediaArticles = null;
		mediaArticles = parseMediaArticles(obj);
		if (mediaArticles != null) {
			for (int i = 0; i < mediaArticles.length; i++) {
				for (int j = i + 1; j < mediaArticles.length; j++) {
					if (mediaArticles[i].getRankNumber() > mediaArticles[j]
							.getRankNumber()) {
						MediaArticle tempMediaArticle = mediaArticles[i];
						mediaArticles[i] = mediaArticles[j];
						mediaArticles[j] = tempMediaArticle;
					}
				}
			}
		}
		return mediaArticles;
	}

	/**
	 * Sorts the parsed people by rank number, ascending, with the same pairwise exchange. A null
	 * from parseMediaPeoples is returned unchanged, and the trimming there means no slot is null.
	 */
	public static MediaPeople[] parseSortedMediaPeoples(JSONObject obj) {
		MediaPeople[] mediaPeoples = null;

		mediaPeoples = parseMediaPeoples(obj);
		if (mediaPeoples != null) {
			for (int i = 0; i < mediaPeoples.length; i++) {
				for (int j = i + 1; j < mediaPeoples.length; j++) {
					if (mediaPeoples[i].getRankNumber() > mediaPeoples[j]
							.getRankNumber()) {
						MediaPeople tempMediaArticle = mediaPeoples[i];
						mediaPeoples[i] = mediaPeoples[j];
						mediaPeoples[j] = tempMediaArticle;
					}
				}
			}
		}
		return mediaPeoples;
	}

	/**
	 * Turns each element of the "user" array into a MediaPeople. A failure mid-loop trims the
	 * result with parsedPart. The ranknum read here is the key parseSortedMediaPeoples sorts on,
	 * while paper_number is kept as text.
	 */
	public static MediaPeople[] parseMediaPeoples(JSONObject obj) {
		if (obj == null) {
			return null;
		} else {
			MediaPeople[] mediaPeoples = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");

					mediaPeoples = new MediaPeople[tempArray.length()];
					for (int i = 0; i < mediaPeoples.length; i++) {
						mediaPeoples[i] = new MediaPeople();
						if (tempArray.getJSONObject(i).has("media_id")) {
							if (tempArray.getJSONObject(i).get("media_id") instanceof String)
								mediaPeoples[i].setId(tempArray
										.getJSONObject(i).getInt("media_id"));
						}
						if (tempArray.getJSONObject(i).has("media_title")) {
							if (tempArray.getJSONObject(i).get("media_title") instanceof String)
								mediaPeoples[i].setTitle(tempArray
										.getJSONObject(i).getString(
												"media_title"));
						}
						if (tempArray.getJSONObject(i).has("media_account")) {
							if (tempArray.getJSONObject(i).get("media_account") instanceof String)
								mediaPeoples[i].setAccount(tempArray
										.getJSONObject(i).getString(
												"media_account"));
						}
						if (tempArray.getJSONObject(i).has("media_author")) {
							if (tempArray.getJSONObject(i).get("media_author") instanceof String)
								mediaPeoples[i].setAuthor(tempArray
										.getJSONObject(i)
										.getString("media_author"));
						}
						if (tempArray.getJSONObject(i).has("media_description")) {
							if (tempArray.getJSONObject(i).get("media_description") instanceof String)
								mediaPeoples[i].setDescription(tempArray
										.getJSONObject(i).getString(
												"media_description"));
						}
						if (tempArray.getJSONObject(i).has("media_avatar")) {
							if (tempArray.getJSONObject(i).get("media_avatar") instanceof String)
								mediaPeoples[i].setAvatar(tempArray
										.getJSONObject(i)
										.getString("media_avatar"));
						}
						if (tempArray.getJSONObject(i).has("media_pushtime")) {
							if (tempArray.getJSONObject(i).get("media_pushtime") instanceof String)
								mediaPeoples[i].setPushTime(tempArray
										.getJSONObject(i).getString(
												"media_pushtime"));
						}
						if (tempArray.getJSONObject(i).has("media_inserttime")) {
							if (tempArray.getJSONObject(i).get(
									"media_inserttime") instanceof String)
								mediaPeoples[i].setInsertTime(tempArray
										.getJSONObject(i).getString(
												"media_inserttime"));
						}
						if (tempArray.getJSONObject(i).has("media_banner_code")) {
							if (tempArray.getJSONObject(i).get(
									"media_banner_code") instanceof String)
								mediaPeoples[i]
										.setBanner(tempArray
												.getJSONObject(i)
												.getString("media_banner_code"));
						}
						if (tempArray.getJSONObject(i).has("ranknum")) {
							if (tempArray.getJSONObject(i).get("ranknum") instanceof String)
								mediaPeoples[i].setRankNumber(tempArray
										.getJSONObject(i).getInt("ranknum"));
						}
						if (tempArray.getJSONObject(i).has("paper_number")) {
							if (tempArray.getJSONObject(i).get("paper_number") instanceof String)
								mediaPeoples[i].setPaperNumber(tempArray
										.getJSONObject(i).getString(
												"paper_number"));
						}
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
				// The element is created before its fields are read, so the failing element is
				// kept half-filled. For example, with three people where element 1 throws, the
				// result has length 2.
				mediaPeoples = parsedPart(mediaPeoples);
			}
			return mediaPeoples;
		}
	}

	/**
	 * Reads a single integer under "user" and clamps it at zero. A null input, a missing key or an
	 * unparseable value all give 0.
	 */
	public static int parseUserCount(JSONObject obj) {
		int ret = 0;
		if (obj != null) {
			int user = 0;
			if (obj.has("user")) {
				try {
					// getInt accepts a number or numeric text, so 12 and "12" both give 12. Text
					// such as "abc" throws, is printed, and user stays 0.
					user = obj.getInt("user");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Negative counts become 0, for example -3 gives 0.
			ret = user < 0 ? 0 : user;
		}
		return ret;
	}

	/**
	 * Uses the same steps as parseUserCount: "user" is read as an int, a negative value or failure
	 * gives 0, and for example "25" gives 25.
	 */
	public static int parseUserTotal(JSONObject obj) {
		int ret = 0;
		if (obj != null) {
			int user = 0;
			if (obj.has("user")) {
				try {
					user = obj.getInt("user");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ret = user < 0 ? 0 : user;
		}
		return ret;
	}

	/**
	 * Uses the same steps again for a score: "-1" gives 0, "40" gives 40, and a null input gives
	 * 0.
	 */
	public static int parseUserScore(JSONObject obj) {
		int ret = 0;
		if (obj != null) {
			int user = 0;
			if (obj.has("user")) {
				try {
					user = obj.getInt("user");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			ret = user < 0 ? 0 : user;
		}
		return ret;
	}

	/**
	 * Always returns a ScreenSplash, even for a null input, which gives one with nothing set.
	 * Callers can therefore use the result without a null check.
	 */
	public static ScreenSplash parseScreenSplash(JSONObject obj) {
		ScreenSplash screenSplash = new ScreenSplash();
		if (obj != null) {
			JSONArray dataArray = null;
			try {
				// The version is read before "user", so it survives when "user" is missing and
				// obj.get throws.
				if (obj.has("android_cache_version")) {
					if (obj.get("android_cache_version") instanceof String)
						screenSplash.setVersion(obj
								.getInt("android_cache_version"));
				}
				if (obj.get("user") instanceof JSONArray) {
					dataArray = obj.getJSONArray("user");
					// Only the first element of the array is used. An empty array leaves title,
					// image, description and link unset.
					if (dataArray.length() > 0) {
						JSONObject jsonObject = dataArray.getJSONObject(0);
						if (jsonObject.has("screen_title")) {
							if (jsonObject.get("screen_title") instanceof String)
								screenSplash.setTitle(jsonObject
										.getString("screen_title"));
						}
						if (jsonObject.has("screen_img")) {
							if (jsonObject.get("screen_img") instanceof String)
								screenSplash.setUrl(jsonObject
										.getString("screen_img"));
						}
						if (jsonObject.has("screen_description")) {
							if (jsonObject.get("screen_description") instanceof String)
								screenSplash.setDescription(jsonObject
										.getString("screen_description"));
						}
						if (jsonObject.has("sponsored_links")) {
							if (jsonObject.get("sponsored_links") instanceof String)
								screenSplash.setSponsoredLink(jsonObject
										.getString("sponsored_links"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return screenSplash;
	}

	/**
	 * Turns each element of the "user" array into a MyComment that combines the comment with its
	 * article and media fields. The result is null for a null input, a missing "user" key or a
	 * non-array "user". On a failure the array is returned as built.
	 */
	public static MyComment[] parseMyComments(JSONObject obj) {
		if (obj != null) {
			MyComment[] mediaComments = null;
			JSONArray tempMediaArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempMediaArray = obj.getJSONArray("user");

					mediaComments = new MyComment[tempMediaArray.length()];
					for (int i = 0; i < mediaComments.length; i++) {
						mediaComments[i] = new MyComment();
						if (tempMediaArray.getJSONObject(i).has("mark_id")) {
							if (tempMediaArray.getJSONObject(i).get("mark_id") instanceof String)
								mediaComments[i].setId(tempMediaArray
										.getJSONObject(i).getInt("mark_id"));
						}
						if (tempMediaArray.getJSONObject(i).has("mark_content")) {
							if (tempMediaArray.getJSONObject(i).get(
									"mark_content") instanceof String)
								mediaComments[i]
										.setContent(tempMediaArray
												.getJSONObject(i).getString(
														"mark_content"));
						}
						if (tempMediaArray.getJSONObject(i).has(
								"mark_like_times")) {
							if (tempMediaArray.getJSONObject(i).get(
									"mark_like_times") instanceof String)
								mediaComments[i].setLikeTimes(tempMediaArray
										.getJSONObject(i).getInt(
												"mark_like_times"));
						}
						if (tempMediaArray.getJSONObject(i).has("mark_time")) {
							if (tempMediaArray.getJSONObject(i).get("mark_time") instanceof String)
								mediaComments[i].setTime(tempMediaArray
										.getJSONObject(i).getString("mark_time"));
						}
						if (tempMediaArray.getJSONObject(i).has(
								"user_nickname")) {
							if (tempMediaArray.getJSONObject(i).get(
									"user_nickname") instanceof String)
								mediaComments[i]
										.setUserNickname(tempMediaArray
												.getJSONObject(i).getString(
														"user_nickname"));
						}
						if (tempMediaArray.getJSONObject(i).has("user_avatar")) {
							if (tempMediaArray.getJSONObject(i).get(
									"user_avatar") instanceof String)
								mediaComments[i]
										.setUserAvatar(tempMediaArray
												.getJSONObject(i).getString(
														"user_avatar"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_id")) {
							if (tempMediaArray.getJSONObject(i).get("paper_id") instanceof String)
								mediaComments[i].setPaperId(tempMediaArray
										.getJSONObject(i).getInt("paper_id"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_title")) {
							if (tempMediaArray.getJSONObject(i).get(
									"paper_title") instanceof String)
								mediaComments[i].setPaperTitle(tempMediaArray
										.getJSONObject(i).getString(
												"paper_title"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_url")) {
							if (tempMediaArray.getJSONObject(i).get("paper_url") instanceof String)
								mediaComments[i].setPaperUrl(tempMediaArray
										.getJSONObject(i).getString("paper_url"));
						}
						if (tempMediaArray.getJSONObject(i).has(
								"paper_updatetime")) {
							if (tempMediaArray.getJSONObject(i).get(
									"paper_updatetime") instanceof String)
								mediaComments[i]
										.setPaperUpdateTime(tempMediaArray
												.getJSONObject(i).getString(
														"paper_updatetime"));
						}
						if (tempMediaArray.getJSONObject(i).has("paper_img")) {
							if (tempMediaArray.getJSONObject(i).get("paper_img") instanceof String)
								mediaComments[i].setPaperImage(tempMediaArray
										.getJSONObject(i).getString("paper_img"));
						}
						// Unlike parseMediaArticle, an empty media_id here reaches getInt and
						// throws, which ends the loop at this comment.
						if (tempMediaArray.getJSONObject(i).has("media_id")) {
							if (tempMediaArray.getJSONObject(i).get("media_id") instanceof String)
								mediaComments[i].setMediaId(tempMediaArray
										.getJSONObject(i).getInt("media_id"));
						}
						if (tempMediaArray.getJSONObject(i).has("media_title")) {
							if (tempMediaArray.getJSONObject(i).get(
									"media_title") instanceof String)
								mediaComments[i].setMediaTitle(tempMediaArray
										.getJSONObject(i).getString(
												"media_title"));
						}

						if (tempMediaArray.getJSONObject(i).has(
								"media_account")) {
							if (tempMediaArray.getJSONObject(i).get(
									"media_account") instanceof String)
								mediaComments[i]
										.setMediaAccount(tempMediaArray
												.getJSONObject(i).getString(
														"media_account"));
						}
						if (tempMediaArray.getJSONObject(i).has("media_author")) {
							if (tempMediaArray.getJSONObject(i).get(
									"media_author") instanceof String)
								mediaComments[i]
										.setMediaAuthor(tempMediaArray
												.getJSONObject(i).getString(
														"media_author"));
						}
						if (tempMediaArray.getJSONObject(i).has(
								"media_description")) {
							if (tempMediaArray.getJSONObject(i).get(
									"media_description") instanceof String)
								mediaComments[i]
										.setMediaDescription(tempMediaArray
												.getJSONObject(i).getString(
														"media_description"));
						}
						if (tempMediaArray.getJSONObject(i).has("media_avatar")) {
							if (tempMediaArray.getJSONObject(i).get(
									"media_avatar") instanceof String)
								mediaComments[i].setMediaAvatar(tempMediaArray
										.getJSONObject(i)
										.getString("media_avatar"));
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return mediaComments;
		} else {
			return null;
		}
	}

	/**
	 * Turns each element of the "user" array into a UserOrderChannel holding its id and title. It
	 * returns null for a null input or a missing "user" key.
	 */
	public static UserOrderChannel[] parseUserOrderChannels(JSONObject obj) {

		if (obj != null) {
			UserOrderChannel[] mediaChannels = null;
			JSONArray tempArray = null;
			try {
				if (obj.get("user") instanceof JSONArray) {
					tempArray = obj.getJSONArray("user");

					mediaChannels = new UserOrderChannel[tempArray.length()];
					for (int i = 0; i < mediaChannels.length; i++) {

						mediaChannels[i] = new UserOrderChannel();
						if (tempArray.getJSONObject(i).has("channel_id")) {
							if (tempArray.getJSONObject(i).get("channel_id") instanceof String)
								mediaChannels[i].setChannelId(tempArray
										.getJSONObject(i).getInt("channel_id"));
						}
						if (tempArray.getJSONObject(i).has("channel_title")) {
							if (tempArray.getJSONObject(i).get("channel_title") instanceof String)
								mediaChannels[i].setChannelTitle(tempArray
										.getJSONObject(i).getString(
												"channel_title"));
						}
						// The position is the element's index, set even when no fields were
						// usable, so positions follow the server's order. For example, the third
						// element gets 2.
						mediaChannels[i].setPosition(i);
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return mediaChannels;
		} else {
			return null;
		}

	}

}
