/*
 * Builds the group home screen: a banner carousel of recommended groups, up to six category
 * sections that each hold a grid of circles, and a flow of the user's own circles. onCreate asks
 * GroupManager for fresh data, looks up every view, and then fills the screen from cached JSON
 * files. onResponse writes replies for hashes 2002 and 2003 to those same cache files before
 * rebinding, so the next launch starts from the latest data. loadBanners rebuilds groupList and
 * restarts a five-second Timer that runs GroupMainBannerTask. That task, the handler and the page
 * listener are each given this activity and share groupList, currentIndex and the banner views.
 * setRefreshState drives the pull-to-refresh header through states 0 to 3.
 */
package com.brabedex.wemedia.group.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.custom.vg.list.CustomListView;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupCircleHomeBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.group.views.adapter.BannerPagerAdapter;
import com.brabedex.wemedia.group.views.adapter.CircleGridAdapter;
import com.brabedex.wemedia.group.views.component.GroupScrollView;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.search.views.GroupSearchActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.FlowLayout;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PictureFlagsView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****************************************************************************************************************
 * COMPONENT NAME: GroupMainActivity
 * PACKAGE: com.brabedex.wemedia.group.views
 *
 * FILE NAME: GroupMainActivity.java
 *
 ****************************************************************************************************************/
@SuppressLint("NewApi")
public class GroupMainActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, ResponseCallback {

    /**
     * Touches on this view go to GroupMainTouchListener, set in initViews, not to this activity's
     * onTouch.
     */
    GroupScrollView scrollView;

    ProgressBar progressBar;
    ImageView arrowIcon;
    TextView statusText;
    TextView refreshHint;
    /**
     * Last value passed to setRefreshState. Cases 0 to 3 change the header; any other value is
     * only stored.
     */
    int refreshState;

    /**
     * 100dp converted to pixels. When headerShifted is set, state 3 moves collapsibleView up by
     * this amount; at density 2 that is 200px, so y becomes -200.
     */
    private final static int collapseHeight = ScreenInfo.dpToPx(100.0F);
    View collapsibleView;

    TextView groupName;
    TextView typeLabel;
    TextView moreTitle;
    /**
     * One thirtieth of the screen width, used as the left margin of each section grid; a 1080px
     * screen gives 36px.
     */
    int gridMarginLeft;

    /**
     * Slot i of these four arrays belongs to the i-th entry of the sections JSON.
     * loadCircleSections indexes them by JSON position, so the reply must hold at most six
     * entries.
     */
    GridView[] gridViews = new GridView[6];
    ViewPager bannerPager;
    PictureFlagsView bannerIndicator;
    CustomListView groupListView;
    /**
     * Dismissed in onPause if it is showing.
     */
    PopupWindow popup;

    LinearLayout myCircleContainer;
    FlowLayout myCircleLayout;
    TextView emptyText;
    RelativeLayout emptyLayout;

    TextView[] sectionTitles = new TextView[6];
    TextView[] sectionMoreLinks = new TextView[6];
    View[] sectionDividers = new View[6];
    private TextView titleText;

    /**
     * Checked and cleared in state 3 of setRefreshState; when true it snaps collapsibleView back
     * to -collapseHeight.
     */
    boolean headerShifted = false;

    /**
     * 刷新当前页码的banner信息
     */
    final void refreshCurrentBanner(){
        // Reads the pager's current page and copies that position's name and type from groupList
        // into the header labels. It then records the page in currentIndex. groupList must already
        // hold an entry at that position, which loadBanners ensures by making one page per entry.
        int currentPosition = bannerPager.getCurrentItem();
        bannerIndicator.setSelectedIndex(currentPosition);
        groupName.setText(((GroupInfoBean)groupList.get(currentPosition)).getName());
        // The community type string is turned into an int, and GroupStyle styles the label from
        // it.
        GroupStyle.applyLightStyle(typeLabel, CommonUtils.parseIntSafe (((GroupInfoBean)groupList.get(currentPosition)).getCommunity_type()));
        currentIndex = currentPosition;
    }

    @Override
    public void onClick(View arg0) {
        // Any view routed to this listener opens GroupSingleActivity with no extras.
        Intent intent = new Intent(
                GroupMainActivity.this,
                GroupSingleActivity.class);
        startActivity(intent);
    }

