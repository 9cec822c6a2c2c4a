/*
 * A web view fragment that reloads its base URL whenever an AccountStatusChangeEvent arrives on
 * the app event bus. The subscription starts in onCreate and is cleared in onDestroy, so events
 * are handled on the main thread only during that lifetime. newInstance packs the URL, the screen
 * view and an optional navigation type into the fragment arguments.
 */
package jp.tallevel.app.webviewtab.ecbeing

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewFragment

class EcbeingMGReWebViewFragment : MGReWebViewFragment() {
    /**
     * Set in onCreate, and onDestroy relies on it having been set there.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
        subscribeEvents()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun subscribeEvents() {
        disposable.add(
            RxEventBus.toFlowable(
                AccountStatusChangeEvent::class.java
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> reloadBaseUrl() }
        )
    }

    companion object {
        fun newInstance(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null
        ): MGReWebViewFragment {
            val fragment = EcbeingMGReWebViewFragment()
            val args = Bundle()
            args.putString("content_url", url)
            args.putParcelable("screenview", screenView)
            // The navigation type key is written only when a value is given.
            navigationType?.let {
                args.putParcelable("navigation_type", it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
