/*
 * Fetches one cassette layout by id through the API on the io scheduler and delivers it on the
 * main thread. The result is cached in the layout repository, and the Layout with the requested id
 * goes to the view. Each fetch builds its own observer, and its subscription joins a shared
 * CompositeDisposable so that onDestroy cancels any request in flight. Separately, the presenter
 * records the time of the last favorite change so the view can decide whether to reset a snackbar
 * message.
 */
package jp.tallevel.cassette.ui.container

import android.os.SystemClock

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.Layout

class CassettePageContainerPresenter(
    override val view: CassettePageContainerContract.View,
    private val service: CassetteLayoutApi = ApiServiceFactory.createServiceFor(
        CassetteLayoutApi::class.java
    ),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val layoutRepository: CassetteLayoutRepository = CassetteLayoutRepository
) : CassettePageContainerContract.Presenter {

    override var loading = false
    /**
     * The view must also implement ApiErrorReceiver, or this cast throws ClassCastException when
     * the presenter is constructed.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    /**
     * Starts at 0, so before any favorite change the whole time since boot is compared with 1000
     * ms.
     */
    private var favoriteChangeEventTriggeredMills = 0L
    private val disposable = CompositeDisposable()

    override fun getLayout(layoutId: Long): Layout? = layoutRepository.getLayout(layoutId)

    override fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it afterwards, so a
        // fetchLayout call after onDestroy has its subscription cancelled in onSubscribe.
        disposable.dispose()
    }

    override fun fetchLayout(layoutId: Long) {
        if (loading) {
            return
        }

        layoutRepository.initLayoutLiveDataIfNeeded(layoutId)

        service.getLayout(listOf(layoutId))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadObserver(layoutId))
    }

    override fun onFavoriteChanged() {
        favoriteChangeEventTriggeredMills = SystemClock.elapsedRealtime()
    }

    /**
     * Example: a change at elapsedRealtime 5000 ms and a check at 5600 give 600 < 1000, so this
     * returns true; a check at 6200 gives 1200, so it returns false.
     */
    override fun shouldResetSnackBarMessage(): Boolean {
        // true while less than 1 second has passed since the last favorite change
        return SystemClock.elapsedRealtime() - favoriteChangeEventTriggeredMills < 1000
    }

    private fun loadObserver(layoutId: Long) =
        object : ApiResponseSingleContentObserver<CassetteLayout, ApiResponse<CassetteLayout>>(this) {
            override fun onSubscribe(disposable: Disposable) {
                // This is the presenter's composite, not the parameter of the same name, so
                // onDestroy can cancel the request; progress is shown before the base observer
                // handles the subscription.
                this@CassettePageContainerPresenter.disposable.add(disposable)
                view.showProgress()
                super.onSubscribe(disposable)
            }

            override fun onRequestComplete() {
                view.hideProgress()
            }

            override fun onRequestSuccess(content: CassetteLayout) {
                // The whole response is cached under the requested id, even when it holds no
                // layout with that id.
                layoutRepository.setCassetteLayout(content, layoutId)

                // Example: requesting 7 and receiving layouts 3 and 5 gives no match, so the view
                // gets an empty-statement layout for 7.
                content.layouts
                    .firstOrNull { it.id == layoutId }
                    ?.let {
                        view.onFetchLayout(it)
                    } ?: run {
                    // no layout with the requested id in the response
                    view.onFetchLayout(Layout.createEmptyStatementLayout(layoutId))
                }
            }

            override fun onRequestError(error: MGReError) {
                super.onRequestError(error)
                MGReLogger.w(error)
            }
        }
}
