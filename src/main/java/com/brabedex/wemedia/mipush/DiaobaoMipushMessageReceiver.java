/*
 * Receives push command results and message payloads from the MiPush SDK, parses each payload's
 * content as JSON and routes it by its object_type field, either by starting a screen or by
 * handing it to the static listener slots. A successful register result stores regId and then
 * calls PushSubscriber.subscribeTopics, which does nothing while regId is null, so topic
 * subscription depends on registration finishing first. The listener fields are shared static
 * state set by other code: when the specific listener for a kind is set it alone gets the message,
 * otherwise the raw and default listeners or a launched screen take over. Exceptions during
 * dispatch are caught and printed.
 */
package com.brabedex.wemedia.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.contents.views.SegmentsActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.PersonalFansActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalNotifyActivity;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaobaoMipushMessageReceiver extends PushMessageReceiver {

	/**
	 * Assigned only by a successful register command result; PushSubscriber checks it before
	 * subscribing to topics.
	 */
	public static String regId;
	/**
	 * Each slot may be null, meaning nobody is listening for that kind; rawListener receives the
	 * JSONObject, while the others may receive a LetterBean, PersonalCardInfo or JSONObject
	 * depending on the dispatch method.
	 */
	public static MessageListener letterListener;
	public static MessageListener chatListener;
	public static MessageListener notifyListener;
	public static MessageListener cardListener;
	public static MessageListener rawListener;
	public static MessageListener defaultListener;

	/**
	 * 处理私信消息。 如果有聊天界面的回调对象则交给它，否则交给其他回调对象。
	 */
	private void dispatchLetter(JSONObject json) {
		try {
			LetterBean letter = new LetterBean();
			letter.setJson(json);
			if (chatListener != null) {
				chatListener.onMessage(letter);
			} else {
				// In this fallback branch up to three listeners may fire for the same letter:
				// letterListener and defaultListener get the LetterBean, rawListener gets the raw
				// JSON.
				if (letterListener != null) {
					letterListener.onMessage(letter);
				}
				if (rawListener != null) {
					rawListener.onMessage(json);
				}
				if (defaultListener != null) {
					defaultListener.onMessage(letter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理通知消息。 如果有通知的回调对象则交给它，否则交给其他回调对象。
	 */
	private void dispatchNotify(JSONObject json) {
		try {
			if (notifyListener != null) {
				notifyListener.onMessage(json);
			} else {
				if (rawListener != null) {
					rawListener.onMessage(json);
				}
				if (defaultListener != null) {
					defaultListener.onMessage(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands a contact card to cardListener, or opens the fans screen when no card listener is set.
	 */
	private void dispatchCard(JSONObject json) {
		try {
			PersonalCardInfo card = new PersonalCardInfo();
			card.setJson(json);
			if (cardListener != null) {
				cardListener.onMessage(card);
			} else {
				Intent i = new Intent(WeMediaApplication.appContext,
						PersonalFansActivity.class);
				// Required because appContext is not an Activity; Android refuses to start an
				// activity from such a context without NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WeMediaApplication.appContext.startActivity(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.v("com.brabedex.wemedia", "onCommandResult is called. "
				+ message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String log = "";
		if ("register".equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				// For register, the first command argument holds the registration id.
				regId = arguments.get(0);
				// Subscribing here rather than earlier matters, because subscribeTopics skips all
				// work while regId is still null.
				PushSubscriber.subscribeTopics();
			}
		} else if ("set-alias".equals(command)) {
			// the result code is read but not acted on
			message.getResultCode();
		} else if ("unset-alias".equals(command)) {
			message.getResultCode();
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			message.getResultCode();
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			message.getResultCode();
		} else if (!"accept-time".equals(command)) {
			log = message.getReason();
		}
		Message msg = Message.obtain();
		msg.obj = log;
	}

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Log.v("com.brabedex.wemedia", "onReceiveMessage is called. "
				+ message.toString());
		try {
			// When isNotified() is false, the ringtone is played here.
			boolean foreground = message.isNotified();
			if (!foreground) {
				NotificationAlerter.getInstance().playNotification();
			}
			String jsonStr = message.getContent();
			JSONObject json = new JSONObject(jsonStr);
			// object_type selects the action: 1 opens an article, 5 a topic, 12 a card, 14 a
			// private letter, 15 a notification; any other value does nothing.
			int objectType = CommonUtils.parseNumericJsonField("object_type",
					json);
			switch (objectType) {
			case 1:
				openArticle(json);
				break;
			case 5:
				openTopic(json);
				break;
			case 12:
				dispatchCard(json);
				break;
			case 14:
				// For a letter with isNotified() true: if the open chat screen's peerId equals the
				// sender, the letter is delivered to it and that screen is finished. In both cases
				// a new ChatActivity is then started for the sender, e.g. sender "77" yields
				// fromId "77".
				if (foreground) {
					LetterBean letter = new LetterBean();
					letter.setJson(json);
					if (chatListener != null) {
						System.out.println("chatHandler======"
								+ ((ChatActivity) chatListener).peerId);
					}
					if (chatListener != null && ((ChatActivity) chatListener).peerId.equals(letter.getFriend().getUserId())) {
						dispatchLetter(json);
						((ChatActivity)chatListener).finish();
						
					}
					Intent j = new Intent(context, ChatActivity.class);
					j.putExtra("fromId", letter.getFriend().getUserId());
					j.putExtra("name", letter.getFriend().getName());
					j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(j);
				} else {
					// Without isNotified(), the letter goes only to the listeners and no screen is
					// opened.
					dispatchLetter(json);
				}
				break;
			case 15:
				// With isNotified() true, the notification list screen opens; otherwise the JSON
				// goes to the listeners.
				if (foreground) {
					Intent j = new Intent(context, PersonalNotifyActivity.class);
					j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(j);
				} else {
					dispatchNotify(json);
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only topic_type 16 or 17 opens UGCTopicActivity, passing id as a string; a missing id or
	 * topic_type throws JSONException, which is caught and printed.
	 */
	public void openTopic(JSONObject data) {
		if (data != null) {
			try {
				int id = data.getInt("id");
				int topicType = data.getInt("topic_type");
				final Context context = WeMediaApplication.appContext;
				if (topicType == 17 || topicType == 16) {
					Intent intent = new Intent(context, UGCTopicActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("article_id", id + "");
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Absent fields default to -1. For object_type 2, img_num 1 opens SingleImageActivity, other
	 * values open ImagePagerActivity, e.g. {"id":42,"object_type":2,"img_num":3} starts the pager
	 * with article_id "42". onReceiveMessage calls this only for object_type 1, so that path
	 * reaches the ReaderActivity case.
	 */
	public void openArticle(JSONObject data) {
		if (data != null) {
			try {
				final Context context = WeMediaApplication.appContext;
				if (data != null) {
					int id = -1;
					if (data.has("id")) {
						id = data.getInt("id");
					}
					int objectType = -1;
					if (data.has("object_type")) {
						objectType = data.getInt("object_type");
					}
					int imageNum = -1;
					if (data.has("img_num")) {
						imageNum = data.getInt("img_num");
					}
					Intent intent = new Intent();
					switch (objectType) {
					case 1:
						intent.setClass(context, ReaderActivity.class);
						intent.putExtra("article_id", id + "");
						break;
					case 2:
						if (imageNum == 1) {
							intent.setClass(context, SingleImageActivity.class);
							// article_id is put as an int here and in the segments case but as a
							// String elsewhere, so each target screen must read the matching type.
							intent.putExtra("article_id", id);
						} else {
							intent.setClass(context, ImagePagerActivity.class);
							intent.putExtra("falg", 1);
							intent.putExtra("article_id", id + "");
						}
						break;
					case 6:
						intent.setClass(context, SegmentsActivity.class);
						intent.putExtra("article_id", id);
						break;
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (JSONException e) {
			}
		}
	}
}
