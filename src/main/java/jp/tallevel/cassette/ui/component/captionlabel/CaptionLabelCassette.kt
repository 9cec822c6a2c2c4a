package jp.tallevel.cassette.ui.component.captionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * Renders a CaptionLabel input as a cassette, pairing the data with its position relation.
 */
internal class CaptionLabelCassette(
    override val input: CaptionLabel,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * Returns a composable that takes the link handler at render time; the handler is passed
     * straight through as onClick, and only relation.isTop is read from the relation.
     */
    override fun compose(): (@Composable (function: (CassetteLink) -> Unit) -> Unit) = {
        // The leading modifier parameter keeps its default value.
        CaptionLabelComposable(
            input = input,
            isTop = relation.isTop,
            onClick = it
        )
    }
}
