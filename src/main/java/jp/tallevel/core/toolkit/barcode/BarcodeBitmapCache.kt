package jp.tallevel.core.toolkit.barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.io.ByteArrayOutputStream

/**
 * Caches barcode [Bitmap] objects.
 * By default each [Bitmap] is compressed into a PNG byte array before caching,
 * and decoded back into a [Bitmap] when it is retrieved.
 */
class BarcodeBitmapCache(maxCacheSize: Int? = null, private val useCompress: Boolean = true) {

    /**
     * A null size falls back to 4 entries.
     */
    private val maxCacheSize = maxCacheSize ?: 4 // 4 is default max size of barcode bitmap cache

    private val bitmapCache: LruCache<String, Bitmap> = LruCache(this.maxCacheSize)

    // cache bitmaps as compressed byte arrays
    private val byteArrayCache: LruCache<String, ByteArray?> = LruCache(this.maxCacheSize * 16)

    fun getBitmap(key: String): Bitmap? {
        return if (useCompress) getBitmapFromByteArray(key) else bitmapCache.get(key)
    }

    fun putBitmap(key: String, bitmap: Bitmap?) {
        if (bitmap == null) {
            // A null bitmap removes the key; only the cache in use for the current mode is
            // touched.
            if (useCompress) byteArrayCache.remove(key) else bitmapCache.remove(key)
        } else {
            if (useCompress) putByteArray(key, bitmap) else bitmapCache.put(key, bitmap)
        }
    }

    private fun putByteArray(key: String, bitmap: Bitmap?) {
        val byteArray: ByteArray? = bitmap?.let {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the decoded bitmap keeps the same pixels; the quality argument
            // has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            baos.toByteArray()
        }
        byteArrayCache.put(key, byteArray)
    }

    private fun getBitmapFromByteArray(key: String): Bitmap? {
        val byteArray = byteArrayCache.get(key)
        // Returns a newly decoded Bitmap on every call, so callers never share one instance.
        return byteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
}
