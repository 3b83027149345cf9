package com.norlatro.layout.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view for ads: shows the image file at a path (the first frame of a GIF), or a default
 * drawable when the file can't be decoded. It plays no animation.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * @param path            image file, as the image loader saved it
     * @param type            kind of image the caller has; every kind is decoded the same way
     * @param defaultDrawable shown when the file can't be decoded
     */
    public void setGifImageByPath(String path, int type, Drawable defaultDrawable) {
        // Returns null for a missing or undecodable file; a GIF decodes to its first frame only.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            // A null defaultDrawable leaves the view empty.
            setDefaultDrawable(defaultDrawable);
        } else {
            setImageBitmap(bitmap);
        }
    }
}
