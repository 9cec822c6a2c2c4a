/*
 * Drives the detail screen: on start it either lays out an item that is already present or fetches
 * the item by ID, and it routes detail-button URLs. A fetch subscribes on the io scheduler and
 * delivers on the main thread. On success the item is assigned to the view, which reports the
 * screen view, and then the views are laid out. Errors go to the view cast as ApiErrorReceiver,
 * along with a retry that repeats the same request. The companion builds the analytics screen view
 * from a label resource, the flattened title and the ID.
 */
package jp.tallevel.information.ui.detail.kotlin

import android.net.Uri
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.InformationApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.extensions.isHttp
import jp.tallevel.information.ui.detail.kotlin.InformationDetailContract.Presenter
import jp.tallevel.information.ui.detail.kotlin.InformationDetailContract.View

class InformationDetailPresenter(
    override val view: View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val service: InformationApi = ApiServiceFactory.createServiceFor(InformationApi::class.java),
) : Presenter {

    override var loading: Boolean = false

    /**
     * The cast throws ClassCastException at construction if the view does not implement
     * ApiErrorReceiver.
     */
    override val apiErrorReceiver = view as ApiErrorReceiver

    /**
     * 表示の開始時に呼び出してください。
     */
    override fun onStart(informationId: Long?) {
        // An existing item takes precedence over the ID; with neither, nothing happens and the
        // screen stays empty.
        when {
            view.information != null -> view.setupViews()
            informationId != null -> loadInformation(informationId)
        }
    }

    /**
     * 詳細ボタンタップ時の処理を行ないます。
     */
    override fun onClickDetail(url: Uri) {
        when {
            url.isHttp() -> view.moveToWebView(url)
            else -> view.openUrlScheme(url)
        }
    }

    /**
     * 引数のインスタンスをもとに画面情報を表す[ScreenView]のインスタンスを生成して返します。
     */
    override fun getScreenView(information: Information): ScreenView =
        createScreenView(information)

    private fun loadInformation(informationId: Long) {
        service.get(informationId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Information, ApiResponse<Information>>(this) {
                // Retry calls loadInformation again with the same ID, which starts a new
                // subscription.
                override fun onRetryAction() = RetryAction { loadInformation(informationId) }
                override fun onRequestSuccess(content: Information) {
                    // The item must be assigned first, because setupViews returns early while
                    // information is null.
                    view.information = content
                    view.setupViews()
                }
            })
    }


    /**
     * In the title regex, \r is tried before \r\n, so each CR and each LF becomes its own space:
     * "A\r\nB" turns into "A  B".
     */
    companion object {

        /**
         * 引数のインスタンスをもとに画面情報を表す[ScreenView]のインスタンスを生成して返します。
         */
        fun createScreenView(information: Information, resourceUtils: ResourceUtils = ResourceUtils) = ScreenView(
            resourceUtils.getString(R.string.ea_information_detail),
            information.title.replace("(\\r|\\n|\\r\\n)".toRegex(), " "),
            information.id.toString()
        )


        /**
         * 引数のインスタンスをもとに画面情報をトラッキングする処理を行います。
         */
        fun sendScreenAtOnce(information: Information, gaManager: GAManagerInterface = MGReBaseApplication.getGAManager()) {
            // Builds the same screen view as getScreenView and tracks it straight through the
            // given manager, without needing a view instance.
            gaManager.trackingPage(createScreenView(information), null)
        }

    }

}
