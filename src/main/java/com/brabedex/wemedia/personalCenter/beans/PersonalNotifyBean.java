/*
 * Holds one record with a sender, type codes, a read flag and optional article, comment and reply
 * beans, and fills itself from JSON by reflection. Each non-null key that matches a declared field
 * name is converted by that name: nested objects become UserBean, HomeTopBean, CommentDataBean or
 * ReplyDataBean, and other values become text. Unlike PersonalDynamicBean, it reads only the
 * runtime class's own declared fields and falls back to empty text instead of null.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class PersonalNotifyBean extends BaseBean {

	private String id;
	private String op_type;
	/**
	 * content is a plain String here, so a JSON object under that key is stored as empty text, not
	 * as a bean.
	 */
	private String content;
	/**
	 * Built as a UserBean from the from_user object; a non-object value makes getJSONObject throw,
	 * which ends setJson for the fields still to come.
	 */
	private UserBean from_user;
	private String add_time; // 添加时间
	/**
	 * is_read goes through the text path, so a JSON 1 becomes "1" while a JSON true becomes empty
	 * text.
	 */
	private String is_read; // 是否已读

	private String object_type;

	private HomeTopBean article;
	private CommentDataBean comment;
	private ReplyDataBean reply;

	private ReplyDataBean to_reply;

	@Override
	public void setJson(JSONObject json) {
		try {
			// getDeclaredFields covers only the runtime class, so on a subclass instance every
			// field declared here would be skipped.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				if (name.equals("json")) {
					continue;
				}
				// Absent keys and JSON nulls leave the field unchanged.
				if (json.has(name) && !json.isNull(name)) {
					// Starting from empty text means that a value type without its own branch,
					// such as a double, is stored as "".
					Object val = "";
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
					} else if (name.equalsIgnoreCase("article")) {
						JSONObject object = json.getJSONObject(name);
						HomeTopBean bean = new HomeTopBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("comment")) {
						JSONObject object = json.getJSONObject(name);
						CommentDataBean bean = new CommentDataBean();
						bean.setJson(object);
						val = bean;
					} else if (name.equalsIgnoreCase("reply")
							|| name.equalsIgnoreCase("to_reply")) {
						JSONObject object = json.getJSONObject(name);
						ReplyDataBean bean = new ReplyDataBean();
						bean.setJson(object);
						val = bean;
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
					}
					// field.set would throw for a String on a bean-typed field, but each
					// bean-typed field here has a branch that builds the matching type.
					field.set(this, val);
				}

			}
		} catch (Exception e) {
			// An exception stops the loop at the field that failed: fields visited earlier keep
			// their new values and later ones keep their old ones.
			e.printStackTrace();
		}

	}

	public String getId() {
		return id;
	}

	public String getOp_type() {
		return op_type;
	}

	public String getObject_type() {
		return object_type;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public void setOp_type(String op_type) {
		this.op_type = op_type;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getContent() {
		return content;
	}

	public UserBean getFrom_user() {
		return from_user;
	}

	public HomeTopBean getArticle() {
		return article;
	}

	public CommentDataBean getComment() {
		return comment;
	}

	public ReplyDataBean getReply() {
		return reply;
	}

	public ReplyDataBean getTo_reply() {
		return to_reply;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom_user(UserBean from_user) {
		this.from_user = from_user;
	}

	public void setArticle(HomeTopBean article) {
		this.article = article;
	}

	public void setComment(CommentDataBean comment) {
		this.comment = comment;
	}

	public void setReply(ReplyDataBean reply) {
		this.reply = reply;
	}

	public void setTo_reply(ReplyDataBean to_reply) {
		this.to_reply = to_reply;
	}
}
