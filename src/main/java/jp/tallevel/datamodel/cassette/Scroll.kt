/*
 * Holds a scroll cassette as decoded from JSON, and moves it through an Android Parcel with
 * hand-written write and read pairs. Scroll, State and ListItemForScroll each write their fields
 * in a fixed order, and each CREATOR reads them back in that same order. Before a nullable field,
 * an int flag is written: 1 followed by the value, or 0 alone. The state getter turns a Scroll
 * into a State. It can reorder the items, drops any item without an image, and reduces title and
 * caption to their text.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi generates the adapter and maps the snake_case JSON keys to these properties, so
 * switching_time fills switchingInterval.
 */
@JsonClass(generateAdapter = true)
data class Scroll(
    @Json(name = "image_shape") val imageShape: ImageShape?,
    val items: List<ListItem>,
    @Json(name = "display_count") val displayCount: Int,
    @Json(name = "auto_scroll") val autoScroll: Boolean,
    @Json(name = "switching_time") val switchingInterval: Int?,
    val random: Boolean
) : CassetteDataModel, Parcelable {
    /**
     * Built by the state getter. Its items always carry an image, and its link may be set even
     * though the getter passes null.
     */
    @JsonClass(generateAdapter = true)
    data class State(
        val imageShape: ImageShape? = null,
        val items: List<ListItemForScroll>,
        val displayCount: Int,
        val autoScroll: Boolean,
        val switchingInterval: Int? = null,
        val link: Link? = null,
        val random: Boolean
    ) : CassetteDataModel, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Any change here must be mirrored in createFromParcel, or every field after it is read
         * from the wrong position. For example, a switchingInterval of 5 writes 1 then 5, and a
         * null one writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (imageShape == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The enum is stored by name and restored with valueOf, which throws if the string
                // is not one of its constants.
                parcel.writeString(imageShape.name)
            }
            // The count comes first so the reader knows how many items to read. Two items write 2,
            // then the fields of each item in turn.
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(displayCount)
            // Booleans are written as 1 or 0 and read back as a test for != 0.
            parcel.writeInt(if (autoScroll) 1 else 0)
            if (switchingInterval == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(switchingInterval)
            }
            if (link == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                link.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (random) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                val imageShapeInt = parcel.readInt()
                // The !! relies on the flag: a 1 means writeToParcel wrote a name right after it.
                val imageShape = if (imageShapeInt == 0) null else ImageShape.valueOf(parcel.readString()!!)
                val itemCount = parcel.readInt()
                val items = mutableListOf<ListItemForScroll>()
                for (i in 0 until itemCount) {
                    items += ListItemForScroll.createFromParcel(parcel)
                }
                val displayCount = parcel.readInt()
                val autoScroll = parcel.readInt() != 0
                val switchingTimeInt = parcel.readInt()
                // Only the flag is compared with 0, so a stored interval of 0 still comes back as
                // 0, not null.
                val switchingTime = if (switchingTimeInt == 0) null else parcel.readInt()
                val linkInt = parcel.readInt()
                val link = if (linkInt == 0) null else Link.CREATOR.createFromParcel(parcel)
                val random = parcel.readInt() != 0

                return State(
                    imageShape,
                    items,
                    displayCount,
                    autoScroll,
                    switchingTime,
                    link,
                    random
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ListItemForScroll(
        val title: String?,
        val caption: String?,
        val image: Image,
        val link: Link?
    ) : DataModel, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * writeString accepts null, so title and caption need no flag. The image is non-null and
         * is written directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(caption)
            image.writeToParcel(parcel, flags)
            if (link == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                link.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ListItemForScroll> {
            override fun createFromParcel(parcel: Parcel): ListItemForScroll {
                // Kotlin evaluates the arguments left to right, so the reads happen in the same
                // order as the writes.
                return ListItemForScroll(
                    parcel.readString(),
                    parcel.readString(),
                    parcelableCreator<Image>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ListItemForScroll?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Uses the same layout as State.writeToParcel, but with no link entry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (imageShape == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(imageShape.name)
        }
        parcel.writeInt(items.size)
        // Each ListItem writes itself and is read back with parcelableCreator<ListItem>().
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(displayCount)
        parcel.writeInt(if (autoScroll) 1 else 0)
        if (switchingInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(switchingInterval)
        }
        parcel.writeInt(if (random) 1 else 0)
    }

    /**
     * Builds a new State on every access rather than caching one.
     */
    val state: State
        get() = State(
            imageShape = imageShape,
            items = items
                .run {
                    // the "random" order is derived from the items' hash codes
                    if (random) {
                        // sortedBy returns a new list and keeps items with equal hash codes in
                        // their original relative order.
                        this.sortedBy { it.hashCode() }
                    } else {
                        this
                    }
                }
                .mapNotNull {
                    // Items with a null image become null and are removed by mapNotNull. So three
                    // items where one lacks an image give a State with two items.
                    it.image?.run {
                        ListItemForScroll(
                            it.title?.text,
                            it.caption?.text,
                            image = this,
                            link = it.link
                        )
                    }
                },
            displayCount = displayCount,
            autoScroll = autoScroll,
            switchingInterval = switchingInterval,
            link = null,
            random = random
        )

    /**
     * Reads fields in the order Scroll.writeToParcel writes them, with no link flag. Feeding it a
     * parcel written by State would misread everything from the link flag onward.
     */
    companion object CREATOR : Parcelable.Creator<Scroll> {
        override fun createFromParcel(parcel: Parcel): Scroll {
            val imageShapeInt = parcel.readInt()
            val imageShape = if (imageShapeInt == 0) null else ImageShape.valueOf(parcel.readString()!!)
            val itemCount = parcel.readInt()
            val items = mutableListOf<ListItem>()
            for (i in 0 until itemCount) {
                items += parcelableCreator<ListItem>().createFromParcel(parcel)
            }
            val displayCount = parcel.readInt()
            val autoScroll = parcel.readInt() != 0
            val switchingTimeInt = parcel.readInt()
            val switchingTime = if (switchingTimeInt == 0) null else parcel.readInt()
            val random = parcel.readInt() != 0
            return Scroll(imageShape, items, displayCount, autoScroll, switchingTime, random)
        }

        override fun newArray(size: Int): Array<Scroll?> = arrayOfNulls(size)
    }
}
