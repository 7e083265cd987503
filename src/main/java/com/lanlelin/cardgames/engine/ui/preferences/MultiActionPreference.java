/*
 * Shows a row of clickable actions added in code, each an icon optionally followed by a label,
 * inside a frame at least one list item high. onCreateView builds the frame, or reuses it while it
 * is detached, with a horizontal LinearLayout under id widget_frame. getView clears that layout
 * and rebuilds one view per ActionItem on every call, tagging each view with its item. Clicks come
 * back through onClick, which reports the tagged action id to the listener given to setListener.
 * The row itself reports disabled and is never persisted.
 */
package com.lanlelin.cardgames.engine.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.FrameParams;
import unnamed.LayoutParamsFactory;
import unnamed.LinearParams;

/**
 * A preference that has programmatically added actions. Actions with text
 * show the text next to their icon.
 */
public class MultiActionPreference extends Preference implements
		View.OnClickListener {
	/**
	 * Insertion order is display order, left to right.
	 */
	private ArrayList<ActionItem> actions;
	/**
	 * Zero leaves the action views with their default background.
	 */
	private int backgroundResId;
	/**
	 * The last root built by onCreateView, kept so it can be returned again while it has no
	 * parent.
	 */
	private View containerView;
	/**
	 * May be null, in which case clicks are dropped.
	 */
	private OnActionSelectedListener listener;

	public final void setListener(final OnActionSelectedListener listener) {
		this.listener = listener;
	}

	public MultiActionPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initActions();
	}

	public MultiActionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initActions();
	}

	public MultiActionPreference(Context context) {
		super(context);
		initActions();
	}

	private void initActions() {
		this.actions = new ArrayList<ActionItem>();
	}

	/**
	 * Unlike addActions this does not call notifyChanged, so the action appears only when the view
	 * is next rebuilt.
	 */
	final public void addAction(final int actionId, final int iconResId,
			final int titleResId) {
		actions.add(new ActionItem(actionId, iconResId, titleResId));
	}

	final public void addActions(final int... imagesIds) {
		for (final int resId : imagesIds) {
			// Each id serves as both action id and icon, with no label: addActions(x) makes a
			// click report x.
			final ActionItem item = new ActionItem(resId, resId, 0);
			actions.add(item);
		}

		notifyChanged();
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	protected View onCreateView(final ViewGroup parent) {
		// Reuse the root view while it is detached
		if (containerView != null && containerView.getParent() == null) {
			// A root that is still attached cannot be given a second parent, so a new one is built
			// instead.
			return containerView;
		}

		final Context context = parent.getContext();

		// Root layout holding the action views
		final FrameLayout prefRoot = new FrameLayout(context);

		// Same height as a regular list item
		float minHeight = 50;
		final TypedArray ta = context
				.obtainStyledAttributes(new int[] { android.R.attr.listPreferredItemHeight });
		if (ta != null) {
			if (ta.hasValue(0)) {
				final int resId = ta.getResourceId(0, 0);
				// The theme attribute may be a reference, resolved through resources, or a direct
				// dimension. If the theme lacks it, 50 px stays in place.
				minHeight = (resId != 0) ? context.getResources().getDimension(
						resId) : ta.getDimension(0, minHeight);
				ta.recycle();
			} else {
				ta.recycle();
			}
		}
		prefRoot.setMinimumHeight((int) minHeight);

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// This id is how getView finds the layout, including in a reused root.
		layout.setId(android.R.id.widget_frame);

		final FrameParams params = LayoutParamsFactory.frame();
		params.fillParent();

		prefRoot.addView(layout, params.build());

		containerView = prefRoot;
		return containerView;
	}

	@Override
	public View getView(final View convertView, final ViewGroup parent) {
		final View view = super.getView(convertView, parent);

		// Clean old views
		final LinearLayout layout = (LinearLayout) view
				.findViewById(android.R.id.widget_frame);
		// Needed because actions are rebuilt on every call; without it, each refresh would add
		// duplicates.
		layout.removeAllViews();

		if (actions == null) {
			return view;
		}

		// Find if text is needed
		boolean isTextNeeded = false;

		// A single labelled action is enough to switch expansion to labelled buttons.
		for (final ActionItem action : actions) {
			if (action.textResId != 0) {
				isTextNeeded = true;
				break;
			}
		}

		// Layout parameters for image-only buttons and for buttons with text
		final LinearParams iconButtonLayoutParams = LayoutParamsFactory.linear(LayoutParamsFactory.WRAP_CONTENT,
				LayoutParamsFactory.MATCH_PARENT);
		final LinearParams textButtonLayoutParams = LayoutParamsFactory.linear(LayoutParamsFactory.WRAP_CONTENT,
				LayoutParamsFactory.MATCH_PARENT);
		// Only the set chosen here is expanded and centred. When any action has text, icon-only
		// actions use iconButtonLayoutParams unexpanded.
		final LinearParams expandedLayoutParams = isTextNeeded ? textButtonLayoutParams
				: iconButtonLayoutParams;

		// For example, with actions [icon, icon+label], the icon wraps its content and the
		// labelled one gets expand() and center(). Both param objects are shared, and build() is
		// called per view.
		expandedLayoutParams.expand();
		expandedLayoutParams.center();

		// Used as background padding
		final int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources()
						.getDisplayMetrics());

		// Two dp in pixels: at density 2.0 this is 4 px sideways and 8 px vertically.
		final Context context = view.getContext();

		for (final ActionItem action : actions) {

			final ImageView imageView = new ImageView(context);

			imageView.setImageResource(action.iconResId);
			// CENTER draws the icon unscaled in the middle of its bounds.
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			View wrapperViewOrImage;
			LinearParams actionLayoutParams;

			if (action.textResId == 0) {
				// This contains only an image.
				wrapperViewOrImage = imageView;
				actionLayoutParams = iconButtonLayoutParams;
			} else {
				// Create a horizontal linear layout
				final LinearLayout hwrapper = new LinearLayout(context);
				hwrapper.setGravity(Gravity.CENTER_VERTICAL);
				wrapperViewOrImage = hwrapper;
				actionLayoutParams = textButtonLayoutParams;

				// Create the image inside this wrapper
				hwrapper.addView(imageView);

				// And now the text
				final TextView textView = new TextView(context);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setText(action.textResId);
				// This left gap is 4 raw pixels, not dp.
				textView.setPadding(4, 0, 0, 0);
				textView.setMaxLines(2);
				// Marquee truncation applies to labels longer than two lines.
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

				hwrapper.addView(textView);
			}

			if (backgroundResId != 0) {
				wrapperViewOrImage.setBackgroundResource(backgroundResId);
			}

			// The tag is what lets onClick map this view back to its ActionItem.
			wrapperViewOrImage.setOnClickListener(this);
			wrapperViewOrImage.setFocusable(true);
			wrapperViewOrImage.setClickable(true);
			wrapperViewOrImage.setTag(action);
			wrapperViewOrImage.setPadding(padding, padding * 2, padding,
					padding * 2);

			layout.addView(wrapperViewOrImage, actionLayoutParams.build());
		}

		return view;
	}

	@Override
	public void onClick(final View view) {
		final Object tag = view.getTag();

		// Views without an ActionItem tag are ignored.
		if (tag == null || !(tag instanceof ActionItem)) {
			return;
		}

		final ActionItem action = (ActionItem) tag;

		if (listener != null) {
			listener.onActionSelected(action.actionId);
		}
	}
}
