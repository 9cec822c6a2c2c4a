package jp.tallevel.membership.ui.codepin

import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.membership.domain.model.CodePinViewModel

/**
 * Shows the stored member code and PIN; a missing value shows as empty.
 */
class CodePinPresenter(
    override val view: CodePinContract.View,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : CodePinContract.Presenter {

    override fun onViewCreated() {
        // Assigned before setupViews, so the views are set up with the values. A missing code or
        // PIN leaves its line with only the label.
        view.codePin = CodePinViewModel(prefs.userCode ?: "", prefs.getUserPin() ?: "")
        view.setupViews()
    }

    override fun onClickCopy() {
        view.copyCodePin()
    }
}
