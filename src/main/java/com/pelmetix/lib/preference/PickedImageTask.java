/*
 * Resolves the image URI from a picker result in the background, then records it as a recent image
 * and either starts a crop activity or applies the URI as the preference value.
 */
package com.pelmetix.lib.preference;

import android.content.Intent;
import android.net.Uri;

import com.pelmetix.lib.utils.ImageUtils;

import tiny.lib.misc.app.BackgroundTask;
import tiny.lib.misc.app.TaskHandle;
import unnamed.Logger;

final class PickedImageTask extends BackgroundTask {
	final Intent intent;
	final ImagePreference preference;
	private Uri pickedUri;
	
	PickedImageTask(ImagePreference preference, Intent intent) {
		super();
		this.preference = preference;
		this.intent = intent;
	}

	@Override
	public void doInBackground() {
		pickedUri = intent != null ? intent.getData() : null;
		pickedUri = ImageUtils.resolveContentUri(pickedUri);
	}
	
	@Override
	public void onPostExecute(TaskHandle handle) {		
		if (pickedUri != null && preference.persistentList != null) {
			String currImagePath = pickedUri.toString();
			if (!currImagePath.startsWith("assets://")) {
				preference.persistentList.addRecent(currImagePath);
				preference.persistentList.save();
			}
		}
		// A null intent or a URI that resolves to null only logs an error; no value changes.
		if (pickedUri == null) {
			Logger.error("ImagePreference picked null image");
		} else if (preference.cropEnabled) {							
			Intent cropIntent = new Intent();
			// Cropping starts only if prepareCropIntent accepts the URI, and its result comes back
			// under cropRequestCode.
			if (preference.prepareCropIntent(cropIntent, pickedUri)) {
				preference.activityBridge.getActivity().startActivityForResult(cropIntent, preference.cropRequestCode);					
			}
		} else {
			preference.applyValue(pickedUri.toString());
		}
	}
}
