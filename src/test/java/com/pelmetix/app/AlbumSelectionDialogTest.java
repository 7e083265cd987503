/*
 * Checks three things about GalleryAlbumSelectionDialog: it groups a fake media store's images
 * into albums, a recycled row keeps the cover of its current album, and a multi-selection
 * confirmed with the positive button reaches the DialogHost and closes the dialog. Images stands
 * in for the media store provider and serves rows built from the files the test creates in the
 * activity's cache directory.
 */
package com.pelmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.pelmetix.widgets.WidgetIds;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GalleryAlbumSelectionDialog over a media store that Robolectric serves. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSelectionDialogTest {
	/** Image rows of two folders and the storage root, whose rows have no bucket name, as MediaStore's provider lists them. */
	public static class Images extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test fills this array before
		 * it registers the provider.
		 */
		static File[] files;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Values go into each row by position, so the requested columns must come in the order
			// bucket id, bucket name, path and date; the selection and sort order are ignored.
			MatrixCursor c = new MatrixCursor(columns);
			for (File f : files)
				c.addRow(new Object[] { f.getParent().hashCode(),
						f.getParentFile().equals(getContext().getCacheDir()) ? null : f.getParentFile().getName(), f.getPath(), f.lastModified() });
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void listsAlbumsAndConfirmsAMultiSelection() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		File root = activity.getCacheDir();
		// Camera holds two files, Trips one and the root one, so three albums are expected.
		Images.files = new File[] { new File(root, "Camera/a.jpg"), new File(root, "Camera/b.jpg"), new File(root, "Trips/c.jpg"), new File(root, "d.jpg") };
		for (File f : Images.files) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		final Set<String> picked = new HashSet<String>();
		GalleryAlbumSelectionDialog dialog = new GalleryAlbumSelectionDialog(activity, new DialogHost() {
			public void onAlbumsSelected(Set<String> paths) {
				picked.addAll(paths);
			}
		});
		dialog.multiSelectEnabled = true;
		dialog.show();
		// The albums load off the main thread, so this polls up to 200 times at 10 ms each, about
		// two seconds, and idles the looper each time so the result is delivered.
		for (int i = 0; i < 200 && dialog.adapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, dialog.albumList.getAdapter().getCount());
		assertEquals("Camera", dialog.adapter.getAlbum(0).displayName);
		assertEquals(2, dialog.adapter.getAlbum(0).photoCount);

		// A row recycled to an album whose cover is cached keeps that cover when the load for its
		// earlier album ends late.
		AlbumAdapter covers = new AlbumAdapter(dialog, new Album[] { dialog.adapter.getAlbum(0), dialog.adapter.getAlbum(1) }, false);
		View row = covers.getView(0, null, dialog.albumList);
		Bitmap trips = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		covers.onImageLoaded(covers.getAlbum(1).coverPath, trips, covers.getView(1, null, dialog.albumList).getTag());
		// Reuses Camera's row for position 1, so the row's tag now belongs to Trips while Camera's
		// cover load is still outstanding.
		covers.getView(1, row, dialog.albumList);
		covers.onImageLoaded(covers.getAlbum(0).coverPath, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), row.getTag());
		assertSame(trips, ((BitmapDrawable) ((ImageView) row.findViewById(WidgetIds.album_thumb)).getDrawable()).getBitmap());

		// Select mode is toggled before the item click, so the click marks Trips and the positive
		// button then confirms the set.
		dialog.getWindow().getDecorView().findViewById(WidgetIds.select_mode_toggle).performClick();
		dialog.albumList.performItemClick(dialog.adapter.getView(1, null, dialog.albumList), 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Collections.singleton(new File(root, "Trips").getPath()), picked);
	}
}
