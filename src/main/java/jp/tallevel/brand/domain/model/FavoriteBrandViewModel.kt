/*
 * Pairs a brand with a mutable selection flag that starts from the brand's favorited value and can
 * be flipped in place.
 */
package jp.tallevel.brand.domain.model

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Brand
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteBrandViewModel(val favoriteBrand: Brand, var isSelected: Boolean): DataModel, Parcelable {

    /**
     * Changes this instance and returns the new value; isSelected is part of equals and hashCode,
     * so toggling changes both.
     */
    fun toggle(): Boolean {
        isSelected = !isSelected
        return isSelected
    }

    companion object {
        fun convert(brands: List<Brand>): List<FavoriteBrandViewModel> {
            return brands.map {
                FavoriteBrandViewModel(
                    favoriteBrand = it,
                    isSelected = it.favorited
                )
            }
        }
    }

}
