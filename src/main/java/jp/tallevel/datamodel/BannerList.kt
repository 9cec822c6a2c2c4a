/*
 * Wraps a list of banners as one parcelable data model.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerList(
    val banners: List<Banner>
): DataModel, Parcelable
