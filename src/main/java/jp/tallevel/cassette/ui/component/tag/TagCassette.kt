/*
 * Adapts a TagList.State to the cassette framework, exposing its tag items as a composable chip
 * row.
 */
package jp.tallevel.cassette.ui.component.tag

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.TagList

class TagCassette(
    override val input: TagList.State,
    override val relation: CassetteRelation,
) : CassetteClass, CassetteContentInterface.CassetteContent {

    /**
     * Returns a composable lambda instead of drawing now, so the caller passes the link handler at
     * composition; input.items is read on each run.
     */
    override fun compose(): @Composable (onClickLink: (CassetteLink) -> Unit) -> Unit {
        return { onClickLink ->
            TagComposable(
                tags = input.items,
                onClickLink = onClickLink
            )
        }
    }
}
