/*
 * Upload callback for a new post with audio. On success it marks the uploaded content key as
 * cached and posts the audio with the activity's title, body text, group id, article id and
 * audioSeconds. Failure is handled only by the superclass.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.audio.manager.AudioUploader;
import com.brabedex.wemedia.ugc.request.UploadCallback;

import org.json.JSONObject;

class PublishCallback extends UploadCallback
{
	final NewUGCMainActivity activity;
	private final String content;

	PublishCallback(NewUGCMainActivity activity,String content)
	{
		this.activity = activity;
		this.content = content;
	}
	@Override
	public void onFailure(Exception e)
	{
		super.onFailure(e);
	}
	@Override
	public void onSuccess(JSONObject json)
	{
		super.onSuccess(json);
		AudioUploader.markCached(content);
		AudioUploader.getInstance().postAudio(activity.titleEdit.getText().toString(), String.valueOf(activity.contentEdit.getText()),activity.currentGroup.getCommunity_id(),content,activity.articleId, activity.audioSeconds,activity);
	}
}
