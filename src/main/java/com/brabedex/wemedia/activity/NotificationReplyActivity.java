/*
 * Shows one notification, passed in through intent extras, as the first row of a reply list and
 * lets a verified user answer it. On creation the notification is marked read on the server unless
 * its isRead extra is 1. The reply trigger opens an input panel, or a login prompt when the
 * account isn't verified. Sending adds the reply to the adapter at once and posts it as feedback
 * through a JsonRequestTask. Responses to both requests reach onJsonResult, which only logs them,
 * so the local list never depends on the server's answer.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.PlainActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.NotificationReplyAdapter;
import com.brabedex.wemedia.info.NotificationReplyInfo;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.view.LoginPromptDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class NotificationReplyActivity extends PlainActivity implements
        View.OnClickListener, JsonCallback
{
    private ImageView backButton;
    private TextView titleView;
    private TextView replyTrigger;
    private RelativeLayout replyPanel;
    private TextView panelTitle;
    private EditText replyEditText;
    private ImageView sendButton;
    private ImageView panelCloseButton;
    private String date;
    private String content;
    private int notificationId;
    private String userName;
    private ListView listView;
    NotificationReplyAdapter adapter;
    List list;
    private int isRead;
    private int userId;
    JsonRequestTask loadTask;
    String requestUrl;
    private String replyContent;
    NotificationReplyInfo replyInfo;
    private Timer timer;
    private LoginPromptDialog loginDialog;

    /**
     * Hides the panel and then dismisses the soft keyboard through the decor view's window token.
     * peekDecorView returns null when the decor hasn't been created yet, which is why it is
     * checked before its token is used.
     */
    private void hideReplyPanel()
    {
        if (replyPanel != null)
        {
            replyPanel.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                if (getWindow().peekDecorView() != null) {
                    imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Focus is requested first so that the ShowKeyboardTask, run on a new Timer with no delay, has
     * a focused input to open the keyboard for. Each call creates a new Timer.
     */
    private void showReplyPanel()
    {
        if (replyPanel != null)
        {
            replyPanel.setVisibility(View.VISIBLE);
            replyEditText.requestFocus();
            timer = new Timer();
            timer.schedule(new ShowKeyboardTask(this), 0);
        }
    }

    /**
     * Receives both the mark-read and the feedback responses and only logs them, so a reply
     * already added to the list stays shown whatever the server returns.
     */
    @Override
    public void onJsonResult(int getAll, int pageNumber, JSONObject data)
    {
        Logger.logDebug("NotificationReplyActivity", data + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.notification_reply_back:
                this.finish();
                break;
            case R.id.notification_reply_title_trigger:
                // Unverified accounts get a LoginPromptDialog instead of the reply panel.
                if (AccountHolder.isVerified())
                {
                    this.showReplyPanel();
                }
                else
                {
                    loginDialog = new LoginPromptDialog(this,
                            R.style.translucent_dialog);
                    loginDialog.show();
                }
                break;
            case R.id.notification_reply_panel_close:
                this.hideReplyPanel();
                break;
            case R.id.notification_reply_panel_send:
                replyContent = replyEditText.getText().toString();
                // Only a fully empty input shows the notification_reply_null toast and leaves the
                // panel open; input made only of spaces is not equal to "" and is sent like any
                // other text.
                if (null == replyContent || "".equals(replyContent))
                {
                    Toast.makeText(
                            NotificationReplyActivity.this,
                            this.getResources().getString(
                                    R.string.notification_reply_null) + "",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    this.hideReplyPanel();
                    String profile = AccountHolder.getAvatar();
                    // The local reply row uses the activity_name string as author, the current
                    // formatted time, the account avatar and id 0. It is added to the adapter
                    // before the request starts, so it appears immediately.
                    replyInfo = new NotificationReplyInfo(this.getResources()
                            .getString(R.string.activity_name),
                            TimeUtils.nowDateTimeFormatted(), replyContent,
                            profile, 0);
                    adapter.addReply(replyInfo);
                    // A -1 account id is sent as user 0; the reply text goes into the feedback URL
                    // with an empty third argument and a final 1.
                    userId = AccountHolder.getAccountId();
                    requestUrl = ApiUrls2.getFeedbackUrl(
                            userId != -1 ? userId : 0, replyContent, "", 1);
                    // Page number 0 is passed because this request is not paged.
                    loadTask = new JsonRequestTask(0,
                            requestUrl, 0, NotificationReplyActivity.this);
                    loadTask.execute(new String[]
                    { null, null, null });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notification_reply_layout);
        Intent intent = this.getIntent();
        // Missing extras leave date and content null and give id 0 and isRead 0; an isRead of 0
        // still triggers the mark-read request below.
        date = intent.getStringExtra("mDate");
        content = intent.getStringExtra("content");
        notificationId = intent.getIntExtra("id", 0);
        isRead = intent.getIntExtra("isRead", 0);
        userName = this.getResources().getString(R.string.notification_reply_user_name);
        // title start
        backButton = (ImageView) this
                .findViewById(R.id.notification_reply_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.notification_reply_title);
        titleView.setText(this.getResources().getString(
                R.string.personal_notification_title));
        replyTrigger = (TextView) this
                .findViewById(R.id.notification_reply_title_trigger);
        replyTrigger.setOnClickListener(this);
        replyTrigger.setText(this.getResources().getString(
                R.string.notification_reply_reply));
        // title end
        // content start
        listView = (ListView) this.findViewById(R.id.notification_reply_list);
        replyPanel = (RelativeLayout) this
                .findViewById(R.id.notification_reply_edit_panel);
        panelCloseButton = (ImageView) replyPanel
                .findViewById(R.id.notification_reply_panel_close);
        panelCloseButton.setOnClickListener(this);
        sendButton = (ImageView) replyPanel
                .findViewById(R.id.notification_reply_panel_send);
        sendButton.setOnClickListener(this);
        replyEditText = (EditText) replyPanel
                .findViewById(R.id.notification_reply_panel_input);
        panelTitle = (TextView) replyPanel
                .findViewById(R.id.notification_reply_title_edit);
        panelTitle.setText(this.getResources().getString(
                R.string.notification_reply_reply));
        // content end

        list = new ArrayList();
        // The original notification becomes the first row, authored by the
        // notification_reply_user_name string with an empty avatar.
        replyInfo = new NotificationReplyInfo(userName, date, content, "",
                notificationId);
        list.add(replyInfo);
        adapter = new NotificationReplyAdapter(this, list);

        listView.setAdapter(adapter);

        if (isRead != 1)
        {
            // The notification id is passed as both arguments of the mark-read URL.
            requestUrl = ApiUrls2.getMarkReadUrl(notificationId,
                    notificationId);
            loadTask = new JsonRequestTask(0,
                    requestUrl, 0, NotificationReplyActivity.this);
            loadTask.execute(new String[]
            { null, null, null });
        }
    }

}
