package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * Model class showing a layout made of groups
 * @property id The layout ID
 * @property name The layout name
 * @property groups List of groups shown in the layout
 * @property childrenLayoutGroup Child layout groups, read from "children"
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LayoutMap(
    val id: Long,
    val name: String,
    @Json(name = "groups") val groups: List<LayoutGroup>,
    @Json(name = "children") val childrenLayoutGroup: List<ChildrenLayoutGroup>
) : DataModel, Parcelable {

    /**
     * A child group holding its own layout groups
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ChildrenLayoutGroup(
        val id: Long,
        val name: String,
        val groups: List<LayoutGroup>
    ) : DataModel, Parcelable

    /**
     * Layout group information
     * @property id The layout ID
     * @property name The layout name
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LayoutGroup(
        val id: Long,
        val name: String
    ) : DataModel, Parcelable
}
