/*
 * Carries the stamp card screen response: an optional stamp card, plus a heading and a message
 * shown when there is no card data. Moshi decodes it from JSON, and it can travel in a Parcel. In
 * the Parcel, the card is preceded by a 0/1 presence flag and the two strings follow in
 * declaration order.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * スタンプカードサーバ画面表示用レスポンス
 */
@JsonClass(generateAdapter = true)
data class StampCardResponse(

    /**
     * 店舗ごとのカードデータ
     */
    @Json(name = "stamp_card")
    val stampCard: StampCard?,

    /**
     * 店舗ごとのカードデータが1つも無いときのヘッダーメッセージ
     */
    @Json(name = "blank_heading")
    val blankHeading: String,

    /**
     * 店舗ごとのカードデータが1つも無いときのメッセージ
     */
    @Json(name = "blank_message")
    val blankMessage: String

) : DataModel, Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them. The strings are asserted non-null
     * because only the non-null properties are ever written.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else StampCard.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag tells the constructor whether to read a StampCard. Writing a 1 without the card
        // body would shift both strings out of place.
        if (stampCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stampCard.writeToParcel(parcel, flags)
        }
        parcel.writeString(blankHeading)
        parcel.writeString(blankMessage)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampCardResponse> {
            override fun createFromParcel(parcel: Parcel) = StampCardResponse(parcel)
            override fun newArray(size: Int): Array<StampCardResponse?> = arrayOfNulls(size)
        }
    }
}
