package com.raldanor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for the maker's image loader: downloads a URL with HttpURLConnection on a small
 * thread pool into a file under the cache dir, decodes it with BitmapFactory and sets the bitmap
 * on the ImageView on the main thread. Decoded bitmaps are kept in a small memory cache.
 */
public class ImageLoader {

    public enum Type {
        LIFO
    }

    private static final String TAG = "ImageLoader";
    private static ImageLoader instance;

    private final ExecutorService mPool;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mCache = new LruCache<>(32);
    // Newest URL asked for each view, so a recycled view only shows its latest image.
    private final Map<ImageView, String> mTargets = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * The one loader; the first call decides its threads (three, newest request first).
     */
    public static synchronized ImageLoader getInstance() {
        return getInstance(3, Type.LIFO);
    }

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount);
        }
        return instance;
    }

    private ImageLoader(int threadCount) {
        // Waiting requests are taken from the head, so new ones are put there.
        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return offerFirst(r);
            }
        };
        mPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, TAG);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void loadImage(String url, ImageView view, boolean useCache) {
        loadImage(null, url, view, useCache, null, 1);
    }

    /**
     * The tag only names the caller; it does not change the load.
     */
    public void loadImage(String url, ImageView view, boolean useCache, String tag) {
        loadImage(null, url, view, useCache, null, 1);
    }

    /**
     * Shows the placeholder first, then the image. useCache lets a bitmap from the memory cache
     * be reused; sampleSize is BitmapFactory's inSampleSize (1 = full size). Call on the main
     * thread.
     */
    public void loadImage(final ImageRequestListener listener, final String url, final ImageView view,
                          final boolean useCache, final Drawable placeholder, final int sampleSize) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        final String key = url == null ? "" : url;
        mTargets.put(view, key);
        final File file = new File(cacheDir(view.getContext()), Integer.toHexString(key.hashCode()));
        Bitmap cached = useCache ? mCache.get(key) : null;
        if (cached != null) {
            deliver(listener, key, view, file, cached, placeholder);
            return;
        }
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = fetch(key, file, sampleSize);
                } catch (Exception e) {
                    Log.w(TAG, "load failed: " + key, e);
                }
                if (bitmap != null) {
                    mCache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(listener, key, view, file, result, placeholder);
                    }
                });
            }
        });
    }

    /**
     * Empties the memory cache, so the next load downloads again; deleteFiles also removes the
     * downloaded files.
     */
    public void clearCache(Context context, boolean deleteFiles) {
        mCache.evictAll();
        if (deleteFiles) {
            File[] files = cacheDir(context).listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    private void deliver(ImageRequestListener listener, String key, ImageView view, File file,
                         Bitmap bitmap, Drawable placeholder) {
        // A newer request for the same view wins.
        if (!key.equals(mTargets.get(view))) {
            return;
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadFailed(placeholder);
            }
            return;
        }
        if (listener == null || !listener.onResourceReady(file.getAbsolutePath(), bitmap)) {
            view.setImageBitmap(bitmap);
        }
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "imageloader");
    }

    /**
     * Downloads into a temporary file renamed into place, then decodes the file.
     */
    private static Bitmap fetch(String url, File file, int sampleSize) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = file.getParentFile();
            dir.mkdirs();
            File temp = File.createTempFile("img", ".tmp", dir);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!temp.renameTo(file)) {
                temp.delete();
                return null;
            }
        } finally {
            conn.disconnect();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
