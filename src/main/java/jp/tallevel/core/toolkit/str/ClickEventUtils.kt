/*
 * Wraps a click listener so the view disables itself while the listener runs and turns back on one
 * second later, which swallows rapid repeat taps.
 */
package jp.tallevel.core.toolkit.str

import android.view.View

public object ClickEventUtils {

    public fun setViewOnClickListener(target: View, onclickListener: View.OnClickListener) {
        target.setOnClickListener {
            target.isEnabled = false
            onclickListener.onClick(target)
            target.postDelayed({ target.isEnabled = true }, 1000)
        }
    }
}
