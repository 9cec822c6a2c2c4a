/*
 * Models a stamp-card popup that Moshi builds from JSON through a generated adapter and that is
 * passed between Android components as a Parcelable. The top-level class and each nested type
 * write their fields in a fixed order, and each CREATOR reads them back in exactly that order,
 * delegating to the nested types' own writeToParcel and CREATOR. Every nullable nested value is
 * preceded by an int flag, 0 for null and 1 otherwise. The transient insight and store fields are
 * skipped by Moshi, filled in afterwards through setInsight and setStore, and still carried
 * through the parcel.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * Moshi requires transient constructor properties to have default values, so insight and store
 * default to null and are never read from JSON.
 */
@JsonClass(generateAdapter = true)
data class StampCardPopup(
    val title: String?,
    val description: String,
    val image: Uri?,
    val type: Type,
    @Json(name = "incentive_type") val incentiveType: IncentiveType,
    @Json(name = "intermediate_goal") val intermediateGoal: IntermediateGoal?,
    @Json(name = "link_button") val linkButton: LinkButton?,
    @Json(name = "store_favorite_button") val storeFavoriteButton: StoreFavoriteButton?,
    @field:Transient var insight: StampCardPopup.Insight? = null,
    @field:Transient var store: StampCardPostResult.Card.Store? = null
) : DataModel, Parcelable {
    /**
     * Parcels as its constant name, so renaming a constant changes what older parcels decode to.
     */
    enum class Type : DataModel, Parcelable {
        @Json(name = "stamp_granted") STAMP_GRANTED,
        @Json(name = "intermediate_goal_achieved") INTERMEDIATE_GOAL_ACHIEVED,
        @Json(name = "stamp_completed") STAMP_COMPLETED,
        @Json(name = "alert") ALERT,
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            /**
             * valueOf throws IllegalArgumentException for a name matching no constant, and the
             * non-null assertion throws if a null string was read.
             */
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Type>(size)
        }
    }

    /**
     * Parcels by constant name like Type, so the same renaming rule applies.
     */
    enum class IncentiveType : DataModel, Parcelable {
        @Json(name = "none") NONE,
        @Json(name = "coupon") COUPON,
        @Json(name = "other") OTHER,
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<IncentiveType> {
            override fun createFromParcel(source: Parcel) = IncentiveType.valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<IncentiveType>(size)
        }
    }

    /**
     * Pairs a stamp card with an optional store; getStoreId returns null when the store or its id
     * is null, otherwise the id as a string.
     */
    data class Insight(val stampCard: StampCard, val store: StampCardPostResult.Card.Store?) : DataModel, Parcelable {
        fun getStampCardId() = stampCard.id.toString()
        fun getStoreId() = store?.id?.toString()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The stamp card is written with no null flag because it is non-null, and the CREATOR
            // reads it first without checking a flag.
            stampCard.writeToParcel(dest, flags)

            // The 0/1 flag tells createFromParcel whether a Store body follows.
            if (store == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                store.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Insight> {
            override fun createFromParcel(source: Parcel) =
                Insight(StampCard.CREATOR.createFromParcel(source), when (source.readInt()) {
                    0 -> null
                    else -> StampCardPostResult.Card.Store.CREATOR.createFromParcel(source)
                })

            override fun newArray(size: Int) = arrayOfNulls<Insight>(size)
        }
    }

    /**
     * Written as a long then an int, and read back in that same order.
     */
    data class IntermediateGoal(val id: Long, val number: Int) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeInt(number)
        }

        companion object CREATOR : Parcelable.Creator<IntermediateGoal> {
            override fun createFromParcel(source: Parcel) = IntermediateGoal(source.readLong(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<IntermediateGoal>(size)
        }
    }

    data class LinkButton(
        @Json(name = "view_type") val viewType: ViewType,
        val url: Uri,
        val text: String
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            viewType.writeToParcel(dest, flags)
            // writeParcelable records the Uri's class before its data, so readParcelable needs a
            // class loader to rebuild it.
            dest.writeParcelable(url, flags)
            dest.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<LinkButton> {
            /**
             * The non-null assertions hold because url and text are non-null when written.
             */
            override fun createFromParcel(source: Parcel) =
                LinkButton(ViewType.CREATOR.createFromParcel(source), source.readParcelable<Uri>(LinkButton::class.java.classLoader)!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LinkButton>(size)

        }
    }

    data class StoreFavoriteButton(
        val favorited: Boolean,
        @Json(name = "favorite_label") val favoriteLabel: String,
        @Json(name = "unfavorite_label") val unFavoriteLabel: String
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
            dest.writeInt(if (favorited) 1 else 0)
            dest.writeString(favoriteLabel)
            dest.writeString(unFavoriteLabel)
        }

        companion object CREATOR : Parcelable.Creator<StoreFavoriteButton> {
            override fun createFromParcel(source: Parcel) =
                StoreFavoriteButton(source.readInt() != 0, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StoreFavoriteButton>(size)
        }
    }

    /**
     * The link button's view type; it parcels by constant name with valueOf on read, like the
     * other enums.
     */
    enum class ViewType : DataModel, Parcelable {
        @Json(name = "webview") WEBVIEW,
        @Json(name = "url_scheme") URL_SCHEME,
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ViewType> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ViewType>(size)
        }
    }

    /**
     * Builds a new Insight from the card's stampCard and store and returns this for chaining;
     * since insight is a constructor property, setting it changes equals and hashCode.
     */
    fun setInsight(card: StampCardPostResult.Card): StampCardPopup {
        insight = Insight(card.stampCard, card.store)
        return this
    }

    /**
     * Accepts null, which clears any store set earlier.
     */
    fun setStore(store: StampCardPostResult.Card.Store?): StampCardPopup {
        this.store = store
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must stay identical to the read order in CREATOR: title, description, image,
     * type, incentiveType, then five flagged optionals.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // A null image is written as a null parcelable, and readParcelable returns null for it.
        dest.writeParcelable(image, flags)
        type.writeToParcel(dest, flags)
        incentiveType.writeToParcel(dest, flags)

        // Each optional uses a flag followed by its body only when present, so reads stay aligned
        // after a null.
        if (intermediateGoal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            intermediateGoal.writeToParcel(dest, flags)
        }

        if (linkButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            linkButton.writeToParcel(dest, flags)
        }

        if (storeFavoriteButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            storeFavoriteButton.writeToParcel(dest, flags)
        }

        if (insight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The safe call is needed because Kotlin cannot smart-cast a mutable var property
            // after the null check.
            insight?.writeToParcel(dest, flags)
        }

        if (store == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            store?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StampCardPopup> {
        /**
         * Mirrors writeToParcel field by field. For example, a popup with only linkButton set
         * after incentiveType reads flags 0, 1, 0, 0, 0, with the LinkButton body right after the
         * second flag.
         */
        override fun createFromParcel(source: Parcel) =
            StampCardPopup(
                title = source.readString(),
                description = source.readString()!!,
                image = source.readParcelable(StampCardPopup::class.java.classLoader),
                type = Type.CREATOR.createFromParcel(source),
                incentiveType = IncentiveType.CREATOR.createFromParcel(source),
                intermediateGoal = when (source.readInt()) {
                    0 -> null
                    else -> IntermediateGoal.CREATOR.createFromParcel(source)
                },
                linkButton = when (source.readInt()) {
                    0 -> null
                    else -> LinkButton.CREATOR.createFromParcel(source)
                },
                storeFavoriteButton = when (source.readInt()) {
                    0 -> null
                    else -> StoreFavoriteButton.CREATOR.createFromParcel(source)
                },
                insight = when (source.readInt()) {
                    0 -> null
                    else -> Insight.CREATOR.createFromParcel(source)
                },
                store = when (source.readInt()) {
                    0 -> null
                    else -> StampCardPostResult.Card.Store.CREATOR.createFromParcel(source)
                }
            )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<StampCardPopup>(size)
    }
}
