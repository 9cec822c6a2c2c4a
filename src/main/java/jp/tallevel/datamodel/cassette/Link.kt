/*
 * Holds a link target that may be a web URL, a URL scheme or an in-app layout. Moshi reads it from
 * JSON, and it is passed between Android components as a Parcelable. Link keeps the three optional
 * variants side by side, and value picks one of them and attaches the shared extra info. In the
 * parcel, each variant is framed by a presence flag and then writes its own fields, so the write
 * order and the read order must stay the same. The extra info is transient and is not parceled, so
 * it is null after a round trip.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "web")
    val _web: Web?,
    @Json(name = "url_scheme")
    val _urlScheme: UrlScheme?,
    @Json(name = "layout")
    val _layout: Layout?,
    @Transient
    private val _additionalInfo: CassetteLinkAdditionalInfo? = null
) : DataModel, Parcelable {

    companion object {
        /**
         * Builds a layout link with no group and a push transition; additional info stays null.
         */
        fun createCustomPushLayout(layoutId: Long) = Layout(id = layoutId, groupId = null, transitionType = TransitionType.PUSH)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Link> {
            // Reads in the order writeToParcel writes. For each of web, url scheme and layout it
            // reads an int flag; 0 means null, and any other value means that variant's fields
            // follow. The extra info is absent from the parcel, so it is null here.
            override fun createFromParcel(parcel: Parcel) = Link(
                _web = when (parcel.readInt()) { 0 -> null else -> Web.CREATOR.createFromParcel(parcel) },
                _urlScheme = when (parcel.readInt()) { 0 -> null else -> UrlScheme.CREATOR.createFromParcel(parcel) },
                _layout = when (parcel.readInt()) { 0 -> null else -> Layout.CREATOR.createFromParcel(parcel) }
            )
            override fun newArray(size: Int) = arrayOfNulls<Link>(size)
        }
    }

    enum class TransitionType {
        @Json(name = "push")
        PUSH,
        @Json(name = "modal")
        MODAL,

        UNKNOWN
    }

    @JsonClass(generateAdapter = true)
    data class Web(
        val url: Uri,
        @Transient
        override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Web> {
                override fun createFromParcel(parcel: Parcel) = Web(
                    url = parcel.readParcelable<Uri>(Web::class.java.classLoader)!!
                )
                override fun newArray(size: Int) = arrayOfNulls<Web>(size)
            }
        }
        override fun describeContents() = 0
        /**
         * Only the url is written; additionalInfo is left out, so a copy read back has it null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeParcelable(url, flags)
    }

    @JsonClass(generateAdapter = true)
    data class UrlScheme(
        val url: Uri,
        @Transient
        override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UrlScheme> {
                override fun createFromParcel(parcel: Parcel) = UrlScheme(
                    url = parcel.readParcelable<Uri>(UrlScheme::class.java.classLoader)!!
                )
                override fun newArray(size: Int) = arrayOfNulls<UrlScheme>(size)
            }
        }
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeParcelable(url, flags)
    }

    @JsonClass(generateAdapter = true)
    data class Layout(
        val id: Long,
        @Json(name = "group_id")
        val groupId: Long?,
        @Json(name = "transition_type")
        val transitionType: TransitionType,
        @Transient
        override val additionalInfo: CassetteLinkAdditionalInfo? = null
    ) : DataModel, Parcelable, CassetteLink {
        /**
         * True only for PUSH; MODAL and UNKNOWN both give false.
         */
        val isPush: Boolean
            get() = transitionType == Link.TransitionType.PUSH
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Layout> {
                override fun createFromParcel(parcel: Parcel) = Layout(
                    id = parcel.readLong(),
                    groupId = when (parcel.readInt()) { 0 -> null else -> parcel.readLong() },
                    transitionType = TransitionType.valueOf(parcel.readString()!!)
                )
                override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
            }
        }
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            when (groupId) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    parcel.writeLong(groupId)
                }
            }
            // Written by name, not ordinal, so reading depends on the constant names rather than
            // their order.
            parcel.writeString(transitionType.name)
        }
    }

    /**
     * Picks the first present variant in the order web, url scheme, layout and returns a copy
     * carrying this link's extra info. For example, with only layout set it returns that layout
     * with additionalInfo filled in; with none set it returns null.
     */
    val value: CassetteLink?
        get() = _web?.copy(additionalInfo = _additionalInfo)
            ?: _urlScheme?.copy(additionalInfo = _additionalInfo)
            ?: _layout?.copy(additionalInfo = _additionalInfo)

    override fun describeContents() = 0
    /**
     * Each variant is framed as an int flag (1 present, 0 absent) followed by its own fields.
     * CREATOR reads the same three blocks in this same order, so reordering either side breaks the
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (_web) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                _web.writeToParcel(parcel, flags)
            }
        }
        when (_urlScheme) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                _urlScheme.writeToParcel(parcel, flags)
            }
        }
        when (_layout) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                _layout.writeToParcel(parcel, flags)
            }
        }
    }
}
