/*
 * Ordered key and value pairs attached to a log, Parcelable through the parcelize plugin; a pair's
 * value may be null.
 */
package jp.co.brimetec.engagementanalytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * ログに付けるキーと値の組
 */
@Parcelize
data class CustomFields(val keyValues: List<KeyValue>) : Parcelable {
    @Parcelize
    data class KeyValue(val key: String, val value: String?) : Parcelable
}
