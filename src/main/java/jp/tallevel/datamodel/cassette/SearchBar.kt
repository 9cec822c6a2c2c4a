/*
 * Describes a search bar cassette: placeholder text taken from the JSON key placeholder_text, a
 * URL, and an optional Reader input tool, with Moshi adapters and Parcelable support.
 */
package jp.tallevel.datamodel.cassette

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 検索バーを表すクラス。
 * @property placeholderText ユーザーがまだ入力を行っていない際に入力ボックス内に表示されるテキスト
 * @property reader 入力のために提供されるツール
 */
@JsonClass(generateAdapter = true)
@Stable
@Parcelize
data class SearchBar(
    @Json(name = "placeholder_text")
    val placeholderText: String,
    val url: Uri,
    val reader: Reader?
) : CassetteDataModel, Parcelable {
    /**
     * Unlike the search bar's own url, a Reader's url may be null.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Reader(
        val type: ReaderType,
        val title: String,
        val description: String,
        val url: Uri?
    ) : DataModel, Parcelable

    @Stable
    enum class ReaderType {
        @Json(name = "barcode") BARCODE,
        @Json(name = "qr") QR,
        @Json(name = "auto") AUTO,
        UNKNOWN
    }
}
