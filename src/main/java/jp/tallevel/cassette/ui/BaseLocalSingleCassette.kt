/*
 * Turns a Compose cassette into the CassetteCompose contract. Subclasses supply LocalCompose, and
 * compose() returns a lambda that wraps it in a full-width box as tall as the screen, passing the
 * link-click callback through unchanged. The nested Factory ties one customCode to one layoutId
 * and builds instances from Custom input, a relation and the container state flow.
 */
package jp.tallevel.cassette.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import jp.tallevel.cassette.core.CassetteCompose
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import jp.tallevel.datamodel.cassette.Link

import kotlinx.coroutines.flow.StateFlow

abstract class BaseLocalSingleCassette: CassetteCompose, CassetteContentInterface.CassetteContent {

    /**
     * Content of the cassette, placed in a full-width box as tall as the screen.
     */
    @Composable
    @Suppress("FunctionName")
    abstract fun LocalCompose(onClickLink: (CassetteLink) -> Unit)

    /**
     * screenHeightDp is read inside the composable, so the box height follows the current
     * configuration rather than a value captured once.
     */
    override fun compose(): (@Composable (onClickLink: (CassetteLink) -> Unit) -> Unit) = { onClickLink ->
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(LocalConfiguration.current.screenHeightDp.dp)) {
            LocalCompose(onClickLink)
        }
    }

    abstract class Factory<T : BaseLocalSingleCassette> {

        abstract val customCode: String
        abstract val layoutId: Long

        abstract fun create(input: Custom, relation: CassetteRelation, containerStateFlow: StateFlow<CassetteContainerState>): T

        /**
         * Only the factory's own layoutId yields a group, so a factory with layoutId 5 answers
         * getCassetteGroup(5) and returns null for 6.
         */
        fun getCassetteGroup(layoutId: Long): CassetteGroup? =
            if (layoutId == this.layoutId) {
                CassetteGroup.createCustomCassetteGroup(customCode, layoutId)
            } else null

        /**
         * Built again on each access from layoutId; nothing is cached.
         */
        val customLayout: Link.Layout get() = Link.createCustomPushLayout(layoutId)

    }

}
