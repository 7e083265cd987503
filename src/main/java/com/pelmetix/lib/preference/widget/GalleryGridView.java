package com.pelmetix.lib.preference.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.lib.utils.Orientation;

import java.io.File;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.utils.ResourceStrings;
import tiny.lib.misc.utils.TaskRunner;

/**
 * Grid of drawable entries followed by URL thumbnails; a tap goes to the ItemChosenListener.
 */
public class GalleryGridView extends GridView implements AdapterView.OnItemClickListener {
	static {
		// Default texts are registered once, when the class loads, so getLoadingText and
		// getProgressText return something without overrides.
		ResourceStrings.putDefault("ggv_loading", "loading\u2026");
		ResourceStrings.putDefault("take_current_wallpaper_progress", "Fetching image");
	}

	public static String getLoadingText() {
		return ResourceStrings.get("ggv_loading");
	}

	public static String getProgressText() {
		return ResourceStrings.get("take_current_wallpaper_progress");
	}

	int columnWidth;
	File versionDir, cacheDir;
	private GalleryGridView$MyAdapter adapter;
	private ItemChosenListener chosenListener;
	private Runnable cleanupTask = new ThumbCacheCleaner(this);

	public GalleryGridView(Context context) {
		super(context);
		initialize(context);
	}

	public GalleryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public GalleryGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public final void clearThumbs() {
		if (adapter != null)
			adapter.clearAll();
	}

	private void initialize(Context context) {
		cacheDir = new File(AppContextHolder.getContext().getCacheDir(), "ggv-cache");
		int version = 0;
		try {
			// If the package lookup fails, version stays 0 and thumbnails go under the "0"
			// directory.
			version = AppContextHolder.getPackageManager().getPackageInfo(AppContextHolder.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		// thumbnails are cached per app version
		versionDir = new File(cacheDir, Integer.toString(version));
		versionDir.mkdirs();

		final Resources r = context.getResources();
		// Thumbnail size plus 16 px: a 120 px thumbnail gives 136 px columns. The adapter
		// subtracts 16 for cell height and pads each side by 8.
		columnWidth = ImagePreviewLoader.getInstance().getThumbSize() + 16;
		int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());

		setVerticalSpacing(spacing);
		setHorizontalSpacing(spacing);
		setColumnWidth(columnWidth);

		final Point point = new Point();

		Display d = ((WindowManager) AppContextHolder.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getSize exists from API 13; older releases use getWidth/getHeight.
		int current = android.os.Build.VERSION.SDK_INT;
		if (current >= 13)
			d.getSize(point);
		else {
			point.set(d.getWidth(), d.getHeight());
		}
		float dpScale = AppContextHolder.getResources().getDisplayMetrics().density;
		// Pixels to dp: 1080 px at density 3.0 gives 360.
		point.set((int) (point.x / dpScale), (int) (point.y / dpScale));

		// Column count follows the orientation at construction time only.
		setNumColumns(Orientation.isLandscape() ? 4 : 3);

		adapter = new GalleryGridView$MyAdapter(this, context);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setDrawingCacheEnabled(true);
		// Removes thumbnail directories of other app versions.
		TaskRunner.execute(cleanupTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The adapter's bitmaps are recycled here, so a grid that is attached again loads its
		// thumbnails again.
		adapter.recycleBitmaps();
	}

	public final void setContent(CaptionedDrawable[] entries, String[] urls) {
		adapter.setContent(entries, urls);
	}

	public final void setItemChosenListener(ItemChosenListener listener) {
		this.chosenListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The URL is null for drawable entries, and the entry is null for URL items.
		if (chosenListener != null)
			chosenListener.onItemChosen(adapter.getUrl(position), adapter.getEntry(position));
	}
}
