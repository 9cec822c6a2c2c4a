/*
 * Holds a barcode's code, image string and type as a Moshi-parsed, parcelable model; all three
 * fields are required.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.BarcodeType
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BarcodeData(
    val code: String,
    val image: String,
    val type: BarcodeType
): DataModel, Parcelable
