package com.pelmetix.lib.preference;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceManager.OnActivityDestroyListener;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetix.app.DialogHost;
import com.pelmetix.app.GalleryAlbumSelectionDialog;
import com.pelmetix.lib.preference.widget.GalleryGridView;
import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.lib.utils.ColorMatrixHelper;
import com.pelmetix.lib.utils.ImageLoadListener;
import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.lib.utils.ImageUtils;
import com.pelmetix.lib.utils.RecentItemStore;
import com.pelmetix.lib.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.app.UiHandler;
import tiny.lib.misc.utils.ResourceStrings;
import tiny.lib.misc.utils.StringUtils;
import unnamed.Logger;
import unnamed.LayoutBuilder;
import unnamed.BoxRuleBuilder;
import unnamed.RelativeParamsBuilder;

public class ImagePreference extends Preference implements OnActivityDestroyListener, OnActivityResultListener, ImageLoadListener {
	/**
	 * Crop aspect ratio; cropping is enabled and the ratio is sent to the crop activity only when
	 * both parts are positive.
	 */
	private int aspectX, aspectY;
	/**
	 * Name of an app-private file that transformImage writes the scaled copy to; when empty,
	 * transformImage returns its input unchanged.
	 */
	private String filename;

	/**
	 * Current image location; an empty string rather than null once set through setValue.
	 */
	private String value;
	/**
	 * Value of the latest thumbnail request, so onImageLoaded can drop results that arrive for
	 * older requests.
	 */
	private String pendingKey;
	private TextView summaryView;
	String[] entries;
	private ImageView imageView;
	/**
	 * Row view reused by onCreateView while it has no parent.
	 */
	private View cachedView;
	/**
	 * Class from CropActivityProvider; when non-null, prepareCropIntent targets it and crop
	 * results are applied directly, otherwise the system crop action and ImageValueTask are used.
	 */
	private Class cropActivity;
	/**
	 * Value whose image is currently shown; refreshImage starts a new load only when this differs
	 * from value.
	 */
	private String loadedKey;
	private Bitmap bitmap;
	private TextView labelView;
	private boolean highlightSummary;
	private float spotlightY;
	private float spotlightX;
	/**
	 * Created in onAttachedToHierarchy; onClick, launchPicker and handlePickedImage need it to
	 * reach the hosting activity.
	 */
	protected PrefManagerHelper activityBridge;
	private boolean cropSelector;
	private int maxWidth;
	boolean addWallpaper;
	/**
	 * Drawable resource id used as a placeholder and picker tile; 0 disables both.
	 */
	int addFolder;
	/**
	 * Recent-items store keyed by this preference's key; created on the first click, and only for
	 * persistent preferences that have a key.
	 */
	RecentItemStore persistentList;
	private ColorFilter disabledFilter;
	private ProgressBar progressBar;
	Drawable wallpaperDrawable;
	Drawable folderDrawable;

	static final Object SLIDE_SHOW_TAG = new Object();

	static {
		// Default texts looked up later through ResourceStrings.get, for example
		// "optimizing_image" in onActivityResult.
		ResourceStrings.register("optimizing_image", "Optimizing image" + '\u2026');
		ResourceStrings.register("gallery", "Gallery");
		ResourceStrings.register("slide_show", "Slideshow");
		ResourceStrings.register("current_wallpaper", "Current");
		ResourceStrings.register("tab_embedded", "Embedded");
		ResourceStrings.register("tab_recent", "Recent");
	}

	/**
	 * -1 means not allocated yet, so attaching again keeps the codes already handed out.
	 */
	private int pickRequestCode = -1;
	int cropRequestCode = -1;
	boolean cropEnabled = false;

