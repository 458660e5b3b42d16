/*
 * Click handler for the image pager's menu. It first dismisses the popup if it is showing, then
 * dispatches on the clicked view id to toggle a favourite, copy the current image from the image
 * loader's disk cache to external storage, or report the article. The favourite and report actions
 * both require login and otherwise open the login page. Shared state is the activity's articleId,
 * favorited flag, image URL list and currentIndex.
 */
package com.brabedex.wemedia.activity;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ImagePagerClickListener implements OnClickListener{
	
	final ImagePagerActivity activity;
	
	ImagePagerClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.morePopup != null && activity.morePopup.isShowing()){
        	activity.morePopup.dismiss();
        }
        switch(v.getId()){
            // The request is chosen by the current favorited flag, which this handler reads but
            // does not change, and the cached item and toast below are based on that same
            // pre-click value.
            case R.id.article_favorite_layout:
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (activity.favorited) {
                        MsgCenterManager.getInstance().removeFavorite(activity.articleId, activity);
                    } else {
                        MsgCenterManager.getInstance().addFavorite(activity.articleId, activity);
                    }
                    Logger.printLog("xxxx========" + activity.favorited);
                    // The first item's has_fav is set to the opposite of the old flag, so it
                    // matches the requested state; nothing is updated when articleItems is null.
                    if (activity.articleItems != null) {
                        ((ArticleItem) activity.articleItems.get(0)).setHas_fav(!activity.favorited);
                        Logger.printLog("xxxx===33=====" + activity.favorited);
                       
                    }

                    // A previously favorited item gets the removal toast and any other item gets
                    // the added toast, both centred on screen.
                    Toast toast = activity.favorited ? ToastUtil.makeToast(activity, "已清理") :
                            ToastUtil.makeToast(activity, "已放到个人动态");

                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    AccountManager.getInstance().openLoginPage();
                }
                break;
            // This case saves the image at currentIndex into a folder under external storage.
            case R.id.article_font_size_layout:
            	try {
            		// The URL of the current page is looked up in the image loader's disk cache, and
            		// the file's string form is used as the cached file path.
            		activity.imagePath = (String) activity.imageUrls.get(activity.currentIndex);
                    activity.imageName = ImageLoader.getInstance().getDiskCache().get(activity.imagePath).
                            toString();
                    activity.imageFile = new File(activity.imageName);
                    String pathDir = Environment.getExternalStorageDirectory().getPath() + "/DiaoBao";
                    File file = new File(pathDir);
                    if (!file.exists()) {// 判断文件夹是否存在
                        file.mkdirs();// 不存在创建
                    }
                    // substring from lastIndexOf keeps the leading slash, so a cache path ending
                    // in /abc gives the target <dir>//abc.jpg.
                    String fileSName = activity.imageName.substring(activity.imageName.lastIndexOf("/"), activity.imageName.length());
                    String savePath = pathDir + "/" + fileSName + ".jpg";
                    File cacheTag = new File(savePath);
                    // An existing copy is reported as already saved, and the method returns
                    // without copying again.
                    if (cacheTag.exists()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.download_hasbeen_success), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // If the cache file does not exist yet, the user is asked to wait instead of
                    // copying.
                    if (activity.imageFile != null && activity.imageFile.exists()) {
                    	FileUtil.copyFile(activity.imageName, savePath);
                        Toast.makeText(activity, activity.getResources().getString(R.string.download_hasbeen_success), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.plearse_wait), Toast.LENGTH_LONG).show();
                    }
				} catch (Exception e) {
					// Any exception ends here in one failure toast, for example a URL index out of
					// range or a missing disk-cache entry whose null result makes toString throw.
					UiUtils.showToast(activity, "下载失败");
				}
                break;
            // With this id, a content report for articleId is sent through ShareApi when logged
            // in.
            case R.id.article_message_close:
                if (AccountManager.getInstance().isLoggedIn()) {
                    ShareApi.getInstance().reportContent(activity.articleId, activity);
                } else {
                    AccountManager.getInstance().openLoginPage();
                }
                break;
       }
    }
}
