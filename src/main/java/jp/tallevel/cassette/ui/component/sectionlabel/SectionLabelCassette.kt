/*
 * Turns a SectionLabel input into cassette content. compose() builds a composable that draws
 * SectionLabelComposable from input.value, and sets z from relation so that only a non-top
 * cassette gets the divider and the smaller top padding.
 */
package jp.tallevel.cassette.ui.component.sectionlabel

import androidx.compose.runtime.Composable
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.SectionLabel

class SectionLabelCassette(
    override val input: SectionLabel,
    override val relation: CassetteRelation
) : CassetteClass, CassetteContentInterface.CassetteContent {
    override fun compose(): @Composable ((CassetteLink) -> Unit) -> Unit {
        val composable = @Composable {
            // When value is null nothing is emitted.
            input.value?.let {
                SectionLabelComposable(
                    label = it,
                    z = shouldDrawBorder()
                )
            }
        }
        // The outer lambda fits the no-argument composable into the one-argument slot type that
        // compose() must return.
        return { composable() }
    }

    private fun shouldDrawBorder(): Boolean {
        // 1番目のCassetteの場合は罫線を出さない（border=false）
        return !relation.isTop
    }
}
