package com.compat.actionbar;

import android.app.ActionBar;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Meizu SmartBar support. Screens that keep an action bar on a SmartBar device collapse it into
 * the SmartBar; everywhere else they drop the title bar. Both calls go by reflection, since the
 * methods exist only in Meizu's framework.
 */
public class ActionBarHelper {

	/**
	 * True on a device with a SmartBar, as android.os.Build.hasSmartBar() reports it. When that
	 * method is missing, the mx2 is the one known device with a SmartBar.
	 */
	public static boolean isSupported() {
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
			return Build.DEVICE.equals("mx2");
		}
	}

	/**
	 * Lets the action bar collapse into the SmartBar, through Meizu's
	 * ActionBar.setActionBarViewCollapsable(boolean). Does nothing where that method is missing.
	 */
	public static void configure(ActionBar actionBar, boolean collapsable) {
		try {
			Method method = ActionBar.class.getMethod("setActionBarViewCollapsable", boolean.class);
			method.invoke(actionBar, Boolean.valueOf(collapsable));
		} catch (Exception e) {
		}
	}
}
