/*
 * Static helpers shared across the app: JSON field readers that fall back to a default instead of
 * throwing, media-URI and file lookups, time formatting, input checks, and file-type detection
 * from a file's first bytes. openHomeTopTarget routes a HomeTopBean to the screen that matches its
 * object type, and migrateLegacyPrefs moves old serialized cookie and account files into
 * SharedPreferences. Several helpers read WeMediaApplication.appContext, so it must be set before
 * they run. Many methods catch their own errors, print or log them, and return a default value.
 */
package com.brabedex.wemedia.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.activity.VideoViewObjectActivity;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.contents.views.SegmentsActivity;
import com.brabedex.wemedia.contents.views.SingleImageActivity;
import com.brabedex.wemedia.contents.views.SingleVoiceActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	/**
	 * Returns -1 when the key is absent (getString throws and is caught) or the value is not
	 * purely digits, e.g. "42" gives 42 while "-3" and "4.5" give -1.
	 */
	public static int parseNumericJsonField(String key, JSONObject json) {
		int result = -1;
		try {
			String str = json.getString(key);
			if (isDigits(str)) {
				result = Integer.parseInt(str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static File getFileFromUri(Uri uri) {
		File file = null;
		try {
			// Asks the content provider for the DATA column, the file-system path behind a media
			// URI; a null cursor or an empty result throws inside the try, and the method then
			// returns null.
			Cursor cursor = WeMediaApplication.appContext.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			file = new File(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Keeps the entry with the largest lastModified; because the comparison is strict, the earlier
	 * entry wins on a tie. An empty array returns null.
	 */
	public static File getNewestFile(File[] f) {
		File file = null;
		for (int i = 0; i < f.length; i++) {
			if (file == null) {
				file = f[i];
			} else {
				if (file != null) {
					if (file.lastModified() < f[i].lastModified()) {
						file = f[i];
					}
				}
			}
		}
		return file;
	}
    /**
     * Filled on the first getDeviceId2 call and reused afterwards, so the telephony service is
     * queried again only while the stored value is null.
     */
    private static  String cachedDeviceId;
	public static String getDeviceId2(){
    	if(cachedDeviceId == null){
           TelephonyManager telephonyManager =  (TelephonyManager) WeMediaApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
           cachedDeviceId =  telephonyManager.getDeviceId();
    	}
    	return cachedDeviceId;
	}
	/**
	 * The argument is in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g. 90
	 * becomes 90000 ms.
	 */
	public static String formatDate(long date) {
		return DateFormatUtil.formatDisplayDate(new Date(1000 * date));
	}

	/**
	 * True only for one or more digits; an empty string gives false.
	 */
	public static boolean isDigits(String str) {
		return str.matches("[\\d]+");
	}

	/**
	 * Returns 0 for null or unparsable input, so a caller cannot tell a real 0 from a failure.
	 */
	public static int parseIntSafe(String str) {
		int result = 0;
		try {
			result = Integer.parseInt(str);
		} catch (Exception e) {
			Logger.printLog(e.getMessage());
		}
		return result;
	}

	/**
	 * Status -500 always gives the fixed message, even when userMsg is set; any other status uses
	 * the server's userMsg if it is non-empty, otherwise the generic default.
	 */
	public static String getErrorMessage(ApiResponse response) {
		String message = "操作失败";
		if (response.getStatus() == -500) {
			message = "网络正在脑抽风，建议您先吃个麻辣烫";
		} else {
			if (!TextUtils.isEmpty(response.getUserMsg())) {
				message = response.getUserMsg();
			}
		}
		return message;
	}

	/**
	 * The has() check keeps absent keys from throwing; a missing key or a non-numeric value both
	 * give 0.
	 */
	public static int getJsonInt(JSONObject json, String key) {
		int result = 0;
		try {
			if (json.has(key)) {
				result = json.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getJsonString(JSONObject json, String key) {
		String result = "";
		try {
			if (json.has(key)) {
				result = json.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Round-trips through int to drop leading zeros, e.g. "007" becomes "7"; unparsable input
	 * gives "0".
	 */
	public static String normalizeNumber(String str) {
		String result = "0";
		try {
			result = "" + Integer.parseInt(str);
		} catch (Exception e) {
			Logger.printLog(e.getMessage());
		}
		return result;
	}

	/**
	 * Emits two lowercase hex digits per byte, padding with a leading zero, e.g. {0x0A, 0xFF}
	 * gives "0aff"; returns null for null or empty input.
	 */
	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		if (b == null || b.length <= 0)
			return null;
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps negative bytes to 0..255, so 0xFF prints as "ff" rather than
			// a sign-extended value.
			int v = b[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList toBeanList(Class clazz, JSONArray json) {
		LinkedList list = new LinkedList();
		try {
			for (int i = 0; i < json.length(); i++) {
				if (json.getJSONObject(i) != null) {
					BaseBean bean = (BaseBean) clazz.newInstance();
					bean.setJson(json.getJSONObject(i));
					list.add(bean);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 统一处理场景跳转，按 object_type 打开对应页面
	 */
	public static void openHomeTopTarget(Context context, HomeTopBean topBean) {
		// A null bean opens nothing, and object types not matched below are ignored as well.
		if (topBean != null) {
			int objectType = parseIntSafe(topBean.getObject_type());
			// Types 2 and 9 open the single-image screen when imgNum is "1"; otherwise type 9 goes
			// to the reader and type 2 to the image pager.
			if (objectType == 2 || objectType == 9) {
				if (topBean.getImgNum() != null
						&& topBean
								.getImgNum().equals("1")) {
					Intent intent = new Intent(context,
							SingleImageActivity.class);
					intent.putExtra("data", topBean);
					context.startActivity(intent);
				} else {
					if (objectType == 9) {
						Intent intent = new Intent(context,
								ReaderActivity.class);
						intent.putExtra("article_id", topBean.getId());
						// Indexes the first image, so this path needs a non-empty images array.
						intent.putExtra("thumb_image", topBean
								.getImages()[0].getImgUrl());
						context.startActivity(intent);
					} else
					{
						Intent intent = new Intent(context,
								ImagePagerActivity.class);
						intent.putExtra("data", topBean);
						intent.putExtra("falg", 1);
						intent.putExtra("article_id", topBean.getId());
						context.startActivity(intent);
					}
					}
			} else if (objectType == 1) {
				Intent intent = new Intent(context, ReaderActivity.class);
				Logger.printLog("topBean.getId()===" + topBean.getId());
				intent.putExtra("article_id", topBean.getId());
				intent.putExtra("data", topBean);
				intent.putExtra("thumb_image", topBean.getImages()[0]
						.getImgUrl());
				// Only this branch adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an
				// activity is started from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (objectType == 4) {
				Intent intent = new Intent(context, SingleVoiceActivity.class);
				intent.putExtra("data", topBean);
				context.startActivity(intent);
			} else if (objectType == 5) {
				// Topic types other than 1, 3, 16 and 17 open nothing.
				int topicType = parseIntSafe(topBean
						.getTopic_type());
				if (topicType == 1) {// 普通话题
					Intent intent = new Intent(context, TopicActivity.class);
					intent.putExtra("imageUrl", topBean.getImages()[0].getImgUrl());
					intent.putExtra("circletype", topBean.getComuBrief()
							.getType());
					intent.putExtra("title", topBean.getTitle());
					intent.putExtra("des", topBean.getDes());
					intent.putExtra("articleId", topBean.getId());
					context.startActivity(intent);
				} else if (topicType == 3) {// 视频话题
					Intent intent = new Intent(context,
							VideoViewObjectActivity.class);
					intent.putExtra("videoId", topBean.getId());
					intent.putExtra("des", topBean.getDes());
					context.startActivity(intent);
				} else if (topicType == 16 || topicType == 17) {// 新版话题
					Intent intent = new Intent(context,
							UGCTopicActivity.class);
					intent.putExtra("data", topBean);
					context.startActivity(intent);
					
				}
			} else if (objectType == 6) {// 段子
				Intent intent = new Intent(context,
						SegmentsActivity.class);
				intent.putExtra("data", topBean);
				context.startActivity(intent);
			}else if (objectType == 7) {// 圈子
				Logger.printLog("topBean.getMaster_name()======"+topBean.getMaster_name());
				// Copies the fields the group screen reads into a GroupInfoBean, using the bean's
				// id as the community id.
				GroupInfoBean infoBean = new GroupInfoBean();
				infoBean.setCommunity_id(topBean.getId());
				infoBean.setName(topBean.getName());
				infoBean.setMaster_name(topBean.getMaster_name());
				infoBean.setIntroduce(topBean.getIntroduce());
				infoBean.setMember_counts(topBean.getMember_counts());
				infoBean.setIcon_url(topBean.getIcon_url());
				Intent intent = new Intent(context,
						GroupSingleActivity.class);
				intent.putExtra("group", infoBean);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 自动检测日期信息
	 * 
	 * @param time
	 *            秒级时间戳
	 */
	public static String formatRelativeTime(long time) {
		// Elapsed seconds between now and the timestamp; a timestamp in the future gives a
		// negative distance and so lands in the first branch.
		long distance = System.currentTimeMillis() / 1000 - time;
		if (distance < 60) {
			return "刚刚";
		} else if (distance < 60 * 60) {
			return distance / 60 + "分钟前";
		} else if (distance < 60 * 60 * 24) {
			return distance / (60 * 60) + "小时前";
		} else if (distance < 60 * 60 * 24 * 30) {
			return distance / (60 * 60 * 24) + "天前";
		} else if (distance < 60 * 60 * 24 * 30 * 12) {
			return distance / (60 * 60 * 24 * 30) + "个月前";
		} else {
			return distance / (60 * 60 * 24 * 30 * 12) + "年前";
		}
	}

	/**
	 * 将旧版序列化的 cookie 和账户文件迁移到 SharedPreferences，然后删除这些文件
	 */
	@SuppressWarnings("unchecked")
	public static void migrateLegacyPrefs() {
		ObjectInputStream ois = null;
		try {
			File dir = new File(StoragePaths.dataDir);
			// listFiles returns null when the directory does not exist; the loop then throws and
			// the catch ends the whole migration.
			File[] files = dir.listFiles();
			List<File> deleteFileList = new ArrayList<File>();
			for (File file : files) {
				if (file.getName().startsWith("cookie")) {
					deleteFileList.add(file);
					// The text after "cookie" becomes the preference key, e.g. a file named
					// "cookieabc" is stored under "abc".
					String name = file.getName().split("cookie")[1];
					ois = new ObjectInputStream(new FileInputStream(file));
					HashMap<String, Object> map = (HashMap<String, Object>) ois
							.readObject();
					if (map.get("date") != null) {
						map.put("date", DateFormatUtil.formatDate((Date) map.get("date")));
					}
					JSONObject json = new JSONObject(map);

					WeMediaApplication.appContext
							.getSharedPreferences("cookie",
									Context.MODE_PRIVATE) // 实例化SharedPreferences对象
							.edit() // 获取编辑器
							.putString(name, json.toString(0)) // 存入字符串数据
							.commit(); // 提交修改
				}
			}
			// Deletion runs only after the loop has finished, so an exception partway through
			// leaves every cookie file on disk, including those already copied.
			for (File file : deleteFileList){
				file.delete();
			}
			// Emptied so the account pass below deletes only account files.
			deleteFileList.clear();
			
			// Account files are copied the same way, keyed by file name into the "account"
			// preferences; subdirectories are skipped.
			File accountDir = new File (StoragePaths.dataDir + "/account");
			for ( File accFile : accountDir.listFiles()){
				if ( accFile.isFile()){
					JSONObject json = CacheFileUtil.readJsonObject(accFile);
					String accountJson = json.toString(0);
					String accountName = accFile.getName();
					WeMediaApplication.appContext
							.getSharedPreferences("account",
									Context.MODE_PRIVATE) // 实例化SharedPreferences对象
							.edit() // 获取编辑器
							.putString(accountName, accountJson) // 存入字符串数据
							.commit(); // 提交修改
					deleteFileList.add(accFile);
				}
			}
			for (File file : deleteFileList){
				file.delete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static boolean isPhoneNumber(String phoneNumber) {

		// Accepts exactly eleven digits whose first digit is 1; spaces, dashes or a leading plus
		// sign make it fail.
		Pattern pattern = Pattern.compile("^((1[0-9][0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

	/**
	 * 验证邮箱
	 * */
	public static boolean isEmail(String email) {
		if (email != null) {
			Pattern pattern = Pattern
					.compile("^([\\w\\-\\.]+)@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher mc = pattern.matcher(email);
			return mc.find();
		} else {
			return false;
		}
	}

	/**
	 * 支持中文&&全角字符,面向中文用户的程序应该使用这个getByteLength方法
	 */
	public static int getByteLength(String Str) {
		int len1 = 0;
		for (int i = 0; i < Str.length(); i++) {
			String str = Str.substring(i, i + 1);
			// Characters from U+0391 to U+FFE5 count as two and all others as one, e.g. "ab中"
			// gives 4.
			if (str.matches("[\u0391-\uFFE5]")) {// 双字节字符
				len1 += 2;
			} else {
				len1++;
			}
		}
		return len1;
	}
	/**
	 * Upper-cases the hex of the file's first 28 bytes and returns the first FileType, in
	 * declaration order, whose header is a prefix of it. Returns null when nothing matches or the
	 * file cannot be read.
	 */
	public static FileType getFileType(String sFileName) {
		try {
			String head = readFileHeader(sFileName);
			if (head == null || head.length() == 0) {
				return null;
			} else {
				head = head.toUpperCase();
				FileType[] fileTypes = FileType.values();
				for (FileType type : fileTypes) {
					if (head.startsWith(type.getHeader())) {
						return type;
					}
				}
				return null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	private static String readFileHeader(String sFileName) throws IOException {
		// Reads at most 28 bytes; if the file is shorter, the rest of the buffer stays zero and
		// still appears in the 56-character hex string.
		byte[] b = new byte[28];
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(sFileName);
			inStream.read(b, 0, 28);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}

		return toHexString(b);
	}
}
