/*
 * Image setters for data-binding layouts. Given 0 or null, each one clears the view's drawable, so
 * a reused view doesn't keep an earlier image.
 */
package jp.tallevel.core.ui.util

import android.net.Uri
import android.widget.ImageView
import jp.tallevel.core.toolkit.image.MGReImageLoader

/**
 * データバインディングのレイアウトから画像を設定する処理 (各 *BindingImpl の executeBindings から呼ばれる)
 */
object BindingUtils {

    /**
     * 画像リソースを設定する。0 のときは画像を外す。
     */
    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        if (resId == 0) imageView.setImageDrawable(null) else imageView.setImageResource(resId)
    }

    /**
     * URI の画像を読み込む。null のときは前の画像を外す。
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, uri: Uri?) {
        if (uri == null) {
            imageView.setImageDrawable(null)
            return
        }
        // Loading is handed to MGReImageLoader, with the view's own context and the view itself as
        // the target.
        MGReImageLoader.load(imageView.context, uri).into(imageView)
    }

    /**
     * URL 文字列の画像を読み込む。null のときは前の画像を外す。
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // A null URL becomes a null Uri, which reaches the clearing branch above.
        loadImage(imageView, url?.let { Uri.parse(it) })
    }
}
