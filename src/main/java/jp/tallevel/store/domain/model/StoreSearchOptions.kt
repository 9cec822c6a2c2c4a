/*
 * Parcelable pair of an optional prefecture and optional query text for store search.
 */
package jp.tallevel.store.domain.model

import android.os.Parcelable
import jp.tallevel.datamodel.PrefectureImpl
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreSearchOptions(
    val prefecture: PrefectureImpl?,
    val query: String?
) : Parcelable
