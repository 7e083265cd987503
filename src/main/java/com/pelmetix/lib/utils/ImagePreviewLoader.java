package com.pelmetix.lib.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import tiny.lib.misc.AppContextHolder;
import unnamed.Logger;

/**
 * A single shared worker decodes images off the main thread, one request at a time in arrival
 * order, and reports results on the main thread.
 */
public final class ImagePreviewLoader implements Handler.Callback {
    /**
     * Created eagerly at class load, which also starts the worker thread.
     */
    private static ImagePreviewLoader instance = new ImagePreviewLoader();
    private final Handler handler;
    private final int thumbSize;

    public static ImagePreviewLoader getInstance() {
        return instance;
    }

    private ImagePreviewLoader() {
        // The thumbnail edge is fixed at 90dp, converted to pixels once.
        this.thumbSize = ViewUtils.dpToPx(90);
        HandlerThread imgThread = new HandlerThread("imgPreviewLoader");
        imgThread.setPriority(Thread.MIN_PRIORITY);
        imgThread.start();
        handler = new Handler(imgThread.getLooper(), this);
    }

    /**
     * Get the size in pixels of the thumbnails pictures.
     * @return the size of each thumbnail image
     */
    public final int getThumbSize() {
        return thumbSize;
    }

    /**
     * Load a thumbnail scaled to the thumbnail size.
     * @param path path to original image file.
     * @param loadListener on loaded callback.
     * @param tag any object to identify this request.
     */
    public final void loadThumbnail(String path, ImageLoadListener loadListener, Object tag){
        handler.sendMessage(handler.obtainMessage(
                MSG_LOAD_IMAGE, new PreviewRequest(path, false, loadListener, tag)));
    }

    /**
     * Load a full size image.
     * @param path path to original image file.
     * @param loadListener on loaded callback.
     * @param tag any object to identify this request.
     */
    public final void loadFullSize(String path, ImageLoadListener loadListener, Object tag){
        handler.sendMessage(handler.obtainMessage(
                MSG_LOAD_IMAGE, new PreviewRequest(path, true, loadListener, tag)));
    }

    final void deliverResult(PreviewRequest request, Bitmap bitmap) {
        // Listeners always run on the main thread; callers already on it deliver directly.
        if (!AppContextHolder.isMainThread()) {
            AppContextHolder.runOnMainThread(new PreviewDelivery(this, request, bitmap));
        } else {
            request.listener.onImageLoaded(request.path, bitmap, request.tag);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LOAD_IMAGE:
            PreviewRequest request = (PreviewRequest) msg.obj;
            Bitmap bmp = null;
            // Throwable is caught so a failed decode, including out-of-memory, does not kill the
            // worker; the listener still receives a null bitmap.
            try {
                if (!request.fullSize) {
                    bmp = ImageUtils.loadPreview(request.path, thumbSize);
                } else {
                    bmp = ImageUtils.loadFull(request.path);
                }
                if (bmp == null) {
                    Logger.warning("Error generating preview for %s", request);
                }
            }
            catch (Throwable e) {
                Logger.errorWithCause("Error loading image: %s", e, request);
            }
            deliverResult(request, bmp);
            // true marks the message as handled; unknown codes return false.
            return true;
        default:
            return false;
        }
    }

    private static final int MSG_LOAD_IMAGE = 0x200;
}
