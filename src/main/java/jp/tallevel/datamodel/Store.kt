/*
 * Holds one store record that Moshi decodes from JSON through generated adapters, with snake_case
 * keys mapped by the Json annotations, and that Android can flatten into a Parcel. Each nested
 * type writes its own fields, and its own CREATOR reads them back. Store.writeToParcel and
 * Creator.createFromParcel must stay in lockstep. Lists go as a size int and then their elements,
 * nullable nested objects as a 0 or 1 marker and then the object, and nullable strings go straight
 * through writeString and readString. The companion exposes a Creator instance, because Android
 * looks up a static CREATOR field to rebuild the object.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Staff

/**
 * images is the only var property, so the list can be swapped after decoding. writeToParcel writes
 * whatever list is held at that moment.
 */
@JsonClass(generateAdapter = true)
data class Store(
    val id: Long,
    @Json(name = "store_code")
    val storeCode: String,
    val name: String,
    val brands: List<Brand>,
    @Json(name = "zip_code")
    val zipCode: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val labels: List<Item.Label>,
    val description: String?,
    val tel: String?,
    val fax: String?,
    @Json(name = "business_hours")
    val businessHours: String?,
    @Json(name = "regular_holiday")
    val regularHoliday: String?,
    val access: String?,
    val link: Link?,
    @Json(name = "free_text")
    val freeText: String?,
    val favorited: Boolean,
    val status: String,
    @Json(name = "status_text")
    val statusText: String,
    var images: List<Image>,
    val news: List<News>,
    @Json(name = "favorite_button")
    val favoriteButton: FavoriteButton?,
    @Json(name = "staff_start")
    val staffStart: StaffStart?
) : DataModel, Parcelable {

    /**
     * The parcel form is just the Uri. writeParcelable also records its class, which is why the
     * reader needs a class loader.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        val image: Uri
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(image, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel): Image {
                    // The !! turns a null read into a NullPointerException. That read cannot be
                    // null here, because image is non-null when it is written.
                    return Image(
                        parcel.readParcelable(Image::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Link(
        val label: String,
        val url: Uri
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        /**
         * The label goes before the url, and createFromParcel reads them in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            dest.writeParcelable(url, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
                override fun createFromParcel(parcel: Parcel): Link {
                    return Link(
                        parcel.readString()!!,
                        parcel.readParcelable(Link::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class FavoriteButton(
        @Json(name = "favorite_label")
        val favoriteLabel: String,
        @Json(name = "unfavorite_label")
        val unfavoriteLabel: String,
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        /**
         * Both fields are strings read by position. Swapping these two writes would not fail, but
         * it would silently swap the two labels on the reading side.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(favoriteLabel)
            dest.writeString(unfavoriteLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FavoriteButton> = object : Parcelable.Creator<FavoriteButton> {
                override fun createFromParcel(parcel: Parcel): FavoriteButton {
                    return FavoriteButton(
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<FavoriteButton?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class StaffStart(
        val staff: List<Staff>,
        val coordinates: List<Coordinates>,
        @Json(name = "request_parameter")
        val requestParameter: RequestParameter?,
    ) : DataModel, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size prefix tells createFromParcel how many records to read. For two staff
            // entries it writes 2 and then two Staff records back to back.
            dest.writeInt(staff.size)
            // Elements are written with their own writeToParcel and not with writeParcelable, so
            // no class name is stored. The reader must therefore call Staff.CREATOR directly.
            staff.forEach { it.writeToParcel(dest, flags) }

            dest.writeInt(coordinates.size)
            coordinates.forEach { it.writeToParcel(dest, flags) }

            // presence marker for the nullable value
            if (requestParameter == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                requestParameter.writeToParcel(dest, flags)
            }
        }

        /**
         * Two required strings, written and read in the same order: type, then storeId.
         */
        @JsonClass(generateAdapter = true)
        data class RequestParameter(
            val type: String,
            @Json(name = "store_id")
            val storeId: String,
        ): DataModel, Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(storeId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RequestParameter> = object : Parcelable.Creator<RequestParameter> {
                    override fun createFromParcel(parcel: Parcel): RequestParameter {
                        return RequestParameter(parcel.readString()!!, parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<RequestParameter?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * A companion object named CREATOR implements the creator itself, so Kotlin exposes it as
         * the static CREATOR field that Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<StaffStart> {
            override fun createFromParcel(parcel: Parcel): StaffStart {
                // Kotlin evaluates constructor arguments left to right. That order keeps these
                // reads matched to the write order: staff count and staff, coordinates count and
                // coordinates, then the marker. A count of 0 yields an empty list.
                return StaffStart(
                    (0 until parcel.readInt()).map { Staff.CREATOR.createFromParcel(parcel) },
                    (0 until parcel.readInt()).map { Coordinates.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else RequestParameter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<StaffStart?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The field order here is the wire format, and Creator.createFromParcel must repeat it
     * exactly. Adding or moving a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(storeCode)
        dest.writeString(name)

        // Brand records are written inline after their count, and the reader builds them with
        // Brand.CREATOR.
        dest.writeInt(brands.size)
        brands.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(zipCode)
        dest.writeString(address)
        dest.writeDouble(lat)
        dest.writeDouble(lng)

        dest.writeInt(labels.size)
        labels.forEach { it.writeToParcel(dest, flags) }

        // writeString accepts null and readString returns it. This is why the reader has no !! on
        // these six optional strings or on freeText.
        dest.writeString(description)
        dest.writeString(tel)
        dest.writeString(fax)
        dest.writeString(businessHours)
        dest.writeString(regularHoliday)
        dest.writeString(access)

        // presence markers precede each nullable value
        if (link == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            link.writeToParcel(dest, flags)
        }

        dest.writeString(freeText)
        // The Boolean travels as an int. The reader takes any nonzero value as true.
        dest.writeInt(if (favorited) 1 else 0)
        dest.writeString(status)
        dest.writeString(statusText)

        // Images are written inline without class names, so the reader must use Image.CREATOR in
        // exactly this position.
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(news.size)
        news.forEach { it.writeToParcel(dest, flags) }

        // A 0 means absent, and a 1 means a FavoriteButton follows. The reader checks this marker
        // before calling the nested creator.
        if (favoriteButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            favoriteButton.writeToParcel(dest, flags)
        }

        // This marker comes last. For a store with no link, a favorite button and no staffStart,
        // the stream has a 0 after access, a 1 and two label strings after the news list, and then
        // a final 0.
        if (staffStart == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            staffStart.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            // The arguments are read strictly in order. The first two readDouble calls fill lat
            // then lng, and every readInt before a list or a nullable object is the count or
            // marker that writeToParcel emitted at that spot.
            return Store(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                (0 until parcel.readInt()).map { Brand.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                (0 until parcel.readInt()).map { Item.Label.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                (0 until parcel.readInt()).map { Image.CREATOR.createFromParcel(parcel) },
                (0 until parcel.readInt()).map { News.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else FavoriteButton.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StaffStart.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * JvmField makes CREATOR a plain static field instead of a getter, which is the form the
     * Parcelable lookup expects. It holds a single shared Creator instance.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = Creator()
    }
}
