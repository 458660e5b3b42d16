/*
 * Builds the post-board HTTP requests for sharing, publishing, image checks and topic lists, and
 * passes raw uploads to the uploader's TokenHolder. Each method fills an ApiRequest with a type,
 * URL, listener and optional form params, then starts it through RequestLauncher as a GET or POST.
 * Results reach the caller's callback, not this class, whose own onResponse does nothing.
 * checkFiles reads the shared ImageSelectorData selection, so it should run only after images are
 * picked.
 */
package com.brabedex.wemedia.ugc.request;

import android.text.TextUtils;
import android.util.Base64;

import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.ugc.beans.FileInfo;
import com.brabedex.wemedia.ugc.beans.UGCDataBean;
import com.brabedex.wemedia.ugc.beans.UGCMediaFileBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.FileType;
import com.brabedex.wemedia.util.ImageKeyGenerator;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;
import com.brabedex.wemedia.view.ImageUtils;
import com.uploader.client.TokenHolder;
import com.uploader.param.UploadParams;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UGC 发帖、话题相关请求
 */
public class UGCService implements ResponseCallback {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static UGCService instance = new UGCService();

	private UGCService() {

	}

	public static UGCService getInstance() {
		return instance;
	}

	/**
	 * 检查已选图片文件是否已存在的请求
	 * 
	 * @param callback
	 */
	public void checkFiles(ResponseCallback callback) {
		try {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < ImageSelectorData.paths.size(); i++) {
				FileType fileType = CommonUtils.getFileType((String) ImageSelectorData.paths.get(i));
				File file = new File((String) ImageSelectorData.paths.get(i));

				// GIF 和选择原图的文件读取原始数据，其他图片压缩后再计算
				byte[] fileData = fileType != FileType.GIF ? (ImageSelectorData.originalIndexes.contains(i) ? FileUtil
						.readFileBytes(file) : ImageUtils.bitmapToJpegBytes(ImageUtils.decodeSampledBitmap(file)))
						: FileUtil.readFileBytes(file);

				// The key is built from the bytes chosen above, so a compressed image and its
				// original file give different keys.
				String fileKey = ImageKeyGenerator.buildImagePath(fileData, fileType);
				// For two selected paths with keys k0 and k1 the loop builds
				// "path[0]=k0&path[1]=k1", with no trailing "&".
				buffer.append("path[").append(i).append("]=").append(fileKey);
				if (i != ImageSelectorData.paths.size() - 1) {// 最后一个之后不添加
					buffer.append("&");
				}
			}

			ApiRequest request = new ApiRequest();
			request.setRequestType(3002);
			String url = "http://api.postboard.example/index.php/post/check_files";
			// With an empty selection the buffer stays empty and the URL ends in a bare "?".
			url = url + "?" + buffer.toString();
			request.setUrl(url);
			request.setListener(callback);
			RequestLauncher.executeGet(request);
		} catch (Exception e) {
			// Any failure, such as an unreadable file, stops the whole check and sends no request.
			e.printStackTrace();
		}
	}

	public void share(UGCDataBean data, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3001);

		List<NameValuePair> params = new LinkedList<NameValuePair>();

		params.add(new BasicNameValuePair("community_id", data.getGroupID()));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		params.add(new BasicNameValuePair("text", data.getText()));

		List<UGCMediaFileBean> medias = data.getMedias();
		if (medias != null) {
			for (int i = 0; i < medias.size(); i++) {
				if (medias.get(i) != null) {
					// The field index follows the list position even when null entries are
					// skipped, so media [a, null, b] sends image[0] and image[2]. Base64.DEFAULT
					// adds line breaks to long output.
					params.add(new BasicNameValuePair("image" + "[" + i + "]", Base64.encodeToString(
							medias.get(i).getFileData(), Base64.DEFAULT)));
				}
			}
		}

		String url = "http://api.postboard.example/index.php/post/share";
		request.setUrl(url);
		request.setListener(callback);
		request.setParams(params);
		RequestLauncher.executePost(request);
	}

	/**
	 * 加载话题列表
	 */
	public void loadTopic(String type, String topicNew, int time, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3004);

		// Each page asks for 10 topics; "new" is added only when topicNew is non-empty.
		String url = "http://api.postboard.example/index.php/post/topic" + "?" + "topic_id" + "=" + type + "&" + "size" + "=" + 10;
		if (!TextUtils.isEmpty(topicNew)) {
			url += "&" + "new" + "=" + topicNew;
		}
		request.setUrl(url);
		request.setListener(callback);

		if (time == 0) {// 如果是第一次加载
			// On the first load the callback is cast to BaseActivity, so it must be one, or a
			// ClassCastException is thrown.
			RequestLauncher.executeWithContext(request, (BaseActivity) callback);
		} else {
			RequestLauncher.executeGet(request);
		}
	}

	public void followTopic(String type, String topicNew, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3005);
		// Same endpoint as loadTopic, but always sends "new" and asks for a single topic.
		String url = "http://api.postboard.example/index.php/post/topic" + "?" + "topic_id" + "=" + type + "&" + "new" + "="
				+ topicNew + "&" + "size" + "=" + 1;
		request.setUrl(url);
		request.setListener(callback);
		RequestLauncher.executeGet(request);

	}

	/**
	 * Required by ResponseCallback; every request here reports to the caller's callback instead.
	 */
	@Override
	public void onResponse(int requestType, ApiResponse response) {

	}

	/**
	 * 发布一个讨论的post的实体
	 */
	public void publishPost(String title, String groupID, String text, String topicID, List<FileInfo> images,
			ResponseCallback callback) {
		try {
			ApiRequest request = new ApiRequest();
			request.setRequestType(3003);

			List<NameValuePair> params = new LinkedList<NameValuePair>();

			params.add(new BasicNameValuePair("community_id", groupID));
			params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
			params.add(new BasicNameValuePair("text", text));

			params.add(new BasicNameValuePair("topic_id", topicID));// 添加话题的ID

			params.add(new BasicNameValuePair("title", title));

			params.add(new BasicNameValuePair("object_type", "16"));

			// 讲所有的图片抽象的path,width,height,格式传输到后台
			if (images != null) {
				// When images is null no "image" field is sent; an empty list sends an empty JSON
				// array.
				JSONArray array = new JSONArray();
				for (FileInfo info : images) {
					JSONObject object = new JSONObject();
					object.put("path", info.getPath());
					object.put("width", info.getWidth());
					object.put("height", info.getHeight());
					array.put(object);
				}
				params.add(new BasicNameValuePair("image", array.toString(0)));// 发送传输json字段
			}

			String url = "http://api.postboard.example/index.php/post/add";
			request.setUrl(url);
			request.setListener(callback);
			request.setParams(params);
			RequestLauncher.executePost(request);
		} catch (Exception e) {
			// A JSON or request error is only printed, so no post is sent and the callback is not
			// told.
			e.printStackTrace();
		}
	}

	public void uploadFile(String key, byte[] fileBuf, UploadParams upCallback, UploadCallback callback) {
		try {
			// Exceptions from the upload call are printed and not rethrown.
			TokenHolder.getInstance().upload(key, fileBuf, upCallback, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
