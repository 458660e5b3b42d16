/*
 * Shows a grid of ranked photos. onCreate sets the action bar or hides the title, wires the back
 * and item-click listeners, starts a request to ApiUrls2.getTopImgUrl() and shows the loading
 * header. onJsonResult parses the reply into rankList and signals GirlsRankHandler with message 0
 * on success or 1 on failure; hideLoading clears the header.
 */
package com.brabedex.wemedia.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.PlainActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.ShakePhotoAdapter;
import com.brabedex.wemedia.info.ShakePhoto;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.view.SharePopupDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlsRankActivity extends PlainActivity implements JsonCallback {
    private final int defaultStyle = 1;
    private final int defaultFlag = 0;
    GridView gridView;
    private String rankUrl;
    /**
     * False from onCreate and set true in onDestroy.
     */
    boolean destroyed;
    /**
     * Assigned before message 0 is sent.
     */
    List<ShakePhoto> rankList;
    SharePopupDialog rankDialog;
    private ImageView backButton;

    ShakePhotoAdapter rankAdapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        getActionBar().setDisplayOptions(0);
        ActionBarHelper.configure(getActionBar(), true);
    }

    private Handler handler = new GirlsRankHandler(this);

    @Override
    public void onJsonResult(int reqId, int id, JSONObject o) {
        if (o != null) {
            try {
                int status = o.getInt("status");
                if (status == 0) {
                    rankList = JsonDataParser.parseShakePhotos(o);
                    handler.sendEmptyMessage(0);

                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();

                handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
            headerLayout.setVisibility(View.VISIBLE);
            if (loadingAnimation != null) {
                headerIcon.startAnimation(loadingAnimation);
            }
        }
    }

    /**
     * The null checks let this run even if the header views were never bound.
     */
    public void hideLoading() {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        if (headerIcon != null) {
            headerIcon.clearAnimation();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must precede setContentView; API 11 and up with helper support gets the
        // action bar, others hide the title.
        if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            setupActionBar();
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.favourate_list);
        destroyed = false;
        gridView = (GridView) findViewById(R.id.grid_view);
        backButton = (ImageView) findViewById(R.id.collections_back_icon);
        backButton.setOnClickListener(new GirlsRankFinishListener(this));
        rankUrl = ApiUrls2.getTopImgUrl();
        // Request id 0 with this activity as callback; its result reaches the grid only through
        // handler messages.
        new JsonRequestTask(0, rankUrl, 0, this).execute(null, null);
        initTitleBar();

        gridView.setOnItemClickListener(new GirlsRankItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

}
