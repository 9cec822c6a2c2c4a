/*
 * Holds authorization, account and app configurations, parsed from JSON by a Moshi-generated
 * adapter that maps app_configurations to appConfigurations. It can also be passed through an
 * Android Parcel as three nested parcelables.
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
data class Attach(
	val authorization: Authorization,
	val account: AuthAccount,
	@Json(name = "app_configurations")
	val appConfigurations: AppConfigurations
) : DataModel,
	Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		// The write order authorization, account, appConfigurations must match the order Creator
		// reads them in.
		dest.writeParcelable(authorization, flags)
		dest.writeParcelable(account, flags)
		dest.writeParcelable(appConfigurations, flags)
	}

	class Creator : Parcelable.Creator<Attach> {
		/**
		 * Each read uses !!, so a null slot in the parcel throws NullPointerException.
		 */
		override fun createFromParcel(parcel: Parcel) =
			Attach(
				parcel.readParcelable<Authorization>(Attach::class.java.classLoader)!!,
				parcel.readParcelable<AuthAccount>(Attach::class.java.classLoader)!!,
				parcel.readParcelable<AppConfigurations>(Attach::class.java.classLoader)!!
			)

		/**
		 * Array slots start null and are filled by the Parcel framework.
		 */
		override fun newArray(size: Int) = arrayOfNulls<Attach?>(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Attach> = Creator()
	}
}
