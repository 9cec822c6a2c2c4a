/*
 * Base activity that inflates a data-binding layout from viewResourceId in onCreate and then calls
 * setupViews. It tracks whether the activity is between onStart and onStop, and runs the
 * splash-finish task on every start.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import jp.tallevel.app.eventtask.MGReEventTaskActivityInterface

abstract class ActivityBase<B : ViewDataBinding> : AppCompatActivity(), MGReEventTaskActivityInterface {

    private var _binding: B? = null
    /**
     * Throws if read before onCreate has set the binding; use isBinding to check first.
     */
    val binding: B get() = _binding ?: throw UninitializedPropertyAccessException("binding")
    val isBinding: Boolean get() = _binding != null
    @Suppress("MemberVisibilityCanBePrivate")
    protected var isRunning: Boolean = false
        private set

    protected abstract val viewResourceId: Int

    protected abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is set before setupViews, so subclasses can use binding in it.
        _binding = DataBindingUtil.setContentView(this, viewResourceId)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        isRunning = true
        // Runs on every onStart, including returns from the background.
        executeMGReFinishSplashEventTask(this) // スプラッシュ終了処理を行う
    }

    override fun onStop() {
        isRunning = false
        super.onStop()
    }
}
