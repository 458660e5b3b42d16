/*
 * Static UI helpers built around two shared objects. One PopupWindow serves the image loaders as a
 * waiting indicator. The most recent Toast is cancelled before each new one, so only the latest
 * text shows. The class also builds confirm dialogs wired to a ConfirmCallback and sizes a
 * ListView to fit all its rows.
 */
package com.brabedex.wemedia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.WeMediaApplication;

public class UiUtils {

    private static Toast toast;

    /**
     * Created on the first showPopup call and reused afterwards, so its content view comes from
     * the first Activity passed.
     */
    private static PopupWindow popupWindow;

    /**
     * 取消等待窗口
     */
    public static final void dismissPopup(){
        // The window is null until showPopup first runs, so an early call does nothing.
        if(UiUtils.popupWindow != null && UiUtils.popupWindow.isShowing()){
            UiUtils.popupWindow.dismiss();
        }
    }

    /**
     * 显示等待窗口
     * @param activity
     */
    public static final void showPopup(Activity activity){
        // A popup that is already showing is closed first, so showAtLocation below starts from a
        // hidden window.
        UiUtils.dismissPopup();
        if(popupWindow == null){
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable cd = new ColorDrawable();
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(true);
            View view = activity.getLayoutInflater().inflate(R.layout.map_location_loading, null);
            popupWindow.setContentView(view);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示确认弹出框
     * @param activity
     * @param title
     * @param listener
     */
    public static final void showConfirmDialog(Activity activity,String title,ConfirmCallback listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Each button calls its ConfirmCallback method before dismissing the dialog.
        builder.setPositiveButton("确定", new SureClickListener(listener));
        builder.setNegativeButton("取消", new CancelClickListener(listener));
        builder.create().show();
    }

    /**
     * 显示toast
     * @param context Context
     * @param text
     */
    public static final void showToast(Context context, String text){
        showToastWithLevel(context, text, null);
    }

    /**
     * 显示toast
     *
     * @param context Context
     * @param text
     * @param level "w" or "e" to choose the log level, otherwise debug
     */
    public static final void showToastWithLevel(Context context, String text, String level) {

        if("w".equals(level)) {
            Log.w("sdkDemo", text);
        } else if("e".equals(level)) {
            Log.e("sdkDemo", text);
        } else {
            Log.d("sdkDemo", text);
        }
        
        // Cancelling the previous toast keeps rapid calls from queueing behind each other.
        if (toast!=null){
        	toast.cancel();
        	toast=null;
        }
        // A null context falls back to the application context.
        toast = Toast.makeText(context==null?WeMediaApplication.appContext:context, text, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void setListViewHeight(ListView lv) {

        // 获取ListView对应的Adapter

        ListAdapter listAdapter = lv.getAdapter();

        if (listAdapter != null) {

            // Each row is built fresh and measured with spec 0, which is UNSPECIFIED in both
            // directions, so it reports its natural height.
            int totalHeight = 0;

            // listAdapter.getCount()返回数据项的数目

            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

                // listAdapter.getView(i, null, lv)得到一个View

                View listItem = listAdapter.getView(i, null, lv);

                // 计算子项View 的宽高

                listItem.measure(0, 0);

                // 统计所有子项的总高度

                totalHeight += listItem.getMeasuredHeight();

            }

            ViewGroup.LayoutParams params = lv.getLayoutParams();

            // One divider sits between each pair of rows: rows of 100, 120 and 80 with a 2-pixel
            // divider give 300 + 2*2 = 304.
            params.height = totalHeight+(lv.getDividerHeight()*(listAdapter.getCount()-1));

            // Setting the params back requests a layout at the new height.
            lv.setLayoutParams(params);

        }

    }

    private static String hexDigits = "0123456789ABCDEF";

}
