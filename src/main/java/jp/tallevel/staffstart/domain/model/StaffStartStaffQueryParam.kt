package jp.tallevel.staffstart.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import kotlinx.parcelize.Parcelize

/**
 * キャスト検索 query maker
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class StaffStartStaffQueryParam(
    val type: String? = null,
    val sortType: StaffSearchParam.SortType? = null,
    val brands: List<StaffSearchParam.Brands.BrandItem>? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val genderType: List<StaffSearchParam.Gender.GenderItem>? = null,

    val isOneshot: Boolean? = false,
) : StaffStartStaffQueryInterface, Parcelable
