package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 顔認証情報検索API応答情報
 *
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FaceResponse(
        val token: String
) : DataModel, Parcelable
