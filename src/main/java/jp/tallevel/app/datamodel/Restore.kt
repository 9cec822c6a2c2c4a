/*
 * Bundles an authorization, an account and app configurations, parsed from JSON by a
 * Moshi-generated adapter that maps appConfigurations to the app_configurations key, and carried
 * between Android components by hand-written Parcelable code.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization

@JsonClass(generateAdapter = true)
data class Restore(
	val authorization: Authorization,
	val account: AuthAccount,
	@Json(name = "app_configurations") val appConfigurations: AppConfigurations,
) : DataModel, Parcelable {

	/**
	 * Fields are written as nested parcelables in a fixed order that createFromParcel must read
	 * back in the same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeParcelable(authorization, flags)
		writeParcelable(account, flags)
		writeParcelable(appConfigurations, flags)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Restore> {
			override fun newArray(size: Int) = arrayOfNulls<Restore?>(size)

			override fun createFromParcel(parcel: Parcel) = parcel.run {
				// Each read uses this class's loader to resolve the nested class, and the !!
				// throws a NullPointerException if a null was read in that slot.
				Restore(
					authorization = readParcelable(Restore::class.java.classLoader)!!,
					account = readParcelable(Restore::class.java.classLoader)!!,
					appConfigurations = readParcelable(Restore::class.java.classLoader)!!,
				)
			}
		}
	}
}
