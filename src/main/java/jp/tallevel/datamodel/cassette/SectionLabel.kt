package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * セクションラベルのカセット。文字（text）か画像（image）のどちらか。
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SectionLabel(
    val text: RichText?,
    val image: Image?
) : CassetteDataModel, Parcelable {
    /**
     * 文字があれば文字、無ければ画像
     */
    val value: CassetteSectionLabel?
        get() = text ?: image
}
