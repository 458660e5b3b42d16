/*
 * Handles the send button of the reply popup. Empty text is ignored and the popup stays open.
 * Otherwise the text goes to the ReplyInputListener, and only after that is the popup dismissed.
 */
package com.brabedex.wemedia.comment.api;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

class SendClickListener implements View.OnClickListener {
    private final EditText input;
    private final ReplyInputListener listener;
    private final PopupWindow popup;

    SendClickListener(EditText editText, ReplyInputListener listener, PopupWindow popup) {
        input = editText;
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString();
        if(content == null || content.equals("")){
            return;
        }
        listener.submit(content);
        popup.dismiss();
    }
}
