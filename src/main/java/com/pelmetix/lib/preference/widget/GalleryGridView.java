/*
 * Shows a grid of thumbnails: fixed drawable entries come first, then images addressed by url,
 * which load asynchronously through ImagePreviewLoader. The view sets spacing, column count and a
 * disk cache directory per app version, hands rendering to MyAdapter and queues ThumbCacheCleaner
 * to delete the directories of other versions. MyAdapter keeps soft references to loaded bitmaps,
 * a set of urls whose loads are in flight so a url is not requested twice at once, and a map from
 * view holders to the url each waits for. onImageLoaded fills every waiting holder. Taps go to the
 * ItemChosenListener.
 */
package com.pelmetix.lib.preference.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetix.lib.utils.ImageLoadListener;
import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.lib.utils.Md5Util;
import com.pelmetix.lib.utils.Orientation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.app.ViewHolder;
import tiny.lib.misc.utils.ResourceStrings;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.TaskRunner;

import unnamed.LayoutBuilder;
import unnamed.LinearRuleBuilder;
import unnamed.Logger;

public class GalleryGridView extends GridView implements AdapterView.OnItemClickListener {
	static {
		// Registered once when the class loads, before any instance can ask for these keys.
		ResourceStrings.putDefault("ggv_loading", "loading\u2026");
		ResourceStrings.putDefault("take_current_wallpaper_progress", "Fetching image");
	}

	public static String getLoadingText() {
		return ResourceStrings.get("ggv_loading");
	}

	public static String getProgressText() {
		return ResourceStrings.get("take_current_wallpaper_progress");
	}

	/**
	 * Thumbnail size plus 16 px. getView subtracts the 16 again for the image height, matching 8
	 * px of padding on each side. With a thumb size of 96 the column is 112 and the cell is at
	 * least 96 tall.
	 */
	int columnWidth;
	/**
	 * versionDir is cacheDir/<versionCode>. ThumbCacheCleaner scans cacheDir and keeps only the
	 * directory with this name.
	 */
	File versionDir, cacheDir;
	private MyAdapter adapter;
	private ItemChosenListener chosenListener;
	/**
	 * Built when the field is initialised, so it exists before initialize hands it to TaskRunner.
	 */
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
			// If the package lookup throws, version stays 0 and thumbnails go to a directory named
			// "0".
			version = AppContextHolder.getPackageManager().getPackageInfo(AppContextHolder.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		// thumbnails are cached per app version
		versionDir = new File(cacheDir, Integer.toString(version));
		// Created up front so onImageLoaded can write thumbnail files into it. mkdirs also creates
		// cacheDir.
		versionDir.mkdirs();

		final Resources r = context.getResources();
		columnWidth = ImagePreviewLoader.getInstance().getThumbSize() + 16;
		// 4 dp converted to pixels, for example 8 px at density 2.
		int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());

		setVerticalSpacing(spacing);
		setHorizontalSpacing(spacing);
		setColumnWidth(columnWidth);

		final Point point = new Point();

