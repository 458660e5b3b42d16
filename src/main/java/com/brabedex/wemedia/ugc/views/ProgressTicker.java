/*
 * Background thread that animates an audio progress indicator. It sets the activity's audioReady
 * flag, then sends the next step (1, 2, 3, 0, …) to the activity's handler every 250 ms until the
 * flag is cleared, and finally sends step 0.
 */
package com.brabedex.wemedia.ugc.views;

class ProgressTicker extends Thread
{
	final UploadProgressListener owner;
	ProgressTicker(UploadProgressListener listener)
	{
		owner = listener;
	}
	@Override
	public void run()
	{
		int i=0;
		// The flag is set here so the loop can start; UploadProgressListener.onStop clears it to
		// end the loop.
		owner.activity.audioReady = true;
		while(owner.activity.audioReady)
		{
			try
			{
				sleep(250);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// cycle the indicator step through 0..3
			if(i == 3)
				i =0;
			else
				i++;
			owner.activity.handler.sendEmptyMessage(i);
		}
		owner.activity.handler.sendEmptyMessage(0);
	}
}