    int currentIndex;
    int refreshPromptHeight = ScreenInfo.dpToPx(240.0F);

    /**
     * 设置刷新状态
     * 
     * @param newState 新状态
     */
    void setRefreshState(int newState) {
        // State 0 prompts the user to pull, and 1 rotates the arrow 180 degrees and prompts the
        // user to release. State 2 hides the arrow and hint behind the progress bar. State 3 is
        // set by onResponse and returns the arrow to its down icon at 0 degrees.
        refreshState = newState;
        switch (newState) {
        case 0:
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            refreshHint.setVisibility(View.VISIBLE);
            arrowIcon.clearAnimation();
            arrowIcon.setVisibility(View.VISIBLE);

            statusText.setText(R.string.Pull_up_to_refresh);
            break;
        case 1:
            arrowIcon.setVisibility(View.VISIBLE);
            arrowIcon.setRotation(180);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            refreshHint.setVisibility(View.VISIBLE);
            statusText.setText(R.string.Release_to_refresh);
            break;
        case 2:
            progressBar.setVisibility(View.VISIBLE);
            arrowIcon.clearAnimation();
            arrowIcon.setVisibility(View.GONE);
            statusText.setText(R.string.Loading);
            refreshHint.setVisibility(View.GONE);
            break;
        case 3:
            progressBar.setVisibility(View.GONE);
            arrowIcon.clearAnimation();
            arrowIcon.setRotation(0);
            arrowIcon.setImageResource(R.drawable.arrow_down);
            statusText.setText(R.string.Pull_up_to_refresh);
            refreshHint.setVisibility(View.VISIBLE);
            if (headerShifted){
                headerShifted = false;
                collapsibleView.setY(-collapseHeight);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Holds the GroupInfoBean objects built by loadBanners; index i matches banner page i.
     */
    List groupList;

    /**
     * 设置分类栏目的显示样式
     * 
     * @param sequence 序号 
     * @param categoryID 类型 
     */
    private void bindSection(int sequence, int categoryID) {
        // 根据类型生成样式信息
        String categoryName;
        int carryColor;
        int categoryImage;
        switch (categoryID) {
        case 1: // 宅
            categoryName = "宅";
            carryColor = R.color.orange;
            categoryImage = R.drawable.ic_bookstore__book;
            break;
        case 2: // 腐
            categoryName = "腐";
            carryColor = R.color.purple;
            categoryImage = R.drawable.ic_bookstore_rot;
            break;
        case 3: // 癖
            categoryName = "癖";
            carryColor = R.color.bright_blue;
            categoryImage = R.drawable.ic_bookstore_yao;
            break;
        case 4: // 欲
            categoryName = "欲";
            carryColor = R.color.deep_blue;
            categoryImage = R.drawable.ic_bookstore_yu;
            break;
        case 5: // 乐
            categoryName = "乐";
            carryColor = R.color.deeper_green;
            categoryImage = R.drawable.ic_bookstore_le;
            break;
        case 6: // 基
            categoryName = "基";
            carryColor = R.color.orange;
            categoryImage = R.drawable.ic_bookstore__book;
            break;
        default:
        	categoryName = "宅";
            carryColor = R.color.orange;
            categoryImage = R.drawable.ic_bookstore__book;
        }

        // 位置字段样式化
        sectionMoreLinks[sequence].setClickable(true);

        sectionMoreLinks[sequence]
                .setOnClickListener(new GroupOneClassClickListener(this, categoryID));

        // Spans cover chars 0 to 1, only the leading "|", so the colour, bold and size change the
        // bar and not "更多". The (int) cast applies to density before multiplying: a density of
        // 2.75 gives 2 * 14 = 28px.
        SpannableStringBuilder builder = new SpannableStringBuilder("| 更多");
        ForegroundColorSpan color = new ForegroundColorSpan(getResources()
                .getColor(carryColor));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(
                (int) ScreenInfo.density * 14);
        builder.setSpan(color, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(bold, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(bigSize, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sectionMoreLinks[sequence].setText(builder);
        // 内容字段样式化
        sectionTitles[sequence].setText(categoryName);
        sectionTitles[sequence].getPaint().setFakeBoldText(true);
        sectionTitles[sequence].setTextColor(getResources().getColor(carryColor));
        sectionTitles[sequence].setBackgroundResource(categoryImage);
        // The divider is shown only for a section that received data; sections with no JSON entry
        // keep their layout default.
        sectionDividers[sequence].setVisibility(View.VISIBLE);
    }

    /**
     * Cleared of all callbacks and messages in onDestroy.
     */
    Handler handler = new GroupMainBannerHandler(this);
    /**
     * Replaced in loadBanners, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    Timer bannerTimer = new Timer();
    
    /**
     * 载入顶部滚动栏的数据
     * 
     * @param objects 顶部滚动条所需对象
     */
    private void loadBanners(JSONArray objects)throws JSONException {
        // Clears the old pages, then rebuilds groupList from the array.
        bannerPager.removeAllViews();
        
        groupList = new ArrayList<GroupInfoBean>();
        // 遍历数组保存为列表
        for (int i = 0; i < objects.length(); i++) {
            GroupInfoBean groupInfo = new GroupInfoBean();
            // Elements that are not objects still add an empty bean, so the page count always
            // equals objects.length() and indices stay aligned.
            if (objects.get(i) instanceof JSONObject)
                groupInfo.setJson(objects.getJSONObject(i));

            groupList.add(groupInfo);
        }

        BannerPagerAdapter adapter = new BannerPagerAdapter();

        List<View> items = new LinkedList<View>();
        for (int i = 0; i < groupList.size(); i++) {
            // Inflated with a null parent, so each page takes its layout params from the pager
            // when the adapter adds it.
            View view = getLayoutInflater().inflate(
                    R.layout.item_conversation_announcement, null);
            NetworkImageView imageView = (NetworkImageView) view
                    .findViewById(R.id.image);
            // 设置图片缩放比例
            imageView.setScale(2f);
            imageView.setURL(((GroupInfoBean)groupList.get(i)).getBanner_img());
            items.add(view);
        }
        adapter.setViews(items);
        adapter.setBeans(groupList);

        // One flag per page. The selection resets to 0 because the adapter is replaced and the
        // pager starts again at page 0.
        bannerIndicator.setFlagCount(items.size());
        bannerIndicator.setSelectedIndex(0);
        bannerPager.setAdapter(adapter);
        bannerPager.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.alpha_in));
        // The old timer is cancelled before a new one starts, or two tasks would advance the
        // banner. The delay is 0, so the first run happens at once and then every 5000ms.
        bannerTimer.cancel();
        // 重新启动定时器，每5秒执行一次
        bannerTimer = new Timer();
        bannerTimer.schedule(new GroupMainBannerTask(this), 0, 5000);
    }
    
    /**
     * 载入本地保存的数据
     */
    private void loadLocalData(){
    	// Only a logged-in user gets cached "my groups", and each of them has its status set to
    	// "1". A single try covers all three reads, so if any file is missing or unparsable, the
    	// loads after it are skipped. For example, a bad my-groups file leaves banners and
    	// sections empty until the server replies.
    	try {
    		if (AccountManager.getInstance().isLoggedIn()){
    			myGroups = CommonUtils.toBeanList(GroupInfoBean.class, CacheFileUtil.readJsonArray(new File(GroupManager.myGroupsPath)));
    			for(GroupInfoBean item:(List<GroupInfoBean>)myGroups)
    				item.setStatus("1");
    			refreshMyCircles();
    		}
			loadBanners(CacheFileUtil.readJsonArray(new File(GroupManager.recommendsPath)));
			loadCircleSections(CacheFileUtil.readJsonArray(new File(GroupManager.groupsPath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 从服务器获取圈子相关数据
     */
    final void registerListeners(){
    	// -1 asks for the banner groups of every type (2002). Replies come back through onResponse.
    	int type = -1;
        // Both requests go out before initViews runs.
        GroupManager.getInstance().loadCommunityTurns(type, this); // 请求轮播数据
        GroupManager.getInstance().loadTopGroups(this); // 请求头部数据
    }
    
    /**
     * 加载圈子栏目数据到界面
     * 
     * @param result
     * @throws JSONException
     */
    private void loadCircleSections(JSONArray result)throws JSONException {
        // Entry i fills gridViews[i] with its result items. bindSection(i, type) then styles
        // section i from the entry's type.
        for (int i = 0; i < result.length(); i++) {
            GroupCircleHomeBean homeInfo = new GroupCircleHomeBean();
            homeInfo.setJson(result.getJSONObject(i));

            CircleGridAdapter adapter = new CircleGridAdapter(this);
            adapter.setItems(homeInfo.getResult());
            gridViews[i].setAdapter(adapter);

            bindSection(i, CommonUtils.parseIntSafe (homeInfo.getType()));
        }
    }
    
    /**
     * 初始化界面
     */
    private void initViews(){
    	collapsibleView = findViewById(R.id.group_main_recomplate);
        progressBar = (ProgressBar) findViewById(R.id.refresh_progressBar);
        arrowIcon = (ImageView) findViewById(R.id.refresh_arrow_img);
        arrowIcon.setMinimumWidth(50);
        arrowIcon.setMinimumHeight(50);
        statusText = (TextView) findViewById(R.id.refresh_status_text);
        refreshHint = (TextView) findViewById(R.id.refresh_hint_textview);
        
        scrollView = (GroupScrollView) findViewById(R.id.group_main_scroll);
        // The scroll view handles its own touches through GroupMainTouchListener.
        scrollView.setOnTouchListener(new GroupMainTouchListener(this));
        
        typeLabel = (TextView) findViewById(R.id.group_main_categorytext);
        groupName = (TextView) findViewById(R.id.group_main_groupname);
        moreTitle = (TextView) findViewById(R.id.group_main_more_title_text);
        // The same bold, size-scaled bar as bindSection uses, but without a colour span.
        SpannableStringBuilder builder = new SpannableStringBuilder("| 更多");
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(
                (int) ScreenInfo.density * 14);
        builder.setSpan(bold, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(bigSize, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        moreTitle.setText(builder);

        bannerPager = (ViewPager) findViewById(R.id.group_main_bannerpager_icon);
        bannerPager.setOnPageChangeListener(new GroupMainPageListener(this));
        // The banner height is half the screen width, so 1080px gives 540px, with a 15dp top
        // margin.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MainTabActivity.screenWidth * 5 / 10);
        param.setMargins(0, ScreenInfo.dpToPx(15.0F), 0, 0);
        bannerPager.setLayoutParams(param);
        bannerIndicator = (PictureFlagsView) findViewById(R.id.group_main_bannerpager_indicators);

        /* 热门圈子 */
        gridMarginLeft = MainTabActivity.screenWidth / 30; // 设置热门圈子布局的左边距
        // 估算单个圈子的显示宽度，每排显示3个圈子
        int itemWidth = (MainTabActivity.screenWidth - MainTabActivity.screenWidth * 4 / 30) / 3
                + DimenUtil.dpToPx(this, 35.0);

        sectionTitles[0] = (TextView) findViewById(R.id.group_main_section0_text);
        sectionTitles[1] = (TextView) findViewById(R.id.group_main_section1_text);
        sectionTitles[2] = (TextView) findViewById(R.id.group_main_section2_text);
        sectionTitles[3] = (TextView) findViewById(R.id.group_main_section3_text);
        sectionTitles[4] = (TextView) findViewById(R.id.group_main_section4_text);
        sectionTitles[5] = (TextView) findViewById(R.id.group_main_section5_text);
        sectionMoreLinks[0] = (TextView) findViewById(R.id.group_main_section0_more);
        sectionMoreLinks[1] = (TextView) findViewById(R.id.group_main_section1_more);
        sectionMoreLinks[2] = (TextView) findViewById(R.id.group_main_section2_more);
        sectionMoreLinks[3] = (TextView) findViewById(R.id.group_main_section3_more);
        sectionMoreLinks[4] = (TextView) findViewById(R.id.group_main_section4_more);
        sectionMoreLinks[5] = (TextView) findViewById(R.id.group_main_section5_more);
        sectionDividers[0] = findViewById(R.id.group_main_hot_divider0);
        sectionDividers[1] = findViewById(R.id.group_main_hot_divider1);
        sectionDividers[2] = findViewById(R.id.group_main_hot_divider2);
        sectionDividers[3] = findViewById(R.id.group_main_hot_divider3);
        sectionDividers[4] = findViewById(R.id.group_main_hot_divider4);
        sectionDividers[5] = findViewById(R.id.group_main_hot_divider5);

        // Each of the six grids gets gridMarginLeft on the left, 7dp above and 2dp below.
        int margintop = ScreenInfo.dpToPx(7.0F);
        int marginbottom = ScreenInfo.dpToPx(2.0F);

        gridViews[0] = (GridView) findViewById(R.id.group_main_section0_grid);
        LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param0.setMargins(gridMarginLeft, margintop, 0, marginbottom);
        gridViews[0].setLayoutParams(param0);
        gridViews[1] = (GridView) findViewById(R.id.group_main_section1_grid);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param1.setMargins(gridMarginLeft, margintop, 0, marginbottom);
        gridViews[1].setLayoutParams(param1);
        gridViews[2] = (GridView) findViewById(R.id.group_main_section2_grid);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param2.setMargins(gridMarginLeft, margintop, 0, marginbottom);
        gridViews[2].setLayoutParams(param2);
        gridViews[3] = (GridView) findViewById(R.id.group_main_section3_grid);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param3.setMargins(gridMarginLeft, margintop, 0, marginbottom);
        gridViews[3].setLayoutParams(param3);
        gridViews[4] = (GridView) findViewById(R.id.group_main_section4_grid);
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param4.setMargins(gridMarginLeft, margintop, 0, marginbottom);
        gridViews[4].setLayoutParams(param4);
        gridViews[5] = (GridView) findViewById(R.id.group_main_section5_grid);
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param5.setMargins(gridMarginLeft, margintop, gridMarginLeft,
                marginbottom);

        RelativeLayout sectionLayout0 = (RelativeLayout) findViewById(R.id.group_main_section0_layout);
        RelativeLayout sectionLayout1 = (RelativeLayout) findViewById(R.id.group_main_section1_layout);
        RelativeLayout sectionLayout2 = (RelativeLayout) findViewById(R.id.group_main_section2_layout);
        RelativeLayout sectionLayout3 = (RelativeLayout) findViewById(R.id.group_main_section3_layout);
        RelativeLayout sectionLayout4 = (RelativeLayout) findViewById(R.id.group_main_section4_layout);
        groupListView = (CustomListView) findViewById(R.id.group_listview_hot);
        myCircleContainer = (LinearLayout) findViewById(R.id.my_circle_container);
        emptyLayout = (RelativeLayout) findViewById(R.id.my_circle_empty_container);
        emptyText = (TextView) findViewById(R.id.my_circle_empty_text);
        titleText = (TextView)findViewById(R.id.popular_title);
        // Sets the heading of the popular list from the string resource.
        titleText.setText(getResources().getString(R.string.popular_groups));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, or findViewById returns null. initViews must
		// run before loadLocalData, because the loaders write into the views it looks up.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main); // 载入布局文件
        registerListeners(); // 加载服务器数据
        initViews(); // 初始化控件
        loadLocalData(); // 载入本地数据并绑定
    }

    /**
     * Set from the cache in loadLocalData and replaced from GroupManager.getGroups on every
     * onResume.
     */
    List myGroups; // 用户加入记录

    /**
     * 刷新我的圈子界面
     */
    private void refreshMyCircles() {
        // Rebuilds the my-circles area from myGroups. Old chips are removed first, so an empty
        // list also clears what was shown before. The empty prompt is worded by login state. A new
        // FlowLayout is built on each call and swapped into myCircleContainer. Any exception is
        // printed and the area is left as it was.
        try {
        	if (myCircleLayout!=null)
        		myCircleLayout.removeAllViews();
            if (myGroups == null || myGroups.size() == 0) {// 如果我的圈子列表为空，动态显示提示语
                emptyText.setVisibility(View.VISIBLE);
                if (!AccountManager.getInstance().isLoggedIn()) {// 未登陆
                    emptyText.setText("请登陆后加入圈子，开启碉堡人生");
                } else {
                    emptyText.setText("(您还未加入圈子)加入圈子，开启碉堡人生");
                }
                return;
            }
            emptyText.setVisibility(View.GONE);
            myCircleContainer.setVisibility(View.VISIBLE);
            myCircleLayout = new FlowLayout(this); // 创建流式布局

            for (int i = 0; i < myGroups.size(); i++) {
                // Groups whose community_id parses to 0 get no chip.
                if (CommonUtils.parseIntSafe (((GroupInfoBean) myGroups.get(i))
                        .getCommunity_id()) == 0)
                    continue;
                TextView childView = new TextView(this); // 构建子视图
                childView.setClickable(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                childView.setLayoutParams(params);
                childView.setTextSize(15);
                childView.setText(((GroupInfoBean) myGroups.get(i)).getName());
                childView.setGravity(Gravity.CENTER);
                // The chip's view id is the group's community id.
                childView.setId(CommonUtils.parseIntSafe (((GroupInfoBean) myGroups
                        .get(i)).getCommunity_id()));


                final GroupInfoBean bean = ((GroupInfoBean) myGroups.get(i));
                childView.setTextColor(Color.parseColor("#ffffff"));
                childView.setBackgroundResource(GroupStyle.getBackgroundRes(CommonUtils.parseIntSafe (bean.getCommunity_type())));
                childView.setPadding(ScreenInfo.dpToPx(13.0F),
                        ScreenInfo.dpToPx(6.0F), ScreenInfo.dpToPx(13.0F),
                        ScreenInfo.dpToPx(6.0F));
                childView.setOnClickListener(new GroupItemClickListener(this, bean));

                myCircleLayout.addView(childView); // 将子视图添加到父视图中
            }

            // Emptied first so the container holds only the newest FlowLayout.
            if (myCircleContainer.getChildCount() > 0){
            	myCircleContainer.removeAllViews();
            }
            myCircleContainer.addView(myCircleLayout); // 将父视图添加入布局
            return;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

  	@Override
	public void onResponse(int hash, ApiResponse response) {
		try {
			// The data is cast before the status check. A non-zero status shows the error toast
			// and returns, leaving the header state unchanged.
			JSONArray data = (JSONArray) response.getData();
			if (response.getStatus() != 0) {
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				return;
			}
			// Every successful reply resets the header. Hash 2002 caches and binds banners, and
			// 2003 caches and binds the category sections; other hashes only reset the header.
			setRefreshState(3);
			switch (hash) {
            case 2002:
				CacheFileUtil.writeText(data.toString(0), new File(GroupManager.recommendsPath));
				loadBanners(data);
				break;
            case 2003:
				CacheFileUtil.writeText(data.toString(0), new File(GroupManager.groupsPath));
				loadCircleSections(data);
				break;
            default:
			}

		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

    public void searchGroup(View view) {
        Intent intent = new Intent(this, GroupSearchActivity.class);
        startActivity(intent);
    }

    public void createMyGroup(View view) { // 点击创建我的圈子
        // A user who is not logged in is sent to the login page instead of the create screen.
        if (AccountManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, CreateGroupActivity.class);
            startActivity(intent);
        } else {
            AccountManager.getInstance().openLoginPage();
        }
    }

    public void jumpLogin(View view) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().openLoginPage();
        }
    }

    @Override
    public View makeView() {
        // Each view made for the switcher fills its FrameLayout. FIT_XY stretches the image to
        // that size, and a click goes to GroupCreateClickListener.
        ImageView create = new ImageView(this);
        create.setOnClickListener(new GroupCreateClickListener(this));
        FrameLayout.LayoutParams param_create = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        create.setLayoutParams(param_create);
        create.setScaleType(ImageView.ScaleType.FIT_XY);
        return create;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    public void moreMyCircle(View view) {
        // With no groups, a logged-in user gets a centred toast and a logged-out user the login
        // page. The full list screen opens only when at least one group exists.
        if (myGroups == null || myGroups.size() == 0) {
            if (AccountManager.getInstance().isLoggedIn()) {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.empty_my_group), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                AccountManager.getInstance().openLoginPage();
            }
            return;
        }
        Intent notLoginIntent = new Intent(GroupMainActivity.this,
                GroupMoreCircleActivity.class);
        startActivity(notLoginIntent);

    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so the list from GroupManager replaces the one loadLocalData
		// read from the cache. Joins made on other screens show up on return.
		myGroups = GroupManager.getInstance().getGroups(); // 加载本地保存的数据
		refreshMyCircles(); // 加载界面
	}
	
	@Override
	protected void onDestroy() {
		// The timer is stopped and queued messages are dropped before super.onDestroy, so no
		// banner tick reaches a destroyed activity.
		bannerTimer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the event continue to the view's own handling.
		return false;
	}
}
