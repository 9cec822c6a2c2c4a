/*
 * A Parcelable authorization result read from JSON, with a required status and a nullable code and
 * pin.
 */
package jp.tallevel.datamodel

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthAccount(
        val status: AccountStatus,
        val code: String?,
        val pin: String?) : Parcelable, DataModel
