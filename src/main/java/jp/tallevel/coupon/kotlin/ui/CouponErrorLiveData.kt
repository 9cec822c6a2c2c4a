/*
 * A LiveData that wraps each observer so it reacts only while its owner is between ON_START and
 * ON_STOP, tracked in one shared set. setValue skips the normal LiveData dispatch and hands the
 * value straight to the first observer in that set.
 */
package jp.tallevel.coupon.kotlin.ui

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 主に画面の遷移先からエラーメッセージを返すことを想定しているViewModelで使用するDataLive
 * 一番最初に`observe()`されたObserverに対してのみ`onChanged()`を呼ぶ
 */
class CouponErrorLiveData<T> : MutableLiveData<T>() {
    /**
     * mutableSetOf keeps insertion order, so the observer that reached ON_START earliest is the
     * one setValue notifies.
     */
    private val activeObservers = mutableSetOf<Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            if (activeObservers.contains(observer)) {
                observer.onChanged(it)
            }
        })
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START ->
                        activeObservers.add(observer)

                    Lifecycle.Event.ON_STOP -> {
                        // Removing a stopped observer lets the next started one in the set become
                        // the receiver.
                        activeObservers.remove(observer)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        )
    }

    @MainThread
    override fun setValue(value: T) {
        // Does not call super, so the value goes to exactly one observer, or to none if no owner
        // is started.
        activeObservers.iterator().let { iterator ->
            // 最初に取得されたobserverからだけ返す
            if (iterator.hasNext()) {
                iterator.next().onChanged(value)
            }
        }
    }
}
