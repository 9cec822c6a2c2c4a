/*
 * Holds a cassette index, two playback flags, an optional seek position and an Offset, and writes
 * them to Android Parcels by hand, while JSON goes through VideoRuntimeJsonAdapter. writeToParcel
 * and the Parcel constructors must keep the same field order. Offset's three fields are written
 * inline after the outer ones rather than as a nested parcelable.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.cassette.core.CassetteRuntimeParam

@JsonClass(generateAdapter = true)
data class VideoRuntime(
    val cassetteIndex: Int,
    val readyToPlay: Boolean = false,
    val toSeekTo: Long? = null,
    val byUserAction: Boolean = false,
    val offset: Offset = Offset.EMPTY
) : CassetteDataModel, Parcelable, CassetteRuntimeParam {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cassetteIndex)
        parcel.writeInt(if (readyToPlay) 1 else 0)
        // A nullable seek target is written as a presence int, 0 for null and 1 otherwise,
        // followed by the long only when it is present. The Parcel constructor reads that int
        // first to decide whether to read a long.
        toSeekTo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeInt(if (byUserAction) 1 else 0)
        // Offset is flattened into this parcel with no header of its own, so the Parcel
        // constructor reads it back by calling Offset.CREATOR directly rather than through
        // readParcelable.
        offset.writeToParcel(parcel, flags)
    }

    data class Offset(
        val visibleRatio: Float = 0f,
        val edgeOnTop: Boolean = false,
        val edgeOnBottom: Boolean = false
    ) : Parcelable {

        companion object {

            val EMPTY = Offset()

            @JvmField
            val CREATOR = object : Parcelable.Creator<Offset> {
                override fun newArray(size: Int): Array<Offset?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel) = Offset(parcel)
            }
        }

        /**
         * This uses data-class equality, so any Offset equal to the defaults reports invalid,
         * including one built separately such as Offset(0f, false, false).
         */
        val isValid get() = this != EMPTY

        val isEdgeOn get() = edgeOnTop || edgeOnBottom

        constructor(parcel: Parcel) : this(
            parcel.readFloat(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(visibleRatio)
            parcel.writeInt(if (edgeOnTop) 1 else 0)
            parcel.writeInt(if (edgeOnBottom) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoRuntime> {
            override fun newArray(size: Int): Array<VideoRuntime?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = VideoRuntime(parcel)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        Offset.CREATOR.createFromParcel(parcel)
    )
}
