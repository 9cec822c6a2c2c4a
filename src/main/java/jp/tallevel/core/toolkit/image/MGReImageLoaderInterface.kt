/*
 * Defines the contract that a pluggable image loader implements: a Factory builds the loader from
 * a Context, each source method returns a Builder, and the caller chains options and listeners on
 * that Builder before one terminal into call. Results come back through one of three callback
 * types: plain success or failure, a transformed Bitmap, or a Bitmap with start and clear notices.
 */
package jp.tallevel.core.toolkit.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.io.File

interface MGReImageLoaderInterface {
    interface Callback {
        fun onFailure()
        fun onSuccess()
    }

    interface TransformCallback {
        fun onFailure()
        fun onTransform(bitmap: Bitmap)
    }

    interface BitmapLoaderCallback {
        fun onSuccess(resource: Bitmap)
        fun onError()

        /**
         * Empty defaults let implementers override only the success and error methods.
         */
        fun onStarted() {}
        fun onCleared() {}
    }

    /**
     * set your image loader factory
     */
    interface Factory {
        fun create(context: Context): MGReImageLoaderInterface
    }

    /**
     * Returns nothing, so results arrive only through callBack.
     */
    fun fetch(uri: Uri, callBack: Callback)

    fun loadFromUri(uri: Uri): Builder
    fun loadFromResourceId(resourceId: Int): Builder
    fun loadFromByte(byteArray: ByteArray): Builder
    fun loadFromPath(path: String): Builder
    fun loadFromFile(file: File): Builder
    fun loadFromDataUri(dataUri: String): Builder
    fun loadFromDrawable(drawable: Drawable): Builder
    fun loadAsBitmap(uri: Uri): Builder
    fun loadAsBitmap(path: String): Builder

    interface Builder {
        /**
         * sync load to view
         */
        fun intoSync(imageView: ImageView) = into(imageView)

        /**
         * async load to view
         */
        fun intoAsync(imageView: ImageView) = into(imageView)
        /**
         * The terminal call. Unless an implementation overrides intoSync and intoAsync, both fall
         * back to this method and behave identically.
         */
        fun into(imageView: ImageView)
        fun into(imageView: ImageView, callback: Callback)
        fun intoAsBitmap(imageView: ImageView, callback: TransformCallback)
        fun into(callback: BitmapLoaderCallback)
        /**
         * Returns a Builder so the call can be chained before into.
         */
        fun addListener(listener: Callback): Builder

        /**
         * fit center
         */
        fun fitCenter(): Builder

        /**
         * circle crop
         */
        fun circle(): Builder {
            // By default the builder returns itself unchanged, so an implementation that does not
            // override circle silently skips the circle crop.
            return this
        }
    }
}
