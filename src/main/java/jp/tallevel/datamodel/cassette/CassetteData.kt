/*
 * One screen cassette holds an id, a type and one optional settings object per kind, decoded from
 * JSON keys ending in "_settings". The model property picks the settings object that matches the
 * type, so callers can handle any cassette through the CassetteDataModel interface. For a Parcel,
 * id and type name are written first, then each of the eleven settings slots in a fixed order as a
 * 0/1 presence flag followed by the object's own data. The Parcel constructor reads that same
 * order back, so the two must be changed together.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CassetteData(
        val id: Long,
        val type: CassetteType,
        @Json(name = "section_label_settings")
        val sectionLabel: SectionLabel?,
        @Json(name = "scroll_settings")
        val scroll: Scroll?,
        @Json(name = "vertical_list_settings")
        val verticalList: VerticalList?,
        @Json(name = "horizontal_list_settings")
        val horizontalList: HorizontalList?,
        @Json(name = "tag_list_settings")
        val tagList: TagList?,
        @Json(name = "free_size_button_settings")
        val freeSizeButton: FreeSizeButton?,
        @Json(name = "caption_label_settings")
        val caption: CaptionLabel?,
        @Json(name = "webview_settings")
        val webView: WebView?,
        @Json(name = "search_bar_settings")
        val searchBar: SearchBar?,
        @Json(name = "video_settings")
        val video: Video?,
        @Json(name = "custom_settings")
        val custom: Custom?
) : DataModel, Parcelable {

    enum class CassetteType(val analyticsValue: String?) {
        @Json(name = "section_label")
        SECTION_LABEL("section_label"),
        @Json(name = "scroll")
        SCROLL("scroll"),
        @Json(name = "vertical_list")
        VERTICAL_LIST("vertical_list"),
        @Json(name = "horizontal_list")
        HORIZONTAL_LIST("horizontal_list"),
        @Json(name = "tag_list")
        TAG_LIST("tag_list"),
        @Json(name = "free_size_button")
        FREE_SIZE_BUTTON("free_size_button"),
        @Json(name = "caption_label")
        CAPTION_LABEL("caption_label"),
        @Json(name = "webview")
        WEBVIEW("webview"),
        @Json(name = "search_bar")
        SEARCH_BAR("search_bar"),
        @Json(name = "custom")
        CUSTOM("custom"),
        @Json(name = "video")
        VIDEO("video"),
        UNKNOWN(null),
    }

    /**
     * Returns only the slot that matches type; other filled slots are ignored. For example, type
     * SCROLL with scroll null and caption set yields null. UNKNOWN always yields null. The when is
     * exhaustive, so adding an enum constant requires a branch here.
     */
    val model: CassetteDataModel? get() {
        return when (type) {
            CassetteType.SEARCH_BAR -> searchBar
            CassetteType.SECTION_LABEL -> sectionLabel
            CassetteType.SCROLL -> scroll
            CassetteType.VERTICAL_LIST -> verticalList
            CassetteType.HORIZONTAL_LIST -> horizontalList
            CassetteType.TAG_LIST -> tagList
            CassetteType.FREE_SIZE_BUTTON -> freeSizeButton
            CassetteType.CAPTION_LABEL -> caption
            CassetteType.WEBVIEW -> webView
            CassetteType.VIDEO -> video
            CassetteType.CUSTOM -> custom
            CassetteType.UNKNOWN -> null
        }
    }

    /**
     * The type comes back through valueOf on the constant name written by writeToParcel. A null
     * string throws on !!, and a name that matches no constant makes valueOf throw
     * IllegalArgumentException. The settings slots follow in this order: sectionLabel, scroll,
     * verticalList, horizontalList, tagList, freeSizeButton, caption, webView, searchBar, video
     * and custom.
     */
    constructor(parcelIn: Parcel) : this(
        parcelIn.readLong(),
        CassetteType.valueOf(parcelIn.readString()!!),
        if (parcelIn.readInt() == 0) null else parcelableCreator<SectionLabel>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else Scroll.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else parcelableCreator<VerticalList>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else parcelableCreator<HorizontalList>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else parcelableCreator<TagList>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else FreeSizeButton.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else CaptionLabel.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else WebView.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else parcelableCreator<SearchBar>().createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else Video.CREATOR.createFromParcel(parcelIn),
        if (parcelIn.readInt() == 0) null else Custom.CREATOR.createFromParcel(parcelIn)
    )

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            // Writes the enum constant name, such as "WEBVIEW", not its JSON or analytics string,
            // because the reader uses valueOf.
            writeString(type.name)
            // Each slot is a val, so the when smart-casts it to non-null in the else branch. That
            // branch writes flag 1 before the object, which is the flag the constructor checks.
            when (sectionLabel) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    sectionLabel.writeToParcel(this, flags)
                }
            }
            when (scroll) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    scroll.writeToParcel(this, flags)
                }
            }
            when (verticalList) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    verticalList.writeToParcel(this, flags)
                }
            }
            when (horizontalList) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    horizontalList.writeToParcel(this, flags)
                }
            }
            when (tagList) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    tagList.writeToParcel(this, flags)
                }
            }
            when (freeSizeButton) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    freeSizeButton.writeToParcel(this, flags)
                }
            }
            when (caption) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    caption.writeToParcel(this, flags)
                }
            }
            when (webView) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    webView.writeToParcel(this, flags)
                }
            }
            when (searchBar) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    searchBar.writeToParcel(this, flags)
                }
            }
            when (video) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    video.writeToParcel(this, flags)
                }
            }
            // The custom slot is written last, matching the last argument read in the Parcel
            // constructor.
            when (custom) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    custom.writeToParcel(this, flags)
                }
            }
        }
    }

    final override fun describeContents(): Int = 0

    /**
     * These constants repeat the JSON type strings of the CassetteType constants other than
     * UNKNOWN, as plain compile-time strings.
     */
    companion object {
        final const val caption_label: String = "caption_label"
        final const val custom: String = "custom"
        final const val free_size_button: String = "free_size_button"
        final const val horizontal_list: String = "horizontal_list"
        final const val scroll: String = "scroll"
        final const val search_bar: String = "search_bar"
        final const val section_label: String = "section_label"
        final const val tag_list: String = "tag_list"
        final const val vertical_list: String = "vertical_list"
        final const val webview: String = "webview"
        final const val video: String = "video"

        @JvmField
        final val CREATOR = object : Parcelable.Creator<CassetteData> {
            final override fun createFromParcel(parcelIn: Parcel): CassetteData =
                CassetteData(parcelIn)

            // Returns an array of nulls that the caller fills; no CassetteData objects are created
            // here.
            final override fun newArray(size: Int): Array<CassetteData?> =
                arrayOfNulls(size)
        }
    }
}
