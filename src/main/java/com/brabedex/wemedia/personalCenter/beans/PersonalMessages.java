/*
 * Empty BaseBean subclass that declares no fields or methods of its own.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

public class PersonalMessages  extends BaseBean{

}
