/*
 * Dialog that lets the user pick one image album folder or, with multi-select enabled, several.
 * When shown it adds a select-mode toggle to the title row if multi-select is on, shows a progress
 * view and runs AlbumScanTask, whose posted result installs an AlbumAdapter. A tap in single mode
 * stores that folder and dismisses; in select mode taps toggle checkboxes and the positive button
 * gathers the checked folders. Either way selectedPaths is replaced as a whole and the DialogHost,
 * if any, is told. The dismissed flag, set on dismiss or cancel and cleared by show, lets the
 * background scan stop and discard its result.
 */
package com.pelmetix.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetix.lib.preference.ResultHost;
import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.lib.utils.ViewUtils;
import com.pelmetix.widgets.WidgetDrawables;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

import tiny.lib.misc.app.BaseDialog;
import tiny.lib.misc.app.ViewHolderBase;
import tiny.lib.misc.utils.BackgroundTask;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.TaskRunner;

import unnamed.LayoutBuilder;
import unnamed.Logger;

public final class GalleryAlbumSelectionDialog extends BaseDialog {
	/**
	 * Replaces any earlier selection with exactly this folder before telling the host.
	 */
	protected final void selectPath(String path) {
		Set<String> paths = new HashSet<String>();
		paths.add(path);
		selectedPaths = paths;
		notifyHost();
	}

	/**
	 * The flag is set first because updateConfirmButton reads it and the adapter is given it.
	 */
	void setSelectMode(boolean enabled) {
		selectMode = enabled;
		updateConfirmButton();
		if (adapter != null) adapter.setSelectable(selectMode);
	}

	public GalleryAlbumSelectionDialog(Context context) {
		super(context);
		itemClickListener = new ItemClickListener(this);
		scanTask = new AlbumScanTask(this);
		// Multi-select starts off; setupButtons and onShow add the OK button and the toggle only
		// when it is true.
		multiSelectEnabled = false;
	}

	/** The host receives the picked folders. */
	public GalleryAlbumSelectionDialog(Context context, DialogHost host) {
		this(context);
		selectionHost = host;
	}

	private void notifyHost() {
		if (selectionHost != null) {
			selectionHost.onAlbumsSelected(selectedPaths);
		}
	}

	@Override
	protected final View createContentView(Context context) {
		View view = getLayoutInflater().inflate(WidgetLayouts.album_selection_dialog, null);
		// The list, progress and empty views use framework ids, so the inflated layout must define
		// them; onShow and the scan result runnable use them.
		albumList = (ListView)view.findViewById(android.R.id.list);
		albumList.setOnItemClickListener(itemClickListener);
		progressView = view.findViewById(android.R.id.progress);
		emptyView = view.findViewById(android.R.id.empty);
		emptyButton = (Button)view.findViewById(WidgetIds.empty_button);
		return view;
	}

	boolean isButtonVisible(int which) {
		Button b = getButton(which);
		return b != null && b.getVisibility() == View.VISIBLE;
	}

	@Override
	protected final void setupButtons() {
		// Without multi-select no OK button text is set here.
		if (!multiSelectEnabled) return;
		setButtonText(DialogInterface.BUTTON_POSITIVE, android.R.string.ok);
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Checked folders are gathered only for OK in select mode with at least one checked; other
		// buttons or an empty selection leave selectedPaths unchanged.
		if (multiSelectEnabled && selectMode && which == DialogInterface.BUTTON_POSITIVE && adapter != null && adapter.hasSelection()) {
			Set<String> selected = new HashSet<String>();
			for (int pos : adapter.selectedPositions) {
				selected.add(adapter.getAlbum(pos).directory.getAbsolutePath());
			}
			selectedPaths = selected;
			notifyHost();
		}
		// The base handler runs last, after the host already has the new paths.
		super.onClick(dialog, which);
	}

	final void updateConfirmButton() {
		boolean selectionExists = adapter != null && adapter.hasSelection();
		Button b = getButton(DialogInterface.BUTTON_POSITIVE);
		// getButton must return a button here; the confirm button is hidden outside select mode
		// and enabled only while something is checked.
		b.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		b.setEnabled(selectionExists);
	}

	public final void show() {
		// Cleared before showing so the scan started by onShow is not treated as dismissed.
		dismissed = false;
		super.show();
	}

