/*
 * Builds one black-backed full-screen ImageView page per picked bitmap, hands them to a ViewPager
 * and opens at the tapped position. Separate listener objects, each given this activity, handle
 * page changes, back, delete and the original toggle. They work on its copies of the shared lists,
 * so ImageSelectorData stays as it was until the delete path hands the copies back.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Previews the picked images of the post, starting at the one tapped ("ID" extra). The current
 * image can be deleted from the post or marked to be sent as the original.
 */
public class PhotoActivity extends Activity {
    /**
     * Copies of the picked bitmaps and paths and of the count decoded so far; DeleteClickListener
     * edits them and hands them back to ImageSelectorData.
     */
    List<Bitmap> bitmaps;
    List<String> paths;
    int count;
    List<String> deletedNames = new ArrayList<String>();
    ArrayList<View> pageViews = new ArrayList<View>();
    int currentPosition;
    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    ImageView selectIcon;
    TextView selectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo);
        // Copies, so pages and deletions here leave the shared lists alone while the preview is
        // open.
        bitmaps = new ArrayList<Bitmap>(ImageSelectorData.bitmaps);
        paths = new ArrayList<String>(ImageSelectorData.paths);
        count = ImageSelectorData.loadedCount;
        // Pages come from bitmaps, not paths, so page i shows bitmaps.get(i) and only decoded
        // images can be reached.
        for (int i = 0; i < bitmaps.size(); i++) {
            ImageView page = new ImageView(this);
            page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            page.setBackgroundColor(Color.BLACK);
            page.setImageBitmap(bitmaps.get(i));
            pageViews.add(page);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PhotoPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        // Without the "ID" extra the preview opens at the first page.
        currentPosition = getIntent().getIntExtra("ID", 0);
        viewPager.setCurrentItem(currentPosition);

        findViewById(R.id.multi_photo_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.photo_bt_del).setOnClickListener(new DeleteClickListener(this));
        selectIcon = (ImageView) findViewById(R.id.original_img);
        selectText = (TextView) findViewById(R.id.original_text);
        // One listener on both icon and text, so either tap toggles the same page.
        ToggleSelectListener toggle = new ToggleSelectListener(this);
        selectIcon.setOnClickListener(toggle);
        selectText.setOnClickListener(toggle);
        // Only the checked look is set here; an unticked page keeps the unchecked look from the
        // layout.
        if (ImageSelectorData.checkedPositions.contains(currentPosition)) {
            selectIcon.setImageResource(R.drawable.select_preview_check_on);
            selectText.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
