/*
 * Shows a loading indicator: onCreate inflates the layout and then calls initView, which loads a
 * linear-interpolated animation onto the icon and sets the message text, and onStop cancels that
 * animation.
 */
package com.brabedex.wemedia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;

public class LoadingDialog extends Dialog{
	private Context context;
	private String message;
	protected ImageView loadingIcon;

	protected Animation loadingAnimation;
	
	public LoadingDialog(Context context,int theme,String message){
		super(context, theme);
		this.context=context;
		this.message=message;
	}

	protected void initView() {
		// 文字和图片style
		loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.stay);
		LinearInterpolator lr = new LinearInterpolator();
		loadingAnimation.setInterpolator(lr);

		loadingIcon = (ImageView) this.findViewById(R.id.domLoading);
		messageView = (TextView)this.findViewById(R.id.loading_message);
		// A null or empty message falls back to the default loading string resource, so callers
		// may pass either.
		if(message!=null&&!"".equals(message)){
			messageView.setText(message);
		}else{
			messageView.setText(R.string.loading_value);
		}
		
		loadingIcon.setAnimation(loadingAnimation);

	}

	protected TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading_dialog);
		initView();


	}
	@Override
	protected void onStop() {
		super.onStop();
		// loadingAnimation is assigned only in initView, so this relies on onCreate having run
		// before the dialog stops.
		loadingAnimation.cancel();


	}
}
