/*
 * Single no-argument callback that a caller invokes to run an action.
 */
package com.brabedex.wemedia.view;

public interface ActionCallback {

    public void perform();
}
