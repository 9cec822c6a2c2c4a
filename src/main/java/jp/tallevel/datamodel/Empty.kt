package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * content の無いレスポンス
 */
@JsonClass(generateAdapter = true)
class Empty : DataModel
