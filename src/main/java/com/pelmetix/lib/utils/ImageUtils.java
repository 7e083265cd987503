/*
 * Loads bitmaps from strings that name assets, files or content URIs, either at full size or as a
 * scaled preview. It can also turn a content URI into a file URI. Previews first try the native
 * HbImage path when it is available. Otherwise they decode the whole image and draw it into a
 * smaller bitmap. Every loader logs failures and returns null instead of throwing. Every stream it
 * opens is closed before the loader returns.
 */
package com.pelmetix.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.utils.StringUtils;

import unnamed.Logger;

public final class ImageUtils {
	
	/**
	 * Catching Throwable also catches OutOfMemoryError from large images. The stream is closed on
	 * every path, whether decoding succeeds or fails.
	 */
	private static Bitmap decodeStream(InputStream is) {
		Bitmap res = null;
		try {
			try {
				res = BitmapFactory.decodeStream(is);
			} catch (Throwable e) {
				Logger.error("TexUtils.loadFullSize failed", e);
			}
		}
		finally {
			if (is != null) {
	            try { is.close(); }
	            catch (IOException e) {}
			}
		}		
		return res;
	}
	
	/**
	 * The scale factor is the mean of the two axis ratios, not the larger one, so one side may end
	 * up above sizeLimit. For example, 800x400 with a limit of 200 gives ratios 4 and 2, a mean of
	 * 3, and a result of 266x133, while 100x100 gives 0.5, which is clamped to 1 and so stays
	 * 100x100.
	 */
	private static Point computeScaledSize(int imgWidth, int imgHeight, int sizeLimit) {
		Point res = new Point();
		res.set(0, 0);
		
		float scaleX = imgWidth / (float)sizeLimit;
		float scaleY = imgHeight / (float)sizeLimit;
		float maxScale = Math.max(scaleX, scaleY);
		float minScale = Math.min(scaleX, scaleY);
		float scf = (maxScale + minScale) / 2;
		
		// A mean near zero means a zero-sized image or a huge limit. Inverting it would give no
		// usable factor, so null is returned.
		if (scf < 1e-5) {
			return null;
		}
		scf = 1 / scf;
		// The negated test also turns NaN into 1, so the image is never scaled up.
		if (!(scf <= 1.0f)) {
			scf = 1.0f;
		}
		
		res.set((int)(imgWidth * scf), (int)(imgHeight * scf));
		if (res.x <= 0 || res.y <= 0) {
			return null;
		}
		return res;		
	}
	
	/**
	 * The full image is decoded first and then drawn, with bitmap filtering, into a new ARGB_8888
	 * bitmap of the scaled size. The original is recycled on the success path, on the null-size
	 * path and in the catch block.
	 */
	private static Bitmap decodePreview(InputStream is, int sizeLimit) {
		Bitmap origImg = null;
		Bitmap res = null;
		try {
			try {
				origImg = BitmapFactory.decodeStream(is);				
				if (origImg == null || origImg.isRecycled()) {
					// This exception is caught just below, logged, and turned into a null result.
					throw new RuntimeException("Can't decode texture image");
				}

				Point szScaled = computeScaledSize(origImg.getWidth(), origImg.getHeight(), sizeLimit);
				if (szScaled == null) {
					origImg.recycle();
					return null;
				}
				
				res = Bitmap.createBitmap(szScaled.x, szScaled.y, Bitmap.Config.ARGB_8888);
				Canvas g = new Canvas(res);
				Paint sc = new Paint();
				sc.setAntiAlias(false);
				sc.setFilterBitmap(true);
				
				g.drawBitmap(origImg, null, new Rect(0, 0, szScaled.x, szScaled.y), sc);
				origImg.recycle();
			} catch (Throwable e) {
				Logger.error("TexUtils.createPreview failed", e);
				if (origImg != null) {
					origImg.recycle();
				}
			}
		} finally {
			if (is != null) {
	            try { is.close(); }
	            catch (IOException e) {}
			}
		}		
		return res;
	}
	
	private static Bitmap loadResizedCache(HbImage img, int desiredWidth, int desiredHeight) {
		String resizedFile = img.getResizedCachedFile(desiredWidth, desiredHeight);
		Bitmap res = null;
		if (resizedFile != null) {
			try {
				res = BitmapFactory.decodeFile(resizedFile);
			} catch (Exception e) {
				Logger.errorf("loading resized cache failed: %s", e, resizedFile);
			}
		}
		return res;
	}
	
	/**
	 * The HbImage is closed in the finally block even on the early returns. A resized cache file
	 * is preferred, and pixels are decoded at the target size only when no such file is found.
	 */
	private static Bitmap loadCachedPreview(String filePath, int sizeLimit) {
		if (!HbImage.isNativeAvailable()) {
			return null;
		}

		HbImage img = null;
		Bitmap res = null;
		try {
			img = new HbImage(filePath);
			if (!img.isLoaded()) {
				return null;
			}
			
			Point szScaled = computeScaledSize(img.getWidth(), img.getHeight(), sizeLimit);
			if (szScaled == null) {
				return null;
			}
			
			res = loadResizedCache(img, szScaled.x, szScaled.y);
			if (res == null && img.loadPixels(szScaled.x, szScaled.y)) {
				res = img.toBitmap();
			}
		} finally {
			if (img != null) {
				img.close();
			}
		}
		return res;
	}
	
