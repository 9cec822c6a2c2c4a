/*
 * Cassette model contract: isValid defaults to true, and EMPTY keeps that default.
 */
package jp.tallevel.datamodel.cassette

import jp.tallevel.core.data.DataModel

interface CassetteDataModel : DataModel {
    fun isValid(): Boolean {
        return true
    }

    companion object {
        val EMPTY: CassetteDataModel = object : CassetteDataModel {}
    }
}
