package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * Model class to represent the arrangement information of [CassetteGroup]
 * @property id Layout ID
 * @property name Layout name
 * @property groups The list of [CassetteGroup] belonging to this layout
 * @property _header Layout header information
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Layout(
    val id: Long,
    val name: String,
    val groups: List<CassetteGroup>,
    @Json(name = "header") val _header: CassetteData?
) : DataModel, Parcelable {
    /**
     * Resolves to the model held by the header data, or null when the JSON had no header or it was
     * null.
     */
    val header: CassetteDataModel?
        get() = _header?.model

    companion object {
        /**
         * Builds a placeholder layout with an empty name, one empty group and no header, so
         * callers always get at least one group.
         */
        fun createEmptyStatementLayout(layoutId: Long): Layout =
            Layout(layoutId, "", listOf(CassetteGroup.createEmptyGroup()), null)
    }
}
