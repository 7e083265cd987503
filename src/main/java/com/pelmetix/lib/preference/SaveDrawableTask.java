/*
 * Renders a chosen drawable tile into a bitmap at its intrinsic size and writes it as JPEG to a
 * fixed file in the app cache. On completion it hands the file URL to
 * ImagePreference.onImagePicked.
 */
package com.pelmetix.lib.preference;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import com.pelmetix.lib.preference.widget.CaptionedDrawable;

import tiny.lib.misc.app.BackgroundTask;
import tiny.lib.misc.app.TaskHandle;
import tiny.lib.misc.utils.StringUtils;
import unnamed.Logger;

final class SaveDrawableTask extends BackgroundTask {
	final ImagePickerDialog dialog;
	private CaptionedDrawable source;
	private String savedPath;
	
	public SaveDrawableTask(ImagePickerDialog dialog, CaptionedDrawable drawable) {
		super();
		this.dialog = dialog;
		source = drawable;
	}
	
	@Override
	public void doInBackground() {		
		boolean ok = false;
		// The name is fixed, so each save overwrites the previous file.
		File dst = new File(dialog.getContext().getCacheDir(), "iptds.jpg");
		Bitmap pickedImage = null;
		FileOutputStream stream;
		try {
			Drawable drawable = source.drawable;
			// An intrinsic width or height of zero or less makes createBitmap throw; the catch
			// logs it and no path is set.
			Rect bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			pickedImage = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas();
			c.setBitmap(pickedImage);
			drawable.setBounds(bounds);
			drawable.draw(c);						

			stream = new FileOutputStream(dst);
			pickedImage.compress(Bitmap.CompressFormat.JPEG, 95, stream);
			stream.close();				
			// Set only after the stream closes, so any failed step leaves savedPath null.
			ok = true;

			pickedImage.recycle();
			pickedImage = null;

		} catch (Throwable t) {
			Logger.exception("Saving picked drawable failed", t);
		}
		// A bitmap still held here means an exception came after it was created, so it is recycled
		// now.
		if (pickedImage != null) {
			try {
				pickedImage.recycle();
			} catch (Exception e) {}
		}
		// Drops the drawable reference once rendering is done.
		source = null;
		if (ok) {
			savedPath = "file://" + dst.getAbsolutePath();
		}
	}
	
	@Override
	public void onPostExecute(TaskHandle handle) {
		super.onPostExecute(handle);
		// On failure no callback runs, and the dialog was already dismissed in onItemChosen.
		if (!StringUtils.isEmpty(savedPath)) {
			ImagePreference.onImagePicked(dialog.preference, new Intent (null, Uri.parse(savedPath)));
		}
	}
}
