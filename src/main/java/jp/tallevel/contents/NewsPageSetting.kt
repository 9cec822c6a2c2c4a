/*
 * Describes one news page and flattens it into an Android Parcel, from which it is rebuilt field
 * by field. The data source is one of three parcelable kinds: a tab, a cassette or a web URL. The
 * typed getters expose whichever kind is present and return null for the other two. toScreenView
 * turns the setting into an analytics ScreenView, preferring the cassette id and otherwise needing
 * both tab indices. The CREATOR reads values in exactly the order writeToParcel writes them, so
 * the two must always be changed together.
 */
package jp.tallevel.contents

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ContentType
import jp.tallevel.datamodel.NewsSegment
import jp.tallevel.datamodel.ThumbnailRatio

data class NewsPageSetting(
    val title: String,
    val segment: NewsSegment,
    val blankHeading: String,
    val blankMessage: String,
    val tabId: Int,
    val thumbnailRatio: ThumbnailRatio?,
    val newsTabPosition: NewsTabLocation?,
    val contentType: ContentType,
    val dataSource: DataSource
) : Parcelable {

    // Tab id carried by the data source, null unless it is a Tab
    val dataSourceTabId: Int?
        get() = (dataSource as? DataSource.Tab)?.id
    /**
     * Cassette id, null unless the data source is a Cassette; toScreenView checks it before
     * looking at tab positions.
     */
    val cassetteId: Long?
        get() = (dataSource as? DataSource.Cassette)?.id
    /**
     * URL of a Web data source, null for Tab and Cassette sources.
     */
    val webViewUrl: Uri?
        get() = (dataSource as? DataSource.Web)?.webviewUrl

    /**
     * A plain interface, so the getters above recognise only Tab, Cassette and Web. Each kind
     * writes only its own payload, because the outer writeParcelable already records the class
     * name that readParcelable uses to find the matching CREATOR.
     */
    interface DataSource : Parcelable {
        data class Tab(val id: Int) : DataSource {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Tab> = object : Parcelable.Creator<Tab> {
                    override fun createFromParcel(parcel: Parcel): Tab {
                        return Tab(parcel.readInt())
                    }

                    override fun newArray(size: Int): Array<Tab?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
            }
        }

        data class Cassette(val id: Long) : DataSource {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Cassette> = object : Parcelable.Creator<Cassette> {
                    override fun createFromParcel(parcel: Parcel): Cassette {
                        return Cassette(parcel.readLong())
                    }

                    override fun newArray(size: Int): Array<Cassette?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(id)
            }
        }

        data class Web(val webviewUrl: Uri) : DataSource {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Web> = object : Parcelable.Creator<Web> {
                    override fun createFromParcel(parcel: Parcel): Web {
                        // The Uri is read with this class's loader; a null entry makes the !!
                        // throw a NullPointerException.
                        return Web(parcel.readParcelable<Uri>(Web::class.java.classLoader)!!)
                    }

                    override fun newArray(size: Int): Array<Web?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(webviewUrl, flags)
            }
        }
    }

    /**
     * A cassette source wins regardless of tab position: the screen type is formatted with 3, the
     * screen index is fixed at "1" and the cassette id goes in as a custom field. Otherwise both
     * indices must be present, or the result is null. Each index is shifted up by one, so
     * newsBottomTabIndex 0 and tabIndex 2 give format argument 1 and screen index "3".
     */
    fun toScreenView(): ScreenView? {
        val newsBottomTabIndex = newsTabPosition?.newsBottomTabIndex
        val tabIndex = newsTabPosition?.tabIndex
        val cassetteId = this.cassetteId?.toString()
        return if (cassetteId != null) {
            ScreenView(
                screenType = resourceUtils.getString(R.string.ea_content_news, 3),
                screenName = title,
                screenIndex = "1",
                customFields = CustomFields(
                    listOf(
                        CustomFields.KeyValue(key = "cassette_id", value = cassetteId)
                    )
                )
            )
        } else if (newsBottomTabIndex == null || tabIndex == null) {
            null
        } else {
            ScreenView(
                screenType = resourceUtils.getString(R.string.ea_content_news, newsBottomTabIndex + 1),
                screenName = title,
                screenIndex = (tabIndex + 1).toString()
            )
        }
    }

    companion object {
        /**
         * Mutable holder for the string lookup used by toScreenView; reassigning it changes how
         * every instance formats its screen type.
         */
        var resourceUtils = ResourceUtils

        @JvmField
        val CREATOR: Parcelable.Creator<NewsPageSetting> = object : Parcelable.Creator<NewsPageSetting> {
            // Each !! throws if a string or the data source comes back null. valueOf throws
            // IllegalArgumentException when a stored enum name no longer exists.
            override fun createFromParcel(parcel: Parcel): NewsPageSetting {
                return NewsPageSetting(
                    title = parcel.readString()!!,
                    segment = NewsSegment.valueOf(parcel.readString()!!),
                    blankHeading = parcel.readString()!!,
                    blankMessage = parcel.readString()!!,
                    tabId = parcel.readInt(),
                    thumbnailRatio = parcel.let { dParcel ->
                        if (dParcel.readInt() == 0) {
                            null
                        } else {
                            // A non-zero flag means writeToParcel wrote the ratio's own fields
                            // right after it, so its CREATOR reads them from the current position.
                            ThumbnailRatio.CREATOR.createFromParcel(dParcel)
                        }
                    },
                    newsTabPosition = parcel.let { dParcel ->
                        if (dParcel.readInt() == 0) {
                            null
                        } else {
                            NewsTabLocation.CREATOR.createFromParcel(dParcel)
                        }
                    },
                    contentType = ContentType.valueOf(parcel.readString()!!),
                    dataSource = parcel.readParcelable<DataSource>(NewsPageSetting::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<NewsPageSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable nested values are preceded by an int flag, 1 when present and 0 when null, which
     * the CREATOR checks before reading the payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Enums travel by name, so renaming a constant breaks reading of parcels written before
        // the rename.
        dest.writeString(segment.name)
        dest.writeString(blankHeading)
        dest.writeString(blankMessage)
        dest.writeInt(tabId)
        dest.let { parcel ->
            thumbnailRatio?.let { thumbnailRatio ->
                parcel.writeInt(1)
                thumbnailRatio.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
        }
        dest.let { parcel ->
            newsTabPosition?.let { newsTabPosition ->
                parcel.writeInt(1)
                newsTabPosition.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
        }
        dest.writeString(contentType.name)
        // Writes the concrete class name before the payload, letting readParcelable pick Tab,
        // Cassette or Web when reading.
        dest.writeParcelable(dataSource, flags)
    }
}