	private static Bitmap loadPreviewFromAssets(Context ctx, String assetPath, int sizeLimit) {
		Bitmap res = null;
		try {
			res = decodePreview(ctx.getAssets().open(assetPath), sizeLimit);
		} catch (Exception e) {
			Logger.error("ImageUtils.loadPreviewFromAssets failed", e);
		}
		return res;
	}
	
	private static Bitmap loadPreviewFromFile(String filePath, int sizeLimit) {
		Bitmap res = null;
		try {
			res = decodePreview(new FileInputStream(filePath), sizeLimit);
		} catch (Exception e) {
			Logger.error("ImageUtils.loadPreviewFromFile failed", e);
		}
		return res;
	}
	
	private static Bitmap loadPreviewFromUri(Uri uri, int sizeLimit) {
		Bitmap res = null;
		try {
			res = decodePreview(AppContextHolder.getContentResolver().openInputStream(uri), sizeLimit);
		} catch (Exception e) {
			Logger.error("ImageUtils.loadFromContentUri failed", e);
		}
		return res;
	}
	
	private static Bitmap loadFullFromAssets(Context ctx, String assetPath) {
		Bitmap res = null;
		try {
			res = decodeStream(ctx.getAssets().open(assetPath));
		} catch (Exception e) {
			Logger.error("ImageUtils.loadFullFromAssets failed", e);
		}
		return res;
	}
	
	private static Bitmap loadFullFromFile(String filePath) {
		Bitmap res = null;
		try {
			res = decodeStream(new FileInputStream(filePath));
		} catch (Exception e) {
			Logger.error("ImageUtils.loadFullFromFile failed", e);
		}
		return res;
	}
	
	private static Bitmap loadFullFromUri(Uri uri) {
		Bitmap res = null;
		try {
			res = decodeStream(AppContextHolder.getContentResolver().openInputStream(uri));
		} catch (Exception e) {
			Logger.error("ImageUtils.loadFullFromUri failed", e);
		}
		return res;
	}
	
	public static Bitmap loadPreview(String url, int sizeLimit) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		Bitmap res = loadCachedPreview(url, sizeLimit);
		if (res != null) {
			return res;
		}
		Context ctx = AppContextHolder.getContext();
		
		if (url.startsWith("assets://")) {
			res = loadPreviewFromAssets(ctx, url.substring(9), sizeLimit);
		} else if (url.startsWith("file://")) {
			res = loadPreviewFromFile(url.substring(7), sizeLimit);
		} else if (url.startsWith("/")) {
			res = loadPreviewFromFile(url, sizeLimit);
		}
		else {
			res = loadPreviewFromUri(Uri.parse(url), sizeLimit);
		}		
		return res;
	}
	
	/**
	 * Uses the same prefix dispatch as loadPreview but skips the native cache and does not scale.
	 */
	public static Bitmap loadFull(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		Bitmap res = null;
		Context ctx = AppContextHolder.getContext();
		
		if (url.startsWith("assets://")) {
			res = loadFullFromAssets(ctx, url.substring(9));
		} else if (url.startsWith("file://")) {
			res = loadFullFromFile(url.substring(7));
		} else if (url.startsWith("/")) {
			res = loadFullFromFile(url);
		}
		else {
			res = loadFullFromUri(Uri.parse(url));
		}		
		return res;
	}
	
	/**
	 * Null and non-content URIs are returned unchanged. A content URI is first resolved through
	 * the MediaStore DATA column, and the resulting path is used only if the file exists and does
	 * not start with "http".
	 */
	public static Uri resolveContentUri(Uri contentUri) {
		if (contentUri == null) {
			return contentUri;
		}
		
		String scheme = contentUri.getScheme();
		if (!"content".equals(scheme)) {
			return contentUri;
		}
		
		ContentResolver r = AppContextHolder.getContentResolver();
		
		String fileName = null;				
		try {
			Cursor c = r.query(contentUri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (c != null) {	
				if (c.moveToFirst()) { 
					fileName = c.getString(0);
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.warnf("Can't resolve to file uri %s", e, contentUri);
		}
				
		// no usable local file: copy the content into the cache
		if (fileName == null || !new File(fileName).exists() || fileName.startsWith("http")) {
			// Every call writes to this same cache file, so a URI returned earlier then points at
			// whatever content was copied last.
			final File temp = new File(AppContextHolder.getContext().getCacheDir(), "resolve-content");
			String realPath = null;
			InputStream is = null;
			OutputStream os = null;			
			try {
				is = r.openInputStream(contentUri);
				os = new FileOutputStream(temp);
				byte[] buf = new byte[4096];
				int count;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((count = is.read(buf)) > 0) {
					os.write(buf, 0, count);
				}				
				// Closing here and then nulling the field stops the finally block from closing the
				// stream again. A failure while flushing on close is caught and leads to null.
				os.close();
				os = null;
				
				is.close();
				is = null;				
				
				realPath = "file://" + temp.getAbsolutePath();				
				return Uri.parse(realPath);
			} catch (Exception e) {
				Logger.errorf("error reading content from uri %s", e, contentUri);
			}
			finally {
				if (is != null) {
					try { is.close(); } catch (Exception e) {}
				}
				if (os != null) {
					try { os.close(); } catch (Exception e) {}
				}
			}
			return null;
		}
		
		return Uri.fromFile(new File(fileName));
	}
}
