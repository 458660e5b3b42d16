/*
 * Screen for one account's article list. It reads the account details from the launching intent,
 * fills a header, shows a rounded avatar from the cache file or the network, and hands list
 * loading to ArticleListHolder and ArticleLoader. As ListHost, its refresh and load-more callbacks
 * show or hide the header loading strip. The favourite button toggles a subscription tag in
 * WeMediaDbHelper and, when online and verified, also sends the change with DataLoadTask. onCreate
 * sets the window style before initViews does all setup, and onDestroy recycles the avatar bitmap.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.json.DataLoadTask;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.ArticleListHolder;
import com.brabedex.wemedia.loader.ArticleLoader;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.view.TTArticlesListView;
import com.compat.actionbar.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class WeMediaActivity extends BaseActivity implements View.OnClickListener, ListHost {

    private final String TAG = WeMediaActivity.class.getSimpleName();

    private TextView headerTitleView;

    private ImageView backButton;
    private TextView accountView;
    private TextView signView;
    private TextView titleView;
    /**
     * Package-visible, unlike the other views, and set to null by releaseResources after its
     * bitmap is recycled.
     */
    ImageView avatarView;
    private TextView descriptionView;
    private RelativeLayout favoriteLayout;
    private TTArticlesListView articlesListView;

    /**
     * Pixel size from R.dimen.wemedia_avatar_size, used to round both the placeholder and the
     * cached image and passed to the network request.
     */
    private int avatarSize;

    private ArticleLoader articleLoader;

    private String title;
    private String author;
    private String avatar;
    private String description;
    private String sinaAccount;
    private String account;
    private String pushTime;
    private String className;
    private int sign;

    private int classId;
    private int userId;
    private int type;

    /**
     * Drawable shown, rounded, until the real avatar is loaded.
     */
    private int placeholderResId = R.drawable.image_default_top_lines;

    private TextView favoriteText;
    private ImageView favoriteIcon;
    /**
     * Created once in initViews and used again by onClick to add or remove the subscription tag
     * keyed by userId.
     */
    WeMediaDbHelper favoriteStore;
    /**
     * Whether userId is stored as a subscription tag; updateFavoriteState maps it onto the
     * favourite icon and text.
     */
    private boolean isFavorite;
    /**
     * Static, so it holds the isTags value of the latest launching intent for every instance; when
     * false the favourite button is hidden.
     */
    public static boolean isTags = false;

    /**
     * Must run after setContentView because it finds views by id in the activity layout. The
     * header views come from a separately inflated layout that is passed to ArticleListHolder.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.common_titlebar_close_img);
        backButton.setOnClickListener(new WeMediaCloseClickListener(this));
        headerTitleView = (TextView) findViewById(R.id.common_titlebar_title);
        articlesListView = (TTArticlesListView) findViewById(R.id.activity_wemedia_article_list);
        articlesListView.setRefreshTimeTag(buildTag(0));
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.activity_we_media_header_layout, null, false);
        avatarView = (ImageView) headerView.findViewById(R.id.avatar_icon);
        titleView = (TextView) headerView.findViewById(R.id.wemedia_title);
        accountView = (TextView) headerView.findViewById(R.id.account);
        signView = (TextView) headerView.findViewById(R.id.sign);
        descriptionView = (TextView) headerView.findViewById(R.id.description);

        Intent intent = getIntent();
        // Missing int extras default to -1, except type, which defaults to 1; missing string
        // extras are null.
        userId = intent.getIntExtra("id", -1);
        account = intent.getStringExtra("account");
        sinaAccount = intent.getStringExtra("sina_account");
        sign = intent.getIntExtra("sign", -1);
        title = intent.getStringExtra("title");
        author = intent.getStringExtra("author");
        avatar = intent.getStringExtra("avatar");
        classId = intent.getIntExtra("class_id", -1);
        className = intent.getStringExtra("class_name");
        pushTime = intent.getStringExtra("push_time");
        description = intent.getStringExtra("description");
        type = intent.getIntExtra("type", 1);
        isTags = intent.getBooleanExtra("isTags", false);
        // 收藏
        favoriteLayout = (RelativeLayout) findViewById(R.id.we_media_favorite_button);
        if (!isTags) {
            favoriteLayout.setVisibility(View.GONE);
        }
        favoriteLayout.setOnClickListener(this);
        favoriteText = (TextView) findViewById(R.id.we_media_favorite_text);
        favoriteIcon = (ImageView) findViewById(R.id.we_media_favorite_icon);
        favoriteStore = new WeMediaDbHelper(this);
        // The stored flag is read once here and the store is closed right after, then
        // updateFavoriteState syncs the icon and text to it.
        isFavorite = favoriteStore.hasSubscriptionTag(userId);
        favoriteStore.close();
        updateFavoriteState();

        headerTitleView.setText(title);
        titleView.setText(title);
        // The label string is followed directly by account, so a null account shows the text null
        // after the label.
        accountView.setText(getResources().getString(R.string.wemedia_menu_account) + account);
        signView.setText(getResources().getString(R.string.wemedia_menu_sign));
        descriptionView.setText(description);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.wemedia_avatar_size);
        // The rounded placeholder is set first so the view shows something while the real avatar
        // is found.
        avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(
                ResourceUtil.decodeResource(getResources(), placeholderResId),
                avatarSize));

        // The cache file name comes from the avatar URL through StringUtils.toImageCacheName,
        // placed under StoragePaths.imageCacheDir.
        File avatarFile = new File(StoragePaths.imageCacheDir + File.separator
                + StringUtils.toImageCacheName(avatar));
        if (avatarFile != null && avatarFile.exists() && avatarFile.isFile()) {
            // The decoder type is the text after the last dot of the avatar URL: a URL ending in
            // face.png gives png, and a URL with no dot gives the whole string.
            String[] parts = avatar.split("\\.");
            String type = (parts != null && parts.length > 0) ? parts[parts.length - 1] : "";
            avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(
                    CacheFileUtil.decodeBufferedBitmap(type, avatarFile),
                    avatarSize));
        } else {
            // getWidth and getHeight are normally 0 at this point because the view is not laid out
            // yet during onCreate, so avatarSize is what sizes the request.
            new ImageLoader().requestSizedDrawable(avatar, new AvatarImageLoadCallback(this),
                    avatarSize, avatarView.getWidth(), avatarView.getHeight());
        }

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        // Linear interpolation keeps the loading spinner's rotation speed constant through each
        // cycle.
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);

        ArticleListHolder listHolder = new ArticleListHolder(articlesListView, headerView, userId, signView);
        listHolder.refreshWithLoading();
        articleLoader = new ArticleLoader(getActivity(), userId, AccountHolder.getAccountId(), this);
        initTitleBar();
        initLoading();
    }

    /**
     * Call after every change to isFavorite so the icon background and label stay in step with it.
     */
    private void updateFavoriteState() {
        if (isFavorite) {
            favoriteIcon.setBackgroundResource(R.drawable.ic_favorite_selected);
            favoriteText.setText(getResources().getString(R.string.favorite_selected));
        } else {
            favoriteIcon.setBackgroundResource(R.drawable.ic_favorite_normal);
            favoriteText.setText(getResources().getString(R.string.favorite_normal));
        }
    }

    /**
     * Clears the list adapter, puts an empty BitmapDrawable into the avatar view before recycling
     * the old bitmap so the view no longer draws it, then drops the view reference. The avatar
     * drawable must be a BitmapDrawable, or the cast throws.
     */
    private void releaseResources() {
        if (articlesListView != null) {
            articlesListView.refreshAdapter();
        }
        if (avatarView != null) {
            Drawable avatarDrawable = avatarView.getDrawable();
            avatarView.setImageDrawable(new BitmapDrawable());
            avatarView = null;
            if (avatarDrawable != null) {
                Bitmap bitmap = ((BitmapDrawable) avatarDrawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * ListHost callback that does nothing here; the list's adapter is not set through this method.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {

    }

    /**
     * Set by setRefreshing and setLoadingMore. setLoadingMore stores the negation of its argument,
     * so setLoadingMore(false) sets it to true.
     */
    private boolean isLoading = false;

    /**
     * Whatever value is passed, the loading strip is hidden and its icon animation stopped; only
     * isLoading depends on the argument.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        if (headerIcon != null) {
            headerIcon.clearAnimation();
        }
        isLoading = refreshing;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        if (headerIcon != null) {
            headerIcon.clearAnimation();
        }
        isLoading = !loadingMore;
    }

    /**
     * The strip is shown only when all three header views exist; the spinner starts only if
     * loadingAnimation is also set.
     */
    @Override
    public void onRefresh() {
        if (headerLayout != null && headerIcon != null && headerTitle != null) {
            if (loadingAnimation != null) {
                headerIcon.startAnimation(loadingAnimation);
            }
            headerTitle.setText(R.string.header_loading_latest);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as onRefresh except that it shows the load-more text.
     */
    @Override
    public void onLoadMore() {
        if (headerLayout != null && headerIcon != null && headerTitle != null) {
            if (loadingAnimation != null) {
                headerIcon.startAnimation(loadingAnimation);
            }
            headerTitle.setText(R.string.header_loading_more);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors produce no visible change on this screen.
     */
    @Override
    public void showError() {
    }

    /**
     * Toggles the subscription flag in memory and in the database first, refreshes the icon, then
     * sends the change to the server only when the network is up and the account is verified.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.we_media_favorite_button:
                if (isFavorite) {
                    isFavorite = false;
                    favoriteStore.removeSubscriptionTag(userId);
                } else {
                    isFavorite = true;
                    favoriteStore.addSubscriptionTag(
                            userId, type, title, avatar, 100 + "");
                    favoriteStore.close();
                }
                updateFavoriteState();
                Logger.printLog("MyAccountOperation.isVerified()" + AccountHolder.isVerified());
                if (ConnectivityUtil.isNetworkAvailable(getApplicationContext()) && AccountHolder.isVerified()) {
                    // The third argument is the inverse of the new state, so it is true after a
                    // removal and false after an add.
                    new DataLoadTask(userId, type, !isFavorite, 0, null).
                            execute(new Void[] {null, null, null});
                }
                break;
        }
    }

    /**
     * Above API level HONEYCOMB_MR1, and when ActionBarHelper is supported, the action bar is
     * configured. Otherwise the title bar is removed, which has to happen before setContentView.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1
                && ActionBarHelper.isSupported()) {
            getActionBar().setDisplayOptions(0);
            ActionBarHelper.configure(getActionBar(), true);
        } else {
            Logger.logDebug("onCreate", "no here");
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_we_media);
        initViews();
    }

    /**
     * releaseResources runs after super.onDestroy, so the avatar bitmap is recycled only while the
     * activity is being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Paired with the onResume call below so Umeng analytics can track this screen's sessions.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
