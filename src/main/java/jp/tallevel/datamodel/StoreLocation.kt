/*
 * Read-only fields a map needs for one store, including its coordinates and prefecture.
 */
package jp.tallevel.datamodel

/**
 * 地図に出す店舗の位置情報
 */
interface StoreLocation {
    val id: Long
    val storeCode: String
    val name: String
    val brands: List<Brand>
    val prefectureCode: Int
    val prefecture: String
    val city: String
    val address: String
    val lat: Double
    val lng: Double
}
