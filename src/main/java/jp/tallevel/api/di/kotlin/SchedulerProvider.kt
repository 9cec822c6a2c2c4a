/*
 * Hands out the RxJava schedulers for background IO and for the Android main thread behind an
 * interface; the SchedulerProvider object returns the real ones.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * API 呼び出しのスケジューラー。テストでは差し替える。
 */
interface SchedulerProviderInterface {
    fun io(): Scheduler
    fun mainThread(): Scheduler
}

object SchedulerProvider : SchedulerProviderInterface {
    override fun io(): Scheduler = Schedulers.io()
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
