/*
 * An Activity base whose helper reads a string extra from the launching intent and tolerates a
 * missing intent.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity base with intent helpers.
 */
public class ExActivity extends Activity
{
	/** The string extra of the launching intent, or null. */
	public String getStringExtra(final String name)
	{
		final Intent intent = getIntent();
		return(intent != null ? intent.getStringExtra(name) : null);
	}
}
