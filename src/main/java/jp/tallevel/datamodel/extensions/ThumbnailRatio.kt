package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.ThumbnailRatio

/**
 * 幅 / 高さ
 */
val ThumbnailRatio.aspectRatio: Float get() = width.toFloat() / height
