/*
 * Relays fragment events to view calls and runs the two profile requests, fetch and update,
 * through ProfileApi. Both requests turn a response without content into an error carrying the
 * result message. They run on the io scheduler, deliver on the main thread, and toggle the shared
 * loading flag and the progress indicator. The view must also implement ApiErrorReceiver, because
 * the constructor cast throws otherwise.
 */
package jp.tallevel.app.profile

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ProfileApi
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Profile

class CustomProfilePresenter(override val view: CustomProfileContract.View) : CustomProfileContract.Presenter {
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver
    private val service = ApiServiceFactory.createServiceFor(ProfileApi::class.java)
    /**
     * The flag is shared by load and register, so while either request is in flight, another call
     * to either one returns at once.
     */
    override var loading: Boolean = false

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

    override fun onClickNicknameClear() {
        view.clearNickname()
    }

    override fun onClickPrefecture() {
        view.moveToPrefectureList()
    }

    override fun onClickBirthDate(date: Date?) {
        // Without a birth date, the picker opens on January 1st twenty years ago
        val calendar = Calendar.getInstance().apply {
            if (date == null) {
                // Months are zero-based, so 0 is January, and this three-argument set keeps the
                // current time of day.
                add(Calendar.YEAR, -20)
                set(get(Calendar.YEAR), 0, 1)
            } else {
                // An existing birth date opens the picker on that date.
                time = date
            }
        }
        // A lower bound of 0 sets none, so the picker keeps its own minimum; the upper bound is
        // now, so future birth dates cannot be picked.
        view.showDatePicker(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            Date().time
        )
    }

    override fun onClickBirthDateClear() {
        view.setBirthDate(null)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        val date = Calendar.getInstance()
            .apply {
                // clear() zeroes every field first, so the result is midnight at the start of that
                // day in the default time zone, and month stays zero-based as the picker gives it.
                clear()
                set(year, month, day)
            }
            .time
        view.setBirthDate(date)
    }

    override fun onClickCancel() {
        view.close()
    }

    override fun onClickRegister(parameters: ProfileApi.UpdateParameters) {
        register(parameters)
    }

    private fun load() {
        // loading becomes true in onSubscribe, which subscribeOn calls on the calling thread
        // before it schedules the request, so a quick second call is already blocked.
        if (loading) return
        view.showProgress(true)

        // A null content is thrown inside map, so it reaches onError with the server's result
        // message.
        service.get()
            .map { it.content ?: throw IllegalStateException(it.result.message) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Profile> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                }

                override fun onSuccess(t: Profile) {
                    loading = false
                    view.showProgress(false)
                    view.setProfile(t)
                }

                override fun onError(e: Throwable) {
                    loading = false
                    view.showProgress(false)
                    // When the error has no message, the alert is shown with an empty string.
                    view.showAlert(e.message.orEmpty())
                }
            })
    }

    private fun register(parameters: ProfileApi.UpdateParameters) {
        if (loading) return
        view.showProgress(true)

        // This uses the same pipeline as load, but on success the saved profile goes to
        // onRegistered instead of setProfile.
        service.update(parameters)
            .map { it.content ?: throw IllegalStateException(it.result.message) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Profile> {
                override fun onSubscribe(d: Disposable) {
                    loading = true
                }

                override fun onSuccess(t: Profile) {
                    loading = false
                    view.showProgress(false)
                    view.onRegistered(t)
                }

                override fun onError(e: Throwable) {
                    loading = false
                    view.showProgress(false)
                    view.showAlert(e.message.orEmpty())
                }
            })
    }

    /**
     * The retry action is ignored, and only the message is shown through the view's alert.
     */
    override fun showErrorMessage(message: String, retry: RetryAction?) {
        view.showAlert(message)
    }
}
