/*
 * Text watcher that shows the clear button while the input holds any text and sets it to GONE when
 * the text becomes empty. Only afterTextChanged does any work, and it changes visibility only when
 * the current value differs from the wanted one.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/*
	 * 输入框监听
	 */
class FindPwdTextWatcher implements TextWatcher {
	final FindPwdActivity activity;

	FindPwdTextWatcher(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		int length = str.length();
		// Length is taken without trimming, so input made only of spaces still shows the button.
		if (length == 0) {
			if (activity.clearButton.getVisibility() == View.VISIBLE)
				activity.clearButton.setVisibility(View.GONE);
		} else {
			if (activity.clearButton.getVisibility() != View.VISIBLE)
				activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
