/*
 * Supplies a stub cassette that shows only a white full-screen area; input and relation default to
 * the empty models, and compose hands back a lambda that draws BlankScreenComposable.
 */
package jp.tallevel.cassette.ui.component.empty

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * 真っ白な画面のスタブCassette
 */
open class BlankScreenCassette(
    override val input: CassetteDataModel = CassetteDataModel.EMPTY,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
): CassetteClass, CassetteContentInterface.CassetteContent {

    override fun compose(): @Composable (onLinkClick: (CassetteLink)-> Unit) -> Unit {
        // The link callback is dropped here.
        return { _ -> BlankScreenComposable() }
    }
}
