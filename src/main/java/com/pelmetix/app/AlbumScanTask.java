/*
 * Runs in the background to group MediaStore images into album folders. Rows come sorted by bucket
 * name, bucket id and newest first; a new Album starts whenever the bucket id and upper-cased name
 * change, and later rows are counted into the current one. Folder paths under an external storage
 * mount are relabelled with the volume label. Covers are stored in AlbumCoverCache, and the
 * result, or null if the dialog was dismissed, is posted to AlbumScanResultRunnable.
 */
package com.pelmetix.app;

import android.content.ContentResolver;
import android.database.Cursor;

import com.pelmetix.lib.utils.StoragePaths;
import com.pelmetix.lib.utils.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tiny.lib.misc.utils.BackgroundTask;

import unnamed.AlbumCoverCache;

final class AlbumScanTask extends BackgroundTask {
	public final void run() {
		ContentResolver contentResolver = dialog.getContext().getContentResolver();
		String columns[] = {
			"bucket_id", "bucket_display_name", "_data", "date_modified"
		};
		// Sorting keeps each bucket's rows together, which the prevId comparison below relies on;
		// date DESC puts each bucket's newest image first.
		String orderBy = (new StringBuilder()).append("bucket_display_name").append(", ").append("bucket_id").append(", ").append("date_modified").append(" DESC").toString();
		// Only images larger than ten bytes are listed.
		Cursor cursor = contentResolver.query(
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_size>10"
			, null, orderBy);
		List<Album> albums = new ArrayList<Album>();
		StorageVolume[] volumes = StoragePaths.getStorageVolumes("external");
		String[] mountPaths = new String[volumes.length];
		for (int i = 0; i < mountPaths.length; i++) {
			mountPaths[i] = volumes[i].root.getAbsolutePath();
		}
		if (cursor != null) try {
			if(cursor.moveToFirst()) {
				int idCol = cursor.getColumnIndex("bucket_id");
				int nameCol = cursor.getColumnIndex("bucket_display_name");
				int pathCol = cursor.getColumnIndex("_data");
				Album album = null;
				String prevId = null;
				do {
					// Stops early once the dialog is closed; the result then becomes null below.
					if (dialog.dismissed)
						break;
					String path = cursor.getString(pathCol);
					// The key joins id and upper-cased name, e.g. id 42 and name Camera give
					// 42-CAMERA; String.valueOf turns a null name into "null" instead of throwing.
					String id = (new StringBuilder())
							.append(cursor.getString(idCol))
							.append("-")
							.append(String.valueOf(cursor.getString(nameCol)).toUpperCase()).toString();
					// A matching key means another photo in the current album; if a bucket's first
					// row has no file on disk, prevId stays unchanged and the next row of that
					// bucket is tried as the album's start.
					if (id.equals(prevId))
						album.photoCount = album.photoCount + 1;
					else {
						File imageFile = new File(path);
						if(imageFile.isFile()) {
							File albumDirectory = imageFile.getParentFile();
							String shortPath = albumDirectory.getAbsolutePath();
							for (int i = 0; i < mountPaths.length; i++) {
								String mountPath = mountPaths[i];
								// The first mount that prefixes the folder wins; e.g. mount
								// /storage/x with label SD turns /storage/x/DCIM into SD/DCIM.
								if(shortPath.startsWith(mountPath)) {
									StorageVolume volume = volumes[i];
									shortPath = (new StringBuilder()).append(volume.label).append(shortPath.substring(mountPath.length())).toString();
									break;
								}
							}
							album = new Album(albumDirectory, shortPath);
							// A new Album has no cover yet, so this always takes the current row's
							// file, which the sort makes the bucket's newest.
							if (album.coverPath == null || album.coverModified < imageFile.lastModified()) {
								album.coverPath = imageFile.getAbsolutePath();
								album.coverModified = imageFile.lastModified();
							}
							// Pre-checks folders whose absolute path was in the dialog's previous
							// selection.
							album.included = dialog.selectedPaths != null && dialog.selectedPaths.contains(albumDirectory.getAbsolutePath());
							albums.add(album);
							prevId = id;
						}
					}
				} while(cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		final Album[] result = dialog.dismissed ? null : albums.toArray(new Album[albums.size()]);
		if (result != null) {
			Map<String, String> albumCoverMap = new HashMap<String, String>(result.length);
			for (Album item : albums) {
				albumCoverMap.put(item.directory.getAbsolutePath(), item.coverPath);
			}
			AlbumCoverCache.getInstance().putAll(albumCoverMap);
		}
		// Posting happens even when dismissed, so the result runnable still hides the progress
		// view.
		post(new AlbumScanResultRunnable(this, result));
	}

	AlbumScanTask(GalleryAlbumSelectionDialog dialog) {
		super();
		this.dialog = dialog;
	}

	final GalleryAlbumSelectionDialog dialog;
}
