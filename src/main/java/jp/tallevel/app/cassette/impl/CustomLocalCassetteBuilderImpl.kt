/*
 * Returns no cassette group for any layout id, because the when has only an else branch.
 */
package jp.tallevel.app.cassette.impl

import jp.tallevel.datamodel.cassette.CassetteGroup

object CustomLocalCassetteBuilderImpl {

    fun createCassetteGroup(layoutId: Long): CassetteGroup? {

        return when (layoutId) {
            else -> null
        }
    }
}
