/*
 * Forwards a click on the error dialog's OK button to an optional DismissCallback. A null callback
 * makes the click do nothing, and this class never reads the stored controller.
 */
package com.group.video;

import android.view.View;

class DialogClickListener
    implements android.view.View.OnClickListener
{
    final VideoPlayerController controller;
    private final DismissCallback dismissCallback;

    DialogClickListener(VideoPlayerController controller, DismissCallback dismisscallback)
    {
        this.controller = controller;
        dismissCallback = dismisscallback;
    }

    @Override
    public void onClick(View view)
    {
        if(dismissCallback != null)
            dismissCallback.onDismiss();
    }
}
