/*
 * Holds a column count, an image shape and a list of items, mapped to JSON with snake_case keys
 * and parcelable.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HorizontalList(
        @Json(name = "column_size") val columnSize: Int,
        @Json(name = "image_shape") val imageShape: ImageShape,
        val items: List<ListItem>
) : CassetteDataModel, Parcelable
