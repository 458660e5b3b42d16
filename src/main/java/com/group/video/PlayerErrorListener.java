/*
 * Decides how a playback error reaches the user. A silent controller shows nothing. A single URL,
 * or the last playlist entry, shows an error dialog. Any earlier playlist entry posts handler code
 * 6, which moves playback to the next URL. This method returns false, but VideoView's wrapper
 * returns true either way.
 */
package com.group.video;

import android.media.MediaPlayer;
import com.brabedex.wemedia.R;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayerController controller;

    PlayerErrorListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        if (!controller.silent) {

            if (controller.playlist) {
                // The last index is size()-1; with 3 URLs, an error at index 2 or beyond shows the
                // dialog, while indexes 0 and 1 move on.
                if (controller.playlistIndex >= controller.urlList.size() - 1) {
                    // The dialog text is chosen from the second integer j, the extra code, and not
                    // from i.
                    switch (j) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        controller.showErrorDialog(controller.context.getString(R.string.video_error_unsupported));
                        break;

                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        controller.showErrorDialog(controller.context.getString(R.string.video_error_malformed));
                        break;

                    case MediaPlayer.MEDIA_ERROR_IO:
                        controller.showErrorDialog(controller.context.getString(R.string.video_error_io));
                        break;

                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        controller.showErrorDialog(controller.context.getString(R.string.video_error_timed_out));
                        break;

                    default:
                        controller.showErrorDialog(controller.context.getString(R.string.video_error_unknown));
                        break;
                    }
                } else {

                    controller.handler.sendEmptyMessage(6);
                    // Clears playlist mode after queueing the advance, so a further error goes to
                    // the single-URL branch and shows the unknown-error dialog.
                    controller.playlist = false;
                }
            } else {

                controller.videoUrl.indexOf("http");
                // Outside playlist mode every error shows the same unknown-error text, whatever
                // its codes.
                controller.showErrorDialog(controller.context.getString(R.string.video_error_unknown));
            }
        }
        return false;
    }

}
