package com.brabedex.wemedia.group.community;

import android.graphics.Color;
import android.widget.TextView;

import com.brabedex.wemedia.WeMediaApplication;

public class GroupStyle {

	public static void applyStyle(TextView view, int type) {
		String title = "宅";
		int color = 2131099744;
		int res = 2130837789;
		switch (type) {
		case 1:
			title = "宅";
			color = 2131099744;
			res = 2130837789;
			break;
		case 2:
			title = "腐";
			color = 2131099743;
			res = 2130837779;
			break;
		case 3:
			title = "癖";
			color = 2131099746;
			res = 2130837785;
			break;
		case 4:
			title = "欲";
			color = 2131099747;
			res = 2130837787;
			break;
		case 5:
			title = "乐";
			color = 2131099745;
			res = 2130837783;
			break;
		case 6:
			title = "基";
			break;
		}
		view.setText(title);
		view.setTextColor(view.getContext().getResources().getColor(color));
		view.setBackgroundResource(res);
	}

	public static String getLabel(int type) {
		switch (type) {
		case 1:
			return "宅";
		case 2:
			return "腐";
		case 3:
			return "癖";
		case 4:
			return "欲";
		case 5:
			return "乐";
		case 6:
			return "基";
		default:
			return "宅";
		}
	}

	public static void applyLightStyle(TextView view, int type) {
		String title = "宅";
		int res = 2130837788;
		switch (type) {
		case 1:
			title = "宅";
			res = 2130837788;
			break;
		case 2:
			title = "腐";
			res = 2130837778;
			break;
		case 3:
			title = "癖";
			res = 2130837784;
			break;
		case 4:
			title = "欲";
			res = 2130837786;
			break;
		case 5:
			title = "乐";
			res = 2130837782;
			break;
		case 6:
			title = "基";
			break;
		}
		view.setTextColor(Color.parseColor("#ffffff"));
		view.setText(title);
		view.setBackgroundResource(res);
	}

	public static int getColor2(int type) {
		// As in applyStyle, a type without its own case (6) keeps the default colour.
		int color = 2131099744;
		switch (type) {
		case 1:
			color = 2131099744;
			break;
		case 2:
			color = 2131099743;
			break;
		case 3:
			color = 2131099746;
			break;
		case 4:
			color = 2131099747;
			break;
		case 5:
			color = 2131099745;
			break;
		default:
			break;
		}
		return WeMediaApplication.appContext.getResources().getColor(color);
	}

	public static int getBackgroundRes(int type) {
		int res = 0;
		switch (type) {
		case 1:
			res = 2130838104;
			break;
		case 2:
			res = 2130838099;
			break;
		case 3:
			res = 2130838101;
			break;
		case 4:
			res = 2130838103;
			break;
		case 5:
			res = 2130838100;
			break;
		default:
			break;
		}
		return res;
	}
}
