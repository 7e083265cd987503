/*
 * A started-only Service: onStartCommand passes just the intent to handleStartCommand and returns
 * its START_* value, and binding is refused.
 */
package tiny.lib.misc.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service base: every start command, a null intent of a sticky restart too, goes to
 * handleStartCommand.
 */
public abstract class ExService extends Service
{
	/** Returns a Service.START_* value. */
	public abstract int handleStartCommand(Intent intent);

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId)
	{
		// flags and startId are dropped; after a START_STICKY restart Android passes a null
		// intent, which handleStartCommand must accept.
		return(handleStartCommand(intent));
	}

	@Override
	public IBinder onBind(final Intent intent)
	{
		return(null);
	}
}
