package com.brabedex.common.dragsortbox;

import com.brabedex.json.ApiUrls2;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.info.NewsChannel;

class ChannelRemoveTask implements Runnable {

    final DragSortGridView gridView;
    private final NewsChannel channel;

    ChannelRemoveTask(DragSortGridView gridView, NewsChannel channel) {
        this.gridView = gridView;
        this.channel = channel;
    }

    /**
     * Sends one request built from the user id and channel id on its own thread and ignores the
     * result. The caller checks that the channel is non-null and the user is logged in.
     */
    @Override
    public void run() {
        HttpUtil.getJsonObject(ApiUrls2.addUserSubscriptionUrl(AccountHolder.getAccountId(), channel.getChannelId()));
    }
}
