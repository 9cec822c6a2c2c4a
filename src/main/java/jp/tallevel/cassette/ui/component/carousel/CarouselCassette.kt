package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import jp.tallevel.cassette.core.CassetteClass
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.CassetteRuntimeParam
import jp.tallevel.cassette.ui.CassetteTabContainerInterface
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Scroll
import jp.tallevel.datamodel.cassette.ext.aspect

class CarouselCassette(
    override val input: Scroll.State,
    override val relation: CassetteRelation
): CassetteClass, CassetteContentInterface.CassetteContent{

    /**
     * Shape, display count and minimum aspect are read once here, outside the composable, so they
     * are not recomputed on recomposition.
     */
    override fun compose(): @Composable (onClick: (CassetteLink) -> Unit) -> Unit {
        val imageShape: ImageShape? = input.imageShape
        // Starts at Float.MAX_VALUE so any item lowers it; with no items it stays MAX_VALUE and is
        // passed on unchanged.
        var minImageShape: Float = Float.MAX_VALUE
        val displayNum: Int = input.displayCount
        // Keeps the smallest aspect among items, e.g. aspects 1.5, 0.75 and 1.0 give 0.75.
        input.items.forEach {
            if (it.image.aspect < minImageShape) {
                minImageShape = it.image.aspect
            }
        }
        return { onClick ->
            val context = LocalContext.current
            // Tab container hosting this cassette, used to stop it from intercepting swipes
            val ctci  = remember {
                // Null when no fragment manager is found or no fragment implements the interface;
                // the swipe callback then does nothing.
                MGReViewUtils.getFragmentManager(context = context)?.let { fm ->
                    fm.fragments.find { f ->
                        f is CassetteTabContainerInterface
                    }?.let {
                        it as? CassetteTabContainerInterface
                    }
                }
            }
            CustomHorizontalPager(
                data = input,
                imageShape = imageShape?: ImageShape.SQUARE,
                minImageAspectRatio = minImageShape,
                displayNum = displayNum,
                onRequestDisallowInterceptTouchEvent = remember (ctci){{ disallow: Boolean -> ctci?.onRequestDisallowIntercept(disallow) }},
                onClick = onClick
            )
        }
    }

}
