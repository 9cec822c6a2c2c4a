/*
 * Builds a cassette for one custom code, fetching its data whenever the container it belongs to
 * becomes visible. getCassette rejects codes other than code, subscribes once per distinct
 * container state flow, and returns content whose composable comes from the subclass's
 * customCompose. Each visible state calls fetch, which runs single on the io scheduler and
 * publishes a successful result into stateFlow on the main thread. The subscription's disposables
 * live in compositeDisposable, which a destroyed state clears along with the collecting job.
 */
package jp.tallevel.cassette.core.custom

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.cassette.CassetteLink
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * カスタムカセットを生成する基底クラス
 */
abstract class BasicCustomCassetteBuilder<T : DataModel>(
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) {
    /**
     * 取得対象コード
     */
    protected abstract val code: String

    /**
     * 基本データを取得するための処理
     */
    protected abstract val single: Single<ApiResponse<T>>
    /**
     * Hash code of the container flow currently collected; null until the first accepted
     * getCassette call.
     */
    private var hash: Int? = null
    internal var job: Job? = null
    /**
     * fetch returns early while this loading flag is true; the same receiver is passed to each
     * observer.
     */
    private val apiReceiver: ApiReceiver = object : ApiReceiver {
        override var loading: Boolean = false
    }
    internal val compositeDisposable = CompositeDisposable()
    /**
     * Stays null until the first successful fetch; each later success replaces the value.
     */
    protected val stateFlow = MutableStateFlow<T?>(null)

    /**
     * 成功時の処理
     */
    protected fun onFetchSuccess(content: T) {
        stateFlow.value = content
    }

    /**
     * 失敗時の処理
     */
    protected fun onFetchError(error: MGReError) {
        MGReLogger.w(error)
    }

    /**
     * 取得対象コードかどうか
     */
    protected fun isAcceptCode(inputCode: String): Boolean {
        return inputCode == code
    }

    private val scope: CoroutineScope
        get() {
            // With no current AppCompatActivity, a new Default-dispatcher scope is built on each
            // access and is not bound to any lifecycle.
            val activity = MGReBaseApplication.getInstance().currentActivity as? AppCompatActivity
            if (activity != null) {
                return activity.lifecycleScope
            } else {
                return CoroutineScope(Dispatchers.Default)
            }
        }

    open fun getCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null
    ): CassetteContentInterface? {
        if(!isAcceptCode(input.code)) return null

        // 別のコンテナの状態フローが渡された場合のみ購読し直す
        val h = hash
        val hashCode = containerStateFlow.hashCode()
        // A flow with the same hash as the stored one, for example the same object passed again,
        // keeps the existing job. Any other hash cancels that job and starts a new collection.
        if(h == null || h != hashCode) {
            job?.cancel()
            hash = containerStateFlow.hashCode()
            job = scope.launch {
                // collectLatest cancels handling of the previous state when a newer one arrives.
                containerStateFlow.collectLatest { state ->
                    if(state.isDestroyed) {
                        // Clearing disposes in-flight requests so no result arrives after
                        // destruction. The job then cancels itself.
                        compositeDisposable.clear()
                        job?.cancel()
                    } else if(state.isVisibleToUser){
                        // Each visible state triggers a fetch, so becoming visible again refetches
                        // unless a request is still loading.
                        fetch()
                    }
                }
            }
        }

        // A new wrapper is returned on every accepted call. Composition is deferred to
        // customCompose with the same arguments.
        return object: CassetteContentInterface.CassetteContent {
            override fun compose(): (@Composable (onClick: (CassetteLink) -> Unit) -> Unit) {
                return customCompose(input, relation, containerStateFlow, cassettePageInterface)
            }
        }
    }

    internal fun fetch() {
        if (apiReceiver.loading) return

        // Results are observed on the main thread, so stateFlow is updated there.
        single.subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object :
                ApiResponseSingleContentSimpleObserver<T, ApiResponse<T>>(apiReceiver) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Registering the disposable lets a destroyed container cancel this request.
                    disposable.addTo(compositeDisposable)
                }

                override fun onRequestSuccess(content: T) {
                    onFetchSuccess(content)
                }

                override fun onRequestError(error: MGReError) {
                    onFetchError(error)
                }
            })
    }

    protected abstract fun customCompose(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null
    ): (@Composable (onClick: (CassetteLink) -> Unit) -> Unit)
}