		Display d = ((WindowManager) AppContextHolder.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getSize exists from API 13. Older releases use the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			d.getSize(point);
		else {
			point.set(d.getWidth(), d.getHeight());
		}
		float dpScale = AppContextHolder.getResources().getDisplayMetrics().density;
		// Converts pixels to dp, for example 1080 px at density 3 gives 360.
		point.set((int) (point.x / dpScale), (int) (point.y / dpScale));

		// Three columns in portrait and four in landscape, chosen once at construction.
		setNumColumns(Orientation.isLandscape() ? 4 : 3);

		adapter = new MyAdapter(this, context);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setDrawingCacheEnabled(true);
		// Runs after versionDir is set, because the cleaner compares directory names against it.
		TaskRunner.execute(cleanupTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// recycleBitmaps also empties bitmapCache, so cells bound after a reattach do not find
		// these bitmaps and reload them instead.
		adapter.recycleBitmaps();
	}

	public final void setContent(CaptionedDrawable[] entries, String[] urls) {
		// Replaces both lists. Entries are shown before urls.
		adapter.setContent(entries, urls);
	}

	public final void setItemChosenListener(ItemChosenListener listener) {
		this.chosenListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// At a drawable position the url is null, and at a url position the entry is null.
		if (chosenListener != null)
			chosenListener.onItemChosen(adapter.getUrl(position), adapter.getEntry(position));
	}

	static final class MyAdapter extends BaseAdapter implements ImageLoadListener {
		final GalleryGridView gridView;
		private Context context;
		/**
		 * Url strings, indexed from entryCount onward in adapter positions.
		 */
		private ArrayList urls;
		private ArrayList entries;
		/**
		 * Always entryCount + urlCount. Only setContent and clearAll change these three counts.
		 */
		private int count;
		private int urlCount;
		private int entryCount;
		/**
		 * Maps url to SoftReference of Bitmap, so the garbage collector can reclaim thumbnails
		 * under memory pressure.
		 */
		private HashMap bitmapCache;
		/**
		 * Urls with a load in flight. They stop several cells with the same url from starting
		 * duplicate loader requests.
		 */
		private HashSet pendingUrls;
		/**
		 * Maps each holder to the url it waits for. An entry is removed when the bitmap arrives or
		 * when the holder is rebound.
		 */
		private HashMap holderUrls;
		private float density;
		private float shadowRadius;

		public MyAdapter(GalleryGridView parent, Context context) {
			this.gridView = parent;
			this.context = context;

			urls = new ArrayList(20);
			entries = new ArrayList(10);
			count = urlCount = entryCount = 0;
			bitmapCache = new HashMap();
			pendingUrls = new HashSet();
			holderUrls = new HashMap();
		
			// Pixels per dp. It scales the badge's shadow, corners and margins.
			density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppContextHolder.getResources().getDisplayMetrics());
			shadowRadius = 2 * density;
		}

		public final void clearAll() {
			urls.clear();
			entries.clear();
			count = urlCount = entryCount = 0;

			pendingUrls.clear();
			recycleBitmaps();

			notifyDataSetChanged();
		}

		@Override
		public final int getCount() {
			return count;
		}

		// drawable entries come first, urls after them
		@Override
		public final Object getItem(int index) {
			// With two entries, index 1 returns entries.get(1) and index 3 returns urls.get(1).
			return index < entryCount ? entries.get(index) : urls.get(index - entryCount);
		}

		public final String getUrl(int index) {
			return index < entryCount ? null : (String) urls.get(index - entryCount);
		}

		public final CaptionedDrawable getEntry(int index) {
			return index < entryCount ? (CaptionedDrawable) entries.get(index) : null;
		}

		@Override
		public final long getItemId(int index) {
			// The position itself is the id, so ids refer to different items after setContent.
			return index;
		}

		@Override
		public final View getView(int index, View convertView, ViewGroup parent) {
			Holder holder;

			// A new cell is a FrameLayout that stacks the thumbnail, a centered text label and a
			// badge pinned to the bottom.
			if (convertView == null) {
				FrameLayout container = new FrameLayout(context);
				container.setMinimumHeight(gridView.columnWidth - 16);
				container.setPadding(8, 8, 8, 8);
				LinearRuleBuilder lr = LayoutBuilder.create(LayoutBuilder.MATCH_PARENT, gridView.columnWidth - 16);
				lr.gravity(Gravity.FILL);

				// SelectableImageView tints the image while the cell is pressed.
				ImageView thumbnail = new SelectableImageView(context);
				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				container.addView(thumbnail, lr.build());

				TextView label = new TextView(context);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setGravity(Gravity.CENTER);
				label.setShadowLayer(2, 0, 0, 0xff000000);
				label.setSingleLine();
				label.setHorizontallyScrolling(false);
				container.addView(label, lr.build());

				TextView badge = new TextView(context);
				badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				badge.setGravity(Gravity.CENTER_HORIZONTAL);
				badge.setPadding(2, 0, 0, 2);
				badge.setTextColor(0xffffffff);
				badge.setShadowLayer(shadowRadius, 0, 0, 0xff000000);

				// RoundRectShape takes eight values: an x and a y radius for each of the four
				// corners.
				float cornerRadius = 5 * density;
				float[] radii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
				RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
				ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
				// Translucent black behind the white badge text.
				shapeDrawable.getPaint().setColor(0x70000000);
				shapeDrawable.getPaint().setAntiAlias(true);
				badge.setBackgroundDrawable(shapeDrawable);
				badge.setSingleLine();
				badge.setHorizontallyScrolling(false);
				// Starts from the shared params, then switches to wrap-content height and
				// bottom-center gravity, so the badge sits under the image instead of filling it.
				FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(lr.build());
				badgeParams.height = LayoutBuilder.WRAP_CONTENT;
				int margin = (int) (2 * density);
				badgeParams.setMargins(margin, margin, margin, margin);
				badgeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				container.addView(badge, badgeParams);

				holder = new Holder(this, container);
				holder.thumbnail = thumbnail;
				holder.label = label;
				holder.badge = badge;
			} else {
				// Holder.fromView is relied on to return the Holder built for this view when it
				// was first created.
				holder = (Holder) Holder.fromView(convertView);
			}
			// a recycled holder must not receive the bitmap of the url it showed before
			holderUrls.remove(holder);

			// Order of checks: drawable entry, empty url, bitmap still in memory, disk file for
			// assets urls, then a fresh loader request.
			CaptionedDrawable entry = getEntry(index);
			if (entry != null)
				holder.showEntry(entry);
			else {
				String url = getUrl(index);
				// A blank label is shown and no load is started.
				if (StringUtils.isEmpty(url)) {
					holder.showText("");
				} else {
					Bitmap cachedBitmap = null;
					// The soft reference may already be cleared. A null result falls through to
					// reloading.
					SoftReference ref = (SoftReference) bitmapCache.get(url);
					if (ref != null)
						cachedBitmap = (Bitmap) ref.get();

					if (cachedBitmap != null)
						holder.showBitmap(cachedBitmap);
					else {
						// asset thumbnails are stored on disk after the first load
						File cached = null;
						if (url.startsWith("assets://"))
							cached = (new File(gridView.versionDir, Md5Util.md5Hex(url)));

						// An existing file is already thumbnail-sized and is decoded at full size.
						// fromCache=true stops it from being written again.
						if (cached != null && cached.exists()) {
							// Registered even when no new request starts, so a load already in
							// flight for this url also fills this holder.
							holderUrls.put(holder, url);
							if (!pendingUrls.contains(url)) {
								pendingUrls.add(url);
								ImagePreviewLoader.getInstance().loadFullSize(cached.getAbsolutePath(), this, new ThumbRequest(this, url, cached, true));
							}
							// The loading text stays until onImageLoaded swaps in the bitmap.
							holder.showText(GalleryGridView.getLoadingText());
						} else {
							holderUrls.put(holder, url);
							if (!pendingUrls.contains(url)) {
								pendingUrls.add(url);
								// For assets urls, cached is the target file that the result will
								// be saved to.
								ImagePreviewLoader.getInstance().loadThumbnail(url, this, new ThumbRequest(this, url, cached, false));
							}
							holder.showText(GalleryGridView.getLoadingText());
						}
					}
				}
			}

			return holder.view;
		}

		/**
		 * Null or empty arrays give empty lists. bitmapCache and pendingUrls are kept, so urls
		 * that appear again can reuse their bitmaps.
		 */
		public final void setContent(CaptionedDrawable[] entries, String[] urls) {
			this.entries.clear();
			this.urls.clear();

			if (entries != null && entries.length > 0)
				Collections.addAll(this.entries, entries);

			if (urls != null && urls.length > 0)
				Collections.addAll(this.urls, urls);

			entryCount = this.entries.size();
			urlCount = this.urls.size();
			count = entryCount + urlCount;

			notifyDataSetChanged();
		}

		@Override
		public final void onImageLoaded(String url, final Bitmap bitmap, Object tag) {
			// The tag is the ThumbRequest built in getView for this load.
			ThumbRequest request = (ThumbRequest) tag;
			if (bitmap != null) {
				// Only fresh loads with a target file are saved, as JPEG at quality 80.
				if (!request.fromCache && request.file != null) {
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(request.file);
						if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
							// Sends a failed compress to the catch block, which logs it and
							// deletes the partly written file.
							throw new RuntimeException("Can't compress thumb");
						} else
							out.close();
					} catch (Exception e) {
						Logger.error("Error saving thumb to cache", e);
						if (out != null) {
							try {
								out.close();
							} catch (Exception e2) {
							}
							// Deleted only when the stream had been opened.
							request.file.delete();
						}
					}
				}
				// Cached in memory even if saving to disk failed.
				bitmapCache.put(request.url, new SoftReference(bitmap));
				// Every holder waiting for this url gets the bitmap and is dropped from the map,
				// so a later result cannot overwrite it.
				Iterator iterator = holderUrls.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					if (((String) entry.getValue()).equals(request.url)) {
						((Holder) entry.getKey()).showBitmap(bitmap);
						iterator.remove();
					}
				}
			}

			// Cleared even when bitmap is null, so a later getView can request the url again.
			pendingUrls.remove(request.url);
		}

		public final void recycleBitmaps() {
			// Values are copied before clear, then each bitmap still reachable and not yet
			// recycled is recycled.
			Collection<SoftReference> collection = new ArrayList<SoftReference>(bitmapCache.values());
			bitmapCache.clear();
			for (SoftReference ref : collection)
				if (ref != null) {
					Bitmap bitmap = (Bitmap) ref.get();
					if (bitmap != null && !bitmap.isRecycled())
						bitmap.recycle();
				}
		}

		/**
		 * getView assigns the thumbnail, label and badge right after construction. The show
		 * methods need all three.
		 */
		static class Holder extends ViewHolder {
			ImageView thumbnail;
			TextView label;
			TextView badge;
			final MyAdapter adapter;

			public Holder(MyAdapter adapter, View v) {
				super(v);
				this.adapter = adapter;
			}

			/**
			 * Shows only the label: the image and badge are hidden.
			 */
			public final void showText(String text) {
				thumbnail.setVisibility(View.GONE);
				badge.setVisibility(View.GONE);
				setTextOrHide(label, text);
			}

			public final void showBitmap(Bitmap bitmap) {
				// A null bitmap falls back to the loading text.
				if (bitmap == null)
					showText(ResourceStrings.get("ggv_loading"));
				else {
					// Url thumbnails carry no caption, so the badge gets null.
					setTextOrHide(badge, null);

					thumbnail.setVisibility(View.VISIBLE);
					thumbnail.setImageBitmap(bitmap);

					label.setVisibility(View.GONE);
				}
			}

			public final void showEntry(CaptionedDrawable entry) {
				if (entry == null || entry.drawable == null)
					showText(ResourceStrings.get("ggv_loading"));
				else {
					// The entry's caption goes into the badge over the image.
					setTextOrHide(badge, entry.caption);

					thumbnail.setVisibility(View.VISIBLE);
					thumbnail.setImageDrawable(entry.drawable);

					label.setVisibility(View.GONE);
				}
			}
		}
	}
}
