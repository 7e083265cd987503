/*
 * An AlertDialog that is its own button, show, dismiss and cancel listener, with empty hooks for
 * subclasses to override. onCreate sets OK and Cancel, runs onSetupDialog and setupButtons, and
 * installs the view from createContentView, all before AlertDialog builds its layout.
 */
package tiny.lib.misc.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * AlertDialog base. On creation it adds the default OK and Cancel buttons, calls the hooks
 * onSetupDialog and setupButtons, and takes its view from createContentView. Its own button
 * clicks, show, dismiss and cancel go to the listener methods below.
 */
public abstract class BaseDialog extends AlertDialog implements DialogInterface.OnClickListener,
	DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener
{
	public BaseDialog(final Context context)
	{
		super(context);
		// A subclass that sets another listener of one of these kinds replaces the matching hook
		// below.
		setOnShowListener(this);
		setOnDismissListener(this);
		setOnCancelListener(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// Defaults come first so that onSetupDialog and setupButtons can relabel them: setButton
		// with the same which replaces the earlier button. Every button added through these
		// helpers reports to this dialog's onClick.
		addButtonRes(BUTTON_POSITIVE, android.R.string.ok);
		addButtonRes(BUTTON_NEGATIVE, android.R.string.cancel);
		onSetupDialog();
		setupButtons();
		// Must precede super.onCreate, where AlertDialog builds its layout from the title, buttons
		// and view set so far.
		setView(createContentView(getContext()));
		super.onCreate(savedInstanceState);
	}

	/** The dialog's content. */
	protected abstract View createContentView(Context context);

	/** Hook for the title and buttons. */
	protected void onSetupDialog()
	{;}

	/** Hook for the buttons. */
	protected void setupButtons()
	{;}

	public void addButton(final int which, final String text)
	{
		setButton(which, text, this);
	}

	public void addButtonRes(final int which, final int textResId)
	{
		setButton(which, getContext().getText(textResId), this);
	}

	/** Same as addButtonRes. */
	public void setButtonText(final int which, final int textResId)
	{
		addButtonRes(which, textResId);
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{;}

	@Override
	public void onShow(final DialogInterface dialog)
	{;}

	@Override
	public void onDismiss(final DialogInterface dialog)
	{;}

	@Override
	public void onCancel(final DialogInterface dialog)
	{;}
}
