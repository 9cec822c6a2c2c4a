/*
 * StampCard holds a stamp card decoded from JSON by Moshi-generated adapters, with keys taken from
 * the @Json names, and passed between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and createFromParcel reads them back in that same order, so the two
 * must always be changed together. Nested objects write and read themselves inline through their
 * own CREATOR and writeToParcel, so no class name is stored for them. Lists are written as a size
 * followed by their elements, and the optional DisplayStampedAt is preceded by a 0/1 flag.
 */
package jp.tallevel.datamodel.stampcard

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * With Moshi's generated adapter, a non-null property missing from the JSON makes decoding fail,
 * while the nullable ones (images, texts, displayStampedAt) may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class StampCard(
    val id: Long,
    @Json(name = "stamp_card_number")
    val stampCardNumber: Long,
    @Json(name = "background_image")
    val backgroundImage: Uri?,
    @Json(name = "background_color")
    val backgroundColor: String,
    @Json(name = "stamp_area_color")
    val stampAreaColor: String,
    @Json(name = "max_stamp_count")
    val maxStampCount: Int,
    @Json(name = "stamp_expired")
    val stampExpired: Boolean,
    @Json(name = "stamp_expired_text")
    val stampExpiredText: String?,
    @Json(name = "usable_end_text")
    val usableEndText: String?,
    @Json(name = "card_number_text")
    val cardNumberText: String?,
    @Json(name = "stamp_image")
    val stampImage: Uri,
    @Json(name = "stamp_limit_type")
    val stampLimitType: StampLimitType,
    @Json(name = "user_guide_text")
    val userGuideText: String,
    @Json(name = "intermediate_goals")
    val intermediateGoals: List<IntermediateGoal>,
    @Json(name = "goal_area_color")
    val goalAreaColor: String,
    @Json(name = "goal_area_image")
    val goalAreaImage: Uri?,
    @Json(name = "goal_count")
    val goalCount: Long,
    @Json(name = "stamps")
    val stamps: List<Stamp>,
    @Json(name = "display_stamped_at")
    val displayStampedAt: DisplayStampedAt?,
    @Json(name = "qr_reader")
    val qrReader: QrReader,
    @Json(name = "cancel_alert")
    val cancelAlert: StampCardAlertInfo
) : DataModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<StampCard> {

        /**
         * Reads each value in exactly the order writeToParcel wrote it; any shift makes every
         * later read land on the wrong bytes. Each !! throws if a required value comes back null.
         * For lists, List(n) reads the size first and then calls the creator n times in order. For
         * example, a size of 2 reads goal A and then goal B, and a size of 0 gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel): StampCard {
            return StampCard(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readParcelable(StampCard::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<Uri>(StampCard::class.java.classLoader)!!,
                StampLimitType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                List(parcel.readInt()) { IntermediateGoal.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readParcelable(StampCard::class.java.classLoader),
                parcel.readLong(),
                List(parcel.readInt()) { Stamp.CREATOR.createFromParcel(parcel) },
                // A presence flag precedes the optional value
                if (parcel.readInt() == 0) null else DisplayStampedAt.CREATOR.createFromParcel(parcel),
                QrReader.CREATOR.createFromParcel(parcel),
                StampCardAlertInfo.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<StampCard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(stampCardNumber)
        // writeParcelable also accepts null, and readParcelable then returns null, which is how
        // the optional image round-trips.
        dest.writeParcelable(backgroundImage, flags)
        dest.writeString(backgroundColor)
        dest.writeString(stampAreaColor)
        dest.writeInt(maxStampCount)
        // The boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (stampExpired) 1 else 0)
        dest.writeString(stampExpiredText)
        dest.writeString(usableEndText)
        dest.writeString(cardNumberText)
        // The reader applies !! here, so this image must never be written as null.
        dest.writeParcelable(stampImage, flags)
        // Written inline with no class name, so the reader must call StampLimitType.CREATOR
        // directly at the same position.
        stampLimitType.writeToParcel(dest, flags)
        dest.writeString(userGuideText)
        // The count goes before the elements because the reader needs it to know how many goals to
        // read.
        dest.writeInt(intermediateGoals.size)
        for (goal in intermediateGoals) {
            goal.writeToParcel(dest, flags)
        }
        dest.writeString(goalAreaColor)
        dest.writeParcelable(goalAreaImage, flags)
        dest.writeLong(goalCount)
        // Same count-then-elements layout as intermediateGoals; the reader relies on this.
        dest.writeInt(stamps.size)
        for (stamp in stamps) {
            stamp.writeToParcel(dest, flags)
        }
        // A null value writes only a single 0 and nothing else, so the reader stops after the
        // flag. A present value writes 1 and then its own fields.
        if (displayStampedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            displayStampedAt.writeToParcel(dest, flags)
        }
        // The QR settings come before the cancel alert, and the reader expects the same order.
        qrReader.writeToParcel(dest, flags)
        cancelAlert.writeToParcel(dest, flags)
    }

    /**
     * An intermediate goal placed on the card at offset, with its own area color and optional
     * image; it parcels as long, int, string, then an optional Uri.
     */
    @JsonClass(generateAdapter = true)
    data class IntermediateGoal(
        val id: Long,
        val offset: Int,
        @Json(name = "area_color")
        val areaColor: String,
        @Json(name = "area_image")
        val areaImage: Uri?
    ) : DataModel, Parcelable {
        companion object CREATOR : Parcelable.Creator<IntermediateGoal> {
            override fun createFromParcel(parcel: Parcel): IntermediateGoal {
                return IntermediateGoal(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable(IntermediateGoal::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<IntermediateGoal?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeInt(offset)
            dest.writeString(areaColor)
            dest.writeParcelable(areaImage, flags)
        }
    }

    /**
     * Has the same fields and parcel layout as StampCardAlertInfo: heading and close are required,
     * and message and action may be null, which writeString records and readString returns.
     */
    @JsonClass(generateAdapter = true)
    data class CancelAlert(
        val heading: String,
        val message: String?,
        val action: String?,
        val close: String
    ) : DataModel, Parcelable {
        companion object CREATOR : Parcelable.Creator<CancelAlert> {
            /**
             * The two !! reads require that heading and close were written non-null.
             */
            override fun createFromParcel(parcel: Parcel): CancelAlert {
                return CancelAlert(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CancelAlert?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(heading)
            dest.writeString(message)
            dest.writeString(action)
            dest.writeString(close)
        }
    }

    /**
     * Alert texts used for the card's cancel alert and for both QrReader alerts; the four strings
     * are always parcelled in declaration order.
     */
    @JsonClass(generateAdapter = true)
    data class StampCardAlertInfo(
        val heading: String,
        val message: String?,
        val action: String?,
        val close: String
    ) : DataModel, Parcelable {
        companion object CREATOR : Parcelable.Creator<StampCardAlertInfo> {
            override fun createFromParcel(parcel: Parcel): StampCardAlertInfo {
                return StampCardAlertInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StampCardAlertInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(heading)
            dest.writeString(message)
            dest.writeString(action)
            dest.writeString(close)
        }
    }

    /**
     * Holds only a color string, so its parcel form is one required string.
     */
    @JsonClass(generateAdapter = true)
    data class DisplayStampedAt(
        val color: String
    ) : DataModel, Parcelable {
        companion object CREATOR : Parcelable.Creator<DisplayStampedAt> {
            override fun createFromParcel(parcel: Parcel): DisplayStampedAt {
                return DisplayStampedAt(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DisplayStampedAt?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(color)
        }
    }

    /**
     * Settings for the QR reader: whether a GPS check applies, plus two alert texts.
     */
    @JsonClass(generateAdapter = true)
    data class QrReader(
        @Json(name = "gps_check")
        val gpsCheck: Boolean,
        @Json(name = "gps_alert")
        val gpsAlert: StampCardAlertInfo,
        @Json(name = "location_alert")
        val locationAlert: StampCardAlertInfo
    ) : DataModel, Parcelable {
        companion object CREATOR : Parcelable.Creator<QrReader> {
            override fun createFromParcel(parcel: Parcel): QrReader {
                // The two alerts share the same layout, so reading them in the wrong order would
                // not fail; it would just swap the alerts. gpsAlert must come first, as in
                // writeToParcel.
                return QrReader(
                    parcel.readInt() != 0,
                    StampCardAlertInfo.CREATOR.createFromParcel(parcel),
                    StampCardAlertInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<QrReader?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag is written before both alert blocks, matching the read order in
            // createFromParcel.
            dest.writeInt(if (gpsCheck) 1 else 0)
            gpsAlert.writeToParcel(dest, flags)
            locationAlert.writeToParcel(dest, flags)
        }
    }
}
