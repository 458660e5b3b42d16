/*
 * Checks a server for a newer app version and drives the download and install of an update.
 * checkUpdate starts a JsonRequestTask, and its reply arrives in onJsonResult, which stores the
 * version and posts message 3 to the UpdateHandler. That handler and ApkDownloadRunnable then
 * share this object's package-visible fields for the dialog, the file path and the download state.
 */
package com.brabedex.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.view.RecommendLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdater implements JsonCallback {
	public static String TAG = "VersionUpdate";

	// 版本号
	int latestVersion;

	// 无新版本时是否也显示对话框
	boolean forceUpdate;
	// 版本检查接口地址
	private String apiUrl = "";
	// 获取新版本号的任务
	private JsonRequestTask downloadTask;
	// 提示更新对话框
	RecommendLoader updateDialog;

	String savePath;

	Context context;

	boolean downloadFailed = false;

	boolean downloading;

	File apkFile;

	/**
	 * Field initializers run before the constructor body, so downloadRunnable and handler capture
	 * only this; context is assigned afterwards.
	 */
	Runnable downloadRunnable = new ApkDownloadRunnable(this);

	public VersionUpdater(Context context, boolean forceUpdate) {
		this.context = context;
		this.forceUpdate = forceUpdate;
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new UpdateHandler(this);


	public void checkUpdate() {
		latestVersion = 0;
		// A new request starts only when no earlier task is still loading and no APK download is
		// running; during a download a toast is shown instead.
		if (downloadTask == null || !downloadTask.loading) {
			// 设定更新检查的API
			
			Logger.printLog("isDownLoad======" + downloading);
			if (!downloading) {

				apiUrl = ApiUrls2.getApkVersionUrl(ScreenInfo
						.getVersionCode(context));
				downloadTask = new JsonRequestTask(0, apiUrl,
						0, this);
				downloadTask.execute(null, null);
			} else {
				Toast.makeText(context, "正在下载.....", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onJsonResult(int downloadTag, int task, JSONObject json) {
		Logger.logDebug(TAG, "" + json);
		if (json != null) {
			try {
				// A reply without an integer "version" throws JSONException and, like a null
				// reply, only clears downloading.
				latestVersion = json.getInt("version");
				handler.sendEmptyMessage(3);
			} catch (JSONException e) {
				e.printStackTrace();
				downloading=false;
			}
		} else {
			downloading=false;
		}

	}


}
