/*
 * Shows the terms page in a WebView as one walkthrough step and tracks its load result in
 * termsLoadingState, which TermsPresenter reads to decide what to do. The first load starts in
 * onViewCreated. WebViewClient error callbacks set FAILURE, and onPageFinished turns any other
 * state into SUCCESS, enables the next button through the coordinator and answers a pending
 * refresh callback. Only after that does it ask the presenter to show or hide the error layout.
 * Accepting advances only after SUCCESS; otherwise it reloads.
 */
package jp.tallevel.walkthrough.kotlin.ui.terms

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentTermsBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.walkthrough.kotlin.domain.model.TermsPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

class TermsFragment : WalkThroughFragmentBase<TermsContract.View, TermsContract.Presenter, FragmentTermsBinding>(), TermsContract.View {

	/**
	 * Goes NOT_LOADED, then LOADING, then SUCCESS or FAILURE; error callbacks arrive before
	 * onPageFinished, so a FAILURE set there stops the later promotion to SUCCESS.
	 */
	override var termsLoadingState: TermsContract.LoadingState = TermsContract.LoadingState.NOT_LOADED

	/**
	 * Read lazily from the arguments written by newInstance; it throws if the fragment was built
	 * without them.
	 */
	private val config by lazy {
		val bundle = arguments ?: throw IllegalStateException("bundle must be set")
		bundle.getParcelable<TermsPageConfig>(CONFIG_KEY)
			?: throw IllegalStateException("config must be set")
	}

	/**
	 * Set by onPageRefreshRequest and answered by the page-finished or error callback; it is
	 * cleared only after a successful answer.
	 */
	private var requestCompletedListener: ((Boolean) -> Unit)? = null

	override val viewResourceId = R.layout.fragment_terms

	/**
	 * The getter ignores the backing field, so the button is enabled once any load has started,
	 * FAILURE included.
	 */
	override var buttonEnable = false
		get() = termsLoadingState != TermsContract.LoadingState.NOT_LOADED

	override fun onPageStart() {
		presenter.onPageStart()
		// The presenter is told first; the screen view is only set when the page config has one.
		setScreen(config.page.screenView ?: return)
	}

	override fun onPageBack() {
	}

	override fun onNextPage() {
		presenter.onClickAccept()
	}

	override fun createPresenter(): TermsContract.Presenter = TermsPresenter(this)

	override fun loadTerms() {
		// Skipped after SUCCESS, so the calls from onResume and onPageStart don't reload a shown
		// page, while FAILURE and LOADING both start over.
		if (termsLoadingState != TermsContract.LoadingState.SUCCESS) {
			termsLoadingState = TermsContract.LoadingState.LOADING

			binding.main.loadUrl("${config.termsUri}")
		}
	}

	override fun showErrorLayout(visible: Boolean) {
		binding.apply {
			// The WebView and the error layout are never visible together.
			main.visibility = if (visible) View.GONE else View.VISIBLE
			errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
		}
	}

	override fun isReady(): Boolean {
		return termsLoadingState == TermsContract.LoadingState.SUCCESS
	}

	override fun onPageRefreshRequest(callback: (success: Boolean) -> Unit) {
		MGReLogger.d("onPageRefreshRequest called")
		// The callback is stored even while a load is running, so that load answers it instead of
		// a second load starting.
		requestCompletedListener = callback
		if (termsLoadingState == TermsContract.LoadingState.LOADING) {
			return
		}
		loadTerms()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Setup and the first load run only for a view that is not restored.
		if (!isViewRestored) {
			setupViews()
			loadTerms()
		}
	}

	override fun onResume() {
		super.onResume()
		presenter.onResume()
	}

	private fun setupViews() {
		binding.apply {
			toolbar.title = config.page.title
		}
		setupWebView()
	}

	private fun setupWebView() {
		binding.main.apply {
			// clear cache
			clearCache(true)

			webViewClient = object : WebViewClient() {

				override fun onPageFinished(view: WebView, url: String) {
					super.onPageFinished(view, url)
					// don't mark as loaded if the page has failed.
					if (termsLoadingState != TermsContract.LoadingState.FAILURE) {
						MGReLogger.d("loading terms completed")
						termsLoadingState = TermsContract.LoadingState.SUCCESS
						coordinator?.setCanNext(true)
						requestCompletedListener?.let {
							MGReLogger.d("invoking completed listener")
							it.invoke(true)
							requestCompletedListener = null
						}
					}
					// Called on failure too, so the presenter can show the error layout.
					presenter.onTermsLoaded()
				}

				override fun onReceivedHttpError(
					view: WebView,
					request: WebResourceRequest,
					errorResponse: WebResourceResponse,
				) {
					super.onReceivedHttpError(view, request, errorResponse)

					// Only a main-frame request for the terms URI counts; failed subresources such
					// as images leave the state unchanged.
					if (config.termsUri == request.url && request.isForMainFrame) {
						termsLoadingState = TermsContract.LoadingState.FAILURE
					}
				}

				override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
					// The default handling cancels the request, so any SSL error ends the load as
					// a failure.
					super.onReceivedSslError(view, handler, error)
					termsLoadingState = TermsContract.LoadingState.FAILURE
				}

				/**
				 * WebResourceErrorが利用可能な場合はこのメソッドを使用
				 */
				override fun onReceivedError(
					view: WebView,
					request: WebResourceRequest,
					error: WebResourceError,
				) {
					super.onReceivedError(view, request, error)
					// The pending refresh callback gets false here; the older callback below sets
					// FAILURE without answering it.
					if (config.termsUri == request.url && request.isForMainFrame) {
						termsLoadingState = TermsContract.LoadingState.FAILURE
						requestCompletedListener?.let {
							MGReLogger.d("loading page failed.")
							it.invoke(false)
						}
					}
				}

				/**
				 * WebResourceErrorが利用できない場合はこのメソッドを使用
				 *
				 * @Deprecated
				 */
				@Suppress("OVERRIDE_DEPRECATION")
				override fun onReceivedError(
					view: WebView?,
					errorCode: Int,
					description: String?,
					failingUrl: String?,
				) {
					super.onReceivedError(view, errorCode, description, failingUrl)
					// The legacy callback gives the URL as a string, so the URI is compared in
					// string form.
					if (config.termsUri.toString() == failingUrl) {
						termsLoadingState = TermsContract.LoadingState.FAILURE
					}
				}
			}
		}
	}

	companion object {

		private const val CONFIG_KEY = "config"

		/**
		 * The config goes into the arguments bundle, which the fragment manager restores when it
		 * recreates the fragment.
		 */
		fun newInstance(termsPageConfig: TermsPageConfig): TermsFragment {
			return TermsFragment().apply {
				arguments = Bundle().apply {
					putParcelable(CONFIG_KEY, termsPageConfig)
				}
			}
		}
	}
}
