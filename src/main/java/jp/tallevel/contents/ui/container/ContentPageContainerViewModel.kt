/*
 * Shares the tab pager's scroll state, page and offset through LiveData. Updates use setValue, so
 * they must come on the main thread.
 */
package jp.tallevel.contents.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ニュースのタブのページャーの状態(スクロール状態と位置)
 */
class ContentPageContainerViewModel : ViewModel() {
    private val _state = MutableLiveData<Int>()

    /** ViewPager2.SCROLL_STATE_* */
    val state: LiveData<Int> = _state

    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int> = _position

    private val _positionOffset = MutableLiveData<Float>()
    val positionOffset: LiveData<Float> = _positionOffset

    fun postScrollState(state: Int) {
        _state.value = state
    }

    fun postPageScrolledPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The position is published before its offset, so a position observer may still read the
        // previous offset.
        _position.value = position
        _positionOffset.value = positionOffset
    }
}
