package jp.tallevel.coupon.kotlin.ui.detail

import android.net.Uri
import io.reactivex.Completable

/**
 * 画像を表示前に読み込んでおく
 */
interface BarcodeImagePrefetcher {
    /** [uri] の画像をキャッシュに読み込み終えたら完了する */
    fun prefetchCompletable(uri: Uri): Completable
}
