/*
 * Wraps a natively decoded image held by an int handle. The constructor opens the file, resolving
 * content URIs first, and records the source size. loadPixels then decodes the image to a target
 * width and height, and toBitmap copies those pixels into an ARGB_8888 Bitmap, so toBitmap returns
 * null until loadPixels has succeeded. close releases the handle and clears all state; finalize
 * releases the handle if it is still open. The package path is looked up once and kept in a static
 * field that all instances share.
 */
package com.pelmetix.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import java.io.Closeable;
import java.nio.ByteBuffer;

import unnamed.Logger;

public class HbImage implements Closeable {
    private String filePath;
    /**
     * A value of 0 means no native image is open, and each native call on an instance is guarded
     * by a nonzero check.
     */
    private volatile int handle;
    /**
     * Holds the source image dimensions; width and height hold the target size from the last
     * successful loadPixels.
     */
    private Point size;
    private int width;
    private int height;

    private static volatile String packagePath;

    /**
     * Stays null until the first isNativeAvailable probe, which then caches the result.
     */
    private static volatile Boolean nativeAvailable = null;

    public static boolean isNativeAvailable() {
        if (nativeAvailable != null) {
            return nativeAvailable;
        } else {
            try {
                // Any native method throws UnsatisfiedLinkError when the library is not linked, so
                // calling release with handle 0 serves as the probe.
                nRelease(0);
                nativeAvailable = true;
            } catch (UnsatisfiedLinkError e) {
                nativeAvailable = false;
            }

            return nativeAvailable;
        }
    }

    private native static int nOpenFile(String packagePath, String imagePath);

    private native static boolean nLoadPixels(int handle, int targetLeft, int targetTop, int targetRight,
                                              int targetBottom, int targetWidth, int targetHeight);

    private native static boolean nCopyBitsToBuffer(int handle, ByteBuffer buffer);

    private native static int nGetSrcWidth(int handle);

    private native static int nGetSrcHeight(int handle);

    private static native String nGetResizedCachedFile(int handle, int targetWidth, int targetHeight);

    private native static void nRelease(int handle);

    public HbImage() {}

    public HbImage(String path) {
        String resolvedPath = path;
        close();

        if (resolvedPath != null && resolvedPath.startsWith("content://")) {
            // If the content URI cannot be resolved, the original string is kept and passed to the
            // native open.
            Uri uri = ImageUtils.resolveContentUri(Uri.parse(resolvedPath));
            resolvedPath = uri != null ? uri.toString() : resolvedPath;
            if (resolvedPath == null) {
                Logger.error("Can't resolve content uri '%s'", path);
            }
        }

        if (resolvedPath == null) {
            Logger.error("Can't open data for file %s", path);
            size = null;
        } else {
            String currentPackagePath;

            if (packagePath != null) {
                currentPackagePath = packagePath;
            } else {
                // The path is cached in the static field, so later instances skip the lookup.
                currentPackagePath = packagePath = StoragePaths.getPackagePath();
            }

            handle = nOpenFile(currentPackagePath, resolvedPath);

            // A handle of 0 means the open failed. size then stays null, so isLoaded is false and
            // getWidth and getHeight return 0.
            if (handle != 0) {
                size = new Point(nGetSrcWidth(handle), nGetSrcHeight(handle));
                this.filePath = resolvedPath;
            } else {
                size = null;
            }
        }
    }

    @Override
    public void close() {
        if (handle != 0) {
            int closing;

            // The handle is swapped under the lock, so only one caller takes the nonzero value; a
            // concurrent caller reads 0.
            synchronized(this) {
                closing = handle;
                handle = 0;
            }

            nRelease(closing);
            width = 0;
            height = 0;
            size = null;
            filePath = null;
        }
    }

    public final boolean isLoaded() {
        return handle != 0 && size != null;
    }

    public final int getWidth() {
        return size != null ? size.x : 0;
    }

    public final int getHeight() {
        return size != null ? size.y : 0;
    }

    public final String getResizedCachedFile(int targetWidth, int targetHeight) {
        return handle != 0 ? nGetResizedCachedFile(handle, targetWidth, targetHeight) : null;
    }

    public final boolean loadPixels(int targetWidth, int targetHeight) {
        // Target sizes must be positive. width and height are recorded only when the native load
        // succeeds, so a failed load leaves the earlier values in place.
        if (handle != 0 && targetWidth > 0 && targetHeight > 0) {
            boolean loaded = nLoadPixels(handle, 0, 0, -1, -1, targetWidth, targetHeight);

            if (loaded) {
                width = targetWidth;
                height = targetHeight;
            }

            return loaded;
        }

        return false;
    }

    public final Bitmap toBitmap() {
        if (!isLoaded() || width <= 0 || height <= 0) {
            return null;
        }

        // ARGB_8888 uses four bytes per pixel, so a 100x50 target needs 20000 bytes.
        int length = width * 4 * height;
        ByteBuffer buff = ByteBuffer.allocateDirect(length);

        if (!nCopyBitsToBuffer(handle, buff)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buff);
        } catch (Throwable t) {
            Logger.exception("copyPixelsFromBuffer failed", t);
            // A bitmap created before the copy failed is recycled, so its memory is not held until
            // collection.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            bitmap = null;
        }

        return bitmap;
    }

    @Override
    protected void finalize() throws Throwable {
        if (handle != 0) {
            nRelease(handle);
        }

        super.finalize();
    }
}
