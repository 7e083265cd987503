/*
 * Thin static wrappers over android.util.Log under one tag at debug, warning and error levels,
 * with printf formatting. report sends feedback through whatever app handles a send intent. The
 * many error names all end in one of three Log.e calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logging to android.util.Log with format strings, and the feedback report.
 */
public final class Logger {

	private static final String TAG = "app";

	private Logger() {
	}

	private static String format(String fmt, Object... args) {
		// With no arguments the string is logged as is, so a message containing a percent sign
		// needs no escaping; with arguments it goes through String.format.
		return args == null || args.length == 0 ? fmt : String.format(fmt, args);
	}

	public static void d(String fmt, Object... args) {
		Log.d(TAG, format(fmt, args));
	}

	public static void debug(String msg) {
		d(msg);
	}

	public static void warning(String fmt, Object... args) {
		Log.w(TAG, format(fmt, args));
	}

	public static void warnf(String fmt, Throwable t, Object... args) {
		Log.w(TAG, format(fmt, args), t);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String fmt, Object... args) {
		Log.e(TAG, format(fmt, args));
	}

	public static void errorFormat(String fmt, Object... args) {
		// Passes args as the array itself, so it reaches the varargs overload, not the Throwable
		// one.
		error(fmt, args);
	}

	public static void error(String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}

	public static void error(String fmt, Throwable t, Object... args) {
		Log.e(TAG, format(fmt, args), t);
	}

	public static void errorf(String fmt, Throwable t, Object... args) {
		error(fmt, t, args);
	}

	public static void errorWithCause(String fmt, Throwable t, Object... args) {
		error(fmt, t, args);
	}

	public static void exception(String msg, Throwable t) {
		error(msg, t);
	}

	/**
	 * Hands a feedback message (and the stack trace of t, if any) to an e-mail app through a send
	 * intent started from context.
	 */
	public static void report(Context context, String message, Throwable t) {
		String text = t == null ? message : message + "\n\n" + Log.getStackTraceString(t);
		Intent send = new Intent(Intent.ACTION_SEND);
		// This type asks for apps that handle e-mail messages.
		send.setType("message/rfc822");
		send.putExtra(Intent.EXTRA_SUBJECT, message);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an activity requires a new task.
			send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(send);
		} catch (ActivityNotFoundException e) {
			// A missing app to take the intent is logged, not thrown.
			error("no app to send the report", e);
		}
	}
}
