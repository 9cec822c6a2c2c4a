/*
 * Shows the staff search form as three rows: brand, height and gender. Which rows are visible, and
 * their titles, come from staffSearchDef. Their current values come from queryParam. Both property
 * setters redraw the bound views, so they may only be assigned once the binding exists. The
 * presenter supplies the definition, and onResume re-reads the condition from the shared
 * StaffStartSearchState whenever the screen becomes visible, including on return from a selector
 * activity. The confirm button saves the shared state, flags it for a staff update and finishes
 * the host activity.
 */
package jp.tallevel.staffstart.ui.search.staff

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FragmentStaffstartSearchStaffBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.staffstart.StaffSearchParam
import jp.tallevel.staffstart.domain.model.StaffStartStaffQueryParam
import jp.tallevel.staffstart.domain.model.getBrandString
import jp.tallevel.staffstart.domain.model.getGenderString
import jp.tallevel.staffstart.domain.model.getHeightString
import jp.tallevel.staffstart.ui.search.StaffStartSearchConditionsInterface
import jp.tallevel.staffstart.ui.search.StaffStartSearchState
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorActivity
import jp.tallevel.staffstart.ui.search.height.StaffStartHeightSelectorContract
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorActivity
import jp.tallevel.staffstart.ui.search.selector.StaffStartItemSelectorContract
import jp.tallevel.util.setOnDebounceClickListener
import io.reactivex.disposables.CompositeDisposable

open class StaffStartSearchStaffFragment :
    FragmentBase<StaffStartSearchStaffContract.View,
            StaffStartSearchStaffContract.Presenter,
            FragmentStaffstartSearchStaffBinding>(),
    StaffStartSearchStaffContract.View, StaffStartSearchConditionsInterface {
    companion object {
        fun newInstance(): StaffStartSearchStaffFragment {
            return StaffStartSearchStaffFragment()
        }
    }

    override fun createPresenter(): StaffStartSearchStaffContract.Presenter {
        // restoreStaffState runs on the shared search state as part of creating the presenter.
        return StaffStartSearchStaffPresenter(this).apply {
            search.restoreStaffState()
        }
    }

    // Layout Resource
    override val viewResourceId: Int = R.layout.fragment_staffstart_search_staff

    // Logic
    var resourceUtils: ResourceUtils = ResourceUtils
    private val disposable = CompositeDisposable()

    /**
     * Assigning this calls setupFields, which touches the binding; assigning null leaves the rows
     * as they were.
     */
    override var staffSearchDef: StaffSearchParam? = null
        set(value) {
            field = value
            setupFields(value)
        }

    init {
        setScreen(
            ScreenView(
                ResourceUtils.getString(
                    R.string.ea_staffstart_staff_search
                )
            )
        )
    }

    /**
     * A Kotlin property initializer writes the backing field directly, so this default does not
     * call update; only later assignments redraw the rows.
     */
    override var queryParam: StaffStartStaffQueryParam = StaffStartStaffQueryParam()
        set(value) {
            field = value
            update()
        }

    /*
     *   Activity Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Assigning here triggers update even when the same object comes back, so the row texts
        // always reflect the shared condition after resume.
        queryParam = StaffStartSearchState.getInstance().currentStaffCondition
    }

    override fun onDestroy() {
        // Pending subscriptions are cleared before the base class tears the fragment down.
        disposable.clear()
        super.onDestroy()
    }

    override fun setupViews() {
        // When the base class reports the view as restored, none of the click listeners below are
        // registered again.
        if (isViewRestored) return

        binding.apply {
            container.setOnClickListener { hideKeyboard(it) }

            layoutBrand.setOnDebounceClickListener {
                startActivity(
                    StaffStartItemSelectorActivity.createIntent(
                        title = staffSearchDef?.brands?.title?.let {
                            resourceUtils.getString(
                                R.string.staffstart_search_subitem_title, it
                            )
                        } ?: resourceUtils.getString(R.string.staffstart_search_brand_title),
                        type = StaffStartItemSelectorContract.Type.StaffBrand
                    )
                )
            }
            layoutHeight.setOnDebounceClickListener {
                startActivity(
                    StaffStartHeightSelectorActivity.createIntent(
                        title = staffSearchDef?.height?.title?.let {
                            resourceUtils.getString(
                                R.string.staffstart_search_subitem_title, it
                            )
                        } ?: resourceUtils.getString(R.string.staffstart_search_height_title),
                        type = StaffStartHeightSelectorContract.Type.Staff
                    )
                )
            }
            layoutGender.setOnDebounceClickListener {
                startActivity(
                    StaffStartItemSelectorActivity.createIntent(
                        title = staffSearchDef?.gender?.title?.let {
                            resourceUtils.getString(
                                R.string.staffstart_search_subitem_title, it
                            )
                        } ?: resourceUtils.getString(R.string.staffstart_search_gender_title),
                        type = StaffStartItemSelectorContract.Type.StaffGender
                    )
                )
            }
            // The order matters. The state is saved first, then shouldUpdateStaff is set, and only
            // then is the activity finished, so the screen the user returns to sees both.
            binding.button.setOnDebounceClickListener {
                finalizeParam()
                presenter.search.shouldUpdateStaff = true
                activity?.finish()
            }
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * The empty query is written to both the displayed property (redrawing the rows) and the
     * shared state. Otherwise the next onResume would bring the old condition back.
     */
    override fun onClickClear() {
        queryParam = StaffStartStaffQueryParam()
        presenter.search.currentStaffCondition = queryParam
    }

    private fun setupFields(param: StaffSearchParam?) {
        // With no definition the method returns early, and row visibility and titles stay
        // unchanged.
        param ?: return
        binding.apply {
            // A row is shown only when its section exists in the definition; a missing section
            // also clears the title text to null.
            layoutBrand.visibility = if (param.brands != null) View.VISIBLE else View.GONE
            brandTitle.text = param.brands?.title
            layoutHeight.visibility = if (param.height != null) View.VISIBLE else View.GONE
            heightTitle.text = param.height?.title
            layoutGender.visibility = if (param.gender != null) View.VISIBLE else View.GONE
            genderTitle.text = param.gender?.title
        }
    }

    private fun update() {
        binding.apply {
            // The row texts are built from queryParam by its string helper extensions.
            brandContent.text = queryParam.getBrandString()
            heightContent.text = queryParam.getHeightString()
            genderContent.text = queryParam.getGenderString()
        }
    }

    /**
     * 表示データをモデルへ設定
     */
    private fun finalizeParam() {
        // This delegates entirely to the shared state; the fragment holds no separate copy to
        // write back.
        presenter.search.saveStaffState()
    }
}
