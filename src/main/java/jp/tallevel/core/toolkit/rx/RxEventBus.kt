/*
 * Posts any object into one shared subject and gives subscribers a buffered Flowable of just the
 * class they ask for.
 */
package jp.tallevel.core.toolkit.rx

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * アプリ内のイベントを配るバス
 *
 * post したイベントは、その時点で購読しているものだけに届く。
 */
object RxEventBus {

    /**
     * toSerialized lets post be called from several threads, because a plain subject expects its
     * calls one at a time.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * [eventType] のイベントだけを流す
     */
    @JvmStatic
    fun <T : Any> toFlowable(eventType: Class<T>): Flowable<T> =
        bus.toFlowable(BackpressureStrategy.BUFFER).ofType(eventType)
}
