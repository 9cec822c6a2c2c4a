/*
 * Holds a staff record that Moshi-generated adapters decode from JSON, with snake_case keys mapped
 * through @Json, and lets it travel through Android Parcels along with its nested store, SNS links
 * and favorite-button labels. The outer writeToParcel writes fields in a fixed order, and the
 * Parcel constructor must read them in exactly that order. Each nullable nested object or boxed
 * number is preceded by an int flag: 0 means null and 1 means present. Nested objects are written
 * inline through their own writeToParcel and read back through their Parcel constructors, not
 * through their Creators.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StaffFull(
    val id: Long,
    val image: Uri?,
    @Json(name = "label_name") val labelName: String?,
    val name: String,
    val store: Store?,
    @Json(name = "favorite_count") val favoriteCount: Int?,
    val favorited: Boolean?,
    val profile: String?,
    @Json(name = "user_attributes") val userAttributes: String?,
    @Json(name = "personal_info") val personalInfo: String?,
    val sns: List<Sns>,
    @Json(name = "favorite_button") val favoriteButton: FavoriteButton?
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    data class Store(
        val id: Long,
        val name: String
    ) : DataModel, Parcelable {

        /**
         * Reads fields in writeToParcel's order. If the name was written as null, the !! throws a
         * NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                return Store(parcel)
            }

            override fun newArray(size: Int): Array<Store?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Sns(
        @Json(name = "icon_image_url") val iconImageUrl: Uri,
        val url: Uri
    ) : DataModel, Parcelable {

        /**
         * Both Uris are read with this class's loader, in the same order writeToParcel wrote them.
         * A null read throws at the !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Sns::class.java.classLoader)!!,
            parcel.readParcelable(Sns::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(iconImageUrl, flags)
            parcel.writeParcelable(url, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Sns> {
            override fun createFromParcel(parcel: Parcel): Sns {
                return Sns(parcel)
            }

            override fun newArray(size: Int): Array<Sns?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FavoriteButton(
        @Json(name = "favorite_label") val favoriteLabel: String,
        @Json(name = "unfavorite_label") val unfavoriteLabel: String
    ) : DataModel, Parcelable {

        /**
         * Reads favoriteLabel and then unfavoriteLabel, matching writeToParcel. Both labels must
         * be non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(favoriteLabel)
            parcel.writeString(unfavoriteLabel)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FavoriteButton> {
            override fun createFromParcel(parcel: Parcel): FavoriteButton {
                return FavoriteButton(parcel)
            }

            override fun newArray(size: Int): Array<FavoriteButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Removes one trailing slash only. For example, "a/b/" gives "a/b" and "a//" gives "a/". A
     * null userAttributes gives an empty string.
     */
    val staffProfileText
        get() = userAttributes?.removeSuffix("/") ?: ""

    /**
     * Mirrors writeToParcel step by step. image and the plain strings may come back null.
     * favorited reads a flag and then an int, so the pair 1,1 gives true, 1,0 gives false, and a
     * lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable(StaffFull::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else Store(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<Sns>().apply {
            // The count is the prefix written by writeToParcel, and each Sns that follows is read
            // inline.
            val size = parcel.readInt()
            repeat(size) {
                add(Sns(parcel))
            }
        },
        parcel.readInt().let { if (it == 0) null else FavoriteButton(parcel) }
    )

    /**
     * The order of the writes below is the wire format. Adding, removing or reordering a field
     * requires the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(image, flags)
        parcel.writeString(labelName)
        parcel.writeString(name)
        if (store == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Store is written inline with no class name, so the reader has to call Store(parcel)
            // directly. Reading it with readParcelable would misparse the stream.
            store.writeToParcel(parcel, flags)
        }
        if (favoriteCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteCount)
        }
        if (favorited == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as 1 or 0 after its presence flag.
            parcel.writeInt(if (favorited) 1 else 0)
        }
        parcel.writeString(profile)
        parcel.writeString(userAttributes)
        parcel.writeString(personalInfo)
        // An empty list writes only the count 0, and no Sns entries follow.
        parcel.writeInt(sns.size)
        sns.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (favoriteButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            favoriteButton.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework uses this Creator to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<StaffFull> {
        override fun createFromParcel(parcel: Parcel): StaffFull {
            return StaffFull(parcel)
        }

        override fun newArray(size: Int): Array<StaffFull?> {
            return arrayOfNulls(size)
        }
    }
}
