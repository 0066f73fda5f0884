package com.fenrorex.househelperclient.Doimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of downloaded bitmaps by URL, holding up to an eighth of the heap and
 * dropping the least recently used first.
 */
public class NetImageViewCache {
    private static NetImageViewCache ourInstance = new NetImageViewCache();

    public static NetImageViewCache getInstance() {
        return ourInstance;
    }

    private LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private NetImageViewCache() {
    }

    public boolean isBitmapExit(String url) {
        return url != null && mCache.get(url) != null;
    }

    public Bitmap get(String url) {
        return url == null ? null : mCache.get(url);
    }

    /**
     * With overwrite false an already cached bitmap for the url is kept.
     */
    public void put(String url, Bitmap bmp, boolean overwrite) {
        if (overwrite || mCache.get(url) == null) {
            mCache.put(url, bmp);
        }
    }
}
