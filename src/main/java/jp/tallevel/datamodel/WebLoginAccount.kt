/*
 * Holds an optional web login ID and password, read from JSON through Moshi and passed between
 * Android components as a Parcelable. The parcel form is two strings in fixed order, id then
 * password, and either may be null. The reading constructor consumes them in that same order, and
 * the create factory defaults both to null.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class WebLoginAccount(
    val id: String?,
    val password: String?
) : DataModel, Parcelable {

    companion object {
        /**
         * WebLoginAccountの生成
         *
         * @param id ログインID
         * @param password ログインパスワード
         *
         * @return 単体のWebLoginAccountインスタンス
         */
        fun create(
            id: String? = null,
            password: String? = null
        ): WebLoginAccount {
            // create only names the arguments and adds no checks, so blank or null values pass
            // through unchanged.
            return WebLoginAccount(
                id = id,
                password = password
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WebLoginAccount> = object : Parcelable.Creator<WebLoginAccount> {
            override fun createFromParcel(parcel: Parcel): WebLoginAccount {
                return WebLoginAccount(parcel)
            }

            override fun newArray(size: Int): Array<WebLoginAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * コンストラクタ
     * Parcelから復元する
     * @param parcel bundleでクラス渡す際に利用する
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * describeContents
     * オーバーライドのみ
     */
    override fun describeContents(): Int = 0

    /**
     * writeToParcel
     * 全サーバープロパティの書き出しを行う
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This order must match the reading constructor, since swapping these lines would load
            // the password into id; null strings are written and read back as null.
            parcel.writeString(id)
            parcel.writeString(password)
    }
}
