/*
 * Turns a tag cassette's list items into a display state of title strings and link targets. The
 * state is rebuilt on every read of state. An item without a title or link yields null fields
 * rather than being dropped.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * タグのカセット
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TagList(
    val items: List<ListItem>
) : CassetteDataModel, Parcelable {

    /**
     * 表示用の状態（タイトルの文字列とリンク）
     */
    val state: State
        get() = State(items.map { Tag(it.title?.text, it.link?.value) })

    data class State(
        val items: List<Tag>
    ) : CassetteDataModel

    data class Tag(
        val title: String?,
        val link: CassetteLink? = null
    )
}
