/*
 * Runs a paged walkthrough on a ViewPager2. Page fragments call back through the
 * WalkThroughCoordinator methods to advance, go back, redraw the shared next button and page
 * indicator, toggle the progress overlay, or open login. Forward moves go through
 * nextWalkTroughPage, which asks a page that is not ready to refresh while the overlay shows. When
 * the last page finishes, or login returns OK, it starts a task stack that begins with the main
 * screen and then finishes itself. setupViews must assign the lateinit adapter before any
 * coordinator callback runs.
 */
package jp.tallevel.walkthrough.kotlin.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import jp.tallevel.app.R
import jp.tallevel.app.account.removeAccountForTenant
import jp.tallevel.app.databinding.WalkthroughActivityBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.walkthrough.WalkThroughEntrySetting
import jp.tallevel.app.walkthrough.WalkThroughStandardSetting
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.view.WalkThroughPagerAdapter

class WalkThroughActivity : ActivityBase<WalkthroughActivityBinding>(), WalkThroughCoordinator,
    StartupCancelSetting {

    private lateinit var adapter: WalkThroughPagerAdapter
    override val viewResourceId = R.layout.walkthrough_activity

    /**
     * Lazy, so binding is first read only when the overlay is first toggled.
     */
    private val progressLayout: View by lazy { binding.progressLayout }

    /**
     * Read from the intent on each access. A missing extra gives false, and only createLoginIntent
     * sets it to true.
     */
    private val isSkipToLogin: Boolean
        get() = intent.getBooleanExtra(KEY_LOGIN, false)

    //region WalkThroughCoordinator

    override fun onPageFinished() {
        // Example with four pages: from item 2, nextPos 3 is below 4, so page 3 is shown. From
        // item 3, nextPos 4 equals itemCount, so the main screen starts instead.
        val nextPos = binding.container.currentItem + 1
        if (nextPos < adapter.itemCount) {
            nextWalkTroughPage(nextPos)
        } else {
            startMainPage()
        }
    }

    override fun onPageFinished(nextPage: WalkThroughPageConfig) {
        // Jumps straight to the page whose config matches, skipping the readiness check. It throws
        // if the current plan's list lacks that config.
        val pos = adapter.getPageConfigIndex(nextPage)
                ?: throw IllegalArgumentException("$nextPage is not found")
        binding.container.currentItem = pos
    }

    override fun onPageBack() {
        // On item 0, prevPos is -1 and nothing happens, so going back never leaves the walkthrough
        // from here.
        val prevPos = binding.container.currentItem - 1
        if (prevPos >= 0) {
            binding.container.currentItem = prevPos
        }
    }

    override fun update() {
        // The button is restyled only when the adapter has a current page. The indicator is
        // refreshed either way.
        adapter.currentPage?.let { page ->
            updateButton(page.buttonItem)
        }
        updatePageIndicator()
    }

    override fun onFinish() {
        startMainPage()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressLayout.visibility = View.VISIBLE
            // Alpha is reset to 0 so each show fades in from fully transparent.
            progressLayout.alpha = 0f
            progressLayout.animate()
                .alpha(1f)
                .setDuration(PROGRESS_ANIMATION_MILLIS)
                .start()
        } else {
            progressLayout.animate()
                .alpha(0f)
                .setDuration(PROGRESS_ANIMATION_MILLIS)
                .withEndAction {
                    // The view becomes GONE only after the fade-out ends, so the overlay stays
                    // visible while it fades.
                    progressLayout.visibility = View.GONE
                }
                .start()
        }
    }

    override fun setCanNext(canNext: Boolean) {
        // Only the swipe gesture is affected; the next button keeps working. onPageSelected
        // recomputes this flag on every page change.
        binding.container.isUserInputEnabled = canNext
    }

    override fun launchLogin() {
        loginLauncher.launch(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
    }

    //endregion

    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Registered while the activity is being constructed, as the Activity Result API
            // requires. Any result other than RESULT_OK leaves the user on the current walkthrough
            // page.
            onFinish()
        }
    }

    override fun onBackPressed() {
        // Back is handed to the current page, and super is not called, so the back key never
        // finishes this activity directly. With no current page it does nothing.
        adapter.currentWalkThroughPage?.onPageBack()
    }

    override fun setupViews() {
        if (SharedPreferencesManager.getInstance().userAuthorization == null) {
            // Without a stored authorization, the tenant account is removed before any page is
            // built.
            AccountManager.getInstance().removeAccountForTenant()
        }

        // pageConfigList re-evaluates the plan type on each access.
        adapter = WalkThroughPagerAdapter(this, pageConfigList)
        binding.container.adapter = adapter
        // A limit equal to the page count keeps every page alive, so pages off screen keep their
        // state and can be looked up by position.
        binding.container.offscreenPageLimit = pageConfigList.size
        binding.container.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                adapter.configPos = position
                // Swiping is off when the flick resource is false, on the last walkthrough page,
                // or on a term page. In every other case it is on.
                binding.container.isUserInputEnabled = when {
                    !ResourceUtils.getBoolean(R.bool.walk_through_flick_enable) -> false
                    adapter.isLastWalkThroughPage(position) -> false
                    adapter.isTermPage(position) -> false
                    else -> true
                }
                // Repeats the readiness check for the selected page, so a swipe onto a page that
                // is not ready starts its refresh.
                nextWalkTroughPage(position)
                update()
            }
        })

        // The 200 ms debounce stops a quick double tap from advancing twice. The current page
        // decides what happens next.
        binding.nextButton.setOnDebounceClickListener(MINIMUM_CLICK_INTERVAL_MS) {
            adapter.currentWalkThroughPage?.onNextPage()
        }

        // Dots are counted from app images, not from pages.
        binding.pagerIndicator.setup(adapter.appImageCount)
        // Called last, so the adapter and the page callback already exist before any jump to the
        // start page.
        skipToLoginIfNeeded()
    }

    private fun updateButton(buttonItem: ButtonItem) {
        // Comparing with false lets a missing page fall through to the button type. INVISIBLE
        // keeps the button's layout space.
        if (adapter.currentWalkThroughPage?.buttonEnable == false) {
            binding.nextButton.visibility = View.INVISIBLE
            return
        }
        when (buttonItem.type) {
            ButtonType.SOLID -> {
                binding.nextButton.visibility = View.VISIBLE
                binding.nextButton.text = buttonItem.title
                binding.nextButton.setBackgroundResource(R.drawable.button_accent)
                binding.nextButton.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_view_background_color
                    )
                )
            }
            ButtonType.OUTLINE -> {
                binding.nextButton.visibility = View.VISIBLE
                binding.nextButton.text = buttonItem.title
                binding.nextButton.setBackgroundResource(R.drawable.border_button_accent)
                binding.nextButton.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_main_color
                    )
                )
            }
            // Despite the type's name, the button is made INVISIBLE, so its space is kept.
            ButtonType.GONE -> {
                binding.nextButton.visibility = View.INVISIBLE
            }
        }
    }

    private fun updatePageIndicator() {
        val index = adapter.currentAppImageIndex
        val total = adapter.appImageCount
        // Example: with a single app image the total is 1, so the indicator is hidden even on an
        // image page.
        if (index != null && total > 1) {
            binding.pagerIndicator.visibility = View.VISIBLE
            binding.pagerIndicator.onIndicatorPageChanged(index)
        } else {
            binding.pagerIndicator.visibility = View.INVISIBLE
        }
    }

    private fun nextWalkTroughPage(nextPageIndex: Int) {
        val page = adapter.findWalkTroughPageByPosition(nextPageIndex)
        // True when the page is null or ready, so a page that cannot be found is moved to without
        // a check.
        if (page?.isReady() != false) {
            binding.container.setCurrentItem(nextPageIndex)
        } else {
            showProgress(true)
            page.onPageRefreshRequest { isSuccess ->
                showProgress(false)
                if (isSuccess) {
                    // After a successful refresh the method calls itself to check readiness again.
                    // A failure keeps the current position and shows a snackbar.
                    nextWalkTroughPage(nextPageIndex)
                } else {
                    showErrorMessage(ResourceUtils.getString(R.string.error_general))
                }
            }
        }
    }

    private fun startMainPage() {
        val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
        intent.putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
        // The location dialog is flagged if either resource is true.
        if (ResourceUtils.getBoolean(R.bool.display_location_permission_dialog_first) || ResourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
            MainActivity.setShowLocationDialogFirst(intent)
        }

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(intent)

        val isDisplayAccountInfoFirst = ResourceUtils.getBoolean(R.bool.display_account_info_first)
        val brandEnable = AppConfigurationsManager.isBrandEnable()
        val isFirstBrandListShow = SharedPreferencesManager.getInstance().isFirstBrandListShow

        // Brand favorites takes priority: if brands are enabled and the first brand list is still
        // pending, profile is skipped even when account info is set to show first. The main intent
        // stays at the bottom of the stack.
        if (brandEnable && isFirstBrandListShow) {
            stackBuilder.addNextIntent(FavoriteBrandsActivity.createIntent(true))
        } else if (isDisplayAccountInfoFirst) {
            val profileIntent = ProfileActivity.createIntent(true, SideMenuDataUtils.getProfileHeaderTitle())
            stackBuilder.addNextIntent(profileIntent)
        }
        stackBuilder.startActivities()

        // Finishing removes the walkthrough from the back stack.
        finish()
    }

    private fun showErrorMessage(message: String) {
        Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show()
    }

    //region Companion

    companion object {
        private const val PROGRESS_ANIMATION_MILLIS = 400L
        private const val KEY_LOGIN = "key_login"
        private const val MINIMUM_CLICK_INTERVAL_MS = 200L

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, WalkThroughActivity::class.java)
        }

        fun createLoginIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, WalkThroughActivity::class.java).apply {
                putExtra(KEY_LOGIN, true)
                // CLEAR_TASK together with NEW_TASK clears the existing task, so the walkthrough
                // becomes its root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        private val pageConfigList: List<WalkThroughPageConfig>
            get() {
                val type = MGRePlanType.getPlanType()
                // Entry is checked before standard, so a plan flagged as both uses the entry list.
                // Any other plan uses the default setting.
                return when {
                    type.isEntry -> {
                        WalkThroughEntrySetting.pageConfigList
                    }
                    type.isStandard -> {
                        WalkThroughStandardSetting.pageConfigList
                    }
                    else -> {
                        WalkThroughSetting.pageConfigList
                    }
                }
            }

        /**
         * Same plan selection as pageConfigList. Only the login skip uses this value.
         */
        private val startPageConfig: WalkThroughPageConfig
            get() {
                val type = MGRePlanType.getPlanType()
                return when {
                    type.isEntry -> {
                        WalkThroughEntrySetting.startPageConfig
                    }
                    type.isStandard -> {
                        WalkThroughStandardSetting.startPageConfig
                    }
                    else -> {
                        WalkThroughSetting.startPageConfig
                    }
                }
            }
    }

    private fun skipToLoginIfNeeded() {
        MGReLogger.d("isSkipToLogin: $isSkipToLogin")
        if (!isSkipToLogin) {
            return
        }
        // Shows the start page first, so the walkthrough resumes there if login is cancelled.
        onPageFinished(startPageConfig)
        launchLogin()
    }

    //endregion
}
