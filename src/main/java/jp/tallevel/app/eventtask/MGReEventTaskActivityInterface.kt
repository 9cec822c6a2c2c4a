/*
 * Lets an activity store a synchronization result and later fire the splash-finish event task with
 * it. The result sits in a companion field shared by every implementer, so whichever activity
 * calls executeMGReFinishSplashEventTask first consumes it. A setter must run before execution, or
 * nothing fires.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.finishSplashEvent
import jp.tallevel.app.eventtask.task.MGReTaskFinishSplashExtra
import jp.tallevel.core.manager.synchronize.SynchronizeResult

/**
 * スプラッシュ終了イベントのタスク実行をActivityで行うためのインターフェース
 */
interface MGReEventTaskActivityInterface {

    /**
     * 同期処理が不要であった結果を保持する
     * 何も同期処理を行わないときは直接呼び出す
     */
    fun setNoSynchronizeResult() {
        synchronizeResult = SynchronizeResult.NotRequired
    }

    /**
     * スプラッシュ終了イベントに渡す同期処理完了結果を保持
     * @param result
     */
    fun setSynchronizeResult(result: SynchronizeResult) {
        synchronizeResult = result
    }

    /**
     * 同期処理結果が保持されていればスプラッシュ終了イベントのタスクを実行し、結果を破棄する
     * @param context
     */
    fun executeMGReFinishSplashEventTask(context: Context) {
        val result = synchronizeResult ?: return
        val extra = MGReTaskFinishSplashExtra(result)
        MGReEventTaskManager.execute(context, MGReEventCase.finishSplashEvent, extra)
        // Cleared after dispatch so that each stored result triggers the event at most once.
        synchronizeResult = null
    }

    companion object {
        private var synchronizeResult: SynchronizeResult? = null
    }
}
