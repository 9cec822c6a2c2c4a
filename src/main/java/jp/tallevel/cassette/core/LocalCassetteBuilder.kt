/*
 * Looks up a CassetteGroup by layout id; the default returns null for every id.
 */
package jp.tallevel.cassette.core

import jp.tallevel.datamodel.cassette.CassetteGroup

interface LocalCassetteBuilder {
    fun getCassetteGroup(layoutId: Long): CassetteGroup? = null
}
