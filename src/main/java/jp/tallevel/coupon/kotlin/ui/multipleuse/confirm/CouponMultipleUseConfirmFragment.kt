/*
 * Shows the coupons about to be used together in a two-column grid, with Use and Cancel buttons,
 * and forwards each lifecycle step and tap to the presenter. The presenter answers through the
 * View contract: onDidLoad fills the grid, setRefreshing hides the spinner, and the dialog and
 * navigation methods end the flow. The spinner and the adapter are only set up for a fresh view,
 * and a restored view keeps what it had.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.coupon.kotlin.ui.multipleuse.display.CouponMultipleUseDisplayActivity
import jp.tallevel.datamodel.Coupon
import jp.tallevel.util.setOnDebounceClickListener

class CouponMultipleUseConfirmFragment : FragmentBase<CouponMultipleUseConfirmContract.View, CouponMultipleUseConfirmContract.Presenter, FragmentCouponMultipleUseConfirmBinding>(),
    CouponMultipleUseConfirmContract.View, CouponMultipleUseConfirmAdapter.OnClickListener {
    override val viewResourceId: Int = R.layout.fragment_coupon_multiple_use_confirm

    /**
     * Assigned in setupViews, which the presenter triggers from onViewCreated. Reading it earlier
     * throws, because it is lateinit.
     */
    private lateinit var adapter: CouponMultipleUseConfirmAdapter<CellCouponActiveEmptyMessageBinding>

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_event_coupon_multiple_use_list)))
    }

    override fun createPresenter(): CouponMultipleUseConfirmContract.Presenter {

        return CouponMultipleUseConfirmPresenter(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is shown only on a fresh view. setRefreshing(false) hides it once the
        // presenter's load ends, whether it succeeded or failed.
        if (!isViewRestored) {
            binding.progress.visibility = View.VISIBLE
        }
        // The presenter calls back setupViews here, so the adapter and buttons are wired before
        // onStart starts loading.
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun setupViews() {
        if (isViewRestored) return
        adapter = CouponMultipleUseConfirmAdapter(this.requireContext(), this, R.layout.cell_coupon_active_empty_message)
        binding.recyclerView.layoutManager =
            GridLayoutManager(this.requireContext(), NUM_COLUMNS).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // In EMPTY state the single message cell spans both columns. Otherwise
                        // each coupon takes one span, so two coupons sit in each row.
                        return when (adapter.state) {
                            DataModelListAdapter.LoadingState.EMPTY -> NUM_COLUMNS
                            else -> 1
                        }
                    }
                }
            }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(true)
        binding.useButton.setOnDebounceClickListener {
            presenter.onTapUse()
        }
        binding.cancelButton.setOnDebounceClickListener {
            presenter.onTapCancel()
        }
    }

    /**
     * ViewのCallback
     */

    override fun onDidLoad(couponList: List<Coupon>) {
        adapter.append(couponList)
        // An empty result leaves Use disabled, so the use flow cannot start with nothing to send.
        binding.useButton.isEnabled = (couponList.isNotEmpty())
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            binding.progress.visibility = View.GONE
        }
    }

    override fun moveToDisplayMultipleCouponsScreen() {
        // Finishing first drops this screen from the back stack. The display screen receives the
        // cancel flag read from the presenter.
        activity?.finish()
        startActivity(CouponMultipleUseDisplayActivity.createIntent(presenter.isCancelEnabled))

    }

    override fun showMessageDialogAndFinish(message: String) {
        // Presenter callbacks can arrive after the fragment is detached, when childFragmentManager
        // can no longer be used. In that case the dialog is dropped.
        if (!isAdded) {
            return
        }

        val okButtonText = ResourceUtils.getString(R.string.dialog_ok)

        val dialog = AlertDialogFragment.newInstance(null, message, okButtonText, null)
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                dialog.dismissAllowingStateLoss()
                activity?.finish()
            }

            override fun onNegativeButtonClick() {
                dialog.dismissAllowingStateLoss()
            }
        })
        // The dialog is not cancelable, so the user must tap OK, and OK finishes the host
        // activity.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)

    }

    override fun showUseConfirmDialog(message: String) {
        if (!isAdded) {
            return
        }
        val okString = ResourceUtils.getString(R.string.dialog_ok)
        val cancelString = ResourceUtils.getString(R.string.dialog_cancel)
        val dialog = AlertDialogFragment.newInstance(
            null, message, okString, cancelString
        )
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            // OK hands off to onTapAgree, which may call the use API before navigating. Cancel
            // goes to onTapCancel, which closes the screen.
            override fun onPositiveButtonClick() {
                presenter.onTapAgree()
                dialog.dismissAllowingStateLoss()

            }
            override fun onNegativeButtonClick() {
                presenter.onTapCancel()
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun closeWindow() {
        // Closes through the host's back handling, which is the same path the toolbar close icon
        // uses.
        activity?.onBackPressed()
    }

    /**
     * UI系のClick
     */

    override fun onDataClick(data: Coupon, position: Int) {

    }

    companion object {

        private const val NUM_COLUMNS = 2

        fun newInstance(): CouponMultipleUseConfirmFragment {
            return CouponMultipleUseConfirmFragment()
        }
    }
}
