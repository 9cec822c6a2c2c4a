package jp.tallevel.membership.ui.profile

import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Profile

/**
 * Result of saving the profile: reports the saved profile, or the error through the presenter.
 */
class RegisterObserver(
    private val presenter: ProfilePresenter
) : ApiResponseSingleContentObserver<Profile, ApiResponse<Profile>>(presenter) {

    override fun onRequestSuccess(content: Profile) {
        // Progress is hidden before the result is reported, on success and on error alike.
        presenter.view.showProgress(false)
        presenter.view.onRegistered(content)
    }

    override fun onRequestError(error: MGReError) {
        presenter.view.showProgress(false)
        // The base observer reports the error through the presenter it was given.
        super.onRequestError(error)
    }
}
