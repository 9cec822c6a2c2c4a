/*
 * Loads a cassette layout for a page and writes its groups into the page view model, preferring a
 * locally built group over a network request. fetchLayout first checks the loading flag, then asks
 * the local builder; only when that yields nothing does it request the layout on the IO scheduler
 * and observe the result on the main thread. The response observer caches the whole response in
 * the repository and picks the layout matching the requested id. It then writes an empty group,
 * turns a push whose first cassette is a WebView into a modal, or updates one view-model slot per
 * group. Every subscription is kept in one CompositeDisposable that onDestroy disposes.
 */
package jp.tallevel.cassette.ui.page

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.CassetteLayoutApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.core.LocalCassetteBuilder
import jp.tallevel.cassette.repository.CassetteLayoutRepository
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.cassette.CassetteGroup
import jp.tallevel.datamodel.cassette.CassetteLayout
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.datamodel.cassette.WebView
import jp.tallevel.servicelocator.CassetteServiceLocator

public class CassettePagePresenter(
    override val view: CassettePageContract.View,
    override val pageViewModel: CassettePageViewModel,
    internal val repository: CassetteLayoutRepository = CassetteLayoutRepository,
    private val service: CassetteLayoutApi = ApiServiceFactory.createServiceFor(CassetteLayoutApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val cassetteLocator: CassetteServiceLocator = MGReBaseApplication.getInstance().getCassetteLocator(),
) : CassettePageContract.Presenter {

    /**
     * The view must also implement ApiErrorReceiver, or this cast throws when the presenter is
     * constructed.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver

    /**
     * While this is true, both fetchLayout overloads return at once without touching local or
     * remote data.
     */
    override var loading: Boolean = false

    internal val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Resolved from the locator on first use and cached; a null builder makes setLocalLayout
     * return false, so the network path runs.
     */
    private val localBuilder: LocalCassetteBuilder? by lazy {
        cassetteLocator.localCassetteBuilder()
    }

    /**
     * A fresh observer is built per request, capturing layoutId and isPush so the success handler
     * knows which nested layout to show and whether push rules apply.
     */
    private fun loadObserver(
        layoutId: Long,
        tabIdx: Int = 0,
        isPush: Boolean = false,
    ) = object : ApiResponseSingleContentObserver<CassetteLayout, ApiResponse<CassetteLayout>>(this) {
        // The subscription is registered first so onDestroy can cancel it, then progress is shown
        // before the base class runs.
        override fun onSubscribe(d: Disposable) {
            disposable.add(d)
            view.showProgress()
            super.onSubscribe(d)
        }

        override fun onRequestComplete() {
            view.hideProgress()
        }

        override fun onRequestSuccess(content: CassetteLayout) {
            repository.setCassetteLayout(content, layoutId)
            // 実際に表示するのは下の階層のレイアウトだけ
            val layout = content.layouts.find { it.id == layoutId }
            // A missing or group-less layout still fills slot 0 with an empty group; the header is
            // passed as a SearchBar only if it is one, otherwise null.
            if (layout == null || layout.groups.isEmpty()) {
                pageViewModel.updateLayout(layoutId, 0, CassetteGroup.createEmptyGroup())
                view.showSearchBar(layout?.header as? SearchBar)
                return
            }
            // On a push, a layout whose groups[0] starts with a WebView becomes a modal and no
            // groups are written; otherwise the search bar is shown and the normal update follows.
            if (isPush) {
                val firstCassette = layout.groups[0].cassettes.firstOrNull()
                if (firstCassette is WebView) {
                    // Push遷移をモーダル扱い画面に変える
                    view.changePushedPageToModal(layoutId)
                    return
                }
                view.showSearchBar(layout.header as? SearchBar)
            }
            // Each group goes to its own index; for example, three groups update slots 0, 1 and 2
            // for this layoutId.
            layout.groups.forEachIndexed { groupIdx, group ->
                pageViewModel.updateLayout(layoutId, groupIdx, group)
            }
        }

        // After the base class handles the error, progress is hidden and the error is logged as a
        // warning.
        override fun onRequestError(error: MGReError) {
            super.onRequestError(error)
            view.hideProgress()
            MGReLogger.w(error)
        }
    }

    /**
     * LocalLayoutがある場合はLocalLayoutから構築
     */
    private fun setLocalLayout(layoutId: Long): Boolean {
        // Returns false when there is no builder or it has no group for this id; otherwise the
        // local group fills slot 0 and no request is made.
        val localCassetteGroup = localBuilder?.getCassetteGroup(layoutId) ?: return false
        pageViewModel.updateLayout(layoutId, 0, localCassetteGroup)
        return true
    }

    override fun onDestroy() {
        // Cancels every in-flight layout request, so later responses no longer reach the view or
        // the view model.
        disposable.dispose()
    }

    /**
     * In this form, network results use isPush false, so a first WebView cassette is never turned
     * into a modal.
     */
    override fun fetchLayout(layoutId: Long) {
        if (loading) return
        if (setLocalLayout(layoutId)) return
        service.getLayout(listOf(layoutId))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadObserver(layoutId))
    }

    override fun fetchLayout(layoutId: Long, tabIdx: Int, isPush: Boolean) {
        if (loading) return
        if (setLocalLayout(layoutId)) return
        service.getLayout(listOf(layoutId))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loadObserver(layoutId, tabIdx, isPush))
    }

    /**
     * Returns null when the repository holds no layout for this id.
     */
    override fun getLayoutName(layoutId: Long): String? {
        return repository.getLayout(layoutId)?.name
    }

}
