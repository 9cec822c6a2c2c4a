/*
 * Turns a callback-based image fetch into an RxJava Completable, so callers can wait until the
 * barcode image is cached.
 */
package jp.tallevel.coupon.kotlin.ui.detail

import android.net.Uri

import io.reactivex.Completable

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface

object BarcodeImagePrefetcherImpl : BarcodeImagePrefetcher {
    override fun prefetchCompletable(uri: Uri): Completable {
        // Completable.create runs this body for each subscriber, so each subscription starts its
        // own fetch.
        return Completable.create { emitter ->
            val context = MGReBaseApplication.appContext
            // Completes once the image has been loaded into the cache
            MGReImageLoader.fetch(context, uri, object : MGReImageLoaderInterface.Callback {
                override fun onSuccess() {
                    emitter.onComplete()
                }

                // The error message carries the uri, which shows which image failed to load.
                override fun onFailure() {
                    emitter.onError(IllegalStateException("could not load $uri"))
                }
            })
        }
    }
}
