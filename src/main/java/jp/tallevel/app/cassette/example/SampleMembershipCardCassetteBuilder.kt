/*
 * Builds the membership-card cassette for the "membership_barcode" code and keeps its CardData
 * current through one shared StateFlow that every cassette built here observes. getCassette first
 * fills that flow from cached preferences. It then starts a collector for each container state
 * flow, and that collector calls fetchAccount on every emission. fetchAccount requests the account
 * through RxJava, and updatePrefs stores the card. Unless the barcode is generated in the app,
 * updatePrefs downloads the barcode image with OkHttp and publishes it if it differs from the
 * cached one. The loading flag and the jobs map are shared by all containers.
 */
package jp.tallevel.app.cassette.example

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.tenant.AccountApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.component.memberscard.CardData
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.BarcodeUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.cassette.CassetteRelation
import jp.tallevel.datamodel.cassette.Custom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object SampleMembershipCardCassetteBuilder {

	private val prefs = SharedPreferencesManager.getInstance()

	/**
	 * Only its loading flag is used: it is set in onSubscribe and cleared in onSuccess or onError,
	 * and fetchAccount skips new requests while it is set.
	 */
	private val accountApiReceiver = object : ApiReceiver {
		override var loading: Boolean = false
	}

	private val compositeDisposable = CompositeDisposable()

	// containerStateFlow ごとの監視ジョブ
	private val jobs: MutableMap<Int, Job> = mutableMapOf()
	/**
	 * Starts as CardData.EMPTY, and each replacement copies the previous balance forward, so
	 * balance is never changed in this file.
	 */
	private val stateFlow: MutableStateFlow<CardData> = MutableStateFlow(CardData.EMPTY)

	fun getCassette(
		input: Custom,
		relation: CassetteRelation,
		containerStateFlow: StateFlow<CassetteContainerState>
	): CassetteContentInterface? {

		// Any other code, and a guest user, gets null.
		return when (input.code) {
			/**
			 * サンプル例：CustomMembersCardCassette に CardData をセットする例
			 */
			"membership_barcode" -> {
				if (AccountManager.isGuest()) return null
				// The card is seeded from cached preferences before any request, and the last flag
				// is true only when no barcode bitmap is available yet.
				stateFlow.value = CardData(
					prefs.membersCard,
					getBarcodeBitmap(),
					stateFlow.value.balance,
					getBarcodeBitmap() == null
				)

				// The key comes from the flow's hashCode, so a second call with the same flow
				// cancels the earlier collector before replacing it.
				val spaceId = containerStateFlow.hashCode()
				jobs[spaceId]?.cancel()

				// The scope is bound to no lifecycle, so the job ends only on a destroyed state or
				// when a later call cancels it.
				jobs[spaceId] = CoroutineScope(Dispatchers.IO).launch {
					// コンテナの状態が変わるたびにアカウント情報を取得する
					containerStateFlow.collect {
						// A destroyed container's collector leaves the map and ends.
						if (it.isDestroyed) {
							// The entry is removed on Main before cancel() ends this coroutine and
							// its collect.
							withContext(Dispatchers.Main) { jobs.remove(spaceId) }
							return@collect cancel()
						}
						// Every other emission, including the StateFlow's current value on
						// collect, triggers a fetch; the loading flag drops overlapping calls.
						fetchAccount()
					}
				}

				CustomMembersCardCassette(
					relation = relation,
					data = stateFlow,
					containerStateFlow = containerStateFlow
				)
			}
			else -> null
		}
	}

	/**
	 * Stores the fetched card first, so getBarcodeBitmap sees the new member code.
	 */
	private fun updatePrefs(account: Account) {

		// アカウント情報の保持
		prefs.membersCard = account.membersCard

		val barcodeUtil = BarcodeUtil.get()
		// アプリ側でバーコードを作成する場合はここでの処理を行わない
		if (barcodeUtil.isAppGenEnabled()) return run { stateFlow.value = CardData(prefs.membersCard, getBarcodeBitmap(), stateFlow.value.balance, false) }

		// Captured before the launch, so the comparison uses the image cached when the call was
		// made.
		val oldBarcodeImage = prefs.barcodeImage

		val okHttpClient = OkHttpClient()
		val request: Request = Request.Builder()
			.url(account.membersCard.member.barcodeImage.toString()).build()

		// Default dispatcher, because execute() blocks the thread.
		CoroutineScope(Dispatchers.Default).launch {
			// An exception, a missing body or an undecodable stream yields null and leaves the
			// state as fetchAccount set it.
			val newBarcodeImage = runCatching {
				okHttpClient.newCall(request).execute().use { response ->
					response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
				}
			}.getOrNull() ?: return@launch

			// 画像に変化がなければ更新しない
			if (newBarcodeImage.sameAs(oldBarcodeImage)) return@launch

			// sameAs returns false for a null old image, so the first download is always stored
			// here.
			prefs.barcodeImage = newBarcodeImage
			stateFlow.value = CardData(
				prefs.membersCard,
				newBarcodeImage,
				stateFlow.value.balance,
				false
			)
		}
	}

	/**
	 * A service registered on MembershipServiceLocatorDelegate is used before one built by
	 * ApiServiceFactory.
	 */
	private fun fetchAccount() {
		if (accountApiReceiver.loading) return

		// Progress shows only while no barcode is cached, and the other fields are kept.
		stateFlow.value = stateFlow.value.copy(
			showProgress = getBarcodeBitmap() == null
		)

		(MembershipServiceLocatorDelegate.accountService
			?: ApiServiceFactory.createServiceFor(AccountApi::class.java))
			.get()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : SingleObserver<ApiResponse<Account>> {
				override fun onSubscribe(d: Disposable) {
					accountApiReceiver.loading = true
				}

				override fun onSuccess(t: ApiResponse<Account>) {
					accountApiReceiver.loading = false
					// A response with null content only clears the loading flag.
					t.content?.let { updatePrefs(it) }
				}

				override fun onError(e: Throwable) {
					accountApiReceiver.loading = false
				}
			})
	}

	private fun getBarcodeBitmap(): Bitmap? {
		// With no cached card or member code, this returns null.
		val code = prefs.membersCard?.member?.code ?: return null
		val util = BarcodeUtil.get()

		return if (util.isAppGenEnabled()) {
			// アプリ側で画像を生成するモード
			util.createMembershipCardBarcodeBitmap(code)
		} else {
			// 会員証コードをAPIから受け取って、キャッシュするモード
			prefs.barcodeImage
		}
	}
}
