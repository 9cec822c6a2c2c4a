/*
 * Models one row of a store search-conditions summary: a header label, the text shown and which
 * condition it stands for. The two companion builders make such a row from a list of options by
 * joining the names of the selected ones. Rows are Parcelable as three strings in a fixed order.
 */
package jp.tallevel.store.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

data class StoreConditionsItem(val headerLabel: String, val name: String, val type: StoreConditionsType) : DataModel, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreConditionsItem> = Creator()

        /**
         * A null list, an empty list or one with nothing selected all yield the no-data string;
         * otherwise selected names are joined with comma and space, so A and C selected out of A,
         * B, C gives "A, C".
         */
        fun getSelectedStoreLabelItem(storeLabels: List<StoreConditionsSelectItem>?): StoreConditionsItem {
            val selectedStoreLabels = storeLabels?.filter { it.selected }

            val noData = ResourceUtils.getString(R.string.store_condition_no_data)

            val storeLabelListStr =
                if (selectedStoreLabels.isNullOrEmpty()) noData
                else selectedStoreLabels.joinToString(separator = ", ") { it.name }

            return StoreConditionsItem(ResourceUtils.getString(R.string.store_label_label), storeLabelListStr, StoreConditionsType.STORE_LABEL)
        }

        /**
         * Same rule as getSelectedStoreLabelItem, but with the brand header label and type BRAND.
         */
        fun getSelectedBrandItem(brands: List<StoreConditionsSelectItem>?): StoreConditionsItem {
            val selectedBrands = brands?.filter { it.selected }

            val noData = ResourceUtils.getString(R.string.store_condition_no_data)

            val brandListStr =
                if (selectedBrands.isNullOrEmpty()) noData
                else selectedBrands.joinToString(separator = ", ") { it.name }

            return StoreConditionsItem(ResourceUtils.getString(R.string.brand_name_label), brandListStr, StoreConditionsType.BRAND)
        }
    }

    class Creator : Parcelable.Creator<StoreConditionsItem> {

        /**
         * The type travels as its enum name, so a parcel holding a name no StoreConditionsType
         * constant has makes valueOf throw, and any null string fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = StoreConditionsItem(
            parcel.readString()!!, parcel.readString()!!, StoreConditionsType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<StoreConditionsItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerLabel)
        parcel.writeString(name)
        parcel.writeString(type.name)
    }

}
