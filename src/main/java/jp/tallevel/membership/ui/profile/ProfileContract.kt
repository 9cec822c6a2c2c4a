/*
 * Pairs the profile edit screen with its presenter. The presenter loads the profile and handles
 * taps on prefecture, birth date, clear, cancel and register. It answers through the view's
 * progress, form, date picker, navigation and close methods. The view also takes API errors and
 * date picker callbacks, and the presenter takes single API results.
 */
package jp.tallevel.membership.ui.profile

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.datamodel.Profile
import java.util.Date

/**
 * Contract between ProfileFragment and ProfilePresenter.
 */
object ProfileContract {

    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, DatePickerDialogFragment.DatePickerListener {
        fun setupViews()
        fun showProgress(show: Boolean)
        fun setProfile(profile: Profile)
        /**
         * Shows the profile already loaded again (after recreation).
         */
        fun reloadAccount()
        fun moveToPrefectureList()
        /**
         * Opens on the given year, month and day, and limits the choice to the Long bounds min and
         * max.
         */
        fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long)
        fun setBirthDate(date: Date?)
        fun onRegistered(profile: Profile)
        fun close()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onViewCreated()
        /**
         * isLoaded: the screen already holds a profile, so none is fetched.
         */
        fun onStart(isLoaded: Boolean)
        fun onClickPrefecture()
        /**
         * Gets the date currently shown, which may be null.
         */
        fun onClickBirthDate(date: Date?)
        fun onClickBirthDateClear()
        fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int)
        fun onClickCancel()
        /**
         * Receives every edited field at once, as ProfileApi update parameters.
         */
        fun onClickRegister(parameters: ProfileApi.UpdateParameters)
    }
}
