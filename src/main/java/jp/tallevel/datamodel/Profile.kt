/*
 * Holds a user profile of gender, optional birth date, optional nickname and an address, decoded
 * from JSON by Moshi and parcelled. The address is written inline after the other fields rather
 * than as a separate parcelable entry. Inside it, the optional prefecture is stored as a 1 or 0
 * flag followed by the enum name only when present.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "gender")
    val gender: Gender,
    @Json(name = "birth_date")
    val birthDate: Date?,
    val nickname: String?,
    val address: Address,
) : DataModel, Parcelable {

    constructor(parcel: Parcel) : this(
        Gender.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        Address(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender.name)
        parcel.writeSerializable(birthDate)
        parcel.writeString(nickname)
        address.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Address(
        @Json(name = "prefecture_code")
        val prefecture: Prefecture?
    ) : DataModel, Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { Prefecture.valueOf(parcel.readString()!!) }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            prefecture?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: run { parcel.writeInt(0) }
        }

        companion object CREATOR : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }
}
