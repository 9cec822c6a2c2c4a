/*
 * Serializes a LogItem into a JSON object string for the analytics payload and tells whether an
 * item is of the built-in type.
 */
package jp.co.brimetec.engagementanalytics

import jp.co.brimetec.engagementanalytics.model.CustomFields
import org.json.JSONObject

/**
 * Null properties are removed by filterValues, so absent fields are left out of the JSON rather
 * than written as null. Key order follows the hash map, not this listing.
 */
fun LogItem.toJsonString() = JSONObject(
    hashMapOf(
        "tenant" to tenant,
        "service" to service,
        "env" to env,
        "app_ver" to appVer,
        "os" to "android",
        "os_ver" to osVer,
        "sdk" to sdk,
        "model" to model,
        "user_id" to userId,
        "user_code" to userCode,
        "datetime" to datetime,
        "session" to session,
        "category" to category,
        "action" to action,
        "label" to label,
        "value" to value,
        "ext1" to ext1,
        "ext2" to ext2,
        "ext3" to ext3,
        "ext4" to ext4,
        "ext5" to ext5,
        "ext6" to ext6,
        "ext7" to ext7,
        "ext8" to ext8,
        "ext9" to ext9,
        "ext10" to ext10,
        "ext11" to ext11,
        "ext12" to ext12,
        "ext13" to ext13,
        "ext14" to ext14,
        "ext15" to ext15,
        "ext16" to ext16,
        "ext17" to ext17,
        "ext18" to ext18,
        "ext19" to ext19,
        "ext20" to ext20,
        "custom_fields" to customFields?.map {
            // Each custom field becomes a two-key object, so custom_fields serializes as an array
            // of key/value pairs.
            mapOf(
                "key" to it.key,
                "value" to it.value,
            )
        },
    ).filterValues { it != null },
).toString()

/**
 * True only for an exact match, so null or any other casing gives false.
 */
fun LogItem.isBuiltInType() = this.logType == "BuiltIn"
