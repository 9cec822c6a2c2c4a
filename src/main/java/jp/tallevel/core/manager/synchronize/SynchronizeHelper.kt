/*
 * Keeps the latest synchronization result as shared state and lets callers wait for it. Every
 * result setter goes through setValue, which stamps the monotonic clock and publishes to a
 * StateFlow. updateIfExpired clears that state and asks the sync manager to run again.
 * startWhenReady hands the first non-null result to a callback once.
 */
package jp.tallevel.core.manager.synchronize

import android.os.SystemClock

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class SynchronizeHelper(
    private val syncManager: SynchronizeApiManagerInterface? =
        MGReBaseApplication.getInstance().getCommonFunctionalityLocator().synchronizeApiManager,
    private val resourceUtils: ResourceUtils = ResourceUtils,
) {
    /**
     * Null means no result yet, and startWhenReady keeps waiting while it is null.
     */
    private var isSynchronized: SynchronizeResult? = null
    private var lastUpdatedAt: Long? = null
    /**
     * StateFlow replays its current value to each new collector, so a result set earlier reaches
     * later callers at once.
     */
    private val isSyncFlow = MutableStateFlow(isSynchronized)

    // Never synchronized counts as expired.
    private val isExpired: Boolean
        get() {
            val lastUpdatedAt = lastUpdatedAt ?: return true
            // With 24 hours, state stamped 86,400,001 ms ago counts as expired, while state
            // stamped exactly 86,400,000 ms ago does not.
            return currentMillis - lastUpdatedAt > expireHours * 3600000
        }

    private val expireHours: Int
        get() {
            return resourceUtils.getInteger(R.integer.synchronize_expire_hours)
        }

    private val currentMillis: Long
        get() {
            // This is time since boot, so changes to the wall clock do not shift the expiry
            // window.
            return SystemClock.elapsedRealtime()
        }

    fun getTimeoutSec(): Int {
        return resourceUtils.getInteger(R.integer.synchronize_timeout_seconds)
    }

    private fun setSynchronized(value: SynchronizeResult?) {
        isSynchronized = value
        setValue(value)
    }

    fun notRequired() {
        setSynchronized(SynchronizeResult.NotRequired)
    }

    fun completed() {
        setSynchronized(SynchronizeResult.Completed(true))
    }

    fun completed(error: MGReError) {
        setSynchronized(SynchronizeResult.Completed(false, error))
    }

    fun excepted(error: MGReError) {
        setSynchronized(SynchronizeResult.Exception(error))
    }

    fun updateIfExpired() {
        if (isExpired) {
            // Clearing first restarts the timestamp and makes new waiters block until a fresh
            // result arrives.
            setSynchronized(null)
            syncManager?.synchronize()
        }
    }

    /**
     * Calls block once, with the first non-null result. When sync is not allowed, block runs at
     * once with NotRequired and nothing is collected.
     */
    fun startWhenReady(scope: CoroutineScope, block: (SynchronizeResult) -> Unit) {
        if (syncManager != null && !syncManager.isAllowed) {
            block(SynchronizeResult.NotRequired)
            return
        }
        // Both collectors see a NotRequired value, and the flag keeps block to a single call.
        val fired = AtomicBoolean(false)
        scope.launch {
            isSyncFlow.collect {
                if (it == SynchronizeResult.NotRequired) {
                    if (fired.compareAndSet(false, true)) block(it)
                    // Cancels the launched coroutine, which ends this collection.
                    this.cancel()
                }
            }
        }

        scope.launch {
            isSyncFlow.collect {
                if (it != null) {
                    if (fired.compareAndSet(false, true)) block(it)
                    this.cancel()
                }
            }
        }
    }

    private fun setValue(value: SynchronizeResult?) {
        // Any change, null included, restarts the expiry window.
        lastUpdatedAt = currentMillis
        isSyncFlow.value = value
        MGReLogger.d("Synchronized: $value")
    }

    private fun debugSetValue(value: SynchronizeResult?) {
        // Applies the value after an 11,000 ms delay on a new Default-dispatcher scope.
        CoroutineScope(Dispatchers.Default).launch {
            delay(11000)
            setValue(value)
        }
    }

    companion object {
        private var _instance: SynchronizeHelper? = null

        fun get(): SynchronizeHelper {
            // Locks on the companion so concurrent first calls create only one instance.
            return synchronized(this) {
                _instance ?: run {
                    _instance = SynchronizeHelper()
                    _instance!!
                }
            }
        }
    }
}
