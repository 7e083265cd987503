/*
 * Holds the theme resource used by the library's dialogs.
 */
package tiny.lib.misc.app;

/**
 * Theme ids.
 */
public final class Themes
{
	/** The dialogs' theme. */
	public static final int DIALOG = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;

	private Themes()
	{;}
}
