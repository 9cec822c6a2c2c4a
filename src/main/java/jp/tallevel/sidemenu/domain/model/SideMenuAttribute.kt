/*
 * Holds one side menu entry, read from JSON through a generated Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must write and
 * read the fields in the same order. The nullable viewType travels as an int flag followed by its
 * enum name. A reserved label marks a logo entry: setLogoLabel makes such a copy, and labelString
 * hides that label as null.
 */
package jp.tallevel.sidemenu.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SideMenuAttribute(
    /** メニュー内に表示するラベル */
    val label: String,

    /** メニュー項目ID */
    val itemType: SideMenuItemId,

    /** 表示タイプ */
    val viewType: SideMenuWebSystemType? = null,

    /** 表示するURL */
    val url: Uri? = null,

    /** 表示する画像URL */
    val image: Uri? = null,

    /** コード */
    val code: String,

    /** 任意のラベル */
    val optionalLabel: String? = null,

    /** ログインアラート */
    val loginAlert: Boolean = false
) : DataModel, Parcelable {

    /** ラベル(ロゴラベルの場合はnull) */
    val labelString: String?
        get() = if (label == LOGO_LABEL) {
            // For example, after setLogoLabel() the label equals LOGO_LABEL, so this yields null;
            // every other label is returned unchanged.
            null
        } else label

    /**
     * ラベルをロゴラベルに置き換えたコピーを返す
     */
    fun setLogoLabel(): SideMenuAttribute {
        // copy keeps every other field, so only the label changes and the receiver itself is left
        // as it was.
        return this.copy(label = LOGO_LABEL)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
        // itemType writes only its own fields, with no class name, so the reader must call
        // SideMenuItemId.CREATOR directly at the same position.
        itemType.writeToParcel(dest, flags)
        // A leading 1 means a name follows and 0 means null, which lets createFromParcel know
        // whether to read a string.
        viewType?.let { writeInt(1); writeString(it.name) } ?: writeInt(0)
        writeParcelable(url, flags)
        writeParcelable(image, flags)
        writeString(code)
        writeString(optionalLabel)
        writeInt(if (loginAlert) 1 else 0)
    }

    companion object {
        // Labelにこれが入っていた場合自動的にnullとみなす
        private const val LOGO_LABEL = "____LOGO_LABEL____"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SideMenuAttribute> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads in exactly the order writeToParcel writes. readString()!! throws if label
                // or code comes back null, and valueOf throws for a name that is not in
                // SideMenuWebSystemType.
                SideMenuAttribute(
                    label = readString()!!,
                    itemType = SideMenuItemId.CREATOR.createFromParcel(parcel),
                    viewType = readInt().takeIf { it != 0 }
                        ?.let { _ -> SideMenuWebSystemType.valueOf(readString()!!) },
                    url = readParcelable(SideMenuAttribute::class.java.classLoader),
                    image = readParcelable(SideMenuAttribute::class.java.classLoader),
                    code = readString()!!,
                    optionalLabel = readString(),
                    loginAlert = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SideMenuAttribute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
