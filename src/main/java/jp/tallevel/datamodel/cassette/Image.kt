/*
 * Pairs an image Uri with its width and height as a parcelable value read from JSON; Image also
 * serves as a cassette section label.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Image(
        val url: Uri,
        val size: Size
) : DataModel, Parcelable, CassetteSectionLabel {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Size(
            val width: Int,
            val height: Int
    ) : DataModel, Parcelable
}
