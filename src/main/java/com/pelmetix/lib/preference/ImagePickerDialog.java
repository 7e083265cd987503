/*
 * Dialog that lets the user pick an image for an ImagePreference from built-in tiles and entries,
 * from recently used images, or, through the positive button, from an external picker via
 * launchPicker. createContentView chooses a layout: two tabs when there are image sources and
 * stored recents, only the built-in grid when there are sources but no recents, and otherwise only
 * the recent grid. A chosen tile or URL goes to ImagePreference's static handlers, with drawable
 * tiles first saved to a file by SaveDrawableTask, and the dialog then closes. Show, dismiss and
 * cancel each call activityBridge.checkHost, and dismiss and cancel also clear grid thumbnails.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmetix.lib.preference.widget.CaptionedDrawable;
import com.pelmetix.lib.preference.widget.GalleryGridView;
import com.pelmetix.lib.preference.widget.ItemChosenListener;
import com.pelmetix.lib.utils.ViewUtils;
import com.pelmetix.lib.widget.TabPagerAdapter;
import com.pelmetix.lib.widget.ViewPagerHeader;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.app.BaseDialog;
import tiny.lib.misc.app.UiHandler;
import tiny.lib.misc.utils.ResourceStrings;
import tiny.lib.misc.utils.StringUtils;
import unnamed.LayoutBuilder;

final class ImagePickerDialog extends BaseDialog implements ItemChosenListener {
	final ImagePreference preference;
	private GalleryGridView wallpaperGrid, recentGrid;

	public ImagePickerDialog(ImagePreference preference, Context context) {
		super(context);
		this.preference = preference;
	}
	
	@Override
	protected void onSetupDialog() {
		setTitle(preference.getTitle());
		addButton(BUTTON_POSITIVE, ResourceStrings.getString("gallery"));
		addButtonRes(BUTTON_NEGATIVE, android.R.string.cancel);
	}
	
	private boolean hasImageSources() {
		// Sources are non-empty entries, the wallpaper flag or a nonzero folder setting; with none
		// of them, only the recent grid is shown.
		return (preference.entries != null && preference.entries.length > 0) || preference.addWallpaper || preference.addFolder != 0;
	}
	
	private void createWallpaperGrid(Context context) {
		wallpaperGrid = new GalleryGridView(context);
		wallpaperGrid.setItemChosenListener(this);
		wallpaperGrid.setPadding(8, 8, 8, 8);
		
		if (wallpaperGrid != null) {
		
			List<CaptionedDrawable> drawables = new ArrayList<CaptionedDrawable>();
			// The slide-show tile goes first and is tagged SLIDE_SHOW_TAG so onItemChosen can tell it apart
			// from image tiles.
			if (preference.addFolder != 0) {
				String caption = ResourceStrings.getString("slide_show");
				CaptionedDrawable slideShow = new CaptionedDrawable(ImagePreference.getSlideShowDrawable(preference), caption);
				slideShow.tag = ImagePreference.SLIDE_SHOW_TAG;
				drawables.add(slideShow);
			}
			if (preference.wallpaperDrawable != null) {
				String caption = ResourceStrings.getString("current_wallpaper");
				drawables.add(new CaptionedDrawable(preference.wallpaperDrawable, caption));
			}
			// Passes null instead of an empty array when neither special tile was added, along
			// with the preference's entries.
			wallpaperGrid.setContent(drawables.size() == 0 ? null : drawables.toArray(new CaptionedDrawable[drawables.size()]), preference.entries);
		}
	}
	
	private void createRecentGrid(Context context) {
		recentGrid = new GalleryGridView(context);
		recentGrid.setItemChosenListener(this);
		recentGrid.setPadding(8, 8, 8, 8);
		
		// Without a persistent list, the recent grid gets no content.
		if (recentGrid != null && preference.persistentList != null) {
			List<String> recents = preference.persistentList.getItems();
			recentGrid.setContent(null, recents.toArray(new String[recents.size()]));
		}		
	}
	
	@Override
	protected View createContentView(Context context) {
		// Each branch builds its view inside an anonymous object's init so that construction fits
		// in one expression. The tabbed layout needs both image sources and at least one recent
		// item.
		View res = 
			(hasImageSources()) ?
				(preference.persistentList != null && preference.persistentList.getItems().size() > 0) ?				
					(new Object() {
						ViewPager pager;
						LinearLayout layout;
						
						public View init() {
							layout = new LinearLayout(context);
							layout.setOrientation(LinearLayout.VERTICAL);
							// The header is 30 dp tall, converted to pixels; the pager copies
							// these params and replaces only the height.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutBuilder.HEADER_WIDTH, ViewUtils.dpToPx(30));
							
							ViewPagerHeader header = new ViewPagerHeader(context, null);
							layout.addView(header, lp);
							
							pager = new DialogViewPager(context);
							lp = new LinearLayout.LayoutParams(lp);							
							lp.height = LayoutBuilder.PAGER_HEIGHT;
							layout.addView(pager, lp);
							
							createWallpaperGrid(context);
							createRecentGrid(context);
							
							TabPagerAdapter adapter = new TabPagerAdapter(pager, header);
							adapter.addTab(wallpaperGrid, ResourceStrings.getString("tab_embedded"));
							adapter.addTab(recentGrid, ResourceStrings.getString("tab_recent"));
							pager.setAdapter(adapter);
							
							return layout;
						}
					}).init()
				:
					(new Object() {
						public View init() {
							createWallpaperGrid(context);
							return wallpaperGrid;
						}
					}).init()
			: 
				(new Object() {
					public View init() {
						createRecentGrid(context);
						return recentGrid;
					}
				}).init();			
		return res;
	}

	private void refreshGrids() {
		// Only grids that createContentView built are non-null here.
		if (wallpaperGrid != null) {
			wallpaperGrid.clearThumbs();
		}
		if (recentGrid != null) {
			recentGrid.clearThumbs();
		}
	}
	
	@Override
	public void onItemChosen(String url, CaptionedDrawable drawable) {
		if (drawable != null) {
			// Reference comparison against SLIDE_SHOW_TAG picks out the tile tagged in
			// createWallpaperGrid.
			if (drawable.tag == ImagePreference.SLIDE_SHOW_TAG) {
				ImagePreference.onSlideShowPicked(preference);
			} else {
				// Other tiles are rendered to a file in the background with progress shown, and
				// SaveDrawableTask later reports the file URL itself.
				UiHandler.runWithProgress(GalleryGridView.getProgressText(), new SaveDrawableTask(this, drawable), 0L);		
			}
		} else if (!StringUtils.isEmpty(url)) {
			// The URL becomes the data of an Intent, the same form SaveDrawableTask passes to
			// onImagePicked.
			ImagePreference.onImagePicked(preference, new Intent (null, Uri.parse(url)));
		} else {
			return;
		}
		// Runs right after the save task is started, without waiting for it.
		dismiss();		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// The positive button is the one labelled with the gallery string.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			preference.launchPicker();		
		}
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		preference.activityBridge.checkHost();
		super.onShow(dialog);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		preference.activityBridge.checkHost();
		refreshGrids();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		preference.activityBridge.checkHost();
		refreshGrids();
	}
}
