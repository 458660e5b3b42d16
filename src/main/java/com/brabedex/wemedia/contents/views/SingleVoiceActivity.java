/*
 * Shows one voice post: a list header with audio player, image, author, group and description,
 * followed by a paged list of comments with an input bar. onCreate resolves the article id from
 * the intent or saved preferences and builds the views. The first window focus while the adapter
 * has no items requests the article details and the first comment page, and onResponse fills the
 * header and list by request code. Posting goes through CommentApi with CommentResultListener or
 * ReplyResultListener, which update this activity's package-visible fields. setReplyTarget
 * switches the input into reply mode until a reply succeeds or back is pressed.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView2;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.CombineImageBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.contents.article.ArticleFetcher;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.ResizeLinearLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives reply targets from the comment list and is the ResponseCallback for article,
 * comment-page and report requests; package-visible fields are shared with the listener classes in
 * this package.
 */
public class SingleVoiceActivity extends BaseActivity implements ReplyTargetListener, ResponseCallback {

    PullToRefreshListView listView;
    CommentAdapter commentAdapter;
    private ResizeLinearLayout rootLayout;
    private AudioPlayButton audioButton;
    View commentBar;
    View replyButton;
    private TextView groupBadge, groupTypeText;
    TextView commentCount;
    private TextView groupTitle, authorName, description, publishTime, groupName, groupIntro;
    private NetworkImageView groupIcon;
    private NetworkImageView coverImage;
    GifView2 gifView;
    View headerView;
    private View groupLayout;
    private LinearLayout imageContainer;
    EditText commentEditText;
    HomeTopBean article;
    PopupWindow morePopup;
    private ImageView favIcon;
    private TextView favText;
    /**
     * page advances only when a comment page comes back with 30 items.
     */
    int articleId, page;
    /**
     * Favorite state copied from the article each time the more popup opens.
     */
    boolean hasFav = false;
    String replyId;
    /**
     * Set together in setReplyTarget and read by publishComment and ReplyResultListener.
     */
    CommentDataBean targetComment;
    private UserBean targetUser;
    /**
     * True while the input targets a comment reply; cleared by back or by a successful reply.
     */
    boolean isReplying;
    private View favLayout;
    private boolean isGif;
    /**
     * Set on the first successful detail response; topMore and topShare do nothing until then.
     */
    private boolean dataLoaded = false;
    /**
     * Shared by the favorite and report entries of the more popup.
     */
    private View.OnClickListener clickListener = new SingleVoiceActionListener(this);

