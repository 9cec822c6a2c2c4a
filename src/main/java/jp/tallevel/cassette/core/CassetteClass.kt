package jp.tallevel.cassette.core

import jp.tallevel.datamodel.cassette.CassetteDataModel
import jp.tallevel.datamodel.cassette.CassetteRelation

/**
 * A cassette built from one model of a layout group, with its place among its neighbours.
 */
interface CassetteClass {
    val input: CassetteDataModel
    /**
     * Where this cassette sits among its neighbours in the group.
     */
    val relation: CassetteRelation
}
