/*
 * Renders the restore form (code and PIN fields) and serves as the View for RestorePresenter. Text
 * watchers copy input into the RestoreViewModel, the button asks the presenter to validate and
 * call the API, and the presenter calls back into showProgress, the error dialogs and
 * showRestored. Two values survive recreation as parcelables: the pending input (restore) and the
 * successful result (restored). Once restored is set, the button does nothing and each onStart
 * shows the completion dialog again, whose OK button returns RESULT_OK and finishes the activity.
 * The required Type argument only selects the analytics screen name.
 */
package jp.tallevel.app.ui.membership.restore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.security.InvalidParameterException
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.RestoreBinding
import jp.tallevel.app.datamodel.Restore
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase

class RestoreFragment : FragmentBase<RestoreContract.View, RestoreContract.Presenter, RestoreBinding>(), RestoreContract.View {

    override val viewResourceId: Int
        get() = R.layout.restore

    override fun createPresenter(): RestoreContract.Presenter =
        RestorePresenter(this)

    /**
     * Assigned in onCreate, before the presenter calls setupViews from onViewCreated, so the
     * binding never reads it uninitialised.
     */
    override lateinit var restore: RestoreViewModel
    /**
     * Non-null only after a successful API call; the presenter sets it before showing the
     * completion dialog.
     */
    override var restored: Restore? = null

    enum class Type {
        WALK_THROUGH,
        SIDE_MENU
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing type fail fast; createFromIntent always sets both.
        val type = (arguments ?: throw IllegalStateException("arguments must be set."))
                .getSerializable(TYPE_KEY) as? Type
                ?: throw IllegalStateException("type must be set in arguments.")

        val screen = when(type) {
            Type.WALK_THROUGH -> ScreenView(ResourceUtils.getString(R.string.ea_restore_walkthrough))
            Type.SIDE_MENU -> ScreenView(ResourceUtils.getString(R.string.ea_restore_migration))
        }
        setScreen(screen)

        // getParcelable's `!!` is covered by the containsKey check. On a fresh start, both code
        // and PIN begin empty.
        restore =
            if (savedInstanceState != null && savedInstanceState.containsKey(RESTORE_KEY)) {
                savedInstanceState.getParcelable(RESTORE_KEY)!!
            } else {
                RestoreViewModel("", "")
            }

        restored =
                if (savedInstanceState != null && savedInstanceState.containsKey(RESTORED_KEY)) {
                    savedInstanceState.getParcelable(RESTORED_KEY)
                } else {
                    null
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter answers by calling setupViews, which binds restore to the layout.
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // After recreation with a saved result, the presenter re-shows the completion dialog here.
        presenter.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The isInitialized check keeps this from touching restore if onCreate did not finish
        // assigning it.
        if (::restore.isInitialized) {
            outState.putParcelable(RESTORE_KEY, restore)
        }
        if (restored != null) {
            outState.putParcelable(RESTORED_KEY, restored)
        }
        super.onSaveInstanceState(outState)
    }

    override fun setupViews() {
        binding.restore = restore

        binding.idEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {

            }

            // The whole text is copied on every change. A null sequence leaves the previous value
            // in place.
            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (sequence != null) {
                    restore.code = sequence.toString()
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        binding.pinEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (sequence != null) {
                    restore.pin = sequence.toString()
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // After a successful restore, taps are ignored so the request is not sent twice.
        // showKeyboard(null) hides the keyboard before the request starts.
        ClickEventUtils.setViewOnClickListener(binding.recoverbtn) {
            if (restored == null) {
                showKeyboard(null)
                presenter.onClickRestore()
            }
        }
    }

    /**
     * The same flag drives both the spinner and its backing view.
     */
    override fun showProgress(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        binding.progress.visibility = visibility
        binding.progressBase.visibility = visibility
    }

    override fun showValidationError() {
        // The message comes from the view model. Pressing OK moves focus back to the field that
        // needs correcting.
        val dialog = AlertDialogFragment.newInstance(restore.getErrorMessage(), getString(R.string.dialog_ok))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                retryInput()
            }

            override fun onNegativeButtonClick() {

            }
        })
        // Not cancelable, so the dialog can only be closed with OK.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, null)
    }

    override fun showRestoreFailedError(message: String) {
        // This can arrive from the API callback after the fragment has detached. In that case the
        // message is only logged, because the child fragment manager cannot show a dialog.
        if (!isAdded) {
            MGReLogger.w("[showRestoreFailedError] fragment is not attached: $message")
            return
        }
        val dialog = AlertDialogFragment.newInstance(
                message, ResourceUtils.getString(R.string.dialog_ok))
        dialog.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {

            }

            override fun onNegativeButtonClick() {

            }
        })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, null)
    }

    override fun showRestored() {
        if (!isAdded) {
            MGReLogger.w("[showRestored] fragment is not attached")
            return
        }
        // Both onStart and a successful request call showRestored, so the tag check stops a second
        // completion dialog from stacking on the first.
        if (childFragmentManager.findFragmentByTag(RESTORED_DIALOG_TAG) != null) {
            return
        }

        val dialog = AlertDialogFragment.newInstance(
                null,
                ResourceUtils.getString(R.string.restore_dialog_complete_message),
                ResourceUtils.getString(R.string.restore_dialog_ok),
                null,
                object : AlertDialogFragment.DialogListener {
                    // The caller receives RESULT_OK with an empty intent; the restored data itself
                    // is already stored by the presenter.
                    override fun onPositiveButtonClick() {
                        requireActivity().let {
                            it.setResult(Activity.RESULT_OK, Intent())
                            it.finish()
                        }
                    }

                    override fun onNegativeButtonClick() {

                    }
                }
        )
        dialog.isCancelable = false
        dialog.show(childFragmentManager, RESTORED_DIALOG_TAG)
    }

    private fun retryInput() {
        // An empty code focuses the ID field; anything else focuses the PIN field. For example,
        // code "123" with an empty PIN selects pinEdit.
        val editView = when {
            restore.code.isEmpty() -> binding.idEdit
            else -> binding.pinEdit
        }

        editView.requestFocus()
        showKeyboard(editView)
    }

    // Shows the keyboard for editView, or hides it when editView is null
    private fun showKeyboard(editView: View?) {
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { it as InputMethodManager }
            .also {
                if (editView != null) {
                    it.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    // Hiding clears focus first. The bare `return` exits showKeyboard entirely
                    // when the view has no window token.
                    view?.also { v ->
                        v.clearFocus()
                        (v.windowToken ?: return)
                            .also { token -> it.hideSoftInputFromWindow(token, 0) }
                    }
                }
            }
    }

    companion object {

        private const val RESTORE_KEY = "restore"
        private const val RESTORED_KEY = "restored"
        /**
         * This shares its string with RESTORED_KEY, but one is a fragment tag and the other a
         * bundle key, so they do not collide.
         */
        private const val RESTORED_DIALOG_TAG = "restored"
        private const val TYPE_KEY = "type"

        /**
         * Only the type extra is set; callers such as RestoreActivity add the target class.
         */
        fun createIntent(type: Type) =
            Intent().apply {
                putExtra(TYPE_KEY, type)
            }

        /**
         * Copies the intent's type into the fragment arguments, where onCreate expects it under
         * the same key.
         */
        fun createFromIntent(intent: Intent): RestoreFragment {
            val type = (intent.extras?.getSerializable(TYPE_KEY) as? Type)
                ?: throw InvalidParameterException("type must be set in intent")

            return RestoreFragment().apply {
                arguments = Bundle().apply { putSerializable(TYPE_KEY, type) }
            }
        }
    }
}
