/*
 * Holds an id, an object type and three counters (notify, letter, fans) as a serializable bean
 * with plain accessors. The counters are kept as strings exactly as set, null included, so any
 * numeric use has to parse them first.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

public class UnreadInfoBean extends BaseBean {

  private static final long serialVersionUID = 1L;
  private String id;
  private String object_type;
  private String notify;
  private String letter;
  private String fans;

  public String getFans() {
    return fans;
  }

  public String getId() {
    return id;
  }

  public String getLetter() {
    return letter;
  }

  public String getNotify() {
    return notify;
  }

  public String getObject_type() {
    return object_type;
  }

  public void setFans(String fans) {
    this.fans = fans;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLetter(String letter) {
    this.letter = letter;
  }

  public void setNotify(String notify) {
    this.notify = notify;
  }

  public void setObject_type(String object_type) {
    this.object_type = object_type;
  }

}
