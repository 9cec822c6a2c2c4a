/*
 * A web view fragment that reloads its base URL whenever an AccountStatusChangeEvent is posted on
 * RxEventBus. It subscribes in onCreate and clears the subscription in onDestroy, so reloads
 * happen only while the fragment exists.
 */
package jp.tallevel.app.webviewtab

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewFragment

class CustomMGReWebViewFragment: MGReWebViewFragment() {

    companion object {
        /**
         * Packs the URL, the optional screen view and the optional navigation type into the
         * arguments under the keys the base fragment reads.
         */
        fun newInstance(url: String, screenView: ScreenView? = null, navigationType: MGReWebViewNavigationType? = null): MGReWebViewFragment {
            val f = CustomMGReWebViewFragment()

            val args = Bundle()
            args.putString("content_url", url)
            args.putParcelable("screenview", screenView)
            // The navigation type is stored only when it is non-null, so a null value leaves the
            // key absent rather than storing null.
            navigationType?.let { args.putParcelable("navigation_type", it) }
            f.arguments = args
            return f
        }
    }

    /**
     * Created in onCreate. onDestroy calls clear() on it, so onCreate must run first or access
     * throws.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
        subscribeEvents()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops a late account event from calling reloadBaseUrl on
        // a fragment that is being destroyed.
        disposable.clear()
        super.onDestroy()
    }

    private fun subscribeEvents() {
        disposable.add(RxEventBus.toFlowable(AccountStatusChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    reloadBaseUrl()
                })
        )
    }
}
