/*
 * Pairs a banner list with a news list, read by Moshi and parcelable for passing between Android
 * components.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NewsList(
        val banners: List<Banner>,
        val news: List<News>
): DataModel, Parcelable
