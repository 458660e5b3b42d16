/*
 * Puts the app's static state back as a fresh process has it. AccountManager, MsgCenterManager and
 * GroupManager each get a new instance from their no-argument constructor, and
 * AccountManager.context gets the given application. HttpUtil gets an empty HTTP context with
 * cookiesLoaded false, and BaseListAdapter's inflater is cleared. The fields are reached by name
 * through reflection, so renaming one in the app breaks this at run time, not at compile time.
 */
package com.brabedex.wemedia.host;

import android.content.Context;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;

import org.apache.http.protocol.BasicHttpContext;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests of one class share a JVM, so the app's process-wide singletons and HTTP session would
 * outlive a test; on the device each start is a new process. This sets them back as a new process
 * has them.
 */
public final class NewProcess {

	private NewProcess() {
	}

	public static void reset(Context app) {
		for (Class<?> type : new Class<?>[] { AccountManager.class, MsgCenterManager.class, GroupManager.class }) {
			ReflectionHelpers.setStaticField(type, "instance", ReflectionHelpers.callConstructor(type));
		}
		AccountManager.context = app;
		ReflectionHelpers.setStaticField(HttpUtil.class, "httpContext", new BasicHttpContext());
		ReflectionHelpers.setStaticField(HttpUtil.class, "cookiesLoaded", false);
		ReflectionHelpers.setStaticField(BaseListAdapter.class, "inflater", null);
	}
}
