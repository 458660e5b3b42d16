/*
 * Lists system notifications for the current account, fetched from the server one page at a time.
 * Each page is requested by a JsonRequestTask built from ApiUrls2.getSystemMessagesUrl. The answer
 * comes back through onJsonResult, which stores the parsed list in the notifications field and
 * signals the handler with code 0 for page one or 1 for later pages. The page field is shared:
 * refresh resets it to 1, and loadNextPage advances it. The refresh and load-more listeners
 * registered in onCreate drive those two calls. The back button and the Back key both set result
 * 1002 before the screen closes.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.adapter.NotificationAdapter;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.view.NotificationListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends Activity implements View.OnClickListener,
        JsonCallback
{
    private JsonRequestTask loadTask;
    private String logTag = "NotificationActivity";
    /**
     * Page number of the most recent request; starts at 1, only refresh sets it back to 1, and
     * only loadNextPage increases it.
     */
    private int page = 1;
    private int userId;
    private Handler handler = new NotificationHandler(this);
    List notifications;
    NotificationAdapter adapter;
    NotificationListView listView;
    private String requestUrl;
    private ImageView backButton;
    private ImageView editButton;

    public void refresh()
    {
        // Resetting before building the URL means a refresh always fetches page 1, whatever page
        // load-more had reached.
        page = 1;
        if (this.listView != null)
        {
            listView.resetLoadState();
        }
        requestUrl = ApiUrls2.getSystemMessagesUrl(userId, page);
        JsonRequestTask refreshTask = new JsonRequestTask(
                0, requestUrl, page,
                NotificationActivity.this);
        refreshTask.execute(new String[]
        { null, null, null });
    }

    @Override
    public void onJsonResult(int getAll, int pageNumber, JSONObject data)
    {
        // Cleared first, so a null response, a nonzero status or a JSONException all leave
        // notifications null instead of holding the previous page.
        notifications = null;

        if (data != null)
        {
            Logger.logDebug(logTag, pageNumber + data.toString());
            try
            {
                if (data.getInt("status") == 0)
                {
                    notifications = JsonDataParser.parseNotifications(data);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Page 1 results, from the first load or a refresh, get code 0; any later page gets code
        // 1, so the handler can tell a replacement from an addition.
        if (pageNumber == 1)
        {
            handler.sendEmptyMessage(0);
        }
        else
        {
            handler.sendEmptyMessage(1);
        }
    }

    public void loadNextPage()
    {
        // Skips the request while the previous task still reports loading, so page is not advanced
        // twice for one pending load. Example: the first call moves page from 1 to 2 and starts a
        // task; a second call while that task loads does nothing and page stays 2.
        if (!loadTask.loading)
        {
            page++;
            Logger.printLog("mNextPage-------" + page);
            requestUrl = ApiUrls2.getSystemMessagesUrl(userId, page);
            loadTask = new JsonRequestTask(0,
                    requestUrl, page, NotificationActivity.this);
            loadTask.execute(new String[]
            { null, null, null });
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.personal_center_notification_back:
                setResult(1002);
                NotificationActivity.this.finish();
                break;
            case R.id.personal_center_notification_edit:
                // Each press flips the adapter's edit mode to the opposite of its current value.
                if (listView.getAdapter().editMode)
                {
                    listView.getAdapter().setEditMode(false);
                }
                else
                {
                    listView.getAdapter().setEditMode(true);
                }
                break;

            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The action bar is configured on API levels above 10 when the helper supports it.
        // Otherwise the title bar is removed, and that must happen before setContentView because
        // window features cannot be requested once content has been added.
        if ((Build.VERSION.SDK_INT > 10) && (ActionBarHelper.isSupported()))
        {
            this.getActionBar().setDisplayOptions(0);
            ActionBarHelper.configure(this.getActionBar(), true);
        }
        else
        {
            Logger.logDebug("onCreate", "no here");
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.personal_center_notification_layout);

        backButton = (ImageView) this.findViewById(R.id.personal_center_notification_back);
        backButton.setOnClickListener(this);
        editButton = (ImageView) this.findViewById(R.id.personal_center_notification_edit);
        editButton.setOnClickListener(this);
        listView = (NotificationListView) this
                .findViewById(R.id.personal_center_notification_list);
        listView.resetLoadState();
        listView.setLoadMoreEnable(false);
        adapter = new NotificationAdapter(this);
        listView.setAdapter(adapter);
        // An account id of -1 is sent to the server as user 0.
        this.userId = AccountHolder.getAccountId() != -1 ? AccountHolder
                .getAccountId() : 0;
        requestUrl = ApiUrls2.getSystemMessagesUrl(this.userId, page);
        loadTask = new JsonRequestTask(0, requestUrl,
                page, NotificationActivity.this);
        loadTask.execute(new String[]
        { null, null, null });
        this.listView.setOnRefreshListener(new NotificationRefreshListener(
                this));
        this.listView.setOnLoadMoreListener(new NotificationLoadMoreListener(
                this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Same result code as the back button, so the caller gets 1002 however the screen is
            // left; the default key handling still runs afterwards.
            setResult(1002);
        }
        return super.onKeyDown(keyCode, event);

    }
    
}
