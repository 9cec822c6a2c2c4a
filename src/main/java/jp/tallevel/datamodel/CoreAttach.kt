/*
 * Models a response that may carry an attached user and parcels it with one int presence flag.
 * When the user is present, the flag is followed by the user's authorization, account and app
 * configurations in that order. The nested AttachedUser writes its three parts back to back with
 * no flags, and its creator rebuilds them in the same sequence.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CoreAttach(
    @Json(name = "attached_user")
    val attachedUser: AttachedUser?
) : DataModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A missing attached_user key leaves this null, and then only the 0 flag is written.
        if (attachedUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attachedUser.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreAttach> {
        override fun createFromParcel(parcel: Parcel): CoreAttach {
            // Any non-zero flag counts as present, and the parcel must then continue with
            // AttachedUser data.
            return CoreAttach(
                if (parcel.readInt() == 0) null else AttachedUser.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CoreAttach?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class AttachedUser(
        val authorization: Authorization,
        val account: AuthAccount,
        @Json(name = "app_configurations")
        val appConfigurations: AppConfigurations
    ) : DataModel, Parcelable {

        /**
         * All three parts are non-null, so no flags are written, and each reader must consume
         * exactly what its writer produced.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            authorization.writeToParcel(parcel, flags)
            account.writeToParcel(parcel, flags)
            appConfigurations.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AttachedUser> {
            override fun createFromParcel(parcel: Parcel): AttachedUser {
                // Arguments evaluate left to right, which matches the write order: authorization,
                // then account, then app configurations.
                return AttachedUser(
                    parcelableCreator<Authorization>().createFromParcel(parcel),
                    parcelableCreator<AuthAccount>().createFromParcel(parcel),
                    parcelableCreator<AppConfigurations>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AttachedUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
