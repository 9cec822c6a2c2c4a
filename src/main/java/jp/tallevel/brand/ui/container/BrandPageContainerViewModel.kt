/*
 * Holds the latest pager scroll state and position offset as LiveData that the pager writes and
 * observers read.
 */
package jp.tallevel.brand.ui.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The brand pager's scroll state and position offset, shared with the activity.
 */
class BrandPageContainerViewModel : ViewModel() {
    private val state = MutableLiveData<Int>()
    private val positionOffset = MutableLiveData<Float>()

    fun getState(): LiveData<Int> = state

    fun getPositionOffset(): LiveData<Float> = positionOffset

    fun postScrollState(state: Int) {
        this.state.value = state
    }

    /**
     * Only the offset is kept; position and pixel offset are ignored. Assigning value requires the
     * main thread.
     */
    fun postPageScrolledPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.positionOffset.value = positionOffset
    }
}
