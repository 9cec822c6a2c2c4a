/*
 * Wraps a Glide RequestManager as a fluent image-loading builder: a load method stores a pending
 * request, transform and listener calls change it, and an into, intoAsBitmap or fetch call starts
 * a load. Drawable loads are kept in requestDrawable and bitmap loads in requestBitmap, both
 * lateinit, so a matching load call must come before addListener or any into call that reads that
 * request, or Kotlin throws UninitializedPropertyAccessException. The into and intoSync paths
 * stamp the ImageView with the request time under TAG_KEY and pass that time to a custom target.
 * fetch ignores the stored requests and preloads a new request.
 */
package jp.tallevel.core.toolkit.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class GlideImageBuilder(context: Context, requestOptions: RequestOptions? = null) :
    MGReImageLoaderInterface, MGReImageLoaderInterface.Builder {
    companion object {
        // View tag key holding the time the current load was requested
        internal const val TAG_KEY = -96468992
        private const val DEFAULT_TIMEOUT_MS = 30000
    }

    private val builder: RequestManager
    /**
     * Used only when the constructor gets null options: requests time out after 30000 ms and
     * nothing is written to the disk cache.
     */
    private val defaultRequestOptions: RequestOptions =
        RequestOptions().timeout(DEFAULT_TIMEOUT_MS)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

    private lateinit var requestDrawable: RequestBuilder<Drawable>
    private lateinit var requestBitmap: RequestBuilder<Bitmap>

    init {
        builder = Glide.with(context).apply {
            // The options passed here become the defaults for requests this manager creates
            // afterwards, including the one built in fetch.
            setDefaultRequestOptions(requestOptions ?: defaultRequestOptions)
        }
    }

    override fun loadFromDrawable(drawable: Drawable): MGReImageLoaderInterface.Builder {
        // Every load method replaces requestDrawable, so only the last load call counts;
        // requestBitmap is left as it was.
        requestDrawable = builder.load(drawable)
        return this
    }
    
    override fun loadFromFile(file: File): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(file)
        return this
    }
    
    override fun loadFromPath(path: String): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(path)
        return this
    }
    
    override fun loadFromResourceId(resourceId: Int): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(resourceId)
        return this
    }
    
    override fun loadFromUri(uri: Uri): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(uri)
        return this
    }
    
    override fun loadFromDataUri(dataUri: String): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(dataUri)
        return this
    }
    
    override fun loadFromByte(byteArray: ByteArray): MGReImageLoaderInterface.Builder {
        requestDrawable = builder.load(byteArray)
        return this
    }
    
    override fun fitCenter(): MGReImageLoaderInterface.Builder {
        // The isInitialized checks let this run before any load without throwing; it affects only
        // the requests already set, and a later load replaces them without the transform.
        if (::requestDrawable.isInitialized) {
            requestDrawable.fitCenter()
        }
        if (::requestBitmap.isInitialized) {
            requestBitmap.fitCenter()
        }
        return this
    }
    
    override fun circle(): MGReImageLoaderInterface.Builder {
        if (::requestDrawable.isInitialized) {
            requestDrawable.circleCrop()
        }
        if (::requestBitmap.isInitialized) {
            requestBitmap.circleCrop()
        }
        return this
    }
    
    override fun loadAsBitmap(uri: Uri): MGReImageLoaderInterface.Builder {
        requestBitmap = builder.asBitmap().load(uri)
        return this
    }
    
    override fun loadAsBitmap(path: String): MGReImageLoaderInterface.Builder {
        requestBitmap = builder.asBitmap().load(path)
        return this
    }
    
    override fun addListener(listener: MGReImageLoaderInterface.Callback): MGReImageLoaderInterface.Builder {
        // The listener is attached only to the drawable request.
        requestDrawable = requestDrawable.addListener(AddListenerRequestListener(listener))
        return this
    }
    
    override fun into(imageView: ImageView) {
        this.intoSync(imageView)
    }
    
    override fun intoSync(imageView: ImageView) {
        // Goes through createCustomTarget, so the view is tagged and cleared first, unlike
        // intoAsync.
        requestDrawable.into(createCustomTarget(imageView))
    }
    
    override fun intoAsync(imageView: ImageView) {
        // Hands the view straight to Glide, with no tag stamp and no clearing.
        requestDrawable.into(imageView)
    }
    
    private fun createCustomTarget(imageView: ImageView): CustomTarget<Drawable> {
        // Tag the view with the request time and clear what it currently shows
        val currTime = System.currentTimeMillis()
        // The same currTime is passed to the target, so the tag and the target carry one value per
        // request; a newer call on the same view overwrites the tag.
        imageView.setTag(TAG_KEY, currTime)
        imageView.setImageDrawable(null)
        val target =
            CreateCustomTargetTarget(
                imageView,
                currTime
            )
        return target
    }
    
    override fun into(imageView: ImageView, callback: MGReImageLoaderInterface.Callback) {
        // The listener goes on the builder returned here and is not stored, so later loads from
        // requestDrawable do not include it.
        requestDrawable.addListener(IntoRequestListener(callback))
            .into(
                createCustomTarget(imageView)
            )
    }
    
    override fun intoAsBitmap(
        imageView: ImageView,
        callback: MGReImageLoaderInterface.TransformCallback
    ) {
        // Requires an earlier loadAsBitmap; the bitmap is set on the view before the callback
        // receives it.
        requestBitmap.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                imageView.setImageBitmap(resource)
                callback.onTransform(resource)
            }
            
            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onFailure()
            }
            
            // Does nothing, so the view keeps showing the bitmap after the request is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
    
    override fun into(callback: MGReImageLoaderInterface.BitmapLoaderCallback) {
        // Forwards each target lifecycle event to the callback; started and failed call super
        // first to keep CustomTarget's own handling.
        requestBitmap.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                callback.onSuccess(resource)
            }
            
            override fun onLoadCleared(placeholder: Drawable?) {
                callback.onCleared()
            }
            
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                callback.onStarted()
            }
            
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback.onError()
            }
        })
    }
    
    override fun fetch(uri: Uri, callBack: MGReImageLoaderInterface.Callback) {
        // Builds a new request from the manager, so no earlier load, transform or listener
        // applies; preload fetches with no view involved.
        builder.load(uri)
            .addListener(FetchRequestListener(callBack))
            .preload()
    }
}
