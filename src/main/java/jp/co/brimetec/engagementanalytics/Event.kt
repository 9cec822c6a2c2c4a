/*
 * Holds one event to send; its value is fixed at construction from the first non-null of value, id
 * and labelDetail, so value null with id "42" stores "42".
 */
package jp.co.brimetec.engagementanalytics

import jp.co.brimetec.engagementanalytics.model.CustomFields

/**
 * 送信するイベント
 *
 * @param value イベントに付ける値。無ければ [id]、それも無ければ [labelDetail]
 */
class Event(
    val category: String,
    val action: String,
    val label: String? = null,
    value: String? = null,
    val customFields: CustomFields? = null,
    id: String? = null,
    labelDetail: String? = null,
) {
    val value: String? = value ?: id ?: labelDetail
}
