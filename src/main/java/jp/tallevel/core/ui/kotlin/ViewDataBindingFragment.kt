/*
 * Fragment base that inflates its layout through data binding once. By default it keeps that
 * binding when the view is destroyed, so a later onCreateView returns the same view, and
 * isViewRestored tells subclasses whether this happened. It also offers helpers that hide the
 * keyboard, show a snackbar on the activity's coordinator layout, and show a one-button alert
 * dialog that is not shown twice for the same tag.
 */
package jp.tallevel.core.ui.kotlin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.snackbar.SnackbarManager

/**
 * DataBindingをサポートするFragment
 */
abstract class ViewDataBindingFragment<B : ViewDataBinding> : Fragment() {

    /** @suppress internal use */
    private var _binding: B? = null

    /**
     * onDestroyViewで[binding]をnullにするかどうか
     */
    protected var keepsBinding = true

    /**
     * @return Layout XML の Resource ID
     */
    @get:LayoutRes
    protected abstract val viewResourceId: Int

    /** @suppress internal use */
    val binding: B
        get() = _binding!!

    /**
     * レイアウトの復元フラグ
     */
    protected var isViewRestored = false
        /**
         * Only onCreateView updates this flag.
         */
        private set

    /**
     * View Binding されている時のみ true
     */
    protected val isBinding: Boolean
        get() = _binding != null

    /**
     * View が置かれている ViewGroup を取得する
     */
    protected val container: ViewGroup
        get() = binding.root.parent as ViewGroup

    /**
     * キーボードを閉じる
     * @param view: 親のView
     */
    protected fun hideKeyboard(view : View): Boolean {
        // Returns false when the fragment has no context or the service is not an
        // InputMethodManager.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        return imm?.hideSoftInputFromWindow(view.windowToken, 0) ?: false
    }

    /** @suppress internal use */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Example: on the first call _binding is null, so the layout is inflated and
        // isViewRestored is false. After onDestroyView with keepsBinding true, the next call
        // reuses that root and sets isViewRestored to true.
        val restored = _binding != null
        if (!restored) {
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself.
            _binding = DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        }
        isViewRestored = restored

        return binding.root
    }

    /** @suppress internal use */
    override fun onDestroyView() {
        // With keepsBinding false the binding is dropped, and reading binding or container after
        // this throws through the !! in binding.
        if (!keepsBinding)
            _binding = null
        super.onDestroyView()
    }

    /**
     * SnackBarを表示する
     * @param message 表示メッセージ
     */
    fun showSnackbar(message: String) {
        val activity = this.activity
        // Nothing is shown while the fragment is hidden or detached from its activity.
        if (!this.isVisible || activity == null) return
        SnackbarManager.getInstance().show(activity.findViewById<View>(R.id.coordinator_layout), message)
    }

    /**
     * AlertDialogを表示する
     * @param message 表示メッセージ
     */
    fun showSimpleDialog(message: String, tag: String? = null) {
        val activity = this.activity
        val fragmentManager = activity?.supportFragmentManager
        //すでに画面が破棄されている場合は何もしない.
        if (!this.isAdded || fragmentManager == null) {
            MGReLogger.w("[showSimpleDialog] fragment is not attached: $message")
            return
        }

        //tagがある場合，かつ既に同じtagが出ている場合は何もしない.
        if(tag != null && fragmentManager.findFragmentByTag(tag) != null){
            return
        }

        val fragment = AlertDialogFragment.newInstance(message)
        fragment.setDialogListener(object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                // Only the positive button dismisses the dialog, while the negative button does
                // nothing; backing out still works because the dialog is cancelable.
                fragment.dismiss()
            }

            override fun onNegativeButtonClick() {
            }
        })
        fragment.setCancelable(true)
        fragment.showDialog(fragmentManager, tag)
        // Running the pending transactions at once registers the dialog under its tag right away,
        // so an immediate second call with the same tag is skipped.
        fragmentManager.executePendingTransactions()
    }
}
