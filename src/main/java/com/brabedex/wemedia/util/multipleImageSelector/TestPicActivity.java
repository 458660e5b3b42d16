/*
 * Reads MediaStore in two queries on the main thread during onCreate. The first builds a map from
 * image id to thumbnail file, and the second reads all images newest first, grouped by bucket id
 * into ImageBuckets. The grid shows the buckets; a tap sends that bucket's items to
 * ImageGridActivity and finishes.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brabedex.wemedia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The album list of the image picker. It groups the device's images (MediaStore) by album; a tap
 * opens that album's images in ImageGridActivity, which takes this screen's place.
 */
public class TestPicActivity extends Activity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private BucketAdapter adapter;
    /**
     * Built once in onCreate; grid positions index straight into this list.
     */
    private List<ImageBucket> buckets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_bucket);
        buckets = loadBuckets();
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new BucketAdapter(this, buckets);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Albums in the order of their newest image. Each image gets its MediaStore thumbnail path
     * when one exists.
     */
    private List<ImageBucket> loadBuckets() {
        ContentResolver resolver = getContentResolver();
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
                null, null, null);
        // A null cursor leaves the map empty, so every image goes on without a thumbnail path.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keyed by the image id string; if one image has several thumbnail rows, the last
                // one read wins.
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        // Insertion order is kept and rows arrive newest first, so albums are ordered by their
        // newest image: images A (album X), B (Y), C (X) give [X: A, C], [Y: B].
        LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name comes from its first, newest row.
                    bucket.name = cursor.getString(3);
                    bucket.images = new ArrayList<ImageItem>();
                    bucketMap.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.id = cursor.getString(0);
                item.path = cursor.getString(1);
                // null when the thumbnail query had no row for this id.
                item.thumbnailPath = thumbnails.get(item.id);
                bucket.images.add(item);
                // count is bumped with every add, so it equals images.size().
                bucket.count++;
            }
            cursor.close();
        }
        return new ArrayList<ImageBucket>(bucketMap.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The list is an ArrayList, so putExtra takes its Serializable overload and the items are
        // serialized into the intent.
        intent.putExtra("imagelist", new ArrayList<ImageItem>(buckets.get(position).images));
        startActivity(intent);
        finish();
    }
}
