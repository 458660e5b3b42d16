/*
 * Shows one group: a header with its icon, blurred cover, name, owner, member count and type, and
 * below it a paged list of its posts. The group comes from the "group" intent extra, or else from
 * the id that onStop saved in preferences. onCreate asks GroupManager for the first page of
 * contents and bindGroupInfo wires up the list. onResponse then handles join (2006), exit (2007),
 * contents (2010) and intro (2009) replies. lastCursor carries the paging position: null means the
 * first page, and each contents reply stores the server's "last" value for the next request.
 */
package com.brabedex.wemedia.group.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.group.views.adapter.HomeTopicAdapter;
import com.brabedex.wemedia.group.views.component.GroupContentsListView;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.component.InvitePopupWindow;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GroupSingleActivity extends BaseActivity implements ResponseCallback {

    int headerSpacePx;
    String groupId;
    /**
     * Join status the group had on arrival: "0" by default, "1" when joined. onBackPressed
     * compares it with the bean's current status.
     */
    String joinStatus;
    PopupWindow popupWindow;
    HomeTopicAdapter contentsAdapter;
    /**
     * GroupSingleLoadListener.onRefresh resets this to null, which makes the next contents reply
     * replace the list.
     */
    String lastCursor;
    TextView introduceText;
    int scrollThreshold;
    int titleOriginY, coverHeightPx;
    int avatarOriginY;
    View headerLayout, titleView, avatarLayout;
    GroupContentsListView contentsListView;
    private List contentBeans;
    ImageView coverImage;
    private ImageView joinStatusIcon;
    TextView nameText;
    private TextView masterNameText, typeText, memberCountText;
    private NetworkImageView iconImage;
    private GroupInfoBean groupInfo;

    public GroupSingleActivity() {
        super();
        this.joinStatus = "0";
        this.headerSpacePx = ScreenInfo.dpToPx(30.0F);
        coverHeightPx = ScreenInfo.dpToPx(240.0F);
    }

    /**
     * Fills the header from groupInfo and sets up the contents list, so it must run after onCreate
     * has found the views and set groupId. If GroupManager already lists the group as joined, the
     * bean's status is forced to "1" and the exit icon is shown, so joinGroup then opens the
     * posting screen instead of sending a join. The list gets a fresh adapter, a load listener for
     * pull-to-refresh and a scroll listener given the list's space header.
     */
    private void bindGroupInfo() {
        if (GroupManager.getInstance().isJoined(groupId)) {
            joinStatusIcon.setImageResource(R.drawable.manage_icon_group_exit);
            groupInfo.setStatus("1");
        }
        iconImage.loadImage(groupInfo.getIcon_url(),
                new GroupSingleBitmapCallback(this));
        nameText.setText(groupInfo.getName());
        introduceText.setText(groupInfo.getIntroduce());
        masterNameText.setText(groupInfo.getMaster_name());
        // Member count followed by the "人" suffix; for example, 12 shows as "12人".
        memberCountText.setText(groupInfo.getMember_counts() + "人");
        GroupStyle.applyStyle(typeText,
                CommonUtils.parseIntSafe(groupInfo.getCommunity_type()));
        contentsListView.setCircleType(groupInfo.getCommunity_type());
        SpannableStringBuilder builder = new SpannableStringBuilder(
                typeText.getText());
        StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
        // Bolds only the first character of the type text. An empty text would make setSpan throw.
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        typeText.setText(builder);
        contentsAdapter = new HomeTopicAdapter(this, null);
        LinearLayout dummy = contentsListView.getSpaceHeader();
        contentsListView.setAdapter(contentsAdapter);
        contentsListView.setLoadmoreable(true);
        contentsListView.setRefreshable(true);
        contentsListView
                .setOnLoadAndRefreshListener(new GroupSingleLoadListener(this));
        contentsListView.setOnScrollListener(new GroupSingleScrollListener(
                this, dummy));
    }

    /**
     * Reads only the first array element. An empty array or any JSONException is printed and
     * leaves an empty bean, whose introduce value is shown anyway.
     */
    private void bindIntro(JSONArray arr2) {
        GroupInfoBean bean2 = new GroupInfoBean();
        try {
            if (arr2.get(0) instanceof JSONObject) {
                JSONObject json2 = arr2.getJSONObject(0);
                bean2.setJson(json2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        introduceText.setText(bean2.getIntroduce());
    }

    /**
     * Parses the "main" array of a contents reply into HomeTopBeans. An empty array marks the list
     * full and returns before the adapter is touched. onResponse stores the new cursor only after
     * this call, so lastCursor here still tells whether this reply was the first page.
     */
    private void loadContents(JSONObject json) {
        HomeTopBean bean2;
        try {
            if (json.get("main") instanceof JSONArray) {
                contentBeans = new ArrayList();
                JSONArray arr2 = json.getJSONArray("main");
                if (arr2.length() == 0) {
                    contentsListView.setFull(true);
                    contentsListView.onLoadComplete();
                    return;
                }
                for (int i = 0; i < arr2.length(); i++) {
                    bean2 = new HomeTopBean();
                    if (arr2.get(i) instanceof JSONObject) {
                        JSONObject json2 = arr2.getJSONObject(i);
                        bean2.setJson(json2);
                    }
                    contentBeans.add(bean2);
                }
                contentsListView.onLoadComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the first page replaces the list, later pages are appended
        if (lastCursor == null) {
            contentsAdapter.setItems(contentBeans);
        } else {
            contentsAdapter.addAll(contentBeans);
        }
    }

    public void back(View view) {
        this.onBackPressed();
    }

    @Override
    public void finish() {
        // Removes the contents adapter from EventBus as the activity closes.
        EventBus.getInstance().unregister(contentsAdapter);
        super.finish();
    }

    public void initFriends(View view) {
        new InvitePopupWindow(this, CommonUtils.parseIntSafe(groupId),
                groupInfo.getName());
    }

    /**
     * Users who are not logged in get the login page. A status of null or "0" sends a join
     * request, answered as action 2006. A status of "1" opens the posting screen with this group,
     * and any other status does nothing.
     */
    public void joinGroup(View view) {
        if (AccountManager.getInstance().isLoggedIn()) {

            if (groupInfo.getStatus() == null
                    || groupInfo.getStatus().equals("0"))
                GroupManager.getInstance().joinGroup(groupId, this);
            else if (groupInfo.getStatus().equals("1")) {
                Intent intent = new Intent(this, NewUGCMainActivity.class);
                intent.putExtra("group", groupInfo);
                startActivity(intent);
            }
        } else
            AccountManager.getInstance().openLoginPage();

    }

    @Override
    public void onBackPressed() {
        if (groupInfo != null) {
            // The comparison handles null. When the arrival status differs from the bean's current
            // one, the bean becomes GroupManager's current group, which
            // GroupOneClassAllSubActivity.onResume uses to update its row.
            if (joinStatus == null ? groupInfo.getStatus() != null
                    : !joinStatus.equals(groupInfo.getStatus()))
                GroupManager.getInstance().setCurrentGroup(groupInfo);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_single_relative_layout);
        contentsListView = (GroupContentsListView) findViewById(R.id.group_single_listview);
        contentsListView.setHeaderSpace(ScreenInfo.dpToPx(30.0F));
        coverImage = (ImageView) findViewById(R.id.group_single_header_bg);
        joinStatusIcon = (ImageView) findViewById(R.id.group_single_btn_join);
        iconImage = (NetworkImageView) findViewById(R.id.group_single_header_icon);
        typeText = (TextView) findViewById(R.id.group_single_type_text);
        nameText = (TextView) findViewById(R.id.group_single_name_text);
        masterNameText = (TextView) findViewById(R.id.group_single_master_name_text);
        introduceText = (TextView) findViewById(R.id.group_single_info_intro_text);
        memberCountText = (TextView) findViewById(R.id.group_member_count_text);
        headerLayout = findViewById(R.id.group_single_info_layout);
        titleView = findViewById(R.id.group_single_title_layout);
        avatarLayout = findViewById(R.id.group_single_info_header_layout);


        // When the extra is present, its community id drives the first contents request.
        // lastCursor is still null at this point, so that reply replaces the list.
        groupInfo = (GroupInfoBean) getIntent().getSerializableExtra("group");
        if (groupInfo != null) {
            joinStatus = groupInfo.getStatus();
            groupId = groupInfo.getCommunity_id();
			GroupManager.getInstance().loadContent(groupId, this, lastCursor);			bindGroupInfo();
        }
        // without an intent extra, fall back to the group id saved in onStop
        if (groupId == null) {
            groupId = preferences.getString("group_id", null);
			GroupManager.getInstance().loadContent(groupId, this, lastCursor);
            // The rebuilt bean carries only the id, so bindGroupInfo has no name or icon url from
            // an intent to show.
            groupInfo = new GroupInfoBean();
            groupInfo.setCommunity_id(groupId);
            bindGroupInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Saved for the fallback in onCreate when the activity starts again without a "group"
        // extra.
        preferences.edit().putString("group_id", groupId).commit();
        super.onStop();
    }

    @Override
    public void onResponse(int action, ApiResponse res) {
        // This activity treats 2006 as a join reply, 2007 as an exit reply, 2010 as a contents
        // page and 2009 as an intro.
        if (action == 2006) {
            try {
                if (res.getStatus() == 0) {
                    UiUtils.showToast(this, "加入圈子成功");
                    // Setting status "1" here means onBackPressed sees a change from an arrival
                    // status of "0".
                    groupInfo.setStatus("1");
                    joinStatusIcon.setImageResource(R.drawable.manage_icon_group_exit);
                    GroupManager.getInstance().addGroup(groupInfo);
                } else
                    UiUtils.showToast(this, CommonUtils.getErrorMessage(res));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 2007) {
            try {
                if (res.getStatus() == 0) {
                    UiUtils.showToast(this, "退出圈子成功");
                    groupInfo.setStatus("0");
                    GroupManager.getInstance().removeGroup(groupId);
                    joinStatusIcon
                            .setImageResource(R.drawable.btn_create_group_selector);
                } else
                    UiUtils.showToast(this, CommonUtils.getErrorMessage(res));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 2010) {
            try {
                if (res.getStatus() == 0) {
                    JSONObject json = (JSONObject) res.getData();
                    // The header collapses only for the first page, since the cursor is set
                    // afterwards.
                    if ( lastCursor == null)
                        contentsListView.collapseHeader();
                    loadContents(json);
					// Stored after loadContents so that call still sees the old cursor. getString
					// throws if "last" is absent, and the exception is printed.
					lastCursor = json.getString("last");
				} else {
                    UiUtils.showToast(this, CommonUtils.getErrorMessage(res));
                    // Ends the loading indicator even when the request fails.
                    contentsListView.onLoadComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 2009) {
            try {
                if (res.getStatus() == 0) {
                    JSONArray arr2 = (JSONArray) res.getData();
                    bindIntro(arr2);
                } else
                    UiUtils.showToast(this, CommonUtils.getErrorMessage(res));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Acts only when the title view sits at y 0. It then scrolls the list to the top and restores
     * the header, avatar, cover and title positions, full opacity and an 18 sp name size.
     */
    public void rest(View view) {
        if (titleView.getY() == 0) {
            contentsListView.smoothScrollToPosition(0);
            headerLayout.setY(avatarOriginY);
            avatarLayout.setY(0);
            coverImage.setY(0);
            titleView.setY(titleOriginY);
            introduceText.setAlpha(1);
            nameText.setTextSize(18);
            titleView.setAlpha(1);
        }
    }

    public void showMastorDynamic(View view) {
        try {
            if (groupInfo != null) {
                String masterUid = groupInfo.getMaster_uid();
                // A master uid of "0" opens nothing. The current user's own uid opens the personal
                // page, and any other uid opens the other-user page.
                if (!groupInfo.getMaster_uid().equals("0")&&masterUid!=null) {
                    if (!masterUid.equals(AccountManager
                            .getInstance().getUid2())) {
                        Intent intent = new Intent(this,
                                PersonalOtherDynamicActivity.class);
                        intent.putExtra("uid", masterUid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this,
                                PersonalDynamicActivity.class);
                        startActivity(intent);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showMembers(View view){
        Intent intent = new Intent(this, GroupMembersActivity.class);
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }
}
