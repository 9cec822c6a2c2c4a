/*
 * Holds page-level UI state kept across configuration changes: a stack of layout ids for push
 * navigation, the container state flow, a scroll-to-top event stream and a deep-link target. The
 * stack's first id is the root and popLayoutId never removes it; isStacked and pushedTopLayoutId
 * report only on entries above it. routeLayoutId consumes the flags set by onSetup and
 * setStackPushed, so those must be called before the routeLayoutId call they are meant to affect.
 */
package jp.tallevel.cassette.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.tallevel.cassette.core.data.CassetteContainerState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class CassettePageStateViewModel : ViewModel() {

    /**
     * Starts at -1; Compose readers recompose when it changes.
     */
    public val deepLinkPushTransitionState: MutableState<Long> = mutableLongStateOf(-1)

    // スタックされたレイアウト ID
    private val layoutIdStack: MutableList<Long> = mutableListOf()

    // onSetupが呼ばれているかどうか
    private var isSetup: Boolean = false

    // push遷移しているかどうか
    private var isStackPushed: Boolean = false

    private val _containerStateFlow: MutableStateFlow<CassetteContainerState> =
        MutableStateFlow(
            CassetteContainerState()
        )
    public val containerStateFlow: StateFlow<CassetteContainerState> = _containerStateFlow

    // スクロールをTOPにするEventFlow
    private val _requestScrollToTopEventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * With the default settings there is no replay, so an event emitted while nobody is collecting
     * is dropped.
     */
    public val requestScrollToTopEventFlow: MutableSharedFlow<Unit> = _requestScrollToTopEventFlow

    public var isVisibleToUser: Boolean
        get() = _containerStateFlow.value.isVisibleToUser
        set(value) {
            // The whole state is replaced through copy; StateFlow skips the update if the result
            // equals the current value.
            _containerStateFlow.value = _containerStateFlow.value.copy(isVisibleToUser = value)
        }

    public val isStacked: Boolean
        get() = layoutIdStack.size > 1

    public val pushedTopLayoutId: Long?
        get() = if (isStacked) layoutIdStack.last() else null

    public fun onSetup() {
        isSetup = true
    }

    public fun setStackPushed() {
        isStackPushed = true
    }

    /**
     * レイアウトIDに応じてスタックを更新
     *
     * - レイアウトIDがnullの場合は何もしない
     * - スタックが空、またはpush遷移中の場合はスタックに追加する
     * - それ以外でonSetupが呼ばれていない場合は最後のレイアウトIDを削除する
     *
     * 最後にonSetupとpush遷移のフラグを戻す
     */
    public fun routeLayoutId(layoutId: Long?) {
        if (layoutId == null) {
            return
        }
        if (layoutIdStack.isEmpty() || isStackPushed) {
            layoutIdStack.add(layoutId)
        } else if (!isSetup) {
            // When the stack is not empty and neither flag is set, the call counts as going back:
            // the last id is removed whatever layoutId is, e.g. [1, 5] becomes [1], and [1]
            // becomes empty.
            layoutIdStack.removeAt(layoutIdStack.size - 1)
        }
        // Both flags are reset on every non-null call, so each one applies only to the next route.
        isSetup = false
        isStackPushed = false
    }

    /**
     * 最後のレイアウトIDをスタックから削除
     *
     * 初期表示したときのレイアウトID(スタック内に一つしかない場合)は削除しない
     * そして、スタックから削除したレイアウトIDを返す
     *
     * @return 削除したレイアウトID
     */
    public fun popLayoutId(): Long? {
        // For example, [1, 5, 8] returns 8 and leaves [1, 5]; [1] returns null and is left
        // unchanged.
        if (layoutIdStack.size > 1) {
            return layoutIdStack.removeAt(layoutIdStack.size - 1)
        }
        return null
    }

    /**
     * スタック内のすべてのレイアウトIDをクリアする
     */
    public fun clearStack() {
        layoutIdStack.clear()
    }

    public fun requestScrollToTop() {
        // The launch is needed because emit suspends; it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            _requestScrollToTopEventFlow.emit(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Marks the state destroyed so collectors still holding the flow can react after clearing.
        _containerStateFlow.value = _containerStateFlow.value.copy(isDestroyed = true)
    }
}
