/*
 * Loads the store prefecture list from the store API, hands it to the view, and turns view events
 * into actions. Loading happens on first start when the view reports nothing loaded, or on
 * pull-to-refresh; each success clears the view's list before setting the new data, and completion
 * hides the refresh indicator. A tap builds a prefecture value and asks the view to open the
 * search.
 */
package jp.tallevel.store.ui.search

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.StoreApi
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.PrefectureImpl
import jp.tallevel.datamodel.StorePrefecture
import jp.tallevel.datamodel.StorePrefectureList

class StoreAreaListPresenter(
        override val view: StoreAreaListContract.View,
        private val service: StoreApi = ApiServiceFactory.createServiceFor(StoreApi::class.java),
        private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : StoreAreaListContract.Presenter {
    override var loading: Boolean = false

    /**
     * The view passed in must also implement ApiErrorReceiver; the cast runs at construction and
     * fails otherwise.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart(isLoaded: Boolean) { // 表示時の処理、未読み込み状態なら読み込む
        if (!isLoaded) {
            load()
        }
    }

    override fun onRefresh() { // リフレッシュ
        if (loading) return
        load() //ページングではないのでリロードする
    }

    override fun onClick(storePrefecture: StorePrefecture) {
        // Only name and code are copied into the PrefectureImpl given to the search.
        view.search(PrefectureImpl(label = storePrefecture.name, code = storePrefecture.code))
    }

    fun load() { // データを取得して表示する
        if (loading) return
        // The request is subscribed on the io scheduler and results arrive on the main thread,
        // where the view calls are made; retry calls load again, so the loading check applies to
        // it too.
        service.getStorePrefectureList()
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<StorePrefectureList, ApiResponse<StorePrefectureList>>(this) { // 成功時の動作
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { load() }
                    }

                    override fun onRequestSuccess(content: StorePrefectureList) { // 読み込みに成功
                        // リストを全部消す
                        view.reset()
                        // セットする
                        view.onDidLoad(content.areaList)
                    }

                    override fun onRequestComplete() {
                        // スワイプ表示を隠す
                        view.setRefreshing(false)
                    }
                })
    }
}
