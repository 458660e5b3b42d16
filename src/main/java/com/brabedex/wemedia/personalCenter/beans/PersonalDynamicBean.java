/*
 * Holds one record made of ids, type codes, a time and two nested beans, and fills itself from a
 * JSON object by reflection instead of through its setters. setJson gets its fields from allFields
 * and, for each non-null JSON key that matches a field name, picks a conversion by that name.
 * Nested objects become typed beans, with content chosen by the top-level op_type and target by
 * the object_type inside it, and other values become text. Subclasses in this package add String
 * fields that the same loop fills.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PersonalDynamicBean extends BaseBean {
	private String uid;
	private String activity_id;
	private String op_type;
	private String object_type;
	private String target_id;
	private String add_time;
	private String content_type;
	private BaseBean target;
	private BaseBean content;
	private String target_type;

	public String getUid() {
		return uid;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public String getOp_type() {
		return op_type;
	}

	public String getObject_type() {
		return object_type;
	}

	public String getTarget_id() {
		return target_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getContent_type() {
		return content_type;
	}

	public BaseBean getTarget() {
		return target;
	}

	public BaseBean getContent() {
		return content;
	}

	public String getTarget_type() {
		return target_type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setOp_type(String op_type) {
		this.op_type = op_type;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setTarget(BaseBean target) {
		this.target = target;
	}

	public void setContent(BaseBean content) {
		this.content = content;
	}

	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}

	@Override
	public void setJson(JSONObject json) {
		try {
			// A null json throws here, inside the try, so nothing is set and only a stack trace
			// results.
			Logger.printLog(json.toString(0));
			// Fields declared on the runtime class and on its superclasses up to this class are
			// visited, and the visiting order is not guaranteed.
			Field[] fields = allFields();
			for (Field field : fields) {
				Object val = null;
				field.setAccessible(true);
				String name = field.getName();

				if (name.equals("json")) {
					continue;
				}
				// Absent keys and JSON nulls leave the field as it was, so a reused instance keeps
				// its old values for them.
				if (json.has(name) && !json.isNull(name)) {
					// Of the names tested here, only content and target match fields declared in
					// this class; the others take effect only if a subclass declares a field with
					// that name.
					if (name.equalsIgnoreCase("comuBrief")) {
						JSONObject object = json.getJSONObject(name);
						GroupBriefBean bean = new GroupBriefBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("community")) {
						JSONObject object = json.getJSONObject(name);
						GroupInfoBean bean = new GroupInfoBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("user")) {
						JSONObject object = json.getJSONObject(name);
						UserBean bean = new UserBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("to_user")) {
						JSONObject object = json.getJSONObject(name);
						UserBean bean = new UserBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("from_user")) {
						JSONObject object = json.getJSONObject(name);
						UserBean bean = new UserBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("content")) {
						// op_type must be present and numeric (org.json also accepts a string such
						// as "6"), or getInt throws and the catch ends the whole loop; 1 gives a
						// CommentDataBean, 6 a HomeTopBean, and any other code stores null.
						int opType = json.getInt("op_type");
						if (opType == 1) {
							JSONObject object = json.getJSONObject(name);
							CommentDataBean bean = new CommentDataBean();
							bean.setJson(object);
							val = bean;
						} else if (opType == 6) {
							JSONObject object = json.getJSONObject(name);
							HomeTopBean bean = new HomeTopBean();
							bean.setJson(object);
							val = bean;
						}
					} else if (name.equalsIgnoreCase("target")) {
						JSONObject object = json.getJSONObject(name);
						// The code is read from inside the target object: 7 gives a GroupInfoBean,
						// any other value a HomeTopBean, and a missing key throws and stops the
						// loop.
						int objectType = object.getInt("object_type");
						if (objectType == 7) {
							GroupInfoBean bean = new GroupInfoBean();
							bean.setJson(object);
							val = bean;
						} else {
							HomeTopBean bean = new HomeTopBean();
							bean.setJson(object);
							val = bean;
						}
					} else if (name.equalsIgnoreCase("actionMsg")) {
						JSONObject object = json.getJSONObject(name);
						ActionMsgBean bean = new ActionMsgBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("images")) {
						val = initImages(json.getJSONArray(name));
					} else if (name.equalsIgnoreCase("result")) {
						val = initResult(json.getJSONArray(name));
					} else if (name.equalsIgnoreCase("replies")) {
						val = initReplies(json.getJSONArray(name));
					} else if (json.get(name) instanceof String) {
						val = json.getString(name);
					} else if (json.get(name) instanceof Integer) {
						val = json.getString(name);
					} else {
						// Booleans, doubles, longs, arrays and objects are stored as empty text,
						// so 2.5 becomes "".
						val = "";
					}
					field.set(this, val);
				}

			}
		} catch (Exception e) {
			// Any failure stops the loop at that field, and because the visiting order is not
			// fixed, which fields were already set can vary.
			e.printStackTrace();
		}

	}

	private Field[] allFields() {
		List<Field> list = new ArrayList<Field>();
		// The walk stops when it reaches BaseBean, so for a PersonalCollectBean the list holds its
		// own two fields first, then this class's ten.
		for (Class<?> c = getClass(); PersonalDynamicBean.class.isAssignableFrom(c); c = c.getSuperclass()) {
			list.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		return list.toArray(new Field[list.size()]);
	}
}
