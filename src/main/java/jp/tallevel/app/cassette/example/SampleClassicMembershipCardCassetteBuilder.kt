/*
 * Builds a classic membership-card cassette for the "membership_barcode" code when the user is not
 * a guest. It feeds the cassette an account state flow that this object fills from the account
 * API. After a foreground-return event sets the shouldUpdate flag, the next container state
 * emission triggers another fetch. The job, the flag, the disposables and the account flow live in
 * this singleton, so every cassette it builds shares them.
 */
package jp.tallevel.app.cassette.example

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.ClassicMembersCardCassette
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object SampleClassicMembershipCardCassetteBuilder {
  /**
   * Each build cancels the previous collector, so only one collection of a container flow stays
   * active.
   */
  private var job: Job? = null
  /**
   * Set by lifecycle events and cleared by fetchAccount, so one foreground return causes at most
   * one container-driven refetch.
   */
  private var shouldUpdate: Boolean = false
  private val accountApiReceiver: ApiReceiver =
    object : ApiReceiver {
      // Toggled around each request. Nothing in this file reads it.
      override var loading: Boolean = false
    }

  private val compositeDisposable = CompositeDisposable()

  /**
   * Starts as null and is replaced on each successful fetch.
   */
  private val accountStateFlow: MutableStateFlow<Account?> by lazy { MutableStateFlow(null) }

  fun getCassette(
    input: Custom,
    relation: CassetteRelation,
    containerStateFlow: StateFlow<CassetteContainerState>,
  ): CassetteContentInterface? {
    val result = if (input.code == "membership_barcode") {
      // Guests get neither a cassette nor a fetch.
      if (AccountManager.isGuest()) {
        return null
      }

      fetchAccount()

      // Refetch the account on container updates after the app came back to the foreground
      job?.cancel()
      job = CoroutineScope(Dispatchers.IO).launch {
        containerStateFlow.collect {
          if (shouldUpdate) {
            fetchAccount()
          }
        }
      }

      observeAppLifecycle()

      ClassicMembersCardCassette(relation = relation, containerStateFlow = containerStateFlow, accountStateFlow = accountStateFlow)
    } else {
      null
    }

    return result
  }

  private fun observeAppLifecycle() {
    // Any transition other than RETURNED_TO_FOREGROUND sets the flag back to false.
    RxEventBus
      .toFlowable(ApplicationLifecycleEvent::class.java)
      .subscribe {

        // アプリがフォアグランドになった時にイベントを受信
        shouldUpdate = it.transition == ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND
      }
      .addTo(compositeDisposable)
  }

  private fun fetchAccount() {

    // Cleared before the request so that later container emissions do not repeat the fetch until
    // the app returns to the foreground again.
    shouldUpdate = false
    ApiServiceFactory.createServiceFor(AccountApi::class.java)
      .get()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<ApiResponse<Account>> {
        override fun onSubscribe(d: Disposable) {
          accountApiReceiver.loading = true
          compositeDisposable.add(d)
        }

        override fun onSuccess(response: ApiResponse<Account>) {
          accountApiReceiver.loading = false
          accountStateFlow.value = response.content
        }

        // On failure the account flow keeps whatever value it already had.
        override fun onError(e: Throwable) {
          accountApiReceiver.loading = false
        }
      })
  }
}
