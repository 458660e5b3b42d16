/*
 * Receives a network ApiResponse with an integer type code, implemented here by several managers.
 */
package com.brabedex.wemedia.listener;

import com.brabedex.wemedia.util.net.ApiResponse;

public interface ResponseCallback {

	void onResponse(int type, ApiResponse response);
}
