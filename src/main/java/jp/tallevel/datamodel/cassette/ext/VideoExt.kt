package jp.tallevel.datamodel.cassette.ext

import jp.tallevel.datamodel.cassette.Video

// 動画のアスペクト比
val Video.aspect: Float? get() = media?.size?.run { width.toFloat() / height }
