/*
 * Holds the current cart and refreshes it on demand by fetching it from the cart API on the IO
 * scheduler. update() does nothing while receiver.loading is true. Otherwise it subscribes, keeps
 * the subscription in a CompositeDisposable and remembers the service until the observer reports
 * completion. A successful response posts the cart to observers.
 */
package jp.tallevel.app.service.cart

import androidx.lifecycle.LiveData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.repository.CartApi
import jp.tallevel.app.datamodel.Cart

class CartLiveData(
    private val receiver: ApiReceiver = DefaultApiReceiver(),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : LiveData<Cart>() {
    private val dispose = CompositeDisposable()
    private var api: CartApi? = null

    fun update() {
        if (receiver.loading) return
        val api = ApiServiceFactory.createServiceFor(CartApi::class.java)
        api.get()
            .subscribeOn(schedulers.io())
            .subscribeWith(object : ApiResponseSingleContentSimpleObserver<Cart, ApiResponse<Cart>>(receiver) {
                override fun onRequestSuccess(content: Cart) {
                    // postValue rather than setValue, since no observeOn is applied and this
                    // callback may run on an IO thread.
                    postValue(content)
                }

                override fun onRequestComplete() {
                    this@CartLiveData.api = null
                }
            })
            .addTo(dispose)
        this.api = api
    }
}
