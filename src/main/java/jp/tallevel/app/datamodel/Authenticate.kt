/*
 * Holds a login or sign-up result: authorization, account, a new-user flag, app configurations,
 * optional SSO entries and an optional original response. Moshi parses it from JSON, with
 * snake_case keys mapped by @Json. For Parcel transport, writeToParcel and Creator use one manual
 * layout in which nullable fields are preceded by an int presence flag.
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
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Authenticate(
	val authorization: Authorization,
	val account: AuthAccount,
	@Json(name = "new_user")
	val newUser: Boolean,
	@Json(name = "app_configurations")
	val appConfigurations: AppConfigurations,
	val sso: List<Sso>?,
	@Json(name = "original_response")
	val originalResponse: OriginalResponse?
) : DataModel,
	Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		dest.writeParcelable(authorization, flags)
		dest.writeParcelable(account, flags)
		// The boolean is written as 1 or 0 and read back as true for any nonzero value.
		dest.writeInt(if (newUser) 1 else 0)
		dest.writeParcelable(appConfigurations, flags)
		// A null list writes a single 0. Two entries write 1, then 2, then each Sso inline through
		// its own writeToParcel, which is why the reader calls Sso.CREATOR directly.
		when (sso) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				dest.writeInt(sso.size)

				sso.forEach {
					it.writeToParcel(dest, flags)
				}
			}
		}

		when (originalResponse) {
			null -> dest.writeInt(0)
			else -> {
				dest.writeInt(1)
				// Written inline with no class name, so the reader must already know its type.
				originalResponse.writeToParcel(dest, flags)
			}
		}
	}

	class Creator : Parcelable.Creator<Authenticate> {
		/**
		 * Reads must follow the write order exactly, because one misplaced read shifts every later
		 * field.
		 */
		override fun createFromParcel(parcel: Parcel): Authenticate {
			val authorization =
				parcel.readParcelable<Authorization>(Authenticate::class.java.classLoader)!!
			val account = parcel.readParcelable<AuthAccount>(Authenticate::class.java.classLoader)!!
			val newUser = parcel.readInt() != 0
			val appConfigurations = parcel.readParcelable<AppConfigurations>(Authenticate::class.java.classLoader)!!
			val ssoOpt = parcel.readInt()
			val sso = when (ssoOpt) {
				0 -> null
				else -> {
					val size = parcel.readInt()
					(0 until size).map {
						Sso.CREATOR.createFromParcel(parcel)
					}
				}
			}
			val originalResponseOpt = parcel.readInt()
			// parcelableCreator from kotlinx.parcelize supplies OriginalResponse's creator for
			// this inline read.
			val originalResponse = when (originalResponseOpt) {
				0 -> null
				else -> parcelableCreator<OriginalResponse>().createFromParcel(parcel)
			}
			return Authenticate(authorization, account, newUser, appConfigurations, sso, originalResponse)
		}

		override fun newArray(size: Int) = arrayOfNulls<Authenticate?>(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Authenticate> = Creator()
	}
}
