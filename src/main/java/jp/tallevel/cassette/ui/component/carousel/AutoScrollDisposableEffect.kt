/*
 * Serves as the cleanup result of a Compose disposable effect: when disposed, it first passes the
 * shared job holder to stopAutoScroll, then detaches the observer from the owner's lifecycle.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class AutoScrollDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val autoScrollJob: Ref.ObjectRef<Job>,
) : DisposableEffectResult {
    override fun dispose() {
        stopAutoScroll(autoScrollJob)
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
