/*
 * Times the auto-hide of a CircleFlowIndicator: the background loop sleeps 1 ms per step until the
 * count equals the indicator's fadeOutDelay, then onPostExecute, on the main thread, starts the
 * platform fade_out animation with the indicator's listener. reset() restarts the count while the
 * task runs; clearing running ends the loop early and still triggers the fade.
 */
package com.group.viewflow.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class IndicatorHideTask extends AsyncTask<Void, Void, Void>
{
	final CircleFlowIndicator indicator;
	private int elapsed;
	boolean running;

	IndicatorHideTask(final CircleFlowIndicator c)
	{
		elapsed = 0;
		running = true;
		indicator = c;
	}

	// Counts milliseconds until the indicator's fade-out delay is reached
	protected Void doInBackground(Void... voids)
	{
		while (running) 
		{
			try
			{
				Thread.sleep(1L);
				elapsed++;
				if (elapsed == indicator.fadeOutDelay)
					running = false;
		    } 
			catch (InterruptedException exception) 
			{
				exception.printStackTrace();
		    }
		}
	  return null;
	}
	
	public void reset()
	{
		elapsed = 0;
	}
	
	protected void onPostExecute(Void voids) 
	{
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
