/*
 * Finds the Activity behind a Context or View by unwrapping ContextWrapper layers, and opens
 * ACTION_VIEW intents. The FragmentManager lookup and intent launching both go through
 * getActivity(Context).
 */
package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * View と Context まわりの共通処理
 */
object MGReViewUtils {

    /**
     * [context] をたどって元のActivityを得る。見つからない場合はnull
     */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var c = context
        // Unwraps one layer at a time, so a ContextThemeWrapper around an Activity yields that
        // Activity. The application's chain ends without an Activity, and the result is null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * [view] を表示しているActivity
     */
    @JvmStatic
    fun getActivity(view: View?): Activity? = getActivity(view?.context)

    /**
     * [context] のActivityのFragmentManager。FragmentActivityでない場合はnull
     */
    @JvmStatic
    fun getFragmentManager(context: Context?): FragmentManager? =
        (getActivity(context) as? FragmentActivity)?.supportFragmentManager

    /**
     * [uri] を対応するアプリで開く
     *
     * @throws android.content.ActivityNotFoundException 開けるアプリがない場合
     */
    @JvmStatic
    fun startActivityForActionView(context: Context?, uri: Uri) {
        startActivityForActionViewIntent(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * [url] を対応するアプリで開く
     */
    @JvmStatic
    fun startActivityForActionView(context: Context?, url: String) {
        startActivityForActionView(context, Uri.parse(url))
    }

    /**
     * ACTION_VIEWのIntentを開く。Activity以外からは新しいタスクで開く
     */
    @JvmStatic
    fun startActivityForActionViewIntent(context: Context?, intent: Intent) {
        // A null context means nothing is opened.
        context ?: return
        if (getActivity(context) == null) {
            // Starting an Activity from a context that isn't an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
