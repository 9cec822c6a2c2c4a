/*
 * Holds an external content entry that is read from JSON and passed around as a Parcelable, and it
 * resolves its raw type string to an ExternalContentType.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExternalContent(
        val id: String,
        val type: String,
        val name: String?,
        val icon: Uri?
) : DataModel, Parcelable {

    // Matches the raw type against each enum entry's @Json name, falling back to the entry name
    val externalContentType: ExternalContentType get() {
        ExternalContentType.values().forEach { type ->
            val field = ExternalContentType::class.java.getField(type.name)
            val annotation = field.getAnnotation(Json::class.java)

            val jsonType = annotation?.name ?: type.name

            if (this.type == jsonType) {
                return type
            }
        }
        // Any non-match, including a difference only in letter case, yields UNKNOWN.
        return ExternalContentType.UNKNOWN
    }
}
