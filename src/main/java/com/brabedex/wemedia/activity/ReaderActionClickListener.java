/*
 * Click handler for the reader's action popup that dispatches on the clicked view's id: one entry
 * toggles the article's favorite, one opens the more menu and one reports the article. Favorite
 * and report need a logged-in account and otherwise open the login page.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.R;

class ReaderActionClickListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderActionClickListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        // The popup closes before any action runs, whichever view was clicked, including ids that
        // match no case.
        if(readerActivity.favoritePopup != null && readerActivity.favoritePopup.isShowing())
            readerActivity.favoritePopup.dismiss();
        // View ids are compared as raw resource numbers; public.xml pins the popup's views to them.
        switch(view.getId())
        {
        case R.id.LinearLayout4: 
            if(AccountManager.getInstance().isLoggedIn())
            {
                // hasFavorite holds the state before the click; the article id is sent as a
                // decimal string.
                if(readerActivity.hasFavorite)
                    MsgCenterManager.getInstance().removeFavorite((new StringBuilder(String.valueOf(readerActivity.articleId))).toString(), readerActivity);
                else
                    MsgCenterManager.getInstance().addFavorite((new StringBuilder(String.valueOf(readerActivity.articleId))).toString(), readerActivity);
                // The cached first article receives the flipped value so it reflects the new
                // state; hasFavorite itself is not changed here.
                if(ReaderActivity.articleItems != null)
                    ((ArticleItem)ReaderActivity.articleItems.get(0)).setHas_fav(!readerActivity.hasFavorite);
                Toast toast;
                // The toast text is picked from the old state: the removal message when the
                // article was a favorite, the added message otherwise. Gravity 17 is
                // Gravity.CENTER.
                if(readerActivity.hasFavorite)
                    toast = ToastUtil.makeToast(readerActivity, "已清理");
                else
                    toast = ToastUtil.makeToast(readerActivity, "已放到个人动态");
                toast.setGravity(17, 0, 0);
                toast.show();
            } else
            {
                AccountManager.getInstance().openLoginPage();
                return;
            }
            break;

        case R.id.LinearLayout6: 
            readerActivity.showMoreMenu(readerActivity.webContainer);
            break;

        case R.id.LinearLayout1: 
            // Reporting also needs an account; without one, the login page opens instead.
            if(AccountManager.getInstance().isLoggedIn())
            {
                ShareApi.getInstance().reportContent((new StringBuilder(String.valueOf(readerActivity.articleId))).toString(), readerActivity);
                break;
            }
            AccountManager.getInstance().openLoginPage();
            break;

        default:
            break;
        }
    }
}
