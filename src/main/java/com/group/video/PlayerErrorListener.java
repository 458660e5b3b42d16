package com.group.video;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayerController controller;

    PlayerErrorListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        if (!controller.silent) {

            if (controller.playlist) {
                if (controller.playlistIndex >= controller.urlList.size() - 1) {
                    switch (j) {
                    case -1010:
                        controller.showErrorDialog(controller.context.getString(2131362145));
                        break;

                    case -1007:
                        controller.showErrorDialog(controller.context.getString(2131362144));
                        break;

                    case -1004:
                        controller.showErrorDialog(controller.context.getString(2131362143));
                        break;

                    case -110:
                        controller.showErrorDialog(controller.context.getString(2131362146));
                        break;

                    default:
                        controller.showErrorDialog(controller.context.getString(2131362148));
                        break;
                    }
                } else {

                    controller.handler.sendEmptyMessage(6);
                    controller.playlist = false;
                }
            } else {

                controller.videoUrl.indexOf("http");
                controller.showErrorDialog(controller.context.getString(2131362148));
            }
        }
        return false;
    }

}
