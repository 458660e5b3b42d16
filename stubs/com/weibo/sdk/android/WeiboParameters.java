// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.WeiboParameters (called in the
// decompiled code also as com.weibo.sdk.android.j: a(String, String) = add).
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeiboParameters {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public List<String> keys() {
		return new ArrayList<String>(values.keySet());
	}
}
