/*
 * Shows a grid of feature entries and opens a feature screen for each clicked position. onCreate
 * fills the grid from the cached JSON file when it exists, or otherwise from built-in entries, and
 * then loads the share configuration. A later response with status 0 replaces the items and
 * rewrites that cache, so the next onCreate starts from the latest list.
 */
package com.brabedex.wemedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.DateDetailsActivity;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.activity.RecommendAppActivity;
import com.brabedex.wemedia.activity.SelectDateActivity;
import com.brabedex.wemedia.activity.ShakeActivity;
import com.brabedex.wemedia.adapter.SquareAdapter;
import com.brabedex.wemedia.info.SquareBeans;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.square.views.RankingActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainTabSquareActivity extends Activity implements ResponseCallback {
	/**
	 * One title per built-in entry; the array length sets how many defaults onCreate builds.
	 */
	private int[] titleResIds = { R.string.weme_tour, R.string.weme_shake,
			R.string.weme_birthday, R.string.weme_groove };
	SquareAdapter gridAdapter;
	private List squareItems;
	private GridView gridView;
	private TextView titleText;
	private ImageView placeholderView;
	private SharedPreferences birthdayPrefs;
	/**
	 * Positions 1 to 5 each open a screen; any other position, including 0, does nothing.
	 */
	void handleItemClick(int position) {
		switch (position) {
		case 1:
			startActivity(new Intent(this, ShakeActivity.class));
			break;
		case 2:// birthday
			birthdayPrefs = getSharedPreferences("birthday",
					Activity.MODE_PRIVATE);
			String date=birthdayPrefs.getString("date", null);
			String userName=birthdayPrefs.getString("username",null);
			Logger.printLog("date=="+date);
			Intent intent=null;
			// Both stored values are needed to open the details screen, which receives them as
			// extras. If either is missing, the date selection screen opens instead.
			if(date!=null&&userName!=null)
			{
				intent=new Intent(this, DateDetailsActivity.class);
				intent.putExtra("birthday", date);
				intent.putExtra("userName", userName);
			}else{
				intent=new Intent(this, SelectDateActivity.class);
			}
			startActivity(intent);
			
			break;
		case 3:// groove
			startActivity(new Intent(this, GrooveActivity.class));
			break;
		case 4:
			startActivity(new Intent(this, RecommendAppActivity.class));
			break;
		case 5: {
			startActivity(new Intent(this, RankingActivity.class));
			break;
		}

		}

	}

	/**
	 * Converts the JSON elements into SquareBeans and hands the resulting list to the adapter.
	 */
	private void applyBeans(JSONArray jsonArray) {
		squareItems = CommonUtils.toBeanList(SquareBeans.class, jsonArray);
		gridAdapter.setItems(squareItems);
	}

	@Override
	public void onResponse(int requestId, ApiResponse responseData) {
		try {
			// Status 0 counts as success; any other status shows the error text taken from the
			// response. Exceptions from either branch are caught and dropped.
			if (responseData.getStatus() == 0) {
				JSONArray jsonArray = (JSONArray) responseData.getData();
				applyBeans(jsonArray);
				// A null array still goes to applyBeans but is not written to the cache.
				if (jsonArray != null) {
					CacheFileUtil.writeText(jsonArray.toString(),
							CacheFiles.getSquareFile());
				}
			} else {
				UiUtils.showToast(this,
						CommonUtils.getErrorMessage(responseData));
			}
		} catch (Exception e) {
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_square_activity);
		placeholderView = (ImageView) findViewById(R.id.placeholder);
		placeholderView.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tab_title);
		titleText.setText(getResources().getString(
				R.string.main_tabs_section_inspiration));
		gridView = (GridView) findViewById(R.id.square_pager);
		gridAdapter = new SquareAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new SquareItemClickListener(this));
		// Example of the defaults: index 0 gets model "1" and the first title, and index 3 gets
		// model "4".
		if (!CacheFiles.getSquareFile().exists()) {
			squareItems = new ArrayList();
			for (int i = 0; i < titleResIds.length; i++) {
				SquareBeans beans = new SquareBeans();
				beans.setModel((i + 1) + "");
				String title = getResources().getString(titleResIds[i]);
				beans.setTitle(title);
				squareItems.add(beans);

			}
			gridAdapter.setItems(squareItems);
		} else {
			JSONArray squareJson = CacheFileUtil.readJsonArray(CacheFiles
					.getSquareFile());
			applyBeans(squareJson);
		}

	

		ShareApi.getInstance().loadConfig(this);

	}

}
