/*
 * Singleton that holds the last Snackbar it showed, so each new show dismisses that one first.
 */
package jp.tallevel.core.ui.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbarを1つずつ表示する。新しく表示すると前のものは閉じる
 */
class SnackbarManager private constructor() {

    /**
     * Snackbarのボタン
     */
    class Action(val label: String, val onClick: () -> Unit)

    /**
     * Stays set after the Snackbar closes by itself, until the next show replaces it.
     */
    private var current: Snackbar? = null

    /**
     * @param view Snackbarを置く場所を探す起点。nullの場合は表示しない
     */
    fun show(view: View?, message: String, action: Action? = null) {
        if (view == null) return
        current?.dismiss()
        // With an action, the Snackbar stays until it is dismissed or replaced; without one, it
        // uses the long timeout.
        current = Snackbar.make(view, message, if (action == null) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE).apply {
            action?.let { a -> setAction(a.label) { a.onClick() } }
            show()
        }
    }

    companion object {
        private val instance = SnackbarManager()

        @JvmStatic
        fun getInstance(): SnackbarManager = instance
    }
}
