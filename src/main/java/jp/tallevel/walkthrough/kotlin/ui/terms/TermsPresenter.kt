/*
 * Decides when the terms page loads, shows its error layout or moves on, judged only by the view's
 * termsLoadingState.
 */
package jp.tallevel.walkthrough.kotlin.ui.terms

import jp.tallevel.core.ui.ApiErrorReceiver

internal class TermsPresenter(override val view: TermsContract.View): TermsContract.Presenter {

	override val apiErrorReceiver: ApiErrorReceiver = view

	override var loading = false

	override fun onResume() {
		// loadTerms itself skips after SUCCESS, so resuming reloads only an unfinished or failed
		// page.
		view.loadTerms()
	}

	override fun onPageStart() {
		when (view.termsLoadingState) {
			TermsContract.LoadingState.SUCCESS -> {
				//なにもしない
			}
			else -> {
				view.loadTerms()
			}
		}
	}

	override fun onTermsLoaded() {
		when (view.termsLoadingState) {
			TermsContract.LoadingState.FAILURE -> {
				view.showErrorLayout(true)
			}
			else -> {
				view.showErrorLayout(false)
			}
		}
		view.updateViews()
	}

	override fun onClickAccept() {
		// Before SUCCESS, accepting works as a retry instead of moving on.
		when (view.termsLoadingState) {
			TermsContract.LoadingState.SUCCESS -> {
				view.coordinator?.onPageFinished()
			}
			else -> {
				// ウェブページの再ロード
				view.loadTerms()
			}
		}
	}

}
