/*
 * Base class for walkthrough page fragments. It forwards view updates, back presses and progress
 * requests to the host activity when that activity implements WalkThroughCoordinator. When the
 * fragment is not attached, or the host is some other activity, those calls do nothing.
 */
package jp.tallevel.walkthrough.kotlin.ui

import androidx.databinding.ViewDataBinding
import jp.tallevel.app.R
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FragmentBase

abstract class WalkThroughFragmentBase<V : ViewInterface<V, P>, P : PresenterInterface<V, P>, B : ViewDataBinding> :
    FragmentBase<V, P, B>(), WalkThroughPageViewInterface, WalkThroughPage {

    /**
     * 次ページが押せるかどうか
     */
    override var buttonEnable: Boolean = true

    override val coordinator: WalkThroughCoordinator?
        get() {
            // isAdded is checked first because requireActivity throws when the fragment is
            // detached.
            return if (isAdded) {
                val activity = requireActivity()
                if (activity is WalkThroughCoordinator) {
                    activity
                } else {
                    null
                }
            } else {
                null
            }
        }

    override fun updateViews() {
        coordinator?.update()
    }

    override fun onPageBack() {
        // When the resource is false, back presses are ignored entirely.
        if (ResourceUtils.getBoolean(R.bool.walk_through_back_enable)) {
            coordinator?.onPageBack()
        }
    }

    override fun showProgress(show: Boolean) {
        if (!isAdded) return
        coordinator?.showProgress(show)
    }
}
