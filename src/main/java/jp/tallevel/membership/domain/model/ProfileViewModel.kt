/*
 * Wraps a Profile for editing, copying its gender, birth date, nickname and prefecture into
 * mutable fields. toParameters turns the edited values into profile update parameters for the API.
 * The birth date is sent only if the profile had none to start with. Both classes are Parcelable
 * with hand-written write and read methods whose field order must match.
 */
package jp.tallevel.membership.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar
import java.util.Date

import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile

/**
 * Editable fields default to the profile's values. isBirthDateEditable is true only when the
 * profile has no birth date, so a stored date stays fixed.
 */
data class ProfileViewModel(
    val profile: Profile,
    val isFirst: Boolean,
    var gender: Gender = profile.gender,
    var birthDate: Date? = profile.birthDate,
    var nickname: String? = profile.nickname,
    val address: AddressViewModel = AddressViewModel(profile.address),
    val isBirthDateEditable: Boolean = profile.birthDate == null
) : Parcelable {

    /**
     * True when the chosen date can still be cleared: the profile had no date and the user has
     * picked one.
     */
    val isBirthDateCancellable: Boolean
        get() = isBirthDateEditable && birthDate != null

    fun toParameters(): ProfileApi.UpdateParameters {
        // Birth parts are sent only while editable and set; otherwise all three are null. Calendar
        // uses the default time zone and a zero-based MONTH, so 5 March 2000 gives year 2000,
        // month 2+1=3 and day 5.
        val (year, month, day) =
            if (isBirthDateEditable && birthDate != null) {
                val calendar =
                    Calendar.getInstance().apply { time = birthDate!! }
                Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
            } else {
                Triple(null, null, null)
            }

        return ProfileApi.UpdateParameters(
            gender = gender,
            birth_year = year,
            birth_month = month,
            birth_day = day,
            nickname = nickname,
            prefecture = address.prefecture
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly. Booleans are written
     * as 1/0, gender by enum name and the date as a Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        profile.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeString(gender.name)
        parcel.writeSerializable(birthDate)
        parcel.writeString(nickname)
        address.writeToParcel(parcel, flags)
        parcel.writeInt(if (isBirthDateEditable) 1 else 0)
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. isBirthDateEditable is restored as
     * written rather than recomputed from the profile, and a null gender name fails the !! check.
     */
    companion object CREATOR : Parcelable.Creator<ProfileViewModel> {
        override fun createFromParcel(parcel: Parcel): ProfileViewModel {
            return ProfileViewModel(
                profile = Profile.CREATOR.createFromParcel(parcel),
                isFirst = parcel.readInt() != 0,
                gender = Gender.valueOf(parcel.readString()!!),
                birthDate = parcel.readSerializable() as Date?,
                nickname = parcel.readString(),
                address = AddressViewModel.createFromParcel(parcel),
                isBirthDateEditable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProfileViewModel?> {
            return arrayOfNulls(size)
        }
    }

    data class AddressViewModel(
        val address: Profile.Address,
        var prefecture: Prefecture? = address.prefecture
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            address.writeToParcel(parcel, flags)
            // Prefecture may be null, so a 0/1 flag comes before its name, and the reader reads
            // the name only after a 1.
            prefecture.apply {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(this.name)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<AddressViewModel> {
            override fun createFromParcel(parcel: Parcel): AddressViewModel {
                return AddressViewModel(
                    address = Profile.Address.CREATOR.createFromParcel(parcel),
                    prefecture = if (parcel.readInt() == 0) null else Prefecture.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(parcelSize: Int): Array<AddressViewModel?> {
                return arrayOfNulls(parcelSize)
            }
        }
    }
}
