/*
 * Shows the media slots of a post. A non-null UGCMediaFileBean appears as a thumbnail that is
 * deleted on tap after confirmation. A null entry appears as an add-picture tile that opens the
 * activity's pick dialog. Rows are reused through a MediaViewHolder tag, and after a delete
 * changes getItems() the refresh rebinds every row, giving each listener its new position.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ant.liao.GifView2;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.ugc.beans.UGCMediaFileBean;
import com.brabedex.wemedia.ugc.views.UGCMainActivity;
import com.brabedex.wemedia.util.FileType;

/**
 * 多媒体文件列表适配器
 */
public class MediaFileAdapter extends BaseListAdapter {

    /**
     * Listeners use this activity as the dialog host and as the target of showPickDialog.
     */
    UGCMainActivity activity;

    public MediaFileAdapter(UGCMainActivity activity) {
        super();
        this.activity = activity;
    }

    private void bindView(View view, int position) {
        try {
            MediaViewHolder viewHolder = (MediaViewHolder) view.getTag();
            // Both views are hidden first because the row may be reused from another slot.
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.gifView.setVisibility(View.GONE);

            UGCMediaFileBean GIBMediaFileBean = (UGCMediaFileBean) getItems().get(position);
            if (GIBMediaFileBean != null) {
                //有图片
                FileType fileType = GIBMediaFileBean.getFileType();
                switch (fileType) {
                    case GIF:
                        // GIF data is decoded from its raw bytes with BitmapFactory into a static
                        // bitmap shown in the plain ImageView.
                        Bitmap bitmap2 = BitmapFactory.decodeByteArray(
                                GIBMediaFileBean.getFileData(), 0,
                                GIBMediaFileBean.getFileData().length);
                        viewHolder.imageView.setImageBitmap(bitmap2);
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        break;
                    // Other file types make neither view visible, but the slot still gets the
                    // delete listener.
                    case JPEG:
                    case PNG:
                    case BMP:
                        viewHolder.imageView.setImageBitmap(GIBMediaFileBean.getBitMap());
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        break;
                }

                // The position is fixed at bind time; the refresh after a delete rebinds the rows
                // with new positions.
                view.setOnClickListener(new DeleteClickListener(this, position));
            } else {
                //null
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.select_pic_add);
                view.setOnClickListener(new MediaClickListener(this, position));
            }

        } catch (Exception e) {
            // A failure prints the trace and leaves the slot as far as binding reached.
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.article_media_item, null);
            MediaViewHolder viewHolder = new MediaViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageview);
            viewHolder.gifView = (GifView2) view.findViewById(R.id.gifview);
            // Keeps the screen on while this view is shown.
            viewHolder.gifView.setKeepScreenOn(true);
            view.setTag(viewHolder);
        }
        bindView(view, position);
        return view;
    }
}
