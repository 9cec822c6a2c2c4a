package jp.tallevel.cassette.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The scroll state of the tab pager, shared with the pages it holds.
 */
class CassettePageContainerViewModel : ViewModel() {

    private val _state = MutableLiveData<Int>()

    /**
     * One of ViewPager2's SCROLL_STATE_ values.
     */
    val state: LiveData<Int> = _state

    private val _positionOffset = MutableLiveData<Float>()

    /**
     * How far the pager is between two pages (0 when settled).
     */
    val positionOffset: LiveData<Float> = _positionOffset

    fun postScrollState(state: Int) {
        // Set through value, so this must be called on the main thread; observers see only the
        // latest state.
        _state.value = state
    }

    fun postPageScrolledPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only the offset is kept; the position and pixel offset are ignored.
        _positionOffset.value = positionOffset
    }
}
