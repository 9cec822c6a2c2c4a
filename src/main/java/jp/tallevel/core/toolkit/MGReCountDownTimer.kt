/*
 * Runs a countdown on the main thread that measures time from a wall-clock start time rather than
 * by counting ticks. A start time saved through onStart and passed back in therefore resumes the
 * same deadline. start records or reuses the start time and posts a repeating runnable that
 * reports the remaining time until it reaches zero. clear stops it, and the frequency switches
 * change only how often it reports.
 */
package jp.tallevel.core.toolkit

import android.os.Handler
import android.os.Looper

/**
 * 開始時刻から指定時間で終わるカウントダウン
 *
 * 開始時刻は端末の時計で持つので、保存しておいた開始時刻を渡して作り直すと、続きから数える。
 *
 * @param startAtMills 以前に始めた時の開始時刻。nullなら [start] の時刻から数える
 */
class MGReCountDownTimer(private var startAtMills: Long? = null) {

    interface CountDownListener {
        /** 残り時間（ミリ秒）が更新された */
        fun onTick(remainingMills: Long)

        /** 時間になった */
        fun onFinish()

        /** カウントダウンを始めた（保存用の開始時刻） */
        fun onStart(startAtMills: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var intervalMills = DEFAULT_INTERVAL_MILLS
    private var limitMills = 0L
    private var listener: CountDownListener? = null
    private var finished = false
    /**
     * Each run recomputes the remaining time from the clock, so late runs do not drift. For
     * example, with a start at 10,000 and a 5-second limit, a run at 14,900 sees 100 remaining.
     * The next run then comes after min(200, 100) = 100 ms and fires onFinish.
     */
    private val tick = object : Runnable {
        override fun run() {
            // Does nothing until a start time exists.
            val startAt = startAtMills ?: return
            val remaining = startAt + limitMills - System.currentTimeMillis()
            if (remaining <= 0) {
                finished = true
                listener?.onFinish()
                return
            }
            listener?.onTick(remaining)
            handler.postDelayed(this, minOf(intervalMills, remaining))
        }
    }

    /**
     * カウントダウンを始める
     *
     * @param timeLimitSec 開始時刻からの制限時間（秒）
     */
    fun start(timeLimitSec: Long, listener: CountDownListener) {
        // Drops any pending run so that two loops never tick at once.
        handler.removeCallbacks(tick)
        this.listener = listener
        // A limit of zero or less finishes on the first run.
        limitMills = timeLimitSec * 1000L
        finished = false
        // A start time from the constructor or from an earlier start is kept, so restarting resets
        // the limit but not the clock.
        val startAt = startAtMills ?: System.currentTimeMillis().also { startAtMills = it }
        listener.onStart(startAt)
        handler.post(tick)
    }

    fun isFinished(): Boolean = finished

    /**
     * カウントダウンを止め、リスナーを外す
     */
    fun clear() {
        handler.removeCallbacks(tick)
        listener = null
    }

    /** 通常の間隔で更新する */
    fun switchToDefaultFreq() {
        changeInterval(DEFAULT_INTERVAL_MILLS)
    }

    /** 表示していない間は間隔を広げる */
    fun switchToLowFreq() {
        changeInterval(LOW_INTERVAL_MILLS)
    }

    private fun changeInterval(interval: Long) {
        intervalMills = interval
        // Reposts only a live countdown. Without this check, changing the interval would restart a
        // cleared timer or fire onFinish again on a finished one.
        if (listener != null && !finished) {
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    companion object {
        private const val DEFAULT_INTERVAL_MILLS = 200L
        private const val LOW_INTERVAL_MILLS = 1000L
    }
}
