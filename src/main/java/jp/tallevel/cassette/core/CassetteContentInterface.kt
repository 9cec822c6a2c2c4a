/*
 * Marker hierarchy splitting cassette content into custom content, single composable items and
 * lists of composable items.
 */
package jp.tallevel.cassette.core

interface CassetteContentInterface {

    interface CustomCassetteContent : CassetteContentInterface

    interface CassetteContent : CassetteCompose, CassetteContentInterface

    interface CassetteContentList : CassetteContentInterface {
        val list: List<CassetteContent>
    }
}
