package jp.tallevel.datamodel.cassette.ext

import jp.tallevel.datamodel.cassette.Image

/**
 * 幅 / 高さ
 */
val Image.aspect: Float get() = size.width.toFloat() / size.height
