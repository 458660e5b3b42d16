/*
 * Activity that adds nothing to BaseActivity; creating it runs only the base setup.
 */
package com.brabedex.wemedia;

import android.os.Bundle;

public class PlainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
