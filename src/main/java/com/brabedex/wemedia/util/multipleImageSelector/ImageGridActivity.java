/*
 * Sets up the album grid. onCreate reads the album's ImageItem list from the intent and builds
 * ImageGridAdapter with the limit handler and a listener for the select count. It then wires item
 * taps and the done button. The adapter, the done button and the handler are shared with those
 * listeners through package-level fields.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.brabedex.wemedia.R;

import java.util.List;

/**
 * The images of one album ("imagelist" extra), picked by tapping them, up to the 6 the post takes
 * in all. Done adds the picked paths to ImageSelectorData.paths and closes the picker.
 */
public class ImageGridActivity extends Activity {
    ImageGridAdapter adapter;
    Button doneButton;
    private GridView gridView;
    private List<ImageItem> images;
    /**
     * Shows the limit toast when a pick past the limit is tried.
     */
    private Handler handler = new MaxSelectHandler(this);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_grid);
        // Must be read before the adapter is built, since the adapter takes this list.
        images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector removes the default highlight on tapped cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(this, images, handler);
        adapter.setListener(new SelectCountTextListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        doneButton = (Button) findViewById(R.id.bt);
        doneButton.setOnClickListener(new DoneClickListener(this));
    }
}
