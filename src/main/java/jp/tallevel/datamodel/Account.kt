/*
 * Models the account payload that Moshi decodes from JSON: a members card, optional point details,
 * the account itself, a raw original response and an optional registration status. Each nested
 * class implements Parcelable by hand. It writes its fields in a fixed order, and its CREATOR
 * reads them back in that same order. Nested objects write themselves inline into the parent's
 * parcel, and nullable ones are preceded by an int flag, so parent and child layouts form one
 * continuous stream. toParcel narrows the JSON model to a smaller form that leaves out the raw and
 * registration responses.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.membership.domain.model.LayoutType
import jp.tallevel.membership.domain.model.MembershipTextColorType

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "members_card") val membersCard: MembersCard,
    val point: Point?,
    val account: AuthAccount,
    @Json(name = "original_response") val originalResponse: Any?,
    @Json(name = "cpfs_response") val cpFsResponse : CpFsResponse?
) : DataModel {

    /**
     * Only the card, point and account are carried over, so code that needs originalResponse or
     * cpFsResponse must keep this Account rather than the AccountCore.
     */
    fun toParcel(): AccountCore {
        return AccountCore(membersCard, point, account)
    }

    /**
     * Parcel layout is the layoutType name, nameLabel and idLabel, then Member's fields and Rank's
     * fields written straight into the same parcel with no marker between them.
     */
    @JsonClass(generateAdapter = true)
    data class MembersCard(
        @Json(name = "layout_type") val layoutType: LayoutType,
        @Json(name = "name_label") val nameLabel: String,
        @Json(name = "id_label") val idLabel: String,
        val member: Member,
        val rank: Rank
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class Member(
            val name: String?,
            val code: String,
            @Json(name = "barcode_image") val barcodeImage: Uri
        ) : DataModel, Parcelable {
            /**
             * 0 declares that the parcel holds no file descriptors; every describeContents here
             * returns the same.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order is name, code, barcodeImage and must match createFromParcel. name may be null
             * because writeString accepts null and readString returns it.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(code)
                // writeParcelable stores the Uri's class name before its data, which is why the
                // reader must supply a class loader to rebuild it.
                dest.writeParcelable(barcodeImage, flags)
            }

            override fun toString(): String {
                return "Member(name=$name, code=$code, barcodeImage=$barcodeImage)"
            }

            /**
             * Naming the companion CREATOR gives the class the static CREATOR field that Android
             * looks up to unparcel it.
             */
            companion object CREATOR : Parcelable.Creator<Member> {
                override fun createFromParcel(parcel: Parcel): Member {
                    // code and barcodeImage are non-null, so the !! throws NullPointerException if
                    // the parcel holds null at those positions, for instance after the write order
                    // changes.
                    return Member(
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readParcelable<Uri>(Member::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Member?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JsonClass(generateAdapter = true)
        data class Rank(
            val code: String,
            val name: String?,
            @Json(name = "card_image") val cardImage: Uri,
            @Json(name = "text_color_type") val textColorType: MembershipTextColorType
        ) : DataModel, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order is code, name, cardImage, textColorType, and the enum is stored by its
             * constant name rather than its ordinal.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
                dest.writeString(name)
                dest.writeParcelable(cardImage, flags)
                dest.writeString(textColorType.name)
            }

            override fun toString(): String {
                return "Rank(code=$code, name=${name}, cardImage=$cardImage, textColorType=$textColorType)"
            }

            companion object CREATOR : Parcelable.Creator<Rank> {
                override fun createFromParcel(parcel: Parcel): Rank {
                    // valueOf throws IllegalArgumentException when the stored name matches no
                    // MembershipTextColorType constant, so renaming a constant breaks reading any
                    // parcel written under the old name.
                    return Rank(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable<Uri>(Rank::class.java.classLoader)!!,
                        MembershipTextColorType.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<Rank?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Member and Rank go inline through their own writeToParcel rather than writeParcelable.
         * No class name is stored, so createFromParcel must call their CREATORs in exactly this
         * order: Member first, then Rank.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(layoutType.name)
            dest.writeString(nameLabel)
            dest.writeString(idLabel)
            member.writeToParcel(dest, flags)
            rank.writeToParcel(dest, flags)
        }

        override fun toString(): String {
            return "MembersCard(layoutType=$layoutType, nameLabel=$nameLabel, idLabel=$idLabel, member=$member, rank=$rank)"
        }

        companion object CREATOR : Parcelable.Creator<MembersCard> {
            override fun createFromParcel(parcel: Parcel): MembersCard {
                // Reads the three strings, then hands the same parcel to Member and then Rank,
                // each consuming exactly the fields it wrote; any other order would misalign every
                // later field.
                return MembersCard(
                    LayoutType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Member.CREATOR.createFromParcel(parcel),
                    Rank.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MembersCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every field is optional. The three nested objects therefore need presence flags in the
     * parcel, while the three messages rely on writeString's null support.
     */
    @JsonClass(generateAdapter = true)
    data class Point(
        val balance: Balance?,
        val gauge: Gauge?,
        @Json(name = "expiration_message") val expirationMessage: String?,
        @Json(name = "next_rank_message") val nextRankMessage: String?,
        @Json(name = "extra_message") val extraMessage: String?,
        val history: History?
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        data class Balance(val amount: Int, val unit: String) : DataModel, Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(amount)
                dest.writeString(unit)
            }

            override fun toString(): String {
                return "Balance(amount=$amount, unit=$unit)"
            }

            companion object CREATOR : Parcelable.Creator<Balance> {
                override fun createFromParcel(parcel: Parcel): Balance {
                    return Balance(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Balance?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JsonClass(generateAdapter = true)
        data class Gauge(
            val percentage: Int,
            @Json(name = "background_color") val backgroundColor: String,
            @Json(name = "drawing_color") val drawingColor: String
        ) : DataModel, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(percentage)
                dest.writeString(backgroundColor)
                dest.writeString(drawingColor)
            }

            override fun toString(): String {
                return "Gauge(percentage=$percentage, backgroundColor=$backgroundColor, drawingColor=$drawingColor)"
            }

            companion object CREATOR : Parcelable.Creator<Gauge> {
                override fun createFromParcel(parcel: Parcel): Gauge {
                    return Gauge(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Gauge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JsonClass(generateAdapter = true)
        data class History(val url: Uri, val label: String) : DataModel, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(url, flags)
                dest.writeString(label)
            }

            override fun toString(): String {
                return "History(url=$url, label=$label)"
            }

            companion object CREATOR : Parcelable.Creator<History> {
                override fun createFromParcel(parcel: Parcel): History {
                    return History(
                        parcel.readParcelable(History::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<History?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable nested object gets an int flag, 0 for null and 1 for present, followed by
         * its fields only when it is present. Example: with balance null and gauge set, the parcel
         * gets 0, then 1, percentage, backgroundColor and drawingColor, then the three messages,
         * then history's flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (balance == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                balance.writeToParcel(dest, flags)
            }
            if (gauge == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                gauge.writeToParcel(dest, flags)
            }
            dest.writeString(expirationMessage)
            dest.writeString(nextRankMessage)
            dest.writeString(extraMessage)
            if (history == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                history.writeToParcel(dest, flags)
            }
        }

        override fun toString(): String {
            return "Point(balance=$balance, gauge=$gauge, expirationMessage=$expirationMessage, nextRankMessage=$nextRankMessage, extraMessage=$extraMessage, history=$history)"
        }

        companion object CREATOR : Parcelable.Creator<Point> {
            override fun createFromParcel(parcel: Parcel): Point {
                // Any nonzero flag counts as present. Kotlin evaluates arguments left to right, so
                // each flag is read just before the object it guards, matching the write order.
                return Point(
                    if (parcel.readInt() == 0) null else Balance.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Gauge.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else History.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Point?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other nested classes this one implements only Parcelable, not DataModel, and it
     * stores its single status enum by name.
     */
    @JsonClass(generateAdapter = true)
    data class CpFsResponse(
        @Json(name = "fs_registration_status") val fsRegistrationStatus: FsRegistrationStatus
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fsRegistrationStatus.name)
        }

        companion object CREATOR : Parcelable.Creator<CpFsResponse> {
            /**
             * The !! throws if no string was written, and valueOf throws if the stored name is not
             * a FsRegistrationStatus constant.
             */
            override fun createFromParcel(parcel: Parcel) = CpFsResponse(
                FsRegistrationStatus.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<CpFsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
