/*
 * Maps a group type code to its display label, colour and background drawable. applyStyle and
 * applyLightStyle style a TextView directly, while getLabel, getColor2 and getBackgroundRes return
 * single values. Types 1–5 each have their own label and resources. Type 6 changes only the label,
 * and any other code falls back to the type-1 label and resources, except in getBackgroundRes.
 */
package com.brabedex.wemedia.group.community;

import android.graphics.Color;
import android.widget.TextView;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.R;

public class GroupStyle {

	public static void applyStyle(TextView view, int type) {
		String title = "宅";
		int color = R.color.group_type_zhai_color;
		int res = R.drawable.group_type_zhai_stroke;
		// The switch starts from the type-1 values, so type 6 gets its own label with the type-1
		// colour and drawable, and an unknown type such as 9 shows the type-1 label and style
		// unchanged.
		switch (type) {
		case 1:
			title = "宅";
			color = R.color.group_type_zhai_color;
			res = R.drawable.group_type_zhai_stroke;
			break;
		case 2:
			title = "腐";
			color = R.color.group_type_fu_color;
			res = R.drawable.group_type_fu_stroke;
			break;
		case 3:
			title = "癖";
			color = R.color.group_type_pi_color;
			res = R.drawable.group_type_pi_stroke;
			break;
		case 4:
			title = "欲";
			color = R.color.group_type_yu_color;
			res = R.drawable.group_type_yu_stroke;
			break;
		case 5:
			title = "乐";
			color = R.color.group_type_le_color;
			res = R.drawable.group_type_le_stroke;
			break;
		case 6:
			title = "基";
			break;
		}
		view.setText(title);
		view.setTextColor(view.getContext().getResources().getColor(color));
		view.setBackgroundResource(res);
	}

	/**
	 * Uses the same labels as the styling methods: unknown codes return the type-1 label.
	 */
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

	/**
	 * The text is always white here, whatever the type. Only the filled background changes, and
	 * type 6 keeps the type-1 drawable.
	 */
	public static void applyLightStyle(TextView view, int type) {
		String title = "宅";
		int res = R.drawable.group_type_zhai;
		switch (type) {
		case 1:
			title = "宅";
			res = R.drawable.group_type_zhai;
			break;
		case 2:
			title = "腐";
			res = R.drawable.group_type_fu;
			break;
		case 3:
			title = "癖";
			res = R.drawable.group_type_pi;
			break;
		case 4:
			title = "欲";
			res = R.drawable.group_type_yu;
			break;
		case 5:
			title = "乐";
			res = R.drawable.group_type_le;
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
		int color = R.color.group_type_zhai_color;
		switch (type) {
		case 1:
			color = R.color.group_type_zhai_color;
			break;
		case 2:
			color = R.color.group_type_fu_color;
			break;
		case 3:
			color = R.color.group_type_pi_color;
			break;
		case 4:
			color = R.color.group_type_yu_color;
			break;
		case 5:
			color = R.color.group_type_le_color;
			break;
		default:
			break;
		}
		// Resolves the colour through the application context, so no view is needed.
		return WeMediaApplication.appContext.getResources().getColor(color);
	}

	/**
	 * Returns 0 for type 6 and for unknown codes instead of a default, so callers must handle a
	 * zero resource id.
	 */
	public static int getBackgroundRes(int type) {
		int res = 0;
		switch (type) {
		case 1:
			res = R.drawable.type_bg_zhai;
			break;
		case 2:
			res = R.drawable.type_bg_fu;
			break;
		case 3:
			res = R.drawable.type_bg_pi;
			break;
		case 4:
			res = R.drawable.type_bg_yu;
			break;
		case 5:
			res = R.drawable.type_bg_le;
			break;
		default:
			break;
		}
		return res;
	}
}
