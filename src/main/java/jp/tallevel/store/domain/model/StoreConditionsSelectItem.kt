/*
 * Represents one row of a condition selection list, either a header or a selectable entry, told
 * apart by `displayType`. `selected` is the only mutable field.
 */
package jp.tallevel.store.domain.model

import android.net.Uri
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreConditionsSelectItem(
    val type: StoreConditionsType,
    val displayType: DisplayType,
    val id: Long,
    val name: String,
    val imageUrl: Uri?,
    val label: String?,
    var selected: Boolean
) : DataModel, Parcelable {

    /**
     * Flips the flag on this instance in place and returns the new value.
     */
    fun toggle(): Boolean {
        selected = !selected
        return selected
    }

    fun isLabel(): Boolean = displayType == DisplayType.LABEL

    fun isData(): Boolean = displayType == DisplayType.DATA

    enum class DisplayType {
        DATA,
        LABEL
    }
}
