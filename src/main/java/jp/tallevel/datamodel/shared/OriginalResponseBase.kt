/*
 * Models an optional customer record, made of a customer code and a token, that is read from JSON
 * through Moshi and passed between Android components as a Parcelable. Each class pairs
 * writeToParcel with a CREATOR that reads the same fields in the same order. A null customer is
 * sent as a 0 flag with no payload.
 */
package jp.tallevel.datamodel.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class OriginalResponseBase(
    val customer: Customer?,
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Customer(
        @Json(name = "customer_code") val customerCode: String,
        val token: String,
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The code is written before the token, the same order in which createFromParcel reads
         * them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(customerCode)
            dest.writeString(token)
        }

        companion object CREATOR : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                return Customer(
                    customerCode = parcel.readString()!!,
                    token = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (customer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customer.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OriginalResponseBase> {
        override fun createFromParcel(parcel: Parcel): OriginalResponseBase {
            // The presence flag is read first, and 0 gives a null customer without reading
            // anything more from the parcel.
            return OriginalResponseBase(
                customer = if (parcel.readInt() == 0) null else Customer.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<OriginalResponseBase?> {
            return arrayOfNulls(size)
        }
    }
}
