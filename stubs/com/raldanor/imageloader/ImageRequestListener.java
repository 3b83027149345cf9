package com.raldanor.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Replacement for the maker's image-loader listener. Called on the main thread; returning true
 * means the listener has handled the view itself, so the loader leaves it alone.
 */
public interface ImageRequestListener {
    /**
     * The load failed; the drawable is the placeholder (may be null).
     */
    boolean onLoadFailed(Drawable drawable);

    /**
     * The image is ready: resource is the path of the downloaded file, bitmap its decoded form.
     */
    boolean onResourceReady(String resource, Bitmap bitmap);
}
