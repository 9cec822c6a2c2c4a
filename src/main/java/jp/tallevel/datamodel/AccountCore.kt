/*
 * Holds the members card, optional point data and authenticated account together, and can be sent
 * through a Parcel or serialised by Moshi.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class AccountCore(
    val membersCard: Account.MembersCard,
    val point: Account.Point?,
    val account: AuthAccount
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the card, then a 0 or 1 marker for point, then the point if present, then the
     * account; createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        membersCard.writeToParcel(dest, flags)
        if (point == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            point.writeToParcel(dest, flags)
        }
        account.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountCore> {
            // The arguments are evaluated in order, so the readInt between card and account
            // consumes the presence marker written by writeToParcel.
            override fun createFromParcel(source: Parcel) = AccountCore(
                Account.MembersCard.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Account.Point.CREATOR.createFromParcel(source),
                parcelableCreator<AuthAccount>().createFromParcel(source)
            )

            override fun newArray(size: Int): Array<AccountCore?> = arrayOfNulls(size)
        }
    }
}
