/*
 * Connects Glide callbacks to the app's image callback and protects ImageViews from stale loads.
 * The request listeners report success or failure and return false, so Glide still delivers the
 * image to its target. The three subclasses add no behavior of their own, only a separate name for
 * each builder method. The custom target updates its view only while the view's tag matches its
 * own request time.
 */
package jp.tallevel.core.toolkit.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * 読み込みの成否を [callback] へ伝える。Glide自身の表示処理は止めない（falseを返す）
 */
open class CallbackRequestListener(
    private val callback: MGReImageLoaderInterface.Callback,
) : RequestListener<Drawable> {
    /**
     * Returning true here would stop Glide from showing the error drawable on its target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        callback.onFailure()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Reported before the target receives the image, because the listener runs first and
        // returns false.
        callback.onSuccess()
        return false
    }
}

/** [GlideImageBuilder.addListener] のリスナー */
class AddListenerRequestListener(callback: MGReImageLoaderInterface.Callback) : CallbackRequestListener(callback)

/** [GlideImageBuilder.into] （コールバック付き）のリスナー */
class IntoRequestListener(callback: MGReImageLoaderInterface.Callback) : CallbackRequestListener(callback)

/** [GlideImageBuilder.fetch] のリスナー */
class FetchRequestListener(callback: MGReImageLoaderInterface.Callback) : CallbackRequestListener(callback)

/**
 * [imageView] に画像を表示するターゲット
 *
 * Viewのタグが [requestTime] のままの時だけ表示するので、同じViewに後から頼んだ読み込みが先の結果に上書きされない。
 */
class CreateCustomTargetTarget(
    private val imageView: ImageView,
    private val requestTime: Long,
) : CustomTarget<Drawable>() {

    /**
     * The caller must put the same time in the tag before starting the load. A newer request
     * changes the tag, so a target made for time 100 ignores its results once the tag holds 200.
     */
    private val isCurrent: Boolean
        get() = imageView.getTag(GlideImageBuilder.TAG_KEY) == requestTime

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (isCurrent) {
            imageView.setImageDrawable(resource)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (isCurrent) {
            imageView.setImageDrawable(errorDrawable)
        }
    }

    /**
     * Outdated clears are ignored as well, so clearing an old request cannot blank out a newer
     * image.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (isCurrent) {
            imageView.setImageDrawable(placeholder)
        }
    }
}
