/*
 * Supplies this app's custom cassette builders to the cassette service locator and keeps the
 * interface's default link handling.
 */
package jp.tallevel.app.delegate

import android.content.Context

import jp.tallevel.app.cassette.CustomCassetteBuilder
import jp.tallevel.app.cassette.CustomLocalCassetteBuilder
import jp.tallevel.cassette.core.CassetteBuilder
import jp.tallevel.cassette.core.LocalCassetteBuilder
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.servicelocator.CassetteServiceLocator

object CassetteServiceLocatorDelegate: CassetteServiceLocator {
    override fun cassetteBuilder(): CassetteBuilder = CustomCassetteBuilder

    override fun localCassetteBuilder(): LocalCassetteBuilder = CustomLocalCassetteBuilder

    /**
     * This delegates straight to the interface's default implementation, so the override changes
     * no behaviour.
     */
    override fun transit(context: Context, link: CassetteLink): Boolean = super.transit(context, link)
}
