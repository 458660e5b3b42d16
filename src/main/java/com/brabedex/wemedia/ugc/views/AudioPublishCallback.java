/*
 * Upload callback for audio on an existing topic: on success it marks the audio id as cached and
 * posts the audio to the activity's community and article, keeping the given type.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.audio.manager.AudioUploader;
import com.brabedex.wemedia.ugc.request.UploadCallback;

import org.json.JSONObject;

class AudioPublishCallback extends UploadCallback
{
	final UGCTopicActivity activity;
	private final String audioId;
	private final int type;
	AudioPublishCallback(UGCTopicActivity activity,String audioId,int type)
	{
		this.activity = activity;
		this.audioId = audioId;
		this.type = type;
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
		AudioUploader.markCached(audioId);
		// Title and content are passed as empty strings; the community and article ids are read
		// from the activity when the upload succeeds, not when this callback was built.
		AudioUploader.getInstance().postAudio("", "", activity.community.getCommunity_id(), audioId, activity.articleId, type, activity);
	}
}
