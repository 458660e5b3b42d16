/*
 * Restyles the topic header text on the UI thread from a brief JSON object. It applies GroupStyle
 * using the brief's "type" value, then makes the first character of the header's current text
 * bold. TopicLoadTask posts it to headerText.
 */
package com.brabedex.wemedia.loader;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.util.CommonUtils;

import org.json.JSONObject;

class TopicHeaderUpdater implements Runnable {
	private final JSONObject brief;
	final TopicLoadTask owner;

	TopicHeaderUpdater(TopicLoadTask owner, JSONObject brief) {
		this.owner = owner;
		this.brief = brief;
	}

	@Override
	public void run() {
		GroupStyle.applyStyle(owner.owner.headerText, CommonUtils.getJsonInt(brief, "type"));			
		// The text is read after applyStyle, so the span covers the text as it stands then.
		SpannableStringBuilder b = new SpannableStringBuilder(owner.owner.headerText.getText());
		// Make the first character bold
		b.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);						
		owner.owner.headerText.setText(b);
	}

}
