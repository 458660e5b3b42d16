/*
 * Callback that receives a loaded HomeTopBean; VideoTopBeanUpdater implements it.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.base.beans.HomeTopBean;

public interface HomeTopLoadListener {

	void onHomeTopLoaded(HomeTopBean bean);
}
