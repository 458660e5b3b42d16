/*
 * Result of showConfirmDialog: sure on the positive button, cancel on the negative.
 */
package com.brabedex.wemedia.util;

public interface ConfirmCallback {

    public void sure();
    public void cancel();
}
