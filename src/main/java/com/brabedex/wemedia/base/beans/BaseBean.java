/*
 * Base for JSON-backed beans. setJson reads a JSONObject into the subclass's own declared fields
 * by matching key names. A fixed set of key names become nested beans or lists, and other values
 * become strings or booleans. getJson returns the stored wrapper, or builds one from the current
 * field values. toJson copies the raw field values into a new JSONObject.
 */
package com.brabedex.wemedia.base.beans;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.base.JsonWrapper;
import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的实体Bean
 */
public class BaseBean implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 存放JSON对象
	 */
	private JsonWrapper json;

	/**
	 * Rebuilds the wrapper when none exists or when it has no keys. Each field is stringified with
	 * String.valueOf, so a null field becomes "null" and a nested bean becomes its toString text.
	 * The result is cached.
	 */
	public JsonWrapper getJson() {
		if (json == null || !json.keys().hasNext()) {
			JSONObject jsonObject = new JSONObject();
			// getDeclaredFields returns only the concrete class's own fields, so inherited ones
			// such as json are left out for subclasses.
			Field[] fields = this.getClass().getDeclaredFields();

			for (Field field : fields) {
				try {
					if (!field.getName().equalsIgnoreCase("serialVersionUID")) {
						field.setAccessible(true);
						jsonObject.put(field.getName(),
								String.valueOf(field.get(this)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			json = new JsonWrapper(jsonObject);
		}

		return json;
	}

	public ImageBean[] initImages(JSONArray returnedImgs) throws JSONException {
		// The array has the same length as the JSON array. A JSONException is thrown if an element
		// is not an object.
		ImageBean[] images = new ImageBean[returnedImgs.length()];
		for (int i = 0; i < returnedImgs.length(); i++) {
			images[i] = new ImageBean();
			images[i].setJson(returnedImgs.getJSONObject(i));
		}

		return images;
	}

	/**
	 * Each element is parsed as a ReplyDataBean, in array order.
	 */
	public List initReplies(JSONArray replies) throws JSONException {
		List<ReplyDataBean> results = new ArrayList<ReplyDataBean>();
		for (int i = 0; i < replies.length(); i++) {
			ReplyDataBean followBean = new ReplyDataBean();
			followBean.setJson(replies.getJSONObject(i));
			results.add(followBean);
		}
		return results;
	}

	/**
	 * Each element is parsed as a GroupInfoBean, in array order.
	 */
	public List initResult(JSONArray resultArr) throws JSONException {
		List<GroupInfoBean> results = new ArrayList<GroupInfoBean>();
		for (int i = 0; i < resultArr.length(); i++) {
			GroupInfoBean comu = new GroupInfoBean();
			comu.setJson(resultArr.getJSONObject(i));
			results.add(comu);
		}
		return results;
	}

	/**
	 * 初始化对象的方法，通过JSONObject对象反射生成Bean对象
	 */
	public void setJson(JSONObject jo) {

		if (jo != null) {
			try {
				Logger.printLog(jo.toString(0));
				Class cls = this.getClass();
				// The wrapper is stored before any field is read, so getJson returns this input
				// even if a later field fails.
				json = new JsonWrapper(jo);
				// Only the concrete class's own fields are read. JSON keys with no matching field
				// are ignored, and fields whose key is missing or JSON null keep their current
				// value.
				Field[] fields = cls.getDeclaredFields();
				for (Field field : fields) {
					field.setAccessible(true);
					String name = field.getName();

					if (name.equals("json")
							|| name.equalsIgnoreCase("serialVersionUID"))
						continue;

					Object tmp = null;

					if (jo.has(name) && !jo.isNull(name)) {
						// The key name alone decides the nested type, whatever bean is being
						// filled. For example, a field named user always receives a UserBean.
						if (name.equalsIgnoreCase("comuBrief")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new GroupBriefBean();
							((GroupBriefBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("community")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new GroupInfoBean();
							((GroupInfoBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("user")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new UserBean();
							((UserBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("to_user")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new UserBean();
							((UserBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("friend")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new UserBean();
							((UserBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("actionMsg")) {
							JSONObject details = jo.getJSONObject(name);
							tmp = new ActionMsgBean();
							((ActionMsgBean) tmp).setJson(details);
						} else if (name.equalsIgnoreCase("images")) {
							tmp = initImages(jo.getJSONArray(name));
						} else if (name.equalsIgnoreCase("result")) {
							tmp = initResult(jo.getJSONArray(name));
						} else if (name.equalsIgnoreCase("replies")) {
							tmp = initReplies(jo.getJSONArray(name));
						} else if (jo.get(name) instanceof String) {
							tmp = jo.getString(name);
						} else if (jo.get(name) instanceof Integer) {
							tmp = jo.getString(name);
						} else if (jo.get(name) instanceof Boolean) {
							// The boxed Boolean is set as is; a primitive boolean field such as
							// HomeTopBean.has_fav unboxes it.
							tmp = jo.getBoolean(name);
						} else {
							tmp = "";
						}

						System.out.println(name + ":::" + tmp);
						// Fields are set directly through reflection, so setters are never called
						// during parsing.
						field.set(this, tmp);
					}
				}
			} catch (Exception e) {
				// A single try covers the whole loop, so one failing field leaves every field
				// after it unset.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 通过Bean生成JSONObject的方法
	 */
	public JSONObject toJson() {
		// Unlike getJson, this keeps the raw objects and does not skip serialVersionUID, which a
		// subclass declares as its own field. In org.json, putting a null value leaves no key for
		// that field.
		JSONObject jo = new JSONObject();
		try {
			Class cls = this.getClass();
			Field[] fields = cls.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				jo.put(field.getName(), field.get(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo;
	}
}
