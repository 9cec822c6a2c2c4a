/*
 * Wraps a store ID as a staff query that Moshi can serialize and Android can parcel.
 */
package jp.tallevel.staffstart.domain.model

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StaffStartStaffRelatedToStoreParam(
    val storeId: String
) : StaffStartStaffQueryInterface
