package jp.tallevel.cassette

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import jp.tallevel.cassette.ui.page.CassettePageStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The state a cassette page hands to its custom cassettes: shown or not, and gone once the page's
 * view model is cleared (what the custom builders read to stop fetching).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CassettePageStateTest {

    @Test
    fun clearingThePageTellsItsCassettesTheyAreDestroyed() {
        val store = ViewModelStore()
        // Built through a provider over its own store so that clearing the store clears this view
        // model.
        val page = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[CassettePageStateViewModel::class.java]
        // Taken once, before clearing: the same flow must still report after the clear.
        val state = page.containerStateFlow

        page.isVisibleToUser = true
        assertTrue(state.value.isVisibleToUser)
        assertFalse(state.value.isDestroyed)

        store.clear()
        assertTrue(state.value.isDestroyed)
        // Clearing changes only isDestroyed; the last visibility is kept.
        assertEquals(true, state.value.isVisibleToUser)
    }

    /** A pushed layout counts once a second id is on the stack; going back drops it again. */
    @Test
    fun pushedLayoutsStackOverTheTabsOwnLayout() {
        // Built directly, since the stack rules need no store.
        val page = CassettePageStateViewModel()
        page.routeLayoutId(1L)
        assertFalse(page.isStacked)

        // Marks the next route as a push, so routing to 4 stacks it over the tab's layout 1.
        page.setStackPushed()
        page.routeLayoutId(4L)
        assertEquals(4L, page.pushedTopLayoutId)

        // Routing back to the tab's own layout unstacks it.
        page.routeLayoutId(1L)
        assertFalse(page.isStacked)
    }
}
