/*
 * Private-letter record filled by BaseBean.setJson from keys that match its field names. setJson
 * makes the fields accessible, so their package-private access does not matter to parsing. The
 * friend and user keys become nested UserBean objects, and every other value is stored as a
 * string.
 */
package com.brabedex.wemedia.base.beans;

public class LetterBean extends BaseBean {

	String add_time;
	String content;
	/**
	 * Created as a UserBean because setJson recognises the key friend, just as it does for user.
	 */
	UserBean friend;
	String id;
	/**
	 * Held as a string, so an integer flag such as 0 is stored as "0".
	 */
	String is_read;
	String is_sent;
	String object_type;
	String read_time;
	/**
	 * Integer counts become strings, so 5 is stored as "5".
	 */
	String unread_num;
	String update;
	/**
	 * Created as a UserBean through setJson's user branch.
	 */
	UserBean user;

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}

	public UserBean getFriend() {
		return friend;
	}

	public String getId() {
		return id;
	}

	public String getIs_read() {
		return is_read;
	}

	public String getIs_sent() {
		return is_sent;
	}

	public String getObject_type() {
		return object_type;
	}

	public String getRead_time() {
		return read_time;
	}

	public String getUnread_num() {
		return unread_num;
	}

	public String getUpdate() {
		return update;
	}

	public UserBean getUser() {
		return user;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFriend(UserBean friend) {
		this.friend = friend;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public void setIs_sent(String is_sent) {
		this.is_sent = is_sent;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public void setRead_time(String read_time) {
		this.read_time = read_time;
	}

	public void setUnread_num(String unread_num) {
		this.unread_num = unread_num;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

}
