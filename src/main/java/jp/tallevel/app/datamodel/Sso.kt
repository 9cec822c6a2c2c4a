/*
 * Describes SSO data for one domain, parsed from JSON by Moshi and parcelled by hand. It holds
 * optional query parameters and headers as key/value lists, plus optional cookies. Callers convert
 * it to MGReSso through toMGReSso, which turns the lists into maps and fills absent parts with
 * empty collections.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

@JsonClass(generateAdapter = true)
data class Sso(
	val domain: String,
	@Json(name = "query_parameters") val queryParametersList: List<KeyValue>?,
	@Json(name = "headers") val headersList: List<KeyValue>?,
	@Json(name = "cookies") val cookiesList: List<MGReCookie>?
) : DataModel, Parcelable {

	/**
	 * Recomputed from the list on every access, and null when the list itself is null.
	 */
	val queryParameters: Map<String, String>? get() = listToMap(queryParametersList)
	val headers: Map<String, String>? get() = listToMap(headersList)

	/**
	 * associate keeps the last value for a repeated key, so [a=1, a=2] becomes {a=2}.
	 */
	private fun listToMap(list: List<KeyValue>?) = list?.associate { it.key to it.value }

	fun toMGReSso() = MGReSso(
		domain = domain,
		queryParameters = queryParameters ?: emptyMap(),
		headers = headers ?: emptyMap(),
		cookies = cookiesList ?: emptyList()
	)

	/**
	 * KeyValue is parcelled without a class header, so Sso writes it through writeToParcel
	 * directly and reads it through CREATOR rather than through writeParcelable.
	 */
	@JsonClass(generateAdapter = true)
	data class KeyValue(
		val key: String,
		val value: String
	) : DataModel, Parcelable {

		override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
			writeString(key)
			writeString(value)
		}

		override fun describeContents() = 0

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<KeyValue> {
				override fun newArray(size: Int) = arrayOfNulls<KeyValue?>(size)

				override fun createFromParcel(parcel: Parcel) = parcel.run {
					KeyValue(
						readString()!!,
						readString()!!
					)
				}
			}
		}
	}

	// Each list is written as a presence flag, then its size and items
	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeString(domain)

		// For example, two query parameters produce domain, then 1 and 2, then the key and value
		// strings of each item; a null headers list produces only 0.
		if (queryParametersList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(queryParametersList.size)
			queryParametersList.forEach { it.writeToParcel(dest, flags) }
		}

		if (headersList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(headersList.size)
			headersList.forEach { it.writeToParcel(dest, flags) }
		}

		if (cookiesList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(cookiesList.size)
			// Cookies, unlike KeyValue items, go through writeParcelable, which also writes the
			// class information that readParcelable needs when reading back.
			cookiesList.forEach { writeParcelable(it, flags) }
		}
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Sso> {
			override fun newArray(size: Int) = arrayOfNulls<Sso?>(size)

			// Kotlin evaluates the named arguments in source order, which matches the write order:
			// domain, then for each list a flag and, when the flag is not 0, a size followed by
			// that many items.
			override fun createFromParcel(parcel: Parcel) = parcel.run {
				Sso(
					domain = readString()!!,
					queryParametersList = if (readInt() == 0) null else List(readInt()) {
						KeyValue.CREATOR.createFromParcel(parcel)
					},
					headersList = if (readInt() == 0) null else List(readInt()) {
						KeyValue.CREATOR.createFromParcel(parcel)
					},
					cookiesList = if (readInt() == 0) null else List(readInt()) {
						readParcelable(Sso::class.java.classLoader)!!
					}
				)
			}
		}
	}
}
