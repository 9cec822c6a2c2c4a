/*
 * Parses version strings into immutable values with to(), turns them back into strings with
 * toString(), and compares them with isNewerThanEqual, which looks only at major, minor and patch.
 * The type can also be converted to JSON through a generated adapter, and it is Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order.
 */
package jp.tallevel.core.toolkit.version

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * バージョン番号（major.minor[.patch][-preRelease][+buildMetadata]）を表す。
 */
@JsonClass(generateAdapter = true)
data class MGReVersion(
    /**
     * 大バージョン
     */
    val major: Int,
    /**
     * 中バージョン
     */
    val minor: Int,
    /**
     * 小バージョン
     */
    val patch: Int? = null,
    /**
     * プレリリースのバージョン標識
     */
    val preRelease: String? = null,
    /**
     * ビルドメタ情報
     */
    val buildMetadata: String? = null
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGReVersion> = Creator()

        /**
         * バージョン文字列からMGReVersionを生成する。
         * 形式に一致しない場合はnullを返す。
         */
        fun to(versionStr: String?): MGReVersion? {
            return when {
                // nullの場合は変換しない。
                versionStr == null -> {
                    null
                }
                else -> {
                    // matchEntire needs the whole string to match, or the result is null. Optional
                    // groups that are absent come back as empty strings in groupValues. For
                    // example, "1.2.3-beta+42" gives 1, 2, 3, "beta" and "42", while "1.2" leaves
                    // groups 3 to 5 empty. Leading zeros such as "01.2" do not match.
                    val groups = Regex("(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:(?:\\.(0|[1-9]\\d*))?(?:(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?)?)?").matchEntire(
                        versionStr
                    )?.groupValues ?: return null
                    // Empty optional groups become null. Group 0 is the whole match, so fields
                    // start at index 1. A major or minor number that is too large for Int throws
                    // from toInt() instead of returning null.
                    MGReVersion(
                        major = groups[1].toInt(),
                        minor = groups[2].toInt(),
                        patch = groups[3].toIntOrNull(),
                        preRelease = groups[4].ifEmpty { null },
                        buildMetadata = groups[5].ifEmpty { null }
                    )
                }
            }
        }
    }

    /**
     * MGReVersionからバージョン文字列を生成する。
     */
    override fun toString(): String {
        val major = major
        val minor = minor
        // Each optional part is written with its separator only when present, so parsing the
        // output with to() gives back an equal value.
        val patch = patch?.let { ".$it" } ?: ""
        val preRelease = preRelease?.let { "-$it" } ?: ""
        val buildMetadata = buildMetadata?.let { "+$it" } ?: ""
        return "$major.$minor$patch$preRelease$buildMetadata"
    }

    /**
     * バージョン文字列がこのバージョンと同じものか以降のものかを判定する。
     */
    fun isNewerThanEqual(versionStr: String): Boolean {
        // An unparsable string makes the result false instead of throwing.
        return isNewerThanEqual(MGReVersion.to(versionStr) ?: return false)
    }

    /**
     * バージョンがこのバージョンと同じものか以降のものかを判定する。
     */
    fun isNewerThanEqual(version: MGReVersion): Boolean {
        // Returns true when this version is at or above the argument. For example, 2.0 checked
        // against 1.9 is true, and 1.3 checked against 1.4 is false.
        return when {
            // major
            major > version.major -> true
            major < version.major -> false
            // minor
            minor > version.minor -> true
            minor < version.minor -> false
            // patch(if null, ignore)
            patch == null || version.patch == null -> true
            patch >= version.patch -> true
            else -> false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A presence flag of 0 or 1 comes before the patch value. Without it, the reader could not
     * tell a missing patch from a real one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(major)
        dest.writeInt(minor)
        // patchは有無のフラグを書き込んでから値を書き込む
        if (patch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(patch)
        }
        dest.writeString(preRelease)
        dest.writeString(buildMetadata)
    }

    class Creator : Parcelable.Creator<MGReVersion> {
        override fun createFromParcel(parcel: Parcel): MGReVersion {
            // Reads the fields in the order writeToParcel writes them. The flag decides whether a
            // patch int is read next.
            return MGReVersion(
                major = parcel.readInt(),
                minor = parcel.readInt(),
                patch = if (parcel.readInt() == 0) null else parcel.readInt(),
                preRelease = parcel.readString(),
                buildMetadata = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MGReVersion?> {
            return arrayOfNulls(size)
        }
    }

}
