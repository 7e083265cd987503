package com.lanlelin.cardgames.engine.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.lanlelin.cardgames.engine.LoadErrors;
import com.lanlelin.cardgames.engine.Layouts;
import com.lanlelin.cardgames.engine.StyleableIds;

import java.io.IOException;
import java.io.InputStream;

/**
 * ListPreference whose dialog rows each show an image beside the entry text. The images come from
 * a string array named by a styled attribute.
 */
public class ImageListPreference extends ListPreference {
	private int[] resourceIds = null;
	private Bitmap[] bitmaps = null;

	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.imageListPreference);
		// Takes the string-array reference from the styleable slot at position getIndexCount() -
		// 1. The default -1 is used when that slot holds no resource.
		int idx = a.getIndexCount() - 1;
		int arrayId = a.getResourceId(idx, -1);

		Resources res = context.getResources();
		String[] images = res.getStringArray(arrayId);

		//Setup arrays
		resourceIds = new int[images.length];
		bitmaps = new Bitmap[images.length];

		String resName;
		for (int i = 0; i < images.length;i++) {
			boolean asset = true;

			//Extract file name holding the info depending on the type of resource found: "res/<folder>/image_name.png" or "image_name.png"
			if (images[i].startsWith("res/")) {
				asset = false;
				// Strips the "res/" prefix and the extension, so "res/drawable/back.png" becomes
				// "drawable/back". getIdentifier then resolves this as type/name, because the type
				// argument is null.
				resName = images[i].substring(images[i].indexOf('/') + 1, images[i].lastIndexOf('.'));
			} else {
				resName = images[i];
			}

			// -1 marks "no drawable id". The adapter checks for it before falling back to the
			// bitmap.
			resourceIds[i] = -1;
			bitmaps[i] = null;

			//If the image instance belongs to a drawable resource
			if (!asset) {
				//Get drawable resource
				resourceIds[i] = res.getIdentifier(resName, null, context.getPackageName());
			}
			//Otherwise, this image instance belongs to an assets file
			else {
				//Get assets resource
				try (InputStream in = context.getAssets().open(resName)) {
					bitmaps[i] = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					//Fall back to the placeholder image resource
					resourceIds[i] = LoadErrors.imageNotFound;
				}
			}
		}

		// Recycle the typed array
		a.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		//Assign dialog content
		SharedPreferences prefs = getSharedPreferences();
		String key = getKey();
		String def = "1";
		// If the stored value (or the default "1") is not among the entry values, this is -1 and
		// no row is checked.
		int presetIndex = findIndexOfValue(prefs.getString(key, def));

		builder.setAdapter( 
				new ImageListAdapter(getContext(), Layouts.imageListItem, 
						getEntries(), resourceIds, bitmaps, presetIndex),
						this);

		super.onPrepareDialogBuilder(builder);
	}
}
