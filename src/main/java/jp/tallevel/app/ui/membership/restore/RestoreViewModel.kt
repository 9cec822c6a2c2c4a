/*
 * Holds the restore code and PIN the user enters, checks that both are filled, builds an error
 * message naming the empty fields, and turns them into the restore API request. It is parcelable,
 * so writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package jp.tallevel.app.ui.membership.restore

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.app.api.repository.RestoreApi
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

data class RestoreViewModel(
    var code: String,
    var pin: String
) : Parcelable {
    /**
     * Reads code, then pin, in the order writeToParcel writes them; a null string in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    val isValid: Boolean
        get() = code.isNotEmpty() && pin.isNotEmpty()

    fun getErrorMessage(): String? {
        if (isValid) return null

        // If only pin is empty, the result is the PIN label plus the not-entered suffix; if both
        // are empty, the two labels are joined with "と" before the suffix.
        return arrayListOf<String>().apply {
            if (code.isEmpty()) add(ResourceUtils.getString(R.string.restore_id))
            if (pin.isEmpty()) add(ResourceUtils.getString(R.string.restore_pin))
        }.joinToString("と") + ResourceUtils.getString(R.string.restore_recovery_nottext)
    }

    // 復旧API用リクエスト
    fun toParameters(): RestoreApi.RestoreParameters {
        return RestoreApi.RestoreParameters(
            code = code,
            pin = pin
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(pin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreViewModel> {
        override fun createFromParcel(parcel: Parcel): RestoreViewModel {
            return RestoreViewModel(parcel)
        }

        override fun newArray(size: Int): Array<RestoreViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
