/*
 * Store-scoped coordinates query holding only a store id, JSON-adaptable and parcelable.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StaffStartCoordinatesRelatedToStoreParam(val storeId: String) : StaffStartCoordinatesQueryInterface