	public ImagePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ImagePreference(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/** Lazily loads the drawable of the "add folder" resource. */
	Drawable getFolderDrawable() {
		if (folderDrawable == null && addFolder != 0)
			folderDrawable = getContext().getResources().getDrawable(addFolder);
		return folderDrawable;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// The provider's crop activity is used only if one is registered or declared in
		// AppContextHolder.
		if (AppContextHolder.isRegistered(CropActivityProvider.class)
				|| AppContextHolder.isDeclared(CropActivityProvider.class))
			cropActivity = ((CropActivityProvider) AppContextHolder
					.getInstance(CropActivityProvider.class)).getTargetClass();
		if (attrs != null) {
			AttributeReader r = AttrsFactory.create(context,
					attrs, "http://schemas.android.com/apk/lib/com.pelmetix.lib");
			aspectX = r.getInt("aspectX", 0);
			aspectY = r.getInt("aspectY", 0);
			maxWidth = r.getInt("maxWidth", 0);

			filename = r.getString("filename");
			spotlightX = r.getFloat("spotlightX", 0);
			spotlightY = r.getFloat("spotlightY", 0);
			cropSelector = r.getBoolean("cropSelector");
			addWallpaper = r.getBoolean("addWallpaper");
			addFolder = r.getResourceId("addFolder");
			entries = AttrsFactory.createFramework(context, attrs).getStringArray("entries");
			// Cropping needs either a positive aspect ratio or the cropSelector flag, for example
			// aspectX=16 and aspectY=9.
			cropEnabled = aspectX > 0 && aspectY > 0 || cropSelector;
		}

		// Desaturated filter used while the preference is disabled
		ColorMatrix matrix = new ColorMatrix();
		ColorMatrix adjustment = new ColorMatrix();
		ColorMatrixHelper.adjustMatrix(adjustment);
		matrix.setSaturation(0.2f);
		// Applies the helper's adjustment after reducing saturation to 20%.
		matrix.postConcat(adjustment);

		disabledFilter = new ColorMatrixColorFilter(matrix);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
		super.onAttachedToHierarchy(preferenceManager);

		activityBridge = new PrefManagerHelper(preferenceManager);
		// One code for picking and one for cropping, so onActivityResult can tell the two results
		// apart.
		if (pickRequestCode == -1)
			pickRequestCode = activityBridge.getNextRequestCode();
		if (cropRequestCode == -1)
			cropRequestCode = activityBridge.getNextRequestCode();

		activityBridge.registerOnActivityDestroy(this);
		activityBridge.registerOnActivityResult(this);
	}

	final void releaseBitmap() {
		// Synchronized because thumbnails arrive through a load callback.
		synchronized (this) {
			if (bitmap != null) {
				// Detaches the bitmap from the ImageView before recycling it, so the view never
				// draws a recycled bitmap.
				showBitmap(null);

				if (!bitmap.isRecycled())
					bitmap.recycle();
			}
			bitmap = null;
			// Clearing loadedKey forces the next refreshImage to load again.
			loadedKey = null;
		}
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		if (restoreValue)
			value = getPersistedString((String) defaultValue);
		else
			value = (String) defaultValue;
	}

	private void updateLabel(String label) {
		if (labelView != null)
			if (StringUtils.hasText(null)) {
				labelView.setText(null);
				labelView.setVisibility(View.VISIBLE);
			} else {
				labelView.setVisibility(View.GONE);
			}
	}

	private void showBitmap(Bitmap bitmap) {
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
			// The grey filter is applied only when an image is shown and the preference is
			// disabled.
			if (bitmap != null)
				if (isEnabled())
					imageView.clearColorFilter();
				else
					imageView.setColorFilter(disabledFilter);
		}
		updateLabel(null);
	}

	private void showResourceImage(int resId) {
		if (imageView != null) {
			imageView.setImageResource(resId);
			if (resId != 0)
				if (isEnabled())
					imageView.clearColorFilter();
				else
					imageView.setColorFilter(disabledFilter);
		}
		updateLabel(null);
	}

