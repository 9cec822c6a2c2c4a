/*
 * Drives a coupon countdown display: start hands a time limit to MGReCountDownTimer and turns its
 * callbacks into LiveData, one "MM:SS" string per tick plus a finished flag. The start time that
 * the timer reports is written to a SavedStateHandle entry, and that same entry is read when the
 * timer is built, so a recreated ViewModel hands the earlier start time back to it. onResume and
 * onPause switch the timer's update frequency, while onCleared and clear release it.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import jp.tallevel.core.toolkit.MGReCountDownTimer

class CouponCountDownViewModel(handle: SavedStateHandle) : ViewModel() {

    /**
     * 点灯から指定時間後に終了するタイマー
     */
    private val countDownTimer = MGReCountDownTimer(
        handle.getLiveData<Long>(KEY_START_AT_MILLS).value
    )
    /**
     * Backed by the saved-state entry that the timer constructor reads, so a start time written in
     * onStart is available to the next instance.
     */
    private var startAtMills: MutableLiveData<Long?> = handle.getLiveData(KEY_START_AT_MILLS, null)

    /**
     * 外部公開用 残り時間表示文字列
     */
    private val _elapsedString = MutableLiveData("")
    val elapsedString: LiveData<String> = _elapsedString

    /**
     * 外部公開用 終了通知
     */
    private val _finishedLiveData = MutableLiveData(false)
    val finishedLiveData: LiveData<Boolean> = _finishedLiveData

    fun isFinished() = countDownTimer.isFinished()

    override fun onCleared() {
        countDownTimer.clear()
    }

    fun start(timeLimitSec: Long, listener: OnFinishedListener? = null) {
        countDownTimer.start(timeLimitSec, object : MGReCountDownTimer.CountDownListener {
            override fun onTick(remainingMills: Long) {
                _elapsedString.value = getFormattedElapsedTime(remainingMills)
            }

            // The caller's listener runs first, and only then does the display drop to 00:00 and
            // the finished flag turn true.
            override fun onFinish() {
                listener?.onFinished()
                _elapsedString.value = getFormattedElapsedTime(0)
                _finishedLiveData.value = true
            }

            override fun onStart(startAtMills: Long) {
                this@CouponCountDownViewModel.startAtMills.value = startAtMills
                _finishedLiveData.value = false
            }
        })
        // Shows the full limit at once, before the first tick arrives; for example, 90 s becomes
        // 90000 ms and shows as 01:30.
        _elapsedString.value = getFormattedElapsedTime(remainingMills = timeLimitSec * 1000L)
    }

    fun onResume() {
        countDownTimer.switchToDefaultFreq()
    }

    fun onPause() {
        countDownTimer.switchToLowFreq()
    }

    fun clear() {
        countDownTimer.clear()
    }

    private fun getFormattedElapsedTime(remainingMills: Long): String {
        // Adding 500 rounds to the nearest second: 59499 ms gives 59 and shows 00:59, while 59500
        // ms gives 60 and shows 01:00. Minutes are not capped, so 3600000 ms shows 60:00.
        val elapsedSec = (remainingMills + 500) / 1000 // NOTE: ミリ秒丸め対策
        val minutes = elapsedSec / 60
        val seconds = elapsedSec % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun interface OnFinishedListener {
        fun onFinished()
    }

    companion object {
        private const val KEY_START_AT_MILLS = "key_start_at_mills"
    }
}
