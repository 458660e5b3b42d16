/*
 * Per-image upload callback. Each completed upload appends its file info to the list it was given,
 * and the callback whose addition brings the list to the number of selected paths publishes the
 * post. The title, group, content and article id are read from the activity at that moment.
 * Failures show a toast on the UI thread.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.ugc.beans.FileInfo;
import com.brabedex.wemedia.ugc.request.UGCService;
import com.brabedex.wemedia.ugc.request.UploadCallback;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;

import java.util.List;

class ImageUploadCallback extends UploadCallback 
{
	final NewUGCMainActivity activity;
	private final List fileList;
	private final FileInfo fileInfo;
	
	ImageUploadCallback(NewUGCMainActivity activity,List fileList,FileInfo fileInfo)
	{
		this.activity = activity;
		this.fileList = fileList;
		this.fileInfo = fileInfo;
	}
	public void onUploadSuccess(Object obj)
	{
	}
	@Override
	public void onFailure(Exception e)
	{
		// The toast and popup change are posted with runOnUiThread because this callback may run
		// off the main thread.
		activity.runOnUiThread(new UploadFailureToast(this));
	}
	@Override
	public void onComplete()
	{
		try
		{
			// The add comes before the size check, so with three selected images the third
			// completed upload is the one that sees size 3 and publishes.
			fileList.add(fileInfo);
			// publish once every selected image has been uploaded
			if(fileList.size() == ImageSelectorData.paths.size())
			{
				UGCService.getInstance().publishPost(String.valueOf(activity.titleEdit.getText()), activity.currentGroup.getCommunity_id(), String.valueOf(activity.contentEdit.getText()), activity.articleId, fileList,activity);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
