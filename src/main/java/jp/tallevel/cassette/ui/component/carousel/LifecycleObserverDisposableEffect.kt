/*
 * Disposable-effect result that detaches the given observer from the given lifecycle when the
 * effect is disposed, ending its event callbacks.
 */
package jp.tallevel.cassette.ui.component.carousel

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposableEffect(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
