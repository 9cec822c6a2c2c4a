package jp.tallevel.datamodel

import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * 未読のお知らせの件数
 */
@JsonClass(generateAdapter = true)
data class InformationUnreadCount(
    val count: Int
) : DataModel
