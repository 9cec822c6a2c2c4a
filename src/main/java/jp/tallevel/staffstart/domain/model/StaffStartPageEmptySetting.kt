/*
 * Nullable heading, message and button text for an empty page, parsed from JSON and parcelable.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffStartPageEmptySetting(
    val heading: String?,
    val message: String?,
    val buttonMessage: String?,
) : DataModel, Parcelable
