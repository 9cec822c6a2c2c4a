/*
 * Holds one store location as an immutable value that Android can parcel and Moshi can read or
 * write as JSON, with snake_case keys mapped to camelCase properties.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * Every property except distance must be present and non-null in JSON; distance may be null or
 * missing.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class StoreLocationWithOptionalDistance(
    override val id: Long,
    @Json(name = "store_code") override val storeCode: String,
    override val name: String,
    override val brands: List<Brand>,
    @Json(name = "prefecture_code") override val prefectureCode: Int,
    override val prefecture: String,
    override val city: String,
    override val address: String,
    override val lat: Double,
    override val lng: Double,
    val distance: Int?
) : StoreLocation, DataModel, Parcelable
