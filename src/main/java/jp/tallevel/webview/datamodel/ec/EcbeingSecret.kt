/*
 * Holds a required uuid with an optional access token and optional Sso expiry, and can be sent
 * through an Android Parcel or, through a generated Moshi adapter, JSON. writeToParcel writes
 * uuid, then token, then an int flag, then the Sso's own fields only when one is present. The
 * Creator must read these in exactly that order.
 */
package jp.tallevel.webview.datamodel.ec

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class EcbeingSecret(val uuid: String, val accessToken: String? = null, val sso: Sso? = null)
    : Parcelable,
    DataModel {

    @JsonClass(generateAdapter = true)
    data class Sso(val expire: Long) : DataModel, Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Sso parcels as a single long, which Sso.Creator reads straight back; the outer class
         * calls this only after writing its presence flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(this.expire)
        }

        class Creator : Parcelable.Creator<Sso> {
            override fun createFromParcel(source: Parcel): Sso = Sso(source.readLong())

            override fun newArray(size: Int): Array<Sso?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Sso> = Creator()
        }
    }

    /**
     * Returns a fresh copy where accessToken and sso fall back to their null defaults and only
     * uuid is kept.
     */
    fun resetData(): EcbeingSecret {
        return EcbeingSecret(uuid)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uuid)
        dest.writeString(this.accessToken)
        // A 0 or 1 flag goes before the nested Sso so the reader knows whether to read its long.
        if (sso == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sso.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<EcbeingSecret> {
        /**
         * The !! on uuid holds because writeToParcel always writes the non-null uuid first. The
         * third argument reads the flag and builds an Sso only when it is nonzero.
         */
        override fun createFromParcel(source: Parcel): EcbeingSecret = EcbeingSecret(
            source.readString()!!,
            source.readString(),
            if (source.readInt() == 0) null else Sso.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<EcbeingSecret?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcbeingSecret> = Creator()
    }
}
