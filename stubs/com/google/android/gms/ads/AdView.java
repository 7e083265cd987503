// Stand-in for the ads SDK's AdView (com.google.android.gms.ads): a plain banner that shows a
// placeholder text and reports loaded on the main thread, unless destroyed first. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Runnable
{
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context)
	{
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// Posts a loaded report without any fetch; the SDK loads over the network and can report a
		// failure instead.
		new Handler(Looper.getMainLooper()).post(this);
	}

	/** Reports the load. */
	@Override
	public void run()
	{
		if (!destroyed && listener != null)
		{
			listener.onAdLoaded();
		}
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
		destroyed = true;
	}
}
