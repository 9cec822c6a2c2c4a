/*
 * Holds a named group of cassettes taken from JSON. It exposes only the models that pass link
 * conversion and validation, and it parcels itself by hand. The raw CassetteData list stays in
 * _cassettes, so parceling keeps the unfiltered entries while cassettes recomputes the filtered
 * view on every read. Companion factories build sentinel groups identified by reserved ids near
 * Long.MIN_VALUE, and single-cassette custom groups whose ids are shifted by a fixed offset.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.cassette.core.data.CassetteLinkConverter
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CassetteGroup(
    val id: Long,
    val name: String,
    val image: Image?,
    @Json(name = "cassettes") val _cassettes: List<CassetteData>,
) : DataModel, Parcelable {
    /**
     * Built anew on each access: the raw list goes through appendLinkAdditionalInfo, then entries
     * with a null model are dropped, then any model whose isValid returns false is dropped.
     */
    val cassettes: List<CassetteDataModel>
        get() {
            return CassetteLinkConverter.appendLinkAdditionalInfo(_cassettes)
                .mapNotNull { it.model }
                .filter { it.isValid() }
        }

    /**
     * Only the id from createInvalidGroup matches. The empty group's id is 10 higher, so isInvalid
     * is false for it.
     */
    val isInvalid: Boolean get() {
        return id == INVALID_ID
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, name, image flag and body, cassette count, then each cassette.
     * Creator reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeInt(_cassettes.size)
        _cassettes.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * 不正なオブジェクト
         */
        fun createInvalidGroup(): CassetteGroup {
            return CassetteGroup(INVALID_ID, "", null, emptyList())
        }

        /**
         * 空のオブジェクト
         */
        fun createEmptyGroup(): CassetteGroup {
            return CassetteGroup(EMPTY_ID, "", null, emptyList())
        }

        /**
         * カスタムカセットのグループオブジェクトを作成する
         */
        fun createCustomCassetteGroup(code: String, id: Long = -10000L, name: String = "custom_layout"): CassetteGroup {
            // With the defaults, -10000 + -100000 gives -110000, which becomes both the group id
            // and its single CUSTOM cassette's id.
            val cassetteId = id + CUSTOM_CASSETTE_START_ID
            // Only the last argument, Custom(code), is set; all other settings stay null.
            return CassetteGroup(cassetteId, name, null, listOf(CassetteData(cassetteId, CassetteData.CassetteType.CUSTOM, null, null, null, null, null, null, null, null, null, null, Custom(code))))
        }

        private const val INVALID_ID = Long.MIN_VALUE
        private const val EMPTY_ID = Long.MIN_VALUE + 10
        private const val CUSTOM_CASSETTE_START_ID = -100000L

        @JvmField
        val CREATOR: Parcelable.Creator<CassetteGroup> = Creator()
    }

    class Creator : Parcelable.Creator<CassetteGroup> {
        override fun createFromParcel(parcel: Parcel): CassetteGroup {
            return CassetteGroup(
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
                arrayListOf<CassetteData>().also { list ->
                    val times = parcel.readInt()
                    // The count written before the items decides how many CassetteData to read; a
                    // count of 0 gives an empty list.
                    for (i in 0 until times) {
                        list.add(CassetteData.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CassetteGroup?> {
            return arrayOfNulls(size)
        }
    }
}
