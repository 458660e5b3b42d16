/*
 * Supplies the seven fixed settings rows to a list view, each drawn as one line of text in the
 * platform's simple list item layout. The constructor adds the installed version name to the
 * second row's label before any row is drawn. getView reuses a recycled row and only resets its
 * text.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the settings list, in the order SettingsItemClickListener switches on: 0 personal
 * centre, 1 the installed version (a tap does nothing), 2 feedback mail, 3 clear cache, 4 app
 * recommendations, 5 share menu, 6 about us.
 */
public class SettingsAdapter extends BaseAdapter {

	/**
	 * names is an instance array, so the version suffix affects only this adapter's copy. For
	 * example, a version name of 2.1 turns the label into "当前版本 2.1".
	 */
	private String[] names = { "个人中心", "当前版本", "意见反馈", "清除缓存", "应用推荐",
			"分享给好友", "关于我们" };
	private Context context;

	public SettingsAdapter(Context context) {
		this.context = context;
		try {
			// The version is looked up once, at construction, not on each bind.
			names[1] = names[1] + " " + context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the row keeps its bare label and the adapter still works.
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions 0 to 6.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(names[position]);
		return convertView;
	}
}
