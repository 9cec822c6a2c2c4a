package jp.tallevel.cassette

import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.cassette.core.LayoutTree
import jp.tallevel.datamodel.cassette.CaptionLabel
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.testing.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the cassette pages rest on, over the layouts the stand-in serves: where a deep link to
 * a layout opens, and which cassette and position each link carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CassetteLayoutRulesTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Asks for the given layout ids and blocks for the single reply; a reply without content fails
     * the test here.
     */
    private fun layouts(vararg ids: Long): CassetteLayout =
        server.create(CassetteLayoutApi::class.java).getLayout(ids.toList()).blockingGet().content!!

    /** Layout 1 is the bottom tab; it opens layout 2, so a link to 2 switches to that tab. */
    @Test
    fun deepLinkToALayoutUnderABottomTabSwitchesToTheTab() {
        // The tree gets the served layout map and the bottom tabs' root ids, here only layout 1.
        val target = LayoutTree(layouts(1).map, listOf(1L)).getDeeplinkLayout(2L)
        assertEquals(LayoutTree.DeeplinkLayout(targetLayoutId = 2L, rootId = 1L, isModal = false), target)
    }

    /** Layout 3 is opened only from layout 5, which no tab shows: the modal starts at 5. */
    @Test
    fun deepLinkOutsideTheTabsOpensAModalFromTheTopLayout() {
        // The second argument only goes along with the link; this test checks just the target,
        // root and modal flag.
        val target = LayoutTree(layouts(3).map, listOf(1L)).getDeeplinkLayout(3L, 31L)
        assertEquals(3L, target.targetLayoutId)
        assertEquals(5L, target.rootId)
        assertEquals(true, target.isModal)
    }

    @Test
    fun deepLinkToAnUnknownLayoutIsNotValid() {
        // An id that no served layout holds gives a target whose isValid is false rather than
        // throwing.
        assertFalse(LayoutTree(layouts(1).map, listOf(1L)).getDeeplinkLayout(99L).isValid())
    }

    /** Each link knows its cassette and its index in the list; a caption without link gets one. */
    @Test
    fun linksCarryTheirCassetteAndPosition() {
        val home = layouts(1).layouts.single().groups.single().cassettes
        val list = home.filterIsInstance<VerticalList>().single()
        // Item 1 is the list's second item, so its insidePosition of 1 shows the index counts from
        // zero.
        val info = list.items[1].link!!.value!!.additionalInfo!!
        assertEquals(1, info.insidePosition)
        assertEquals(CassetteData.CassetteType.VERTICAL_LIST, info.cassetteData.type)

        val caption = layouts(3).layouts.single().groups.single().cassettes.filterIsInstance<CaptionLabel>().single()
        assertNull(caption.link)
        // The caption's public link stays null, yet its reserved link still carries position info,
        // starting at 0.
        assertEquals(0, caption._reservedLink!!.value!!.additionalInfo!!.insidePosition)
    }
}
