/*
 * Wraps a caller's image source (URI, resource id, bytes, path, file, data URI or drawable) in a
 * wrapper object that holds an image loader made by a replaceable factory and the builder that
 * loader returned for that source. Each wrapper method hands its call straight to that builder, so
 * options and listeners must be set before a terminal into call. DrawableLoaderWrapper serves
 * drawable loads and BitmapLoaderWrapper serves bitmap loads. The fetch path only starts a load
 * that reports to a callback and sets no builder.
 */
package jp.tallevel.core.toolkit.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.io.File
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger

class MGReImageLoader {
    class DrawableLoaderWrapper {
        private val loader: MGReImageLoaderInterface
        /**
         * Assigned only by the source constructors. The context-only constructor and the fetch
         * constructor leave it unset, so calling into, addListener, fitCenter or circle on such a
         * wrapper throws UninitializedPropertyAccessException.
         */
        private lateinit var builder: MGReImageLoaderInterface.Builder

        constructor(context: Context) {
            // The loader comes from whatever factory is current at construction, so replacing the
            // factory later does not affect wrappers that already exist.
            loader = createLoader(context)
        }

        /**
         * Each source constructor delegates to this(context) first, which guarantees loader exists
         * before it is asked for a builder.
         */
        constructor(context: Context, resourceId: Int) : this(context) {
            builder = loader.loadFromResourceId(resourceId)
        }

        constructor(context: Context, byteArray: ByteArray) : this(context) {
            builder = loader.loadFromByte(byteArray)
        }

        constructor(context: Context, path: String) : this(context) {
            builder = loader.loadFromPath(path)
        }

        constructor(context: Context, file: File) : this(context) {
            builder = loader.loadFromFile(file)
        }

        constructor(context: Context, uri: Uri) : this(context) {
            builder = loader.loadFromUri(uri)
        }

        constructor(context: Context, drawable: Drawable) : this(context) {
            builder = loader.loadFromDrawable(drawable)
        }

        constructor(context: Context, dataUriClass: DataUri) : this(context) {
            builder = loader.loadFromDataUri(dataUriClass.dataUri)
        }

        constructor(context: Context, uri: Uri, callBack: MGReImageLoaderInterface.Callback) : this(
            context
        ) {
            // The result goes only to callBack.
            loader.fetch(uri, callBack)
        }

        fun into(imageView: ImageView) = builder.into(imageView)
        /**
         * The listener is attached before into, because the builder would not see a listener added
         * after the load has started.
         */
        fun into(imageView: ImageView, callback: MGReImageLoaderInterface.Callback) =
            builder.addListener(callback).into(imageView)

        fun intoSync(imageView: ImageView) = builder.intoSync(imageView)
        fun intoAsync(imageView: ImageView) = builder.intoAsync(imageView)
        /**
         * Returns the underlying Builder, not this wrapper, so further chained calls go to the
         * builder directly. fitCenter and circle behave the same way.
         */
        fun addListener(callback: MGReImageLoaderInterface.Callback) =
            builder.addListener(callback)

        fun fitCenter() = builder.fitCenter()
        fun circle() = builder.circle()

        /**
         * Wrapping the string gives this source its own constructor signature. A plain String
         * would collide with the path constructor.
         */
        data class DataUri(val dataUri: String)
    }

    class BitmapLoaderWrapper {
        private val loader: MGReImageLoaderInterface
        private lateinit var builder: MGReImageLoaderInterface.Builder

        constructor(context: Context) {
            loader = createLoader(context)
        }

        constructor(context: Context, uri: Uri) : this(context) {
            builder = loader.loadAsBitmap(uri)
        }

        constructor(context: Context, path: String) : this(context) {
            builder = loader.loadAsBitmap(path)
        }

        fun into(imageView: ImageView) = builder.into(imageView)
        fun intoAsBitmap(
            imageView: ImageView,
            callback: MGReImageLoaderInterface.TransformCallback
        ) = builder.intoAsBitmap(imageView, callback)

        /**
         * Delivers the bitmap to the callback instead of to a view.
         */
        fun into(callback: MGReImageLoaderInterface.BitmapLoaderCallback) = builder.into(callback)
        fun addListener(callback: MGReImageLoaderInterface.Callback) =
            builder.addListener(callback)

        fun fitCenter() = builder.fitCenter()
    }

    companion object {
        // Default factory falls back to the application context when the activity is already gone
        var factory: MGReImageLoaderInterface.Factory = object : MGReImageLoaderInterface.Factory {
            override fun create(context: Context): MGReImageLoaderInterface {
                // A finishing activity counts as gone as well. For example, an activity that has
                // called finish but is not yet destroyed still gets the application context.
                return if (context is Activity && (context.isDestroyed || context.isFinishing)) {
                    MGReLogger.d("activity has been destroyed")
                    GlideImageBuilder(MGReBaseApplication.appContext)
                } else {
                    GlideImageBuilder(context)
                }
            }
        }

        fun load(context: Context, uri: Uri) =
            DrawableLoaderWrapper(context, uri)

        fun load(context: Context, resourceId: Int) =
            DrawableLoaderWrapper(context, resourceId)

        fun load(context: Context, byteArray: ByteArray) =
            DrawableLoaderWrapper(context, byteArray)

        fun load(context: Context, file: File) =
            DrawableLoaderWrapper(context, file)

        fun load(context: Context, path: String) =
            DrawableLoaderWrapper(context, path)

        /**
         * Uses a separate name because load(context, String) already treats the string as a path.
         */
        fun loadDataUri(context: Context, dataUri: String) =
            DrawableLoaderWrapper(context, DrawableLoaderWrapper.DataUri(dataUri))

        fun load(context: Context, drawable: Drawable) =
            DrawableLoaderWrapper(context, drawable)

        /**
         * The returned wrapper has no builder, so its only effect is the callback.
         */
        fun fetch(context: Context, uri: Uri, callback: MGReImageLoaderInterface.Callback) =
            DrawableLoaderWrapper(context, uri, callback)

        fun loadAsBitmap(context: Context, uri: Uri) =
            BitmapLoaderWrapper(context, uri)

        fun loadAsBitmap(context: Context, path: String) =
            BitmapLoaderWrapper(context, path)

        fun createLoader(context: Context): MGReImageLoaderInterface = factory.create(context)
    }
}
