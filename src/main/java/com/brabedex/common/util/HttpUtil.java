package com.brabedex.common.util;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.DateFormatUtil;
import com.brabedex.wemedia.util.net.PersistentCookieStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	
	private static HttpContext httpContext = new BasicHttpContext();
	private static boolean cookiesLoaded = false;
	public static List pendingUrls = new ArrayList();
	public static JSONObject getJsonObject(String url) {
		if (httpContext.getAttribute(ClientContext.COOKIE_STORE) == null) {
			httpContext.setAttribute(ClientContext.COOKIE_STORE, new PersistentCookieStore());
		}
		if (AccountManager.getInstance().isLoggedIn() && !cookiesLoaded) {
			restoreCookies();
		}
		JSONObject returnObject = null;
		if (pendingUrls.contains(url)) {
			Logger.printLog("repeat request URL::::::" + url);
			return returnObject;
		}
		pendingUrls.add(url);
		com.brabedex.common.util.Logger.logDebug("getJsonObjectFromServer", url);
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
		client.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);
		StringBuilder builder = new StringBuilder();
		HttpGet get = null;
		try {
			get = new HttpGet(url);
			if (url.contains("user_login") || url.contains("phone_register2_1")) {
				if (!AccountManager.getInstance().isLoggedIn()) {
					PersistentCookieStore cookieStore = new PersistentCookieStore();
					httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
				}
			}

			HttpResponse response = client.execute(get, httpContext);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				builder.append(line);
			}
			Logger.printLog(url +"========baseRes========"+ builder.toString());
			pendingUrls.remove(url);
			returnObject = new JSONObject(builder.toString());
			if (url.contains("user_login") || url.contains("phone_register2_1")) {
				if (!AccountManager.getInstance().isLoggedIn()) {
					BasicCookieStore cookieStore = (BasicCookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
					if (cookieStore != null) {
						HashMap<String, Object> cookies2 = new HashMap();
						List<Cookie> cookies3 = cookieStore.getCookies();
						if (cookies3 != null) {
							for (Cookie cookie : cookies3) {
								cookies2.put(cookie.getName(), cookie.getValue());
								if (cookie.getExpiryDate() != null) {
									cookies2.put("date", cookie.getExpiryDate());
								}
								if (cookie.getDomain() != null) {
									cookies2.put("domain", cookie.getDomain());
								}
							}
						}
						if (returnObject.has("meta")) {
							JSONObject metaObject = returnObject.getJSONObject("meta");
							if (metaObject.has("login")) {
								JSONObject loginObject = metaObject.getJSONObject("login");

								saveCookies(cookies2, CommonUtils.getJsonString(loginObject, "uid"));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			pendingUrls.remove(url);
			e.printStackTrace();
		}
		return returnObject;
	}

	public static JSONObject postJsonObject(String url, List<NameValuePair> params) {
		if (httpContext.getAttribute(ClientContext.COOKIE_STORE) == null) {
			httpContext.setAttribute(ClientContext.COOKIE_STORE, new PersistentCookieStore());
		}
		if (AccountManager.getInstance().isLoggedIn() && !cookiesLoaded) {
			restoreCookies();
		}
		JSONObject returnObject = null;
		if (pendingUrls.contains(url)) {
			Logger.printLog("repeat request URL::::::" + url);
			return returnObject;
		}
		pendingUrls.add(url);
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		client.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);
		StringBuilder builder = new StringBuilder();
		HttpPost post = null;
		try {
			post = new HttpPost(url);
			for (NameValuePair param : params) {
				Logger.printLog(param.getName());
			}
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			if (url.equals("http://api.newsapp.example/index.php/member/social_bind_register") || url.contains("email_register") || url.contains("phone_register2_1")) {
				if (!AccountManager.getInstance().isLoggedIn()) {
					PersistentCookieStore cookieStore = new PersistentCookieStore();
					httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
				}
			}

			HttpResponse response = client.execute(post, httpContext);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				builder.append(line);
			}
			Logger.printLog("base_response:" + builder.toString());
			pendingUrls.remove(url);
			returnObject = new JSONObject(builder.toString());
			if (url.equals("http://api.newsapp.example/index.php/member/social_bind_register")    || url.contains("email_register") || url.contains("phone_register2_1")) {
				if (!AccountManager.getInstance().isLoggedIn()) {
					BasicCookieStore cookieStore = (BasicCookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
					if (cookieStore != null) {
						HashMap<String, Object> cookies2 = new HashMap();
						List<Cookie> cookies3 = cookieStore.getCookies();
						if (cookies3 != null) {
							for (Cookie cookie : cookies3) {
								cookies2.put(cookie.getName(), cookie.getValue());
								if (cookie.getExpiryDate() != null) {
									cookies2.put("date", cookie.getExpiryDate());
								}
								if (cookie.getDomain() != null) {
									cookies2.put("domain", cookie.getDomain());
								}
							}
						}
						if (returnObject.has("data")) {
							JSONObject metaObject = returnObject.getJSONObject("data");
							saveCookies(cookies2, CommonUtils.getJsonString(metaObject, "uid"));
						}
					}
				}
			}
		} catch (Exception e) {
			pendingUrls.remove(url);
			e.printStackTrace();
		}
		return returnObject;
	}
	
	public static void clearCookies() {
		httpContext.removeAttribute(ClientContext.COOKIE_STORE);
		if (AppConfig.offlineMode) {
			File file = new File(StoragePaths.dataDir + "/cookie" + AccountManager.getInstance().getUid2());
			if (file.exists())
				file.delete();

		} else {
			WeMediaApplication.appContext
					.getSharedPreferences("cookie", 0).edit()
					.remove(AccountManager.getInstance().getUid2()).commit();
		}
	}

	public static void restoreCookies() {
		if (AppConfig.offlineMode) {
			ObjectInputStream ois = null;
			try {
				File file = new File(StoragePaths.dataDir + "/cookie" + AccountManager.getInstance().getUid2());
				if (file.exists()) {
					FileInputStream is = new FileInputStream(file);
					ois = new ObjectInputStream(is) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							String name = desc.getName();
							if (!name.equals(HashMap.class.getName()) && !name.equals(Date.class.getName())
									&& !name.equals(String.class.getName())) {
								throw new InvalidClassException(name);
							}
							return super.resolveClass(desc);
						}
					};
					HashMap cookies2 = (HashMap) ois.readObject();
					Set<String> keySet = cookies2.keySet();
					Iterator keyIterator = keySet.iterator();
					PersistentCookieStore cookieStore = new PersistentCookieStore();
					while (keyIterator.hasNext()) {
						String key = (String) keyIterator.next();
						if (key.equals("aid") || key.equals("av") || key.equals("ch") || key.equals("diaobao.in") || key.equals("md")
								|| key.equals("os") || key.equals("domain") || key.equals("date")) {
						} else {
							BasicClientCookie cookie = new BasicClientCookie(key, (String) cookies2.get(key));
							cookie.setExpiryDate((Date) cookies2.get("date"));
							cookie.setDomain((String) cookies2.get("domain"));
							cookieStore.addCookie(cookie);
						}
					}
					httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
					cookiesLoaded = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				String cookieJson = WeMediaApplication.appContext
						.getSharedPreferences("cookie", 0).getString(
								AccountManager.getInstance().getUid2(), null);
				JSONObject jsonObject = new JSONObject(cookieJson);
				Iterator iterator = jsonObject.keys();
				PersistentCookieStore cookieStore = new PersistentCookieStore();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					if (key.equals("aid") || key.equals("av")
							|| key.equals("ch") || key.equals("diaobao.in")
							|| key.equals("md") || key.equals("os")
							|| key.equals("domain") || key.equals("date")) {
					} else {
						BasicClientCookie cookie = new BasicClientCookie(key,
								(String) jsonObject.get(key));
						cookie.setExpiryDate(DateFormatUtil.parseDate(jsonObject
								.getString("date")));
						cookie.setDomain((String) jsonObject.get("domain"));
						cookieStore.addCookie(cookie);
					}
				}
				httpContext.setAttribute(ClientContext.COOKIE_STORE,
						cookieStore);
				cookiesLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveCookies(HashMap cookies2, String uid) {
		if (AppConfig.offlineMode) {
			cookiesLoaded = true;
			ObjectOutputStream oos = null;
			try {
				File file = new File(StoragePaths.dataDir + "/cookie" + uid);
				file.createNewFile();
				FileOutputStream os = new FileOutputStream(file);
				oos = new ObjectOutputStream(os);
				oos.writeObject(cookies2);
				oos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null)
						oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			cookies2.put("date",
					DateFormatUtil.formatDate((Date) cookies2.get("date")));
			JSONObject jsonObject = new JSONObject(cookies2);
			try {
				WeMediaApplication.appContext
						.getSharedPreferences("cookie", 0).edit()
						.putString(uid, jsonObject.toString(0)).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static JSONObject fetchJsonObject(String url) {
		com.brabedex.common.util.Logger.logDebug("getJsonObjectFromServer", url);
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
		StringBuilder builder = new StringBuilder();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				builder.append(line);
			}
			return new JSONObject(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void uploadFile(File file, String url) {
		com.brabedex.common.util.Logger.logDebug("uploadFile", url);
		try {
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
			httpURLConnection.setChunkedStreamingMode(1024 * 128);
			httpURLConnection.setDoInput(true); // 允许输入流
			httpURLConnection.setDoOutput(true); // 允许输出流
			httpURLConnection.setUseCaches(false); // 不允许使用缓存
			httpURLConnection.setRequestMethod("POST"); // 请求方式
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive"); // 保持连接
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			String BOUNDARY = "******"; // 定义数据分隔线
			String PREFIX = "--";
			String LINE_END = "\r\n";
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
			dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
			dos.writeBytes("Content-Disposition: form-data; " + "name=\"uploadedfile\"; filename=\"" + file.getName() + "\"" + LINE_END);
			dos.writeBytes(LINE_END);

			FileInputStream fis = new FileInputStream(file);
			/*
			 * 设置每次写入8192bytes
			 */
			int bufferSize = 1024 * 8;
			byte[] buffer = new byte[bufferSize];

			int length = -1;
			/*
			 * 从文件读取数据到缓冲区
			 */
			while ((length = fis.read(buffer)) != -1) {
				/*
				 * 将数据写入DataOutputStream中
				 */
				dos.write(buffer, 0, length);
			}
			fis.close();
			dos.writeBytes(LINE_END);
			dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
			dos.flush();

			InputStream is = httpURLConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);

			com.brabedex.common.util.Logger.logDebug("uploadFile", br.readLine());

			dos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			com.brabedex.common.util.Logger.logDebug("uploadFile", "error");
		}

	}
}
