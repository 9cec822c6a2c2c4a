/*
 * Registers a small DataBinderMapper of its own with ModuleMappers so that DataBindingUtil finds
 * the binding classes of two core layouts, then inflates them under the app's theme. One test
 * checks that each view field of a binding is the very view found by id in its root. The other
 * checks when a variable change reaches its view: at once with executePendingBindings, otherwise
 * only once the main looper runs.
 */
package jp.tallevel.core.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ModuleMappers
import androidx.databinding.ViewDataBinding
import jp.tallevel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The first commit's bindings, inflated through DataBindingUtil, reach their views and show their variables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingTest {
    /** These layouts' entries of the core module's mapper, which stays left out until all its bindings exist. */
    private object CoreLayouts : DataBinderMapper() {
        /**
         * Each layout id maps to its generated binding over the inflated view; any other id gives
         * null, so no binding is made for it.
         */
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            when (layoutId) {
                R.layout.develop_web_login_setting -> DevelopWebLoginSettingBindingImpl(component, view)
                R.layout.store_search_view -> StoreSearchViewBindingImpl(component, view)
                else -> null
            }

        /**
         * The view-array form serves layouts with several roots; none of these has them, so it
         * gives null.
         */
        override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null
        /**
         * No layout is looked up by tag and no variable id by name here, so these give 0 and null.
         */
        override fun getLayoutId(tag: String?) = 0
        override fun convertBrIdToString(id: Int): String? = null
    }

    private lateinit var inflater: LayoutInflater

    @Before
    fun setUp() {
        // Added before every test, so DataBindingUtil can resolve the two layouts by id.
        ModuleMappers.add(CoreLayouts)
        // Wraps the application in the app's theme so the layouts' theme attributes resolve when
        // inflated.
        inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.tallevel.app.R.style.AppTheme))
    }

    @Test
    fun inflatedBindingHoldsTheLayoutsViewsById() {
        // Inflated with no parent and not attached, so the root is the layout's own top view.
        val binding = DataBindingUtil.inflate<DevelopWebLoginSettingBinding>(inflater, R.layout.develop_web_login_setting, null, false)

        val root = binding.getRoot()
        assertSame(root.findViewById<View>(R.id.login_url), binding.loginUrl)
        assertSame(root.findViewById<View>(R.id.password_query_selector), binding.passwordQuerySelector)
        assertSame(root.findViewById<View>(R.id.save), binding.save)
        assertSame(root.findViewById<View>(R.id.setting_layout), binding.settingLayout)
    }

    @Test
    fun variablesAreShownOnTheNextPass() {
        val binding = StoreSearchViewBinding.inflate(inflater)
        binding.count = "12"
        binding.notZero = true
        // Runs the pass now: count shows as 12, and notZero true keeps the label visible.
        binding.executePendingBindings()
        assertEquals("12", binding.filterCount.text.toString())
        assertEquals(View.VISIBLE, binding.filterCount.visibility)

        // Without executePendingBindings the pass runs from the main looper.
        binding.notZero = false
        // Setting the variable only schedules a pass, so the view still shows the old state until
        // the looper runs.
        assertEquals(View.VISIBLE, binding.filterCount.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.filterCount.visibility)
    }
}
