/*
 * Drives the profile screen by answering the view's lifecycle and click calls and computing the
 * date picker's start and bounds. It runs the fetch and update requests on the IO scheduler and
 * delivers their results on the main thread to LoadObserver and RegisterObserver. load and
 * register both return early while loading is true, and nothing in this class sets that flag.
 */
package jp.tallevel.membership.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver

class ProfilePresenter(override val view: ProfileContract.View) : ProfileContract.Presenter {

    override var loading: Boolean = false
    /**
     * The cast throws ClassCastException if the view does not also implement ApiErrorReceiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    private val service = ApiServiceFactory.createServiceFor(ProfileApi::class.java)

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) {
        if (isLoaded) {
            view.reloadAccount()
        } else {
            load()
        }
    }

    override fun onClickPrefecture() {
        view.moveToPrefectureList()
    }

    override fun onClickBirthDate(date: Date?) {
        val calendar = Calendar.getInstance()
        // With no stored date, the picker opens on January 1 (month index 0) of the year twenty
        // years before the current one.
        if (date == null) {
            calendar.apply {
                set(get(Calendar.YEAR) - 20, 0, 1)
            }
        } else {
            calendar.time = date
        }

        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, and it is passed to the picker unchanged. The picker
        // reports it back in the same form.
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // The picker's upper bound is now, which rules out future birth dates. The lower bound 0
        // sets none, so the picker keeps its own minimum.
        val max = Date().time

        view.showDatePicker(year, month, day, 0L, max)
    }

    override fun onClickBirthDateClear() {
        view.setBirthDate(null)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Clearing first drops the current time of day, so the Date is midnight of the chosen day
        // in the default time zone.
        calendar.clear()
        calendar.set(year, month, day)
        view.setBirthDate(calendar.time)
    }

    override fun onClickCancel() {
        view.close()
    }

    override fun onClickRegister(parameters: ProfileApi.UpdateParameters) {
        // アカウント変更登録
        register(parameters)
    }

    private fun load() {
        if (loading) {
            return
        }

        view.showProgress(true)

        service.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(LoadObserver(this))
    }

    private fun register(parameters: ProfileApi.UpdateParameters) {
        if (loading) {
            return
        }

        view.showProgress(true)

        service.update(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(RegisterObserver(this))
    }

    /**
     * The retry action is ignored, so errors show only the message and offer no retry.
     */
    override fun showErrorMessage(message: String, retry: RetryAction?) {
        view.showAlert(message)
    }
}
