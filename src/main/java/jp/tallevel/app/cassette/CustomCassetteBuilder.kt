/*
 * Builds the content for custom cassettes, first asking the sample membership card builder and
 * falling back to an empty content object when that builder returns null.
 */
package jp.tallevel.app.cassette

import jp.tallevel.app.cassette.example.SampleMembershipCardCassetteBuilder
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.datamodel.cassette.Custom
import jp.tallevel.datamodel.cassette.CassetteRelation
import kotlinx.coroutines.flow.StateFlow

/**
 * カスタムカセットを作成するBuilder
 */
object CustomCassetteBuilder : CassetteBuilder {

    /**
     * The sample builder gets the first claim on every input, so its result wins over anything
     * after it; a null lets control fall through to the empty object, whose members all come from
     * the interface's own defaults.
     */
    override fun getCustomCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface?
    ): CassetteContentInterface {
        // 会員証カセットの場合はサンプルBuilderで生成
        SampleMembershipCardCassetteBuilder.getCassette(input, relation, containerStateFlow)?.let {
            return it
        }
        when (input.code) {
        }
        // 該当しない場合は空のカセットを返す
        return object : CassetteContentInterface {}
    }
}
