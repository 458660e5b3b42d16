/*
 * Fetches one page of news topics for a MoreTopicsLoader and applies it to the loader's list. The
 * URL and page number come from the owner. The result replaces the adapter's topics in mode 0 or
 * is appended in mode 1. The owner's loading flag is set before the run and cleared after it, and
 * a page shorter than 20 sets endReached.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.adapter.NewsTopicAdapter;
import com.brabedex.wemedia.info.NewsTopic;

import org.json.JSONException;
import org.json.JSONObject;

class TopicsLoadTask extends AsyncTask<Void, Void, String> {
	private boolean loaded;
    private int mode;
	private NewsTopic[] topics;
	final MoreTopicsLoader owner;
	
	public TopicsLoadTask(MoreTopicsLoader owner, int mode){
		super();
		this.owner = owner;
		this.mode = mode;
		loaded = false;
	}

	@Override
	protected String doInBackground(Void... params) {
		topics = null;
		// A nonzero listKind selects the channel list for categoryId; 0 selects the choice list,
		// which takes only the page number.
		String url = (owner.listKind!=0) ?
        		ApiUrls2.getChannelTopicListUrl(owner.categoryId, owner.pageNo) : 
        			ApiUrls2.getChoiceTopicListUrl(owner.pageNo);	
        JSONObject json = null;
        if (ConnectivityUtil.isNetworkAvailable(owner.context)) {
        	json = HttpUtil.getJsonObject(url); // 网络上的Json
        }
        
        // An offline or failed request rolls pageNo back, for example from 3 to 2, so the next
        // loadNextPage asks for page 3 again; a response with a nonzero status keeps the
        // increment.
        if (json == null )owner.pageNo--;
        
        try {
            if (json != null && json.getInt("status") == 0) {
                loaded = true;
                topics = WemediaJsonParser.parseNewsTopics(json);
                Logger.logDebug("GetDataTask", "newsTopics has values");
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
	}


    public void startLoad() {
      execute();
    }

	@Override
	protected void onPreExecute() {
    	owner.loading = true;
	}

	@Override
	protected void onPostExecute(String result) {
		if (loaded && topics != null && owner.listView != null) {
            NewsTopicAdapter adapter = (NewsTopicAdapter) owner.listView.getAdapter();
            if (adapter == null) {
                NewsTopicAdapter newAdapter = new NewsTopicAdapter(owner.listView,
                		topics, owner.rowType);
                owner.listView.setAdapter(newAdapter);
            } else {
                switch (mode) {
                    case 0:
                        adapter.setTopics(topics);
                        break;
                    case 1:
                        adapter.addTopics(topics);
                        break;
                }
            }
        }

        owner.loading = false;
        // Fewer than 20 topics sets endReached, so loadNextPage starts no more tasks until a
        // first-page reload clears it.
        if (loaded && (topics == null || topics.length < 20)) {
        	owner.endReached = true;
        	if (owner.listView != null) {
				owner.listView.setLoadMoreState(1, true);
			}
        }

        if (loaded && owner.listView != null) {
            owner.listView.setRefreshTime(TimeUtils.currentDateTime());
        }

        // Both the refresh and the load-more indicators are ended, whatever the mode.
        if (owner.listView != null) {
        	owner.listView.onRefreshComplete();
        	owner.listView.onLoadMoreComplete();
        }
	}
    
}
