/*
 * Shows a full-width text box with a send button at the bottom of an activity's window, for typing
 * a reply. The popup, its EditText and the caller's ReplyInputListener are handed to a
 * SendClickListener. That listener passes non-empty text on and then closes the popup. Nothing is
 * kept between calls, and each call inflates a fresh view and popup.
 */
package com.brabedex.wemedia.comment.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.UserBean;

/**
 * 
 * 显示回复窗口
 *
 */
public class CommentInputPopup {

    /**
     * 显示回复窗口
     * @param context actvity context
     * @param replyToUser 被回复用户
     * @param listener 提交监听
     */
    public static void showReplyPopup(final Activity context,UserBean replyToUser,ReplyInputListener listener){
        // Focusable so the EditText can take keyboard input. ADJUST_RESIZE lets the window shrink
        // above the soft keyboard instead of being covered by it.
        final PopupWindow popup = new PopupWindow();
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable();
        popup.setBackgroundDrawable(dw);
        popup.setOutsideTouchable(true);
        
        View contentView = context.getLayoutInflater().inflate(R.layout.common_comment_reply_view, null);
        EditText editText = (EditText) contentView.findViewById(R.id.editcomments);
        // With a null user the layout's own hint is kept.
        if(replyToUser!=null){
            editText.setHint("回复" + replyToUser.getName()+":");
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only if the keyboard
        // is hidden at this moment.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);        
        editText.setFocusable(true);
        Button submeidaaim = (Button) contentView.findViewById(R.id.submittheme);
        submeidaaim.setOnClickListener(new SendClickListener(editText, listener,popup));
        
        popup.setContentView(contentView);
        popup.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
