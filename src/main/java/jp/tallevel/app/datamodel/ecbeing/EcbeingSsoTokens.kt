/*
 * Pairs an optional OriginalResponse and an optional EcbeingResponse with a list of Sso entries.
 * JSON is parsed into it by EcbeingSsoTokensJsonAdapter, and it is passed between Android
 * components as a Parcel. The parcel layout is a presence flag plus OriginalResponse, then
 * EcbeingResponse through writeParcelable, then the Sso count and entries. Creator reads these
 * back in exactly that order, which differs from the SsoTokens layout.
 */
package jp.tallevel.app.datamodel.ecbeing

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.app.datamodel.Sso
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.ec.EcbeingResponse
import kotlinx.parcelize.parcelableCreator

/**
 * The default empty sso list applies when JSON has no "sso" key, because the adapter then builds
 * this class through its default-argument constructor.
 */
@JsonClass(generateAdapter = true)
data class EcbeingSsoTokens(
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    @Json(name = "ecbeing_response") val ecbeingResponse: EcbeingResponse?,
    val sso: List<Sso> = listOf(),
) : DataModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (originalResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalResponse.writeToParcel(dest, flags)
        }
        // writeParcelable handles null itself, so unlike originalResponse this field needs no
        // separate flag.
        dest.writeParcelable(ecbeingResponse, flags)
        dest.writeInt(sso.size);
        sso.forEach {
            it.writeToParcel(dest, flags)

        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<EcbeingSsoTokens> {
        override fun createFromParcel(parcel: Parcel): EcbeingSsoTokens {
            // The order must match writeToParcel: the flag and OriginalResponse first, then
            // EcbeingResponse, then the Sso count.
            val original_response: OriginalResponse? = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<OriginalResponse>().createFromParcel(parcel)
            }
            // This uses this class's class loader to resolve the EcbeingResponse class name
            // recorded by writeParcelable.
            val ecbeing_response :EcbeingResponse? = parcel.readParcelable(EcbeingSsoTokens::class.java.getClassLoader())
            // A zero count yields an empty list.
            val ssoSize = parcel.readInt()
            val sso = mutableListOf<Sso>()
            repeat(ssoSize) {
                sso.add(Sso.CREATOR.createFromParcel(parcel))
            }
            return EcbeingSsoTokens(original_response, ecbeing_response, sso)
        }

        override fun newArray(size: Int): Array<EcbeingSsoTokens?> = arrayOfNulls(size)
    }
}
