package jp.tallevel.cassette.ui.component.empty

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteEmptyStatement
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * Unlike BlankScreenCassette, input has no default, so every instance needs an explicit
 * CassetteEmptyStatement.
 */
open class EmptyStatementCassette(
    override val input: CassetteEmptyStatement,
    override val relation: CassetteRelation = CassetteRelation.EMPTY
) : CassetteClass, CassetteContentInterface.CassetteContent {
    /**
     * The onLinkClick passed in is not forwarded; only input reaches EmptyStatementComposable, so
     * link clicks from this cassette are dropped here.
     */
    override fun compose(): @Composable (onLinkClick: (CassetteLink?)-> Unit) -> Unit {
        return { onLinkClick ->
            EmptyStatementComposable(input = input)
        }
    }
}
