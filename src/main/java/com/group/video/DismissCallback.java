/*
 * Single-method callback that runs when the error dialog's button is pressed.
 */
package com.group.video;

public interface DismissCallback
{

    public abstract void onDismiss();
}
