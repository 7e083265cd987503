package com.pelmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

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
	/** Image rows of two folders, as MediaStore's provider lists them. */
	public static class Images extends ContentProvider {
		static File[] files;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			for (File f : files)
				c.addRow(new Object[] { f.getParent().hashCode(), f.getParentFile().getName(), f.getPath(), f.lastModified() });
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
		Images.files = new File[] { new File(root, "Camera/a.jpg"), new File(root, "Camera/b.jpg"), new File(root, "Trips/c.jpg") };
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
		for (int i = 0; i < 200 && dialog.adapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, dialog.albumList.getAdapter().getCount());
		assertEquals("Camera", dialog.adapter.getAlbum(0).displayName);
		assertEquals(2, dialog.adapter.getAlbum(0).photoCount);

		dialog.getWindow().getDecorView().findViewById(com.pelmetix.widgets.WidgetIds.select_mode_toggle).performClick();
		dialog.albumList.performItemClick(dialog.adapter.getView(1, null, dialog.albumList), 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Collections.singleton(new File(root, "Trips").getPath()), picked);
	}
}
