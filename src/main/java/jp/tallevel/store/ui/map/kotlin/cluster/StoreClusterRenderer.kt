package jp.tallevel.store.ui.map.kotlin.cluster

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Draws the store pins and clusters. Each pin carries the store name as its title and, when brand
 * icons are enabled, the brand thumbnail address as its snippet.
 */
class StoreClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<StoreClusterItem>,
    private val isEnableBrandIcon: Boolean
) : DefaultClusterRenderer<StoreClusterItem>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: StoreClusterItem, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        markerOptions.title(item.title)
        if (isEnableBrandIcon) item.thumbnailUri?.let { markerOptions.snippet(it.toString()) }
    }
}
