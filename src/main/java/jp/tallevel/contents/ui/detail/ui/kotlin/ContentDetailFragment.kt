package jp.tallevel.contents.ui.detail.ui.kotlin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.tallevel.app.ui.compose.appSubTextColor

@Composable
internal fun StoreTags(list: List<String>? = null) {
    // A null or empty list renders nothing at all, not even an empty Text, so callers need no
    // check of their own.
    list?.takeIf { it.isNotEmpty() }?.let {
        // Names are joined with the Japanese comma "、"; past two lines the text ends in an
        // ellipsis, so a long list or a long single name is cut, never wrapped further.
        Text(
            text = it.joinToString("、"),
            color = appSubTextColor(),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Preview covering the null, empty, single, normal, many-store and long-name cases, split by
 * dividers.
 */
@Preview
@Composable
fun Preview_StoreTags() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 未指定
        StoreTags()
        HorizontalDivider()

        // 空の要素数
        StoreTags(listOf())
        HorizontalDivider()

        // 店舗が１つの時はそのまま表示できる
        StoreTags(listOf("メグリ〇〇店"))
        HorizontalDivider()

        // 店舗数が通常の店舗数の場合はカンマ区切りで表示できる
        StoreTags(
            listOf(
                "メグリ〇〇１号店",
                "メグリ〇〇２号店",
                "メグリ〇〇３号店",
                "メグリ〇〇４号店"
            )
        )
        HorizontalDivider()

        // 店舗数が多い場合は「…」で省略表示できる
        StoreTags(
            listOf(
                "メグリ〇〇１号店",
                "メグリ〇〇２号店",
                "メグリ〇〇３号店",
                "メグリ〇〇４号店",
                "メグリ〇〇５号店",
                "メグリ〇〇６号店",
                "メグリ〇〇７号店",
                "メグリ〇〇８号店",
                "メグリ〇〇９号店",
                "メグリ〇〇１０号店",
            )
        )
        HorizontalDivider()

        // 店舗名が長い場合は末尾が「…」で省略表示できる
        StoreTags(
            listOf(
                "メグリ１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０",
                "メグリ１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０１２３４５６７８９０"
            )
        )
    }
}
