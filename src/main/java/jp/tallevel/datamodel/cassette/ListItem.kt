package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * リスト系カセットの一項目
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ListItem(
    val title: RichText?,
    val caption: RichText?,
    val image: Image?,
    val link: Link?
) : DataModel, Parcelable
