/*
 * Holds one store's location fields as a parcelable value, so store lists can travel through
 * intents and fragment arguments. newInstance copies every StoreLocation property one by one into
 * this data class, which gives value equality on all ten fields. @Parcelize generates the
 * parceling code from the constructor properties, so every property type, including the Brand
 * list, must be one it can write.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.StoreLocation
import kotlinx.parcelize.Parcelize

/**
 * 店舗情報
 */
@Parcelize
data class StoreListItem(override val id: Long,
                         override val storeCode: String,
                         override val name: String,
                         override val brands: List<Brand>,
                         override val prefectureCode: Int,
                         override val prefecture: String,
                         override val city: String,
                         override val address: String,
                         override val lat: Double,
                         override val lng: Double,
                         ) : StoreLocation, DataModel, Parcelable {
    companion object {
        /**
         * インスタンスを生成する
         */
        fun newInstance(storeLocation: StoreLocation): StoreListItem
                = StoreListItem(storeLocation.id,
                                storeLocation.storeCode,
                                storeLocation.name,
                                storeLocation.brands,
                                storeLocation.prefectureCode,
                                storeLocation.prefecture,
                                storeLocation.city,
                                storeLocation.address,
                                storeLocation.lat,
                                storeLocation.lng)
    }
}