    /**
     * Must run after article is set in onCreate, because the audio button takes its play URL and
     * length from it here. The header is added as a list header so it scrolls with the comments.
     */
    private void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.article_header_voice, null);
        commentEditText = (EditText) findViewById(R.id.account_signup_input);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.account_image_combine_container);
        coverImage = (NetworkImageView) headerView.findViewById(R.id.image);
        gifView = (GifView2) headerView.findViewById(R.id.gif);
        groupBadge = (TextView) headerView.findViewById(R.id.article_header_group_badge);
        description = (TextView) headerView.findViewById(R.id.article_header_desc);
        groupTypeText = (TextView) headerView.findViewById(R.id.main_picture_group_type);
        groupTitle = (TextView) headerView.findViewById(R.id.main_picture_group_title);
        authorName = (TextView) headerView.findViewById(R.id.main_picture_author);
        publishTime = (TextView) headerView.findViewById(R.id.main_picture_publish_time);
        groupName = (TextView) headerView.findViewById(R.id.article_header_group_name);
        groupIntro = (TextView) headerView.findViewById(R.id.article_header_group_intro);
        audioButton = (AudioPlayButton) headerView.findViewById(R.id.article_header_voice_play);
        audioButton.setVisibility(View.VISIBLE);
        audioButton.setPlayUrl(article.getPlay_url());
        audioButton.setAudioLength(CommonUtils.parseIntSafe(article.getLength()));

        groupIcon = (NetworkImageView) headerView.findViewById(R.id.article_header_group_icon);
        groupIcon.setRound(true);
        groupLayout = headerView.findViewById(R.id.article_header_group_layout);
        commentCount = (TextView) findViewById(R.id.comment_full_count);

        replyButton = findViewById(R.id.comment_full_input_toggle_wrapper);
        commentBar = findViewById(R.id.comment_full_bar);
        replyButton.setOnClickListener(new SingleVoiceCommentClickListener(this));

        rootLayout = (ResizeLinearLayout) findViewById(R.id.article_root_layout);
        rootLayout.setOnLinearLayoutResizeListener(new SingleVoiceLoadingListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.article_list);
        // Refresh and load-more start off; load-more is turned on by the first successful comment
        // page.
        listView.setRefreshable(false);
        listView.setLoadmoreable(false);
        listView.setOnLoadAndRefreshListener(new SingleVoiceCommentActionListener(this));
        listView.addHeaderView(headerView);
        commentAdapter = new CommentAdapter(this);
        listView.setAdapter(commentAdapter);
        initPopupWindow();
    }

    /**
     * Reuses the share_dynamic2 layout: the Sina entry and split line are hidden, and the download
     * entry is shown and wired to SingleVoiceDownloadClickListener.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) SingleVoiceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.share_dynamic2, null);
        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.share_dynamic2_share);
        shareLayout.setOnClickListener(clickListener);
        favIcon = (ImageView) contentView.findViewById(R.id.share_dynamic2_share_icon);
        favText = (TextView) contentView.findViewById(R.id.share_dynamic2_share_text);
        LinearLayout reportLayout = (LinearLayout) contentView.findViewById(R.id.share_dynamic2_report);
        reportLayout.setOnClickListener(clickListener);

        LinearLayout sinaText = (LinearLayout) contentView.findViewById(R.id.share_dynamic2_sina_layout);
        sinaText.setVisibility(View.GONE);

        favLayout = contentView.findViewById(R.id.share_dynamic2_download_layout);
        favLayout.setVisibility(View.VISIBLE);
        favLayout.setOnClickListener(new SingleVoiceDownloadClickListener(this));

        View splitLine = contentView.findViewById(R.id.share_dynamic2_split_line);
        splitLine.setVisibility(View.GONE);
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        morePopup.setAnimationStyle(R.style.PopupMenuAnimation);
        // A background drawable is needed for the popup to close on outside touches.
        morePopup.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Fills the header once details are loaded and reads images[0], so the article must carry at
     * least one image. A URL ending in "gif" is handled by SingleVoiceLoadTask behind the UiUtils
     * popup. Other images load straight into coverImage unless they are too tall.
     */
    private void bindArticle() {
        System.out.println("==============" + article.getImages()[0].getImgUrl());
        if (article.getImages()[0].getImgUrl().endsWith("gif")) {
            gifView.setVisibility(View.VISIBLE);
            isGif = true;
        }
        if (isGif) {
            UiUtils.showPopup(this);
            new SingleVoiceLoadTask(this).execute("");
        } else {
            System.out.println(">>>>>>>>>>>>>" + article.getImages()[0].getImgUrl());
            int height = CommonUtils.parseIntSafe(article.getImages()[0].getHeight());
            int width = CommonUtils.parseIntSafe(article.getImages()[0].getWidth());
            String url = article.getImages()[0].getImgUrl();
            // Very tall images are split into vertical chunks of at most 4096 px each
            if (height > 4096 && Build.VERSION.SDK_INT > 10) {
                // Only reached above API level 10; older levels show the image whole in
                // coverImage.
                coverImage.setVisibility(View.GONE);
                UiUtils.showPopup(this);
                // ratio scales to two thirds of the screen width but never below 1. Example: a
                // 1080 px screen and a 600 px image give 720 / 600 = 1.2, so each chunk covers
                // (int)(4096 / 1.2) = 3413 source rows.
                float ratio = ScreenInfo.screenWidth * 2f / 3f / width;
                if (ratio < 1)
                    ratio = 1;
                int CHUNK_SIZE = (int) (4096.0F / ratio);
                // With height 8000 and chunk size 3413, count is 2 and tail is 1174, so a third
                // chunk is added for the remainder.
                int count = height / CHUNK_SIZE;
                int tail = height % CHUNK_SIZE;
                if (tail > 0)
                    count++;
                CombineImageBean[] titles = new CombineImageBean[count];
                for (int i = 0; i < count; i++) {
                    ImageView image = new ImageView(this);
                    // The last view is sized to the scaled remainder, (int)(1174 * 1.2) = 1408 px
                    // in the example; the others are 4096 px tall.
                    int chunkHeight = i == count - 1 ? (int) (tail * ratio) : 4096;
                    image.setLayoutParams(new LinearLayout.LayoutParams((int) (width * ratio), chunkHeight));
                    CombineImageBean chunk = titles[i] = new CombineImageBean();
                    chunk.setImage(image);
                    chunk.setHeight(CHUNK_SIZE);
                    // Top and bottom are source rows: chunk i spans i*3413 to (i+1)*3413, and the
                    // last one ends at the image height, 6826 to 8000 in the example.
                    chunk.setTop(i * CHUNK_SIZE);
                    chunk.setBottom((i + 1) * CHUNK_SIZE);
                    chunk.setWidht(width);
                    if (i == count - 1)
                        chunk.setBottom(height);
                    imageContainer.addView(image);
                }
                imageContainer.setVisibility(View.VISIBLE);
                ImageLoader.combineImages(titles, url);
            } else
                ImageLoader.showImageWithActivity(this, coverImage, url);
        }
        GroupInfoBean group = article.getCommunity();
        // Group fields and the click handler are set only when the article has a community.
        if (group != null) {
            groupTypeText.setText(GroupStyle.getLabel(CommonUtils.parseIntSafe(group.getCommunity_type())));
            GroupStyle.applyLightStyle(groupBadge, CommonUtils.parseIntSafe(group.getCommunity_type()));
            groupTitle.setText(group.getName() + " | ");
            groupName.setText(group.getName());
            groupIntro.setText(group.getIntroduce());
            groupIcon.setURL(group.getIcon_url());
            groupLayout.setOnClickListener(new GroupClickListener(this, group));
        }
        if (!TextUtils.isEmpty(article.getDes()))
            description.setText(article.getDes());
        else
            description.setVisibility(View.GONE);
        // Later the comment listeners and onStart re-parse this label to increment it.
        commentCount.setText(CommonUtils.normalizeNumber(article.getActionMsg()
                .getComment_times()));
        // publish_time must be a numeric string; Long.parseLong throws otherwise, and onResponse
        // only logs it.
        publishTime.setText(CommonUtils.formatRelativeTime(Long.parseLong(article
                .getPublish_time())));

        UserBean user = article.getUser();
        authorName.setText(user.getName());
    }

    /**
     * Run after a successful comment or reply: toggles the soft keyboard and restores the default
     * hint and empty text.
     */
    final void resetCommentInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentEditText.setHint("来句神评论...");
        commentEditText.setText("");
    }

    /**
     * Copies hasFav from the article so the favorite entry's icon and label match the current
     * state. Then shows the popup at the window's top right, offset 4 dp and 60 dp.
     */
    private void showMorePopupWindow(View anchor) {
        try {
            if (null != morePopup) {
                if (article != null)
                    hasFav = article.getHas_fav();
                if (hasFav) {
                    favIcon.setImageResource(R.drawable.icon_main_popup_share);
                    favText.setText("已收藏");
                } else {
                    favIcon.setImageResource(R.drawable.icon_main_item_fav);
                    favText.setText("收藏");
                }
                morePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, ScreenInfo.dpToPx(4.0F), ScreenInfo.dpToPx(60.0F));
                // Focus and outside-touch settings are applied after showing, so update() is
                // called to apply them.
                morePopup.setFocusable(true);
                morePopup.setOutsideTouchable(true);
                morePopup.update();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the code the request was sent with; an exception while parsing or binding is
     * only logged.
     */
    @Override
    public void onResponse(int requestCode, ApiResponse response) {
        try {
            switch (requestCode) {
                // Comment page: the data is a JSON array of comments appended to the adapter.
                case 1301:
                    if (response.getStatus() == 0) {
                        // Each successful page is appended to the comments shown.
                        listView.setLoadmoreable(true);
                        JSONArray array = (JSONArray) response.getData();
                        commentAdapter.addAll(CommonUtils.toBeanList(CommentDataBean.class,
                                array));
                        // Fewer than 30 comments marks the list full; a full page of 30 advances
                        // page for the next request.
                        if (array.length() < 30)
                            listView.setFull(true);
                        else
                            page++;
                        listView.onLoadComplete();
                    } else {
                        UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
                        listView.onLoadComplete();
                    }
                    break;
                case 1401:
                    // Details: the "detail" object updates article in place, and a community is
                    // attached only when the key is present and not JSON null.
                    if (response.getStatus() == 0) {
                        dataLoaded = true;
                        JSONObject result = (JSONObject) response.getData();
                        article.setJson(result.getJSONObject("detail"));
                        GroupInfoBean community = new GroupInfoBean();
                        if (result.opt("community") == null || result.isNull("community") == true) {
                        } else {
                            community.setJson(result.getJSONObject("community"));
                            article.setCommunity(community);
                        }
                        // The header is bound only here, because the bean from the intent may be
                        // the empty one made in onCreate.
                        bindArticle();
                    } else
                        UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
                    break;
                case 2000:
                    // Result of the report request: success shows a centered toast.
                    if (response.getStatus() == 0) {
                        Toast toast = ToastUtil.makeToast(this, "Hold住，碉堡君会用麒麟臂审判它");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else
                        UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by the comment list when a comment or reply is picked; storing the target switches
     * publishComment to the reply path. Clearing focus before requesting it makes the field take
     * focus again. The hint then names the user being answered.
     */
    @Override
    public void setReplyTarget(CommentDataBean comment, UserBean targetUser, String replyId) {
        isReplying = true;
        targetComment = comment;
        this.targetUser = targetUser;
        this.replyId = replyId;
        commentEditText.clearFocus();
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentEditText.setHint("回复" + targetUser.getName());
    }

    /**
     * The file name is the URL's hash code with ".gif" or ".jpg" chosen by isGif, so one URL
     * always maps to the same file name.
     */
    public void downImage(View v) {
        String url = article.getImages()[0].getImgUrl();
        Toast toast = null;
        if (isGif) {
            toast = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + url.hashCode() + ".gif", Toast.LENGTH_LONG);
            FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir
                    + url.hashCode() + ".gif");
        } else {
            toast = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + url.hashCode() + ".jpg", Toast.LENGTH_LONG);
            FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir
                    + url.hashCode() + ".jpg");
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        morePopup.dismiss();
    }

    /**
     * For any request or result code, a "data" list returned by the comment screen replaces the
     * adapter's items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Object list = data.getSerializableExtra("data");
            if (list != null && list instanceof ArrayList<?>) {
                commentAdapter.setItems((ArrayList<CommentDataBean>) list);
            }
        }
    }

    /**
     * The id comes from the intent's HomeTopBean, else the "article_id" extra; if not positive,
     * the id saved in onStop is used. Example: an intent with neither extra gives -1, so the saved
     * id is read. An empty HomeTopBean keeps article non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_voice_wrapper);
        article = (HomeTopBean) getIntent().getSerializableExtra("data");
        if (article != null) {
            articleId = CommonUtils.parseIntSafe(article.getId());
        } else {
            article = new HomeTopBean();
            articleId = getIntent().getIntExtra("article_id", -1);
        }
        if (articleId <= 0)
            articleId = preferences.getInt("article_id", -1);
        initViews();
    }

    /**
     * Back first leaves reply mode and consumes the event. Otherwise, when AppConfig.enabled is
     * false, MainTabActivity is started and this activity finishes before the default handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isReplying) {
                isReplying = false;
                commentEditText.setHint("来句神评论...");
                commentEditText.setText("");
                replyButton.setVisibility(View.VISIBLE);
                commentBar.setVisibility(View.INVISIBLE);
                return true;
            }

            if(!AppConfig.enabled) {
                startActivity(new Intent(this, MainTabActivity.class));
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Add the comments published from the full comment screen to the counter
        int added = CommonCommentActivity.publishedCount;
        if (added > 0) {
            int num = CommonUtils.parseIntSafe(String.valueOf(commentCount.getText()))
                    + added;
            commentCount.setText("" + num);
            article.getActionMsg().setComment_times("" + num);
            EventBus.getInstance().post(article);
            CommonCommentActivity.publishedCount = 0;
        }
    }

    @Override
    protected void onStop() {
        // Lets onCreate recover the id when the activity is started again without one in the
        // intent.
        preferences.edit().putInt("article_id", articleId).commit();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading runs on focus and only while the adapter has no item list and the id is valid,
        // so later focus changes do not reload once items exist. Comments start at page 0.
        if (hasFocus && commentAdapter != null && articleId > 0
                && commentAdapter.getItems() == null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            ArticleFetcher.getInstance().loadArticle(articleId, this);
            CommentApi.getInstance().loadComments(articleId, 0, this);
        }
    }

    /**
     * Empty input sends nothing. In reply mode the text goes to targetComment with the stored user
     * and reply id and is handled by ReplyResultListener. Otherwise a top-level comment on
     * articleId is handled by CommentResultListener.
     */
    public void publishComment(View v) {
        if (commentEditText.getText() != null
                && !commentEditText.getText().toString().equals("")) {
            if (isReplying)
                CommentApi
                        .getInstance()
                        .replyComment(
                                targetComment.getArticle_id(),
                                targetComment.getComment_id(),
                                targetUser.getUserId(),
                                replyId,
                                commentEditText.getText().toString(), this,
                                new ReplyResultListener(this));
            else {
                CommentApi
                        .getInstance()
                        .publishComment("" + articleId, commentEditText.getText().toString(),
                                this, new CommentResultListener(this));
            }
        }
    }

    public void showOtherDynamic(View v) {
        Intent intent;
        // Another author's page gets their uid; when the author id equals getUid2 the user's own
        // page opens instead.
        if (!article.getUser().getUserId()
                .equals(AccountManager.getInstance().getUid2())) {
            intent = new Intent(this, PersonalOtherDynamicActivity.class);
            intent.putExtra("uid", article.getUser().getUserId());
        } else
            intent = new Intent(this, PersonalDynamicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void topBack(View v) {
        onBackPressed();
    }

    public void topMore(View v) {
        // Ignored until details have loaded, since the popup reads the article's favorite state.
        if (dataLoaded) {
            showMorePopupWindow(v);
        }
    }

    public void topShare(View v) {
        // Ignored until details have loaded; the share info is built from the article's id, title,
        // first image URL and share URL.
        if (dataLoaded) {
            SharePopupWindow2 popupwindow = new SharePopupWindow2(this);
            ShareBeansInfo sharedata2 = new ShareBeansInfo(article.getId(),
                    article.getTitle(), article.getImages()[0].getImgUrl(),
                    article.getShareUrl(), 9);
            sharedata2.setShareData(article);
            popupwindow.setShareInfo(sharedata2);
            popupwindow.showAsDropDown(v, 0, 0);
        }
    }
}
