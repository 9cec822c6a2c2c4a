package jp.tallevel.datamodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import jp.tallevel.core.data.DataModel

/**
 * お知らせ一覧。[lastUpdatedAt] は最新のお知らせの公開日時（既読管理に使う）。
 */
@JsonClass(generateAdapter = true)
data class InformationList(
    val information: List<Information>,
    @Json(name = "last_updated_at") val lastUpdatedAt: Date?
) : DataModel