	private void setProgressVisible(boolean visible) {
		if (progressBar != null)
			progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Tells whether the value does not point at an image file. */
	private static boolean isMissingImage(String value) {
		boolean result = false;
		if (value != null) {
			if (value.startsWith("assets://")) {
				int dot = value.lastIndexOf('.');
				int dir = Math.max(value.lastIndexOf('/'),
						value.lastIndexOf('\\'));

				if (dir > dot)
					result = true;
			} else if (!value.startsWith("pack://")) {
				if (value.startsWith("file://"))
					value = value.substring(7);

				if (!new File(value).isFile())
					result = true;
			}
		}
		return result;
	}

	@Override
	public final void onImageLoaded(String key, final Bitmap bitmap,
			Object tag) {
		// Results are ignored once the view is gone or a newer request has replaced pendingKey.
		if (imageView != null && StringUtils.equal(key, pendingKey)) {
			releaseBitmap();

			loadedKey = value;
			this.bitmap = bitmap;

			showBitmap(this.bitmap);
			setProgressVisible(false);
		}
	}

	private void refreshImage() {
		// A new value clears the view, shows the spinner and frees the old bitmap before it starts
		// loading.
		if (!StringUtils.equal(value, loadedKey)) {
			showBitmap(null);
			setProgressVisible(true);
			releaseBitmap();

			// With addFolder set, a value that names no image file shows the folder resource
			// instead, and no load is started.
			if (addFolder != 0 && isMissingImage(value)) {
				showResourceImage(addFolder);
				setProgressVisible(false);

				loadedKey = value;
				return;
			}

			// Remembered so onImageLoaded can match the async result to this request.
			pendingKey = value;
			ImagePreviewLoader.getInstance().loadThumbnail(value, this, null);
		} else {
			// Same value as before: only redraws what is already loaded, and falls back to the
			// folder resource if no bitmap exists.
			if (addFolder != 0 && isMissingImage(value) && bitmap == null)
				showResourceImage(addFolder);
			else
				showBitmap(bitmap);
			setProgressVisible(false);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		imageView = (ImageView) view.findViewById(android.R.id.icon1);
		progressBar = (ProgressBar) view.findViewById(android.R.id.progress);

		labelView = (TextView) view.findViewById(android.R.id.text1);
		summaryView = (TextView) view.findViewById(android.R.id.summary);

		// Colors the whole summary with a span.
		if (highlightSummary) {
			if (summaryView != null) {
				CharSequence text = summaryView.getText();

				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(0xffa60000), 0, ss.length(),
						0);

				summaryView.setText(ss);
			}
		} else
			if (summaryView != null)
				summaryView.setText(summaryView.getText().toString());

		refreshImage();
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// A cached view still attached to a list cannot be reused, so a fresh one is built.
		if (cachedView == null || cachedView.getParent() != null) {
			View view = super.onCreateView(parent);
			ViewGroup frame = (ViewGroup) view
					.findViewById(android.R.id.widget_frame);

			Context ctx = getContext();
			TextView summary = (TextView) view
					.findViewById(android.R.id.summary);
			int pixels = (int) ViewUtils.getListItemHeight(ctx, 0);
			// Falls back to MATCH_PARENT when the list item height reports 0.
			int itemHeight = pixels == 0 ? LayoutBuilder.MATCH_PARENT : pixels;
			frame.setVisibility(View.VISIBLE);
			BoxRuleBuilder frameParams = LayoutBuilder.linearParams(itemHeight, LayoutBuilder.MATCH_PARENT);
			frameParams.gravity(Gravity.CENTER_VERTICAL);
			frameParams.margins(0, 8, 0, 8);
			RelativeLayout rl = new RelativeLayout(ctx);
			frame.addView(rl, frameParams.build());

			LinearLayout cl = new LinearLayout(ctx);
			cl.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(ctx);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setId(android.R.id.icon1);
			// Image is 80dp high and takes the remaining weight in the vertical column.
			cl.addView(image, ((BoxRuleBuilder) LayoutBuilder.fullWidth().height(ViewUtils.dpToPx(80))).expand()
					.build());
			TextView label = new TextView(ctx);
			label.setId(android.R.id.text1);
			label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			label.setHorizontallyScrolling(true);
			// Selection is needed for the marquee ellipsis to scroll.
			label.setSelected(true);
			label.setSingleLine();
			ViewUtils.copyTextStyle(summary, label);
			cl.addView(label, LayoutBuilder.wrapped()
					.gravity(Gravity.CENTER_HORIZONTAL).build());
			rl.addView(cl, LayoutBuilder.matchParent().build());

			// Spinner is centered over the image inside the RelativeLayout.
			RelativeParamsBuilder progressParams = LayoutBuilder.relativeParams(LayoutBuilder.WRAP_CONTENT, LayoutBuilder.WRAP_CONTENT);
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ProgressBar progressBar = new ProgressBar(ctx);
			progressBar.setIndeterminate(true);
			progressBar.setId(android.R.id.progress);
			rl.addView(progressBar, progressParams.build());

			cachedView = view;
		}

		return cachedView;
	}

	public final void setValue(String value) {
		if (value == null)
			value = "";

		// An unchanged value neither persists nor notifies; it only refreshes the image.
		if (StringUtils.equal(value, this.value)) {
			refreshImage();
			return;
		}

		this.value = value;

		if (shouldPersist())
			persistString(this.value);

		notifyChanged();
	}

	@Override
	protected void notifyChanged() {
		super.notifyChanged();
		refreshImage();
	}

	@Override
	public void onActivityDestroy() {
		releaseBitmap();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning true consumes results for this preference's two codes; other codes return
		// false.
		if (requestCode == pickRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.getData() != null)
					handlePickedImage(data);
			}
			return true;
		} else if (requestCode == cropRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String action = data.getAction();
				String newValue = data.getDataString();

				// The crop result comes either as the action or as the data
				if (StringUtils.isEmpty(action))
					action = newValue;

				// A custom crop activity already returns the final value; the system cropper's
				// output is processed under a progress dialog first.
				if (cropActivity != null) {
					applyValue(action);
				} else {
					UiHandler
					.runWithProgress(ResourceStrings.get("optimizing_image"),
							new ImageValueTask(this, action),
							200);
				}
			}
			return true;
		}

		return false;
	}

	@Override
	protected void onClick() {
		// Reset on each click so a wallpaper that has since been removed or turned live is not
		// offered.
		wallpaperDrawable = null;
		if (addWallpaper)
			try {
				WallpaperManager wmgr = WallpaperManager
						.getInstance(getContext());
				Drawable drw = wmgr.getDrawable();

				// getWallpaperInfo is null for a static wallpaper, so live wallpapers are never
				// offered.
				if (drw != null && wmgr.getWallpaperInfo() == null)
					wallpaperDrawable = drw;
			} catch (Exception ex) {
				Logger.error("Error getting bg image", ex);
			}

		if (persistentList == null && hasKey() && isPersistent()) {
			persistentList = new RecentItemStore(getSharedPreferences(),
					getKey());
			persistentList.trimToDefault();

			List<String> items = persistentList.getItems();

			// Iterates a copy, because the store is modified during the loop.
			Iterator<String> it = new ArrayList<String>(items).iterator();

			// Drop recent entries whose files no longer exist
			while (it.hasNext()) {
				String value = it.next();
				if (value.startsWith("/") && !new File(value).exists()
						|| value.startsWith("file://")
						&& !new File(value.substring(7)).exists()) {
					it.remove();
					persistentList.removeRecent(value);
				}
			}
		}

		// The chooser dialog is used whenever there is anything to offer besides the gallery.
		if (entries != null && entries.length > 0
				|| persistentList != null
				&& persistentList.getItems().size() > 0
				|| wallpaperDrawable != null || addFolder != 0) {
			new ImagePickerDialog(this,
					activityBridge.getActivity()).show();
		} else
			launchPicker();
	}

	final void launchPicker() {
		Intent pickIntent = new Intent();
		pickIntent.setAction(Intent.ACTION_PICK);
		pickIntent.setType("image/*");

		Activity activity = activityBridge.getActivity();
		// Result returns through onActivityResult with pickRequestCode.
		activity.startActivityForResult(pickIntent, pickRequestCode);
	}

	/**
	 * Scales the image down to maxWidth and stores it under filename,
	 * returning the new path, or the given value when that fails.
	 */
	final String transformImage(String value) {
		if (StringUtils.isEmpty(filename))
			return value;

		Bitmap bitmap = null, scaled = null;
		FileOutputStream fos = null;

		try {
			// Any failure, including a null bitmap, is caught below and the original value is
			// returned.
			bitmap = ImageUtils.loadFull(value);

			int resWidth = -1;
			int resHeight = -1;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Example: a 2000x1500 image with maxWidth 1000 gives a ratio of 0.5 and a size of
			// 1000x750; smaller images keep their size.
			if (maxWidth > 0 && width > maxWidth) {
				float ratio = (float) maxWidth / (float) width;
				resHeight = (int) ((float) height * ratio);
				resWidth = (int) ((float) width * ratio);
			} else {
				resHeight = height;
				resWidth = width;
			}

			scaled = Bitmap.createBitmap(resWidth, resHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(scaled);

			Paint p = new Paint();
			p.setFilterBitmap(true);
			p.setAntiAlias(false);
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, resWidth, resHeight),
					p);

			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			// A filename ending in "png" selects PNG; anything else is saved as JPEG at quality
			// 90.
			if (filename.endsWith("png"))
				format = Bitmap.CompressFormat.PNG;

			bitmap.recycle();
			bitmap = null;

			fos = AppContextHolder.getContext().openFileOutput(filename,
					Context.MODE_PRIVATE);
			if (!scaled.compress(format, 90, fos)) {
				Logger.errorFormat("Error saving texture %s", filename);
			} else {
				fos.close();
				fos = null;

				scaled.recycle();
				scaled = null;

				// After a successful save, the source file is deleted and the private file's
				// absolute path becomes the result.
				if (value.startsWith("file://"))
					value = value.substring(7);

				new File(value).delete();
				value = AppContextHolder.getContext()
						.getFileStreamPath(filename).getAbsolutePath();
			}

		} catch (Throwable t) {
			Logger.error("Error transforming image", t);
		} finally {
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();

			if (scaled != null && !scaled.isRecycled())
				scaled.recycle();

			// fos is still open only after a failed compress or an exception, so the partial file
			// is deleted.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ioex) {
				}

				AppContextHolder.getContext().getFileStreamPath(filename)
				.delete();
			}
		}

		return value;
	}

	final void applyValue(final String value) {
		// A change listener can veto the value; in that case nothing is released or stored.
		if (callChangeListener(value)) {
			releaseBitmap();
			setValue(value);
		}
	}

	static void onImagePicked(ImagePreference preference, Intent data) {
		preference.handlePickedImage(data);
	}

	static Drawable getSlideShowDrawable(ImagePreference preference) {
		return preference.getFolderDrawable();
	}

	/** The slide-show tile: an album folder picked in the album dialog becomes the value. */
	static void onSlideShowPicked(final ImagePreference preference) {
		new GalleryAlbumSelectionDialog(preference.activityBridge.getActivity(), new DialogHost() {
			public void onAlbumsSelected(Set<String> paths) {
				// Only the first selected album path is used.
				preference.applyValue(paths.iterator().next());
			}
		}).show();
	}

	/** Redeclared so that ImageValueTask can reach it. */
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}

	private void handlePickedImage(Intent data) {
		// Attaches the UI handler to the current activity before showing the progress dialog.
		Activity activity = activityBridge.getActivity();
		UiHandler.attach(activity);
		UiHandler.runWithProgress(GalleryGridView.getLoadingText(),
				new PickedImageTask(this, data), 500);
	}

	private static File createCropFile() {
		String pkg = AppContextHolder.getContext().getPackageName();
		File root = Environment.getExternalStorageDirectory();
		File cacheDir = new File(root, "Android/data/" + pkg + "/files");
		if (cacheDir.exists() || cacheDir.mkdirs()) {
			try {
				// Creating and then deleting the file reserves a unique name for the cropper to
				// write to; null is returned if the directory or the file cannot be made.
				File file = File.createTempFile("imgcrop", ".png",
						cacheDir);
				file.delete();

				return file;
			} catch (IOException e) {
			}
		}

		return null;
	}

	protected static boolean supportsCrop() {
		return false;
	}

	protected final boolean prepareCropIntent(Intent intent, Uri uri) {
		if (cropActivity != null) {
			intent.setClass(getContext(),
					AppContextHolder.resolveClass(cropActivity));
			intent.setData(uri);

			if (aspectX > 0 && aspectY > 0) {
				intent.putExtra("aspectX", aspectX);
				intent.putExtra("aspectY", aspectY);
			}

			// The spotlight point is sent only when spotlightX is positive; spotlightY goes with
			// it.
			if (spotlightX > 0.00001) {
				intent.putExtra("spotlightX", spotlightX);
				intent.putExtra("spotlightY", spotlightY);
			}

			if (maxWidth > 0)
				intent.putExtra("maxWidth", maxWidth);

			intent.putExtra("cropSelector", cropSelector);

			if (!StringUtils.isEmpty(filename))
				intent.putExtra("filename",
						getContext().getFileStreamPath(filename)
						.getAbsolutePath());

		} else {
			File output = createCropFile();
			if (output == null) {
				Logger.warning("Can't create temp file for image crop");
				return false;
			}

			// System crop action; it writes a PNG to the file reserved by createCropFile instead
			// of returning data.
			intent.setAction("com.android.camera.action.CROP");

			intent.setData(uri);
			intent.putExtra("crop", true);
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);

			intent.putExtra("scale", false);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", false);

			intent.putExtra("output", Uri.fromFile(output));
		}
		return true;
	}
}
