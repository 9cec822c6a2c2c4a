/*
 * Supplies the cassette group for a layout id, taking the custom implementation's group when it
 * returns one and otherwise the LocalCassetteBuilder default.
 */
package jp.tallevel.app.cassette

import jp.tallevel.app.cassette.impl.CustomLocalCassetteBuilderImpl
import jp.tallevel.cassette.core.LocalCassetteBuilder
import jp.tallevel.datamodel.cassette.CassetteGroup

/**
 * カスタムローカルカセットの配置を定義
 */
object CustomLocalCassetteBuilder : LocalCassetteBuilder {
    override fun getCassetteGroup(layoutId: Long): CassetteGroup? {
        return CustomLocalCassetteBuilderImpl.createCassetteGroup(layoutId) ?: super.getCassetteGroup(layoutId)
    }
}
