/*
 * Shows the card number and PIN form, passes the entered text to the presenter and shows whatever
 * the presenter reports back. Creating the view calls presenter.onViewCreated, which then calls
 * setupViews to wire the listeners. On success the merge event is logged and a dialog that cannot
 * be cancelled closes the hosting activity once confirmed. Progress is shown either by the host
 * activity or by the fragment's own views.
 */
package jp.tallevel.app.account.pointmerge

import android.os.Bundle
import android.view.View
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentPointMergeBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener

class PointMergeFragment : FragmentBase<PointMergeContract.View, PointMergeContract.Presenter, FragmentPointMergeBinding>(),
                           PointMergeContract.View {

    override val viewResourceId = R.layout.fragment_point_merge

    init {
        setScreen(ScreenView(ResourceUtils.getString(R.string.ea_point_merge)))
    }

    override fun createPresenter(): PointMergeContract.Presenter {
        return PointMergePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun setupViews() {
        // The keyboard is hidden before the field text is read and handed to the presenter, so
        // validation alerts appear without the keyboard over them.
        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickMerge(binding.idEditText.text.toString(), binding.pinEditText.text.toString())
        }

        // The lambda's result is whatever hideKeyboard returns, and it serves as the
        // touch-consumed flag.
        binding.mainLayout.setOnTouchListener { v, _ ->
            hideKeyboard(v)
        }
    }

    override fun onPointMergeCompleted() {
        val event = Event(ResourceUtils.getString(R.string.ea_point_merge_category),
                          ResourceUtils.getString(R.string.ea_point_merge_action))
        // The event is sent before the isAdded check, so it is recorded even when the fragment is
        // detached and no dialog can be shown.
        sendEvent(event)

        if (!isAdded) {
            return
        }

        // The dialog cannot be cancelled, so only a button closes it. The positive button finishes
        // the hosting activity; the negative button does nothing.
        AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.point_merge_complete_message), object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                activity?.finish()
            }

            override fun onNegativeButtonClick() {}
        }).apply { isCancelable = false }.let { it.showDialog(parentFragmentManager, it.tag) }
    }

    override fun showProgress(loading: Boolean) {
        // Inside PointMergeActivity this branch applies, so the activity's progress layout is
        // toggled instead of the fragment's own views.
        if (isAdded && activity is CommonViewFeatureInterface) {
            (activity as CommonViewFeatureInterface).showProgress(loading)
            return
        }
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
