package com.brabedex.wemedia.groups;

import android.content.Context;

import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The tests of one class share a JVM, so the app's process-wide singletons would outlive a test;
 * on the device each start is a new process. This sets them back as a new process has them.
 */
final class NewProcess {

	private NewProcess() {
	}

	static void reset(Context app) {
		try {
			AccountManager.context = app;
			renew(AccountManager.class);
			renew(GroupManager.class);
			Field inflater = BaseListAdapter.class.getDeclaredField("inflater");
			inflater.setAccessible(true);
			inflater.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new instance in the class's static "instance" field. */
	private static void renew(Class<?> type) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Field instance = type.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, constructor.newInstance());
	}
}
