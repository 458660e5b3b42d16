/*
 * Downloads an update APK over HTTP on a worker thread, saves it to external storage, and keeps it
 * only if its package name and signing certificates match the running app. Progress and outcome go
 * into fields of the shared VersionUpdater. downloadFailed is reset at the start and set on each
 * failure path, and the finally block clears downloading whatever happens. A verified file sends
 * message 4 to the owner's handler; a mismatched file is deleted.
 */
package com.brabedex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class ApkDownloadRunnable implements Runnable {
	final VersionUpdater owner;

	ApkDownloadRunnable(VersionUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared first so a failure flag left by an earlier attempt does not carry into this run.
		owner.downloadFailed = false;
		BasicHttpParams hp = new BasicHttpParams();
		// Connect and read waits are both capped at 10,000 ms, so a stalled server ends in an
		// IOException caught below.
		HttpConnectionParams.setConnectionTimeout(hp, 10000);
		HttpConnectionParams.setSoTimeout(hp, 10000);
		HttpClient client = new DefaultHttpClient(hp);// http连接对象
		HttpGet method = new HttpGet("http://www.lexiang-mirror.example/lexiang.apk");// get请求
		try {
			HttpResponse response = client.execute(method);// 执行get请求
			if (response.getStatusLine().getStatusCode() == 200) {// 如果返回码是200
				HttpEntity entity = response.getEntity();// 获取返回数据实体
				long total = entity.getContentLength();
				InputStream instreams = entity.getContent();
				if (instreams == null) {
					return;
				}
				owner.savePath = Environment.getExternalStorageDirectory()
						.getPath();
				String sDCardStatus = Environment.getExternalStorageState();
				// Writing needs mounted external storage; otherwise the attempt is marked failed
				// and the finally block clears downloading.
				if (sDCardStatus.equals(Environment.MEDIA_MOUNTED)) {

					owner.savePath = owner.savePath + File.separator;

					owner.apkFile = new File(owner.savePath,
							"LeXiang.apk");

					FileOutputStream fileOutput = new FileOutputStream(
							owner.apkFile);
					InputStream inputStream = instreams;
					byte[] buffer = new byte[1024];
					int ch = 0;
					int DownFileSize = 0;
					if (total > 0) {
						while ((ch = inputStream.read(buffer)) != -1) {
							fileOutput.write(buffer, 0, ch);

							DownFileSize += ch;
						}
					}
					fileOutput.flush();
					fileOutput.close();
					inputStream.close();

					// Only a file whose signatures match the installed app reaches the installer;
					// any other file is removed, so a later message 4 cannot open it.
					if (isSignedLikeThisApp(owner.apkFile)) {
						owner.handler.sendEmptyMessage(4);
					} else {
						owner.apkFile.delete();
						owner.downloadFailed = true;
					}
					owner.downloading=false;
				} else
					owner.downloadFailed = true;

			} else {
				owner.downloadFailed = true;
				owner.downloading=false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			owner.downloadFailed = true;
			owner.downloading=false;
		} catch (IOException e) {
			e.printStackTrace();
			owner.downloadFailed = true;
			owner.downloading=false;
		} catch (Exception e) {
			e.printStackTrace();
			owner.downloadFailed = true;
			owner.downloading=false;
		}

		finally {
			// Runs on every path, including the early return on a null stream, so the connection
			// manager is released and downloading always ends false.
			client.getConnectionManager().shutdown();
			owner.downloading=false;
		}

	}

	/**
	 * Rejects the archive when it cannot be read, has no signatures or belongs to another package,
	 * then compares its certificates with those of the installed package.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		Context context = owner.context;
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing sets ignores order and repeats, so two arrays holding the same
			// certificates match.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
