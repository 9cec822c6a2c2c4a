/*
 * Builds cassette content for Custom models whose code matches this builder's code, and drives a
 * data fetch from the container's state. getCassette starts a coroutine that collects the
 * container state flow and calls fetchInternal whenever the state is visible to the user.
 * fetchInternal runs the subclass's fetch and passes the result to onFetchSuccess, which publishes
 * it into stateFlow, or to onFetchError, which logs it. The watcher is relaunched only when a flow
 * with a different hashCode is passed, and the loading flag drops fetches that overlap. Subclasses
 * supply code, fetch and customCompose.
 */
package jp.tallevel.cassette.core.custom

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.cassette.core.CassetteContentInterface
import jp.tallevel.cassette.core.data.CassetteContainerState
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.toMGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.error.api.MGReAPIErrorCase
import jp.tallevel.core.error.api.UNKNOWN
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

abstract class BasicCustomSuspendCassetteBuilder<T : DataModel> {

    // 初期読み込み取得用flow
    protected val stateFlow = MutableStateFlow<T?>(null)

    // Container State flow hash
    private var hash: Int? = null

    // 初期読み込み処理job
    internal var job: Job? = null

    // 重複initial fetch防止
    private val loading = AtomicBoolean(false)

    /**
     * 初期読み込みの成功
     */
    protected fun onFetchSuccess(content: T) {
        stateFlow.value = content
    }

    /**
     * 初期読み込みの失敗
     */
    protected fun onFetchError(error: MGReError) {
        MGReLogger.w(error)
    }

    /**
     * builderとして受け入れるcodeかどうかを判定する。
     */
    protected fun isAcceptCode(inputCode: String): Boolean = inputCode == code

    /**
     * Custom Cassetteのカスタムコンポーズ
     */
    protected abstract fun customCompose(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null
    ): @Composable (onClick: (CassetteLink) -> Unit) -> Unit

    /**
     * 初期読み込みメソッド
     */
    protected abstract suspend fun fetch(): ApiResponse<T>

    protected abstract val code: String

    /**
     * Customモデルからカセットを取得
     */
    open fun getCassette(
        input: Custom,
        relation: CassetteRelation,
        containerStateFlow: StateFlow<CassetteContainerState>,
        cassettePageInterface: CassettePageInterface? = null
    ): CassetteContentInterface? {
        if (!isAcceptCode(input.code)) return null

        val currentHash = hash
        val newHash = containerStateFlow.hashCode()
        // When the hash is unchanged, the running watcher is kept so that two collectors never
        // fetch for the same flow; a new flow cancels the old job before launching.
        if (currentHash == null || currentHash != newHash) {
            hash = containerStateFlow.hashCode()
            job?.cancel()
            job = getScope().launch {
                // collectLatest cancels work for an older state when a newer one arrives, so an
                // in-flight fetch can be cancelled by the next emission.
                containerStateFlow.collectLatest { stateValue ->
                    if (stateValue.isDestroyed) {
                        // The hash stays set here, so passing the same flow again does not restart
                        // the watcher.
                        job?.cancel()
                        job = null
                    } else if (stateValue.isVisibleToUser) {
                        fetchInternal()
                    }
                }
            }
        }

        return object : CassetteContentInterface.CassetteContent {
            override fun compose(): @Composable (onClick: (CassetteLink) -> Unit) -> Unit =
                customCompose(input, relation, containerStateFlow, cassettePageInterface)
        }
    }

    private fun getScope(): CoroutineScope {
        val activity = (MGReBaseApplication.getInstance().currentActivity as? AppCompatActivity)
        if (activity != null) {
            return activity.lifecycleScope
        }
        // This fallback scope is not tied to any lifecycle.
        return CoroutineScope(Dispatchers.Default)
    }

    internal suspend fun fetchInternal() {
        // A visibility event that arrives while a fetch is running is ignored, not queued.
        if (!loading.compareAndSet(false, true)) return
        try {
            val response = fetch()
            response.content?.run {
                onFetchSuccess(this)
            } ?: run {
                // A response without content counts as a failure and is logged with this builder's
                // code.
                onFetchError(MGReAPIError(MGReAPIErrorCase.UNKNOWN, "[code: $code] content is null"))
            }
        } catch (e: Throwable) {
            // Any Throwable, including cancellation, is converted and logged, not rethrown.
            onFetchError(e.toMGReError())
        } finally {
            // This runs in finally so that an error or a cancellation never leaves later fetches
            // blocked.
            loading.set(false)
        }
    }
}
