/*
 * Update or download prompt: onCreate inflates the layout and binds the title, the message and
 * three buttons to one shared DownloadPromptClickListener. Type 0 hides the extra row, shows the
 * close button and uses fixed resource texts; type 1 shows the constructor's message as the title
 * and relabels both buttons; any other type keeps the layout's own texts. A download tap posts
 * message 1 to the caller's handler.
 */
package com.brabedex.wemedia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;

public class RecommendLoader extends Dialog{
	LinearLayout extraRow;
	public Handler handler;
	public TextView downloadButton, laterButton, closeButton;
	public TextView titleText, messageText;
	private View.OnClickListener clickListener = new DownloadPromptClickListener(this);
	public Context context;
	private int type;
	/**
	 * Set only by the five-argument constructor; with the four-argument one it stays null, and
	 * type 1 then shows that null as the title.
	 */
	private String message;
	public RecommendLoader(Context context, int theme, int type,
			Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		this.type = type;
	}
	
	public RecommendLoader(Context context, int theme, int type,String message,
			Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.message = message;
	}
	
	/**
	 * Package-private so DownloadPromptClickListener can close the dialog.
	 */
	final void dismissDialog() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_dialog);
		titleText = (TextView) findViewById(R.id.title);
		messageText = (TextView) findViewById(R.id.message);
		downloadButton = (TextView) findViewById(R.id.download);
		laterButton = (TextView) findViewById(R.id.lcancel);
		closeButton = (TextView) findViewById(R.id.close);
		downloadButton.setOnClickListener(clickListener);
		laterButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		extraRow = (LinearLayout)findViewById(R.id.extra);
		if (type == 0) {
			//有新版本时
			extraRow.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			messageText.setText(context.getResources().getString(R.string.up_message));
			titleText.setText(context.getResources().getString(R.string.new_version_pop_title));
		} else if (type == 1) {
			//进入自动下载提示
			messageText.setText(context.getResources().getString(R.string.up_message));
			titleText.setText(message);
			downloadButton.setText("立即下载");
			laterButton.setText("暂不下载");
		}
	}
}
