package jp.tallevel.store.ui.map.kotlin.cluster

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import jp.tallevel.datamodel.StoreLocation

/**
 * One store pin on the map: its position, the store shown in the info overlay, and the brand
 * images (the first is the thumbnail used as the brand icon).
 */
class StoreClusterItem(
    lat: Double,
    lng: Double,
    val id: Long,
    private val name: String,
    val address: String,
    val images: List<Uri>,
    private val snippet: String?,
    val store: StoreLocation,
    val thumbnailUri: Uri?
) : ClusterItem {
    private val position = LatLng(lat, lng)

    override fun getPosition(): LatLng = position

    override fun getTitle(): String = name

    override fun getSnippet(): String? = snippet

    override fun getZIndex(): Float? = null
}