	public final void onShow(DialogInterface dialog) {
		if (prefs != null) {
			ResultHost host = prefs;
		}
		if(multiSelectEnabled) {
			try {
				View rootView = albumList.getRootView();
				if(rootView.findViewById(WidgetIds.select_mode_marker) == null) {
					View iconView = rootView.findViewById(android.R.id.icon);
					// This assumes the title icon's parent is a LinearLayout row; a failed lookup
					// or cast lands in the catch below.
					LinearLayout titleRow = (LinearLayout)iconView.getParent();
					View spaceView = titleRow.getChildAt(titleRow.getChildCount() - 1);
					LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams)spaceView.getLayoutParams();
					// A last child filling the width would push the toggle out of view, so it
					// becomes a weight-1 spacer that leaves room at the end.
					if(spaceParams.width == LayoutBuilder.FILL_WIDTH) {
						spaceParams.width = 0;
						spaceParams.weight = 1;
						spaceView.setLayoutParams(spaceParams);
					}
					ImageView selectButton = new ImageView(rootView.getContext());
					selectButton.setId(WidgetIds.select_mode_toggle);
					selectButton.setImageResource(WidgetDrawables.ic_select_mode);
					selectButton.setClickable(true);
					selectButton.setFocusable(true);
					selectButton.setBackgroundResource(ViewUtils.getSelectableItemBackground(rootView.getContext()));
					// 40 dp is converted to pixels for this screen and used as the toggle's
					// minimum touch size.
					int sizePx = ViewUtils.dpToPx(40);
					selectButton.setMinimumWidth(sizePx);
					selectButton.setMinimumHeight(sizePx);
					selectButton.setScaleType(ImageView.ScaleType.CENTER);
					selectButton.setVisibility(multiSelectEnabled ? View.VISIBLE : View.GONE);
					selectButton.setOnClickListener(new SelectToggleListener(this));

					titleRow.addView(selectButton, LayoutBuilder.create()
							.setGravity(Gravity.CENTER_VERTICAL)
							.build());
				}
			} catch(Exception e) {
				Logger.error("injectButton failed", e, new Object[0]);
				setSelectMode(false);
			}
			// Reopening with more than one stored path starts in select mode, if its toggle is there
			// to leave it. Zero or one path starts in single-pick mode.
			selectMode = albumList.getRootView().findViewById(WidgetIds.select_mode_toggle) != null
					&& selectedPaths != null && selectedPaths.size() > 1;
			setSelectMode(selectMode);
		}
		// The list stays hidden until the scan result arrives; the result runnable then shows it
		// or the empty view.
		albumList.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		// scanTask is created once in the constructor, so each show runs the same task object
		// again.
		TaskRunner.execute(scanTask);
	}

	public final void onDismiss(DialogInterface dialog) {
		// Lets a running scan stop and drop its result.
		dismissed = true;
		if (prefs != null) {
			ResultHost host = prefs;
		}
	}

	public final void onCancel(DialogInterface dialog) {
		dismissed = true;
		if (prefs != null) {
			ResultHost host = prefs;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener;
	AlbumAdapter adapter;
	/**
	 * Raw set of folder absolute paths; the scan reads it to pre-check albums, and selectPath and
	 * onClick replace it as a whole.
	 */
	Set selectedPaths;
	boolean selectMode;
	boolean multiSelectEnabled;
	private ResultHost prefs;
	private DialogHost selectionHost;
	ListView albumList;
	View progressView;
	View emptyView;
	Button emptyButton;
	private BackgroundTask scanTask;
	/**
	 * Read by AlbumScanTask between rows to stop early and to discard its result.
	 */
	boolean dismissed;

	/**
	 * Row view holder for AlbumAdapter; besides the row's views it keeps a soft reference to the
	 * last thumbnail and the path it came from, so rebinding the same cover needs no cache lookup
	 * or load.
	 */
	static class Holder extends ViewHolderBase {
		String boundPath;
		SoftReference thumbnailRef;

		public Holder(View view) {
			super(view);
			titleView = (TextView)findView(WidgetIds.album_title);
			subtitleView = (TextView)findView(WidgetIds.album_subtitle);
			thumbView = (ImageView)findView(WidgetIds.album_thumb);
			checkBox = (CheckBox)findView(WidgetIds.album_check);
			checkContainer = findView(WidgetIds.album_check_container);
			// The thumbnail width is set to the loader's thumbnail size so every row's image
			// column lines up.
			thumbView.getLayoutParams().width = ImagePreviewLoader.getInstance().getThumbSize();
		}

		public final void setThumbnail(String path, Bitmap bitmap) {
			// A null bitmap clears the kept thumbnail and the shown image, so a failed load does
			// not leave an earlier album's cover.
			if(bitmap == null) {
				thumbnailRef = null;
				boundPath = null;
				thumbView.setImageBitmap(null);
				return;
			}
			// The same path is already bound and shown, so nothing is redone.
			if(StringUtils.areEqual(boundPath, path)) return;
			thumbnailRef = new SoftReference(bitmap);
			boundPath = path;
			thumbView.setImageBitmap(bitmap);
		}

		public final Bitmap getCachedThumbnail(String path) {
			Bitmap bitmap = null;
			if (StringUtils.areEqual(boundPath, path) && thumbnailRef != null)
				bitmap = (Bitmap)thumbnailRef.get();
			// A path mismatch or a collected bitmap clears both fields, so the caller falls back
			// to the adapter cache.
			if (bitmap == null) {
				boundPath = null;
				thumbnailRef = null;
			}
			return bitmap;
		}

		TextView titleView;
		TextView subtitleView;
		ImageView thumbView;
		CheckBox checkBox;
		View checkContainer;
		Album album;
	}
}
