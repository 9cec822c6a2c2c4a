/*
 * Drives the item detail screen. It fetches the item from ItemApi on an IO thread and delivers the
 * result on the main thread. On success it stores the result in itemDetail, hands it to the view,
 * and fills in the price and read-all state. The `loading` flag is set when the request is
 * subscribed and cleared on either outcome; onRefresh checks it, while onStart always reloads. The
 * click handlers and onViewDataLoaded read itemDetail, so they must run only after a load has
 * succeeded.
 */
package jp.tallevel.item.ui.itemdetail

import android.text.TextUtils

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.core.ItemApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.ItemDetail

class ItemDetailPresenter(override val view: ItemDetailContract.View) : ItemDetailContract.Presenter {

    /**
     * The view must also implement ApiErrorReceiver, otherwise construction fails on this cast.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view as ApiErrorReceiver
    private val service: ItemApi = ApiServiceFactory.createServiceFor(ItemApi::class.java)

    override var loading: Boolean = false

    internal lateinit var itemDetail: ItemDetail

    override fun onViewCreated() {
        view.setupViews()
    }

    override fun onStart() {
        loadItem()
    }

    override fun onRefresh() {
        if (loading) return
        loadItem()
    }

    override fun onViewDataLoaded() {
        MGReLogger.d("onViewDataLoaded")
        updateViews(itemDetail)
    }

    override fun onClickReadAll() {
        view.hideReadAllButton()
        view.showDescriptionAll()
    }

    override fun onClickStore() {
        itemDetail.storeLink?.let { view.moveToOnlineStore(it.url) }
    }

    override fun onClickImage(pos: Int) {
        view.moveToPhotoView(itemDetail, pos)
    }

    private fun loadItem() {
        service.getItemDetail(view.item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ItemDetail> {
                    override fun onSubscribe(d: Disposable) {
                        loading = true
                    }

                    override fun onSuccess(t: ItemDetail) {
                        loading = false
                        // Stored before onViewDataLoaded, which reads itemDetail.
                        itemDetail = t
                        view.onDidLoad(t)
                        onViewDataLoaded()
                    }

                    override fun onError(e: Throwable) {
                        loading = false
                        // Only MGReError reaches handleError; any other throwable just ends the
                        // load.
                        val error = e as? MGReError ?: return
                        handleError(error, null)
                    }
                })
    }

    private fun updateViews(item: ItemDetail) {
        // With no price an empty string is shown; with an empty sale, the regular price is shown.
        // With a sale, the regular price becomes the old price and the sale is shown with the flag
        // true.
        if (item.price == null) {
            view.hideOldPrice()
            view.showPrice("", false)
        } else if (TextUtils.isEmpty(item.price?.sale)) {
            view.hideOldPrice()
            view.showPrice(item.price!!.regular, false)
        } else {
            view.showOldPrice(item.price!!.regular)
            view.showPrice(item.price?.sale!!, true)
        }

        // The read-all button appears only when the view reports that the description is cut off.
        if (view.isDescriptionEllipsized()) {
            view.showReadAllButton()
        }
    }
}
