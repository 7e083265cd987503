/*
 * Runs transformImage on the key in the background. On completion, offers the result to the change
 * listener and stores it only if accepted.
 */
package com.pelmetix.lib.preference;

import tiny.lib.misc.app.BackgroundTask;
import tiny.lib.misc.app.TaskHandle;
import tiny.lib.misc.utils.StringUtils;

final class ImageValueTask extends BackgroundTask {
	final String key;
	final ImagePreference preference;
	private String value;
	
	ImageValueTask(ImagePreference preference, String key) {
		super();
		this.preference = preference;
		this.key = key;
	}
	
	@Override
	public void doInBackground() {
		value = preference.transformImage(key);		
	}
	
	@Override
	public void onPostExecute(TaskHandle handle) {
		if (preference.callChangeListener(value)) {
			// The current bitmap is released only when the transform produced a value different
			// from the key.
			if (!StringUtils.equal(key, value)) {
				preference.releaseBitmap();
			}
			preference.setValue(value);
		}
		super.onPostExecute(handle);
	}
}
