/*
 * Holds the result of posting a stamp as a list of cards. Each card pairs a stamp card with its
 * newly granted stamps, an optional store and its popup data. The whole tree can be decoded from
 * JSON by Moshi and passed between Android components as a Parcel. Writing and reading must follow
 * the same field order: each list is stored as its size followed by its elements, and the nullable
 * store is preceded by a 0/1 flag. Each nested type parcels itself and exposes a CREATOR, which
 * the parent's parcel constructor calls in turn.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * スタンプ実行（/stamp_cards/post）結果
 */
@JsonClass(generateAdapter = true)
data class StampCardPostResult(

    /**
     * スタンプをもらったカードデータ
     */
    @Json(name = "stamp_cards")
    val stampCards: List<Card>

) : DataModel, Parcelable {

    /**
     * Reads the count that writeToParcel wrote, then builds that many cards in order. For example,
     * a stored 2 makes two Card.CREATOR calls, and a wrong count would misalign every later read.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Card.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the parcel constructor knows how many cards to read. Each card
        // then writes its own fields inline, with no class name before it.
        parcel.writeInt(stampCards.size)
        for (card in stampCards) {
            card.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * スタンプをもらったカードデータ
     */
    @JsonClass(generateAdapter = true)
    data class Card(
        /**
         * スタンプカード
         */
        @Json(name = "stamp_card")
        val stampCard: StampCard,

        /**
         * 今回もらったスタンプデータ
         */
        @Json(name = "new_stamps")
        val newStamps: List<Stamp>,

        /**
         * スタンプカードを含むキャンペーンの店舗情報
         */
        val store: Store?,

        /**
         * スタンプカード獲得時と達成時に表示する画面用データ
         */
        val popups: List<StampCardPopup>

    ) : DataModel, Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them: the card, the stamp count
         * and stamps, the store flag and optional store, then the popup count and popups.
         */
        constructor(parcel: Parcel) : this(
            StampCard.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { Stamp.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else Store.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { StampCardPopup.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stampCard.writeToParcel(parcel, flags)
            parcel.writeInt(newStamps.size)
            for (stamp in newStamps) {
                stamp.writeToParcel(parcel, flags)
            }
            // A 0 marks a missing store and a 1 a present one, matching the check in the parcel
            // constructor. The store body follows only after a 1.
            if (store == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                store.writeToParcel(parcel, flags)
            }
            parcel.writeInt(popups.size)
            for (popup in popups) {
                popup.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents() = 0

        /**
         * スタンプカードを含むキャンペーンの店舗情報
         */
        @JsonClass(generateAdapter = true)
        data class Store(
            /**
             * 商業施設ID
             */
            val id: Long,

            /**
             * 商業施設名
             */
            val name: String

        ) : DataModel, Parcelable {

            /**
             * The name is read with a non-null assertion because writeToParcel writes the non-null
             * name property. A parcel holding null at this position would throw here.
             */
            constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                parcel.writeString(name)
            }

            override fun describeContents() = 0

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which is where Android's parcel
                 * reading looks for it.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<Store> {
                    override fun createFromParcel(parcel: Parcel) = Store(parcel)
                    override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel) = Card(parcel)
                override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampCardPostResult> {
            override fun createFromParcel(parcel: Parcel) = StampCardPostResult(parcel)
            override fun newArray(size: Int): Array<StampCardPostResult?> = arrayOfNulls(size)
        }
    }
}
