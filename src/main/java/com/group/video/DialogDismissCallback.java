/*
 * Closes the controller's open dialog and clears the field, so a repeat call or a later
 * releaseResources finds null and skips it.
 */
package com.group.video;

class DialogDismissCallback
    implements DismissCallback
{
    final VideoPlayerController controller;

    DialogDismissCallback(VideoPlayerController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onDismiss()
    {
        if(controller.dialog != null)
        {
            controller.dialog.dismiss();
            controller.dialog = null;
        }
    }
}
